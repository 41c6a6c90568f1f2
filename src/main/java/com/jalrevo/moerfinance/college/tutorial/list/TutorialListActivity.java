/*
 * Shows the full tutorial catalog of one camp in a TutorialListView and highlights the tutorial it
 * was opened from. The intent must carry a non-empty camp_id for launch to continue; tutorial_id
 * is optional. Tapping the title scrolls the list back to the top, and the left button closes the
 * screen. Confirming the popup for a locked tutorial replaces this screen with the camp's
 * introduction.
 */
package com.jalrevo.moerfinance.college.tutorial.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.common.StatCodes;
import com.jalrevo.moerfinance.college.tutorial.introduction.TutorialCampIntroductionActivity;
import com.jalrevo.moerfinance.core.utils.StatisticsUtils;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.ConfirmDialog;

public class TutorialListActivity extends BaseActivity {

    private TutorialListView listView;
    private String tutorialId;
    private String campId;

    @Override
    protected boolean shouldContinueLaunch() {
        tutorialId = getIntent().getStringExtra("tutorial_id");
        campId = getIntent().getStringExtra("camp_id");
        // Only camp_id decides; a missing tutorial_id just means no row is highlighted.
        return !TextViewUtils.isEmptyOrNull(campId);
    }

    private ConfirmDialog.ConfirmClickListener itemClickListener = new ConfirmDialog.ConfirmClickListener() {
        @Override
        public boolean onClick() {
            // This list is finished first, so the introduction takes its place instead of stacking
            // above it.
            finish();
            Intent intent = new Intent(getContext(), TutorialCampIntroductionActivity.class);
            // SINGLE_TOP reuses an introduction activity already at the top of the task instead of
            // creating another.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("camp_id", campId);
            startActivity(intent);
            return true;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatisticsUtils.onEvent(getContext(), StatCodes.TUTORIAL_LIST);
    }

    @Override
    protected void initStatusBar() {
        findViewById(R.id.left).setOnClickListener(getClickListener());
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(getString(R.string.tutorial_all));
        title.setOnClickListener(getClickListener());
        setupStatusBar(findViewById(R.id.top_bar));
    }

    @Override
    protected void onErrorCode(int errorCode) {
        //do nothing
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_tutorial;
    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected void initViews() {
        listView = new TutorialListView(getContext());
        listView.setClickListener(this);
        listView.setItemClickListener(itemClickListener);
        // The view is bound to the layout's container, and the selected id and camp id are set
        // before setUpView so the adapter and the load task see them.
        listView.bindView(findViewById(R.id.content_all_tutorial));
        listView.setSelectedTutorialId(tutorialId);
        listView.setCampId(campId);
        listView.setUpView();
    }

    @Override
    public void refreshData() {
        // listView is null until initViews runs, so an early refresh is ignored.
        if (listView != null) {
            listView.onFirstLoad();
        }
    }

    @Override
    protected void initData() {
        //do nothing
    }

    @Override
    protected void initListeners() {
        //do nothing
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.title:
                // Here refresh means onFirstLoad, which scrolls to the first row rather than
                // reloading.
                refreshData();
                break;
            default:
                break;
        }
    }


}
