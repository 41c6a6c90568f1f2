package com.jalrevo.moerfinance.framework.view.pulltorefresh.internal;

/**
 * The background helpers of ViewUtils, under the name the dynamics rows use.
 */
public class ViewCompat extends ViewUtils {
}
