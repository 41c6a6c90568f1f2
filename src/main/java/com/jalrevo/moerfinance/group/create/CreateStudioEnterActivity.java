/*
 * Presents two ways to learn about opening a studio: the contact button opens a one-to-one chat,
 * and the more-info link opens UnderstandStudioActivity. The title bar's back item finishes the
 * page, and onClick tells the three actions apart by view id.
 */
package com.jalrevo.moerfinance.group.create;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.chat.ChatLauncher;
import com.jalrevo.moerfinance.framework.view.TitleBar;

/**
 * 推荐入驻工作室页面。
 */
public class CreateStudioEnterActivity extends BaseCreateGroupActivity {
    
    private static final String TAG = "CreateStudioEnterActivity";

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected void initStatusBar() {
        TitleBar titleBar = new TitleBar(getContext());
        titleBar.attachView(findViewById(R.id.top_bar));
        titleBar.setClickListener(getClickListener());
        titleBar.initialize();
        titleBar.setupTitleBarResources(R.string.back, R.drawable.back, R.string.create_studio,
                R.string.common_null, 0);
        setupStatusBar(titleBar.getView());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_studio_enter;
    }

    /**
     * Both views use this activity as their listener, so their taps arrive in onClick below.
     */
    @Override
    protected void initViews() {
        ((Button) findViewById(R.id.contact_with_little_secretary)).setOnClickListener(this);
        ((TextView) findViewById(R.id.more_info)).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.contact_with_little_secretary:
                // The chat partner is a fixed account id literal; changing whom users contact
                // means editing this string.
                ChatLauncher.startOneToOneChat(getContext(), "100115326");
                break;
            case R.id.more_info:
                // This is a plain startActivity rather than a launch for a result, so nothing
                // comes back from the info page.
                startActivity(new Intent(this, UnderstandStudioActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onErrorCode(int errorCode) {
        
    }

    @Override
    protected void initListeners() {
        
    }

}
