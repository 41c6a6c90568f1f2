/*
 * Hosts the question list screen: a title bar with back and ask buttons over a QuestionListView
 * placed inside a FrameLayout container. The back button closes the screen. The ask button opens
 * AskActivity only when PermissionUtils confirms both network access and login.
 */
package com.jalrevo.moerfinance.ask;

import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.util.PermissionUtils;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.TitleBar;

public class QuestionListActivity extends BaseActivity {

    private FrameLayout contentContainer;

    private QuestionListView questionList;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.right:
                // The && short-circuits, so the login check runs only once the network check has
                // passed. If either check fails, nothing opens.
                if(PermissionUtils.checkNetwork(getContext()) && PermissionUtils.checkLogin(getContext())) {
                    Intent intent = new Intent(this, AskActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_answer_main_list;
    }

    @Override
    protected View getHeaderView() {
        return null;
    }

    @Override
    protected void initTopBar() {
        TitleBar topbar = new TitleBar(this);
        topbar.attachView(findViewById(R.id.top_bar));
        topbar.setClickListener(getOnClickListener());
        topbar.initialize();
        // After the texts are set, the right "ask" label is restyled with its own color and a
        // pixel-sized text dimension, which overrides the title bar's default look.
        topbar.setTitleTexts(getString(R.string.back), R.drawable.back, getString(R.string.ask_title), getString(R.string.ask), 0);
        TextView titleText = topbar.getRightTextView();
        titleText.setTextColor(getResources().getColor(R.color.color2));
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_13));
    }

    /**
     * The list view receives the activity's click listener and a null parent before initialize,
     * and only then is its root view added to the container.
     */
    @Override
    protected void initViews() {
        contentContainer = (FrameLayout) findViewById(R.id.content_container);
        questionList = new QuestionListView(getContext());
        questionList.setClickListener(getOnClickListener());
        questionList.setParent(null);
        questionList.initialize();
        contentContainer.addView(questionList.getView());
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onTabSelected(int resId) {

    }
}
