/*
 * Hot-studio page for signed-out users. It reuses the base list and adds the login button from its
 * own layout to the shared click listener, which starts the login flow.
 */
package com.jalrevo.moerfinance.mainpage.content.message;

import android.content.Context;

import com.jalrevo.moerfinance.R;

public class UnloginStudioChatContent extends BaseEmptyStudioContent {
    public UnloginStudioChatContent(Context context) {
        super(context);
    }

    @Override
    public void onInitView() {
        super.onInitView();
        getRootView2().findViewById(R.id.login).setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.studio_chat_unlogin_content;
    }
}
