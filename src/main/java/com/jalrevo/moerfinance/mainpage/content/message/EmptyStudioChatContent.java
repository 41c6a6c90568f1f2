/*
 * Hot-studio fallback page that StudioSubscribeContent shows when it has no sessions, using the
 * studio_chat_empty layout.
 */
package com.jalrevo.moerfinance.mainpage.content.message;

import android.content.Context;

import com.jalrevo.moerfinance.R;

public class EmptyStudioChatContent extends BaseEmptyStudioContent{
    public EmptyStudioChatContent(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.studio_chat_empty;
    }


}
