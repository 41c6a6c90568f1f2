/*
 * Shows the master lecture list by mounting a SuperMasterLessonFragment into content_container
 * under a titled top bar. It reads no intent extras, and the left top-bar button closes it.
 */
package com.jalrevo.moerfinance.studio.discovery.list;

import android.view.View;
import android.widget.FrameLayout;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.TopBarView;
import com.jalrevo.moerfinance.interfaces.topbar.TopBarClickListener;

/**
 * 名师课堂
 * <p/>
 */

public class SuperMasterLessonActivity extends BaseActivity {

    /**
     * Kept as a field after initContent creates it, though nothing else here reads it.
     */
    private SuperMasterLessonFragment lessonFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_answer_main_list;
    }

    @Override
    protected View getLayoutView() {
        return null;
    }

    @Override
    protected void initTopBar() {
        TopBarView topBarView = new TopBarView(this);
        View view = findViewById(R.id.top_bar);
        topBarView.attachView(view);
        topBarView.setStyle(getTopBarStyle());
        // Top-bar taps are routed to this activity's onClick, relying on it acting as a
        // TopBarClickListener.
        topBarView.setClickListener((TopBarClickListener) this);
        topBarView.init();
        topBarView.setTitleBar(getString(R.string.back), R.drawable.back, getString(R.string.master_lecture), "", 0);
        // The divider is shown under the top bar.
        findViewById(R.id.divider).setVisibility(View.VISIBLE);
    }

    @Override
    protected void initContent() {
        // The fragment is configured and initialized before its content view is added to the
        // container below.
        lessonFragment = new SuperMasterLessonFragment(getActivityContext());
        lessonFragment.setStatusListener(null);
        lessonFragment.init();
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_container);
        frameLayout.addView(lessonFragment.getContentView());
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onMessage(int messageWhat) {

    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        // Only the left button is handled; it finishes the activity.
        switch (v.getId()) {
            case R.id.left:
                finish();
                break;

            default:
                break;
        }
    }
}
