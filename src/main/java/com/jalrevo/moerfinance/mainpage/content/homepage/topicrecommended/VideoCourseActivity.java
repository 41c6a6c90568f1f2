/*
 * Hosts the video course list: a CourseViewGroup is built into the content container, and the
 * title bar gets a back button, a search button and a refresh hook.
 */
package com.jalrevo.moerfinance.mainpage.content.homepage.topicrecommended;

import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.TitleBar;
import com.jalrevo.moerfinance.i.widget.Refreshable;

/**
 * @desc : 视频课程列表界面
 */
public class VideoCourseActivity extends BaseActivity {

    private CourseViewGroup courseViewGroup;

    @Override
    protected void initStatusBar() {
        TitleBar titleBar = new TitleBar(this);
        titleBar.setRootView(findViewById(R.id.top_bar));
        titleBar.setClickListener(getClickListener());
        // The title bar is given this activity as its refresh target, which expects the activity
        // to be of that Refreshable type.
        titleBar.setRefreshable((Refreshable) this);
        titleBar.initTitleBar();
        titleBar.setTitleTextInfo(getString(R.string.back),
                R.drawable.back, getString(R.string.video_course),
                getString(R.string.common_null), R.drawable.search);
        titleBar.hideDivider();
        setupStatusBar(titleBar.getTitleBarView());
    }

    @Override
    protected void initViews() {
        // The group's content is built inside its setUpView, so this call must come before its
        // root view is added to the container.
        courseViewGroup = CourseViewGroup.create(getContext());
        courseViewGroup.attachTo(null);
        courseViewGroup.setUpView();
        ((FrameLayout) findViewById(R.id.content_container)).addView(courseViewGroup.getRootView2());
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_course;
    }

    @Override
    protected void onErrorCode(int what) {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left) {
            finish();
        } else if (id == R.id.right){
            ARouter.getInstance().build("/search/Search").navigation(getContext());
        }
    }

    @Override
    public void refreshData() {
        // Only scrolls the list back to the top when it has rows; it does not reload courses. The
        // null check covers calls made before initViews.
        if (courseViewGroup != null) {
            courseViewGroup.onFirstLoad();
        }
    }
}
