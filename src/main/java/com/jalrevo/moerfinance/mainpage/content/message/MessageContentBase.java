/*
 * Shared base for message page contents, adding nothing to BaseViewGroup.
 */
package com.jalrevo.moerfinance.mainpage.content.message;

import android.content.Context;

import com.jalrevo.moerfinance.framework.BaseViewGroup;

public abstract class MessageContentBase extends BaseViewGroup {
    public MessageContentBase(Context context) {
        super(context);
    }
}
