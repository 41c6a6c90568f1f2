/*
 * Subclass of the share callback activity from the social share library, adding no behavior of its
 * own.
 */
package com.jalrevo.moerfinance;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
