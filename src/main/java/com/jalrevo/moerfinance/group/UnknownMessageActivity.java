/*
 * Shows the unknown-message screen: a top bar with a back button that closes it, and the layout's
 * fixed content. Opening it marks "unknownMessage" read in StudioConversationManager.
 */
package com.jalrevo.moerfinance.group;

import android.view.View;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.studio.StudioConversationManager;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.TopBarView;

/**
 * @Title: UnknownMessageActivity.java 
 * @Package com.jalrevo.moerfinance.group 
 */
public class UnknownMessageActivity extends BaseActivity {

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left:
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_unknown_message;
    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected void initStatusBar() {
        // The bar wraps the layout's top_bar view and sends its clicks to onClick, where only the
        // left button is acted on.
        TopBarView top = new TopBarView(this);
        top.setRootView(getWindow().findViewById(R.id.top_bar));
        top.setClickListener(getOnClickListener());
        top.init();
        top.setContent(R.string.back, R.drawable.back, R.string.group_unknown_chat_title, 0, 0);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {
        // Runs when the screen's data is set up, so just opening this screen marks these messages
        // as read.
        StudioConversationManager.getInstance().markAsRead("unknownMessage");
    }

    @Override
    protected void onErrorCode(int action) {

    }
}
