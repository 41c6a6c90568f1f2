/*
 * Hosts the free question card screen. initStatusBar sets up the title bar from the activity
 * layout and passes its root view to setupStatusBar. initViews builds a FreeQuestionCardView and
 * adds its root view into the content_container frame. The activity is the title bar's click
 * listener, so a tap on the left control reaches onClick and closes the screen; card loading is
 * left entirely to the card view.
 */
package com.jalrevo.moerfinance.ask.freequestioncard;

import android.view.View;
import android.widget.FrameLayout;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.ask.freequestioncard.mvp.FreeQuestionCardView;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.TitleBar;

public class FreeQuestionCardActivity extends BaseActivity  {
    //标题栏
    private TitleBar topBar;
    //内容部分VIEW
    private FreeQuestionCardView cardView;

    @Override
    protected void initStatusBar() {
        // 初始化标题栏
        topBar = new TitleBar(getActivityContext());
        topBar.bindView(findViewById(R.id.top_bar));
        // Clicks on the title bar controls come back to this activity's onClick, where only the
        // left control is handled.
        topBar.setClickListener(getOnClickListener());
        topBar.setUpView();
        topBar.setupTitleBarResources(R.string.back, R.drawable.back, R.string.free_question_card, 0, 0);
        topBar.setTextColors(R.color.text_black, R.color.text_black, 0);
        topBar.showDivider();

        // The title bar view is handed to the status bar setup.
        setupStatusBar(topBar.getRootView2());
    }

    @Override
    protected void initViews() {
        cardView = new FreeQuestionCardView(getActivityContext());
        cardView.attachTo(null);
        cardView.setUpView();

        // The layout from getLayoutId must contain a FrameLayout with this id: another view type
        // makes the cast throw, and an absent id leaves parent null for addView.
        FrameLayout parent = (FrameLayout)findViewById(R.id.content_container);
        parent.addView(cardView.getRootView2());
    }

    @Override
    public void onClick(View v ) {
        // Any id other than left falls through the switch and is ignored.
        switch (v.getId()){
            case R.id.left:
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_free_question_card;
    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onErrorCode(int displayStateChanged) {

    }

    @Override
    protected void initListeners() {

    }
}
