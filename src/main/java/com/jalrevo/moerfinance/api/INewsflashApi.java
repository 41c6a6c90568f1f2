/*
 * Declares one call that builds the newsflash list as a BaseViewGroup for a Context.
 */
package com.jalrevo.moerfinance.api;

import android.content.Context;

import com.jalrevo.api.IApi;
import com.jalrevo.moerfinance.framework.BaseViewGroup;

public interface INewsflashApi extends IApi {
    BaseViewGroup getNewsflashListViewGroup(Context context);
}
