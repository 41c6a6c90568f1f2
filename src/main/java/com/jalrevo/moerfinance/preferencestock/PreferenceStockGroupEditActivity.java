/*
 * Screen for editing preference stock groups, with the editing work handed to a
 * PreferenceStockGroupEdit object. initViews relabels two header views, then builds the editor,
 * binds it to the root view and sets it up. Back presses go to the editor, and the other lifecycle
 * and event hooks do nothing here.
 */
package com.jalrevo.moerfinance.preferencestock;

import android.view.View;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.framework.BaseActivity;

public class PreferenceStockGroupEditActivity extends BaseActivity {

    /**
     * Created in initViews. onBackPressed uses it, so a back press before that point would find it
     * null.
     */
    private PreferenceStockGroupEdit groupEditor;

    @Override
    public void onBackPressed() {
        // super is not called, so whether the screen closes depends on handleBackAction.
        groupEditor.handleBackAction();
    }

    @Override
    protected void initStatusBar() {
        updateTitle(3);
        setupStatusBar(findViewById(R.id.top_bar));
    }

    public void updateTitle(int eventId) {
        TextView mTopTitle = (TextView) findViewById(R.id.top_bar_center_stock_name);
        // The eventId argument is not used, and the title is always the fixed edit-group string.
        mTopTitle.setText(R.string.edit_group);
    }

    @Override
    protected void initViews() {
        TextView allPreferenceStockView = (TextView) findViewById(R.id.all_preference_stock);
        TextView stickView = (TextView) findViewById(R.id.stick);
        allPreferenceStockView.setText(R.string.group_name);
        stickView.setText(R.string.common_rename);

        TextView selectedAllView = (TextView) findViewById(R.id.selected_all);
        TextView moveToGroupView = (TextView) findViewById(R.id.move_to_the_group);
        groupEditor = new PreferenceStockGroupEdit(this);
        // The editor is bound to the root view before setUpView, so setup can use the bound views.
        groupEditor.bindView(findViewById(R.id.root));
        groupEditor.setUpView();
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View views) {

    }

    @Override
    protected void onErrorCode(int errorCode) {
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_preference_stock_group_edit;
    }

    public void onEvent(int eventId) {

    }

    @Override
    protected View createContentView() {
        return null;
    }

    protected void handleEvent(int eventId) {

    }
}
