/*
 * Shows the full pick history as one screen, with a title bar on top and a HistoryListView filling
 * the list_view container. initViews builds the list view and places its root in that container.
 * initStatusBar wires the title bar so that its left and right buttons reach onClick. Left closes
 * the screen, and right opens a one-to-one chat, but only after a login check passes.
 */
package com.jalrevo.moerfinance.research.breakthroughselection.history;

import android.view.View;
import android.widget.FrameLayout;

import com.jalrevo.api.ApiManager;
import com.jalrevo.moerfinance.api.IChatApi;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.TitleBar;
import com.jalrevo.moerfinance.login.UserUtil;
import com.jalrevo.research.R;

public class HistoryActivity extends BaseActivity{

    @Override
    protected int getLayoutId() {
        return R.layout.research_activity_history;
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        // The call order attachTo, then setUpView, then getRootView2 is the same one every holder
        // in this package uses. Keep it, because the list view builds its children in those hooks.
        HistoryListView listView = new HistoryListView(getContext());
        listView.attachTo(null);
        listView.setUpView();
        FrameLayout listViewContainer = findViewById(R.id.list_view);
        listViewContainer.addView(listView.getRootView2());
    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected void onErrorCode(int code) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left) {
            finish();
        } else if (id == R.id.right) {
            // checkLogin gates the chat; when it returns false, no chat is started.
            if (UserUtil.checkLogin(getContext())) {
                ApiManager.getInstance().getApi(IChatApi.class).startOneToOneChat(getContext(), "100115326");
            }
        }
    }

    @Override
    protected void initStatusBar() {
        TitleBar titleBar = new TitleBar(getContext());
        titleBar.bindView(findViewById(R.id.top_bar));
        // Passing the activity's click listener sends the title bar's left and right taps into
        // onClick above.
        titleBar.setClickListener(getClickListener());
        titleBar.setUpView();
        titleBar.setupTitleBarResources(R.string.back, R.drawable.back, R.string.briefing_dividend_information_historical_data, 0, R.drawable.moer_assistant_entrance_top_bar);
        // Only the right entrance icon stays visible; the second right icon is hidden.
        titleBar.getRootView2().findViewById(R.id.right_second_icon).setVisibility(View.GONE);
        setupStatusBar(titleBar.getRootView2());
    }
}
