/*
 * Edits a single profile field and returns the new value to EditPersonInfoActivity. The ACTION
 * extra chooses which DialogFactory view createContentView builds, prefilled with the CONTENT
 * extra. initStatusBar titles the screen with CONTENT_TYPE and copies the caller's CONTENT_ID into
 * infoIntent. Leaving by the title bar's left button or the back key puts the view's current title
 * text into infoIntent as CONTENT and returns RESULT_OK. The exception is a VIP user with an empty
 * value, who gets a toast and stays on the screen.
 */
package com.jalrevo.moerfinance.user.personinfo;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.BaseTitledView;
import com.jalrevo.moerfinance.framework.empty.DialogFactory;
import com.jalrevo.moerfinance.framework.view.TitleBar;
import com.jalrevo.moerfinance.login.UserUtil;

/**
 * 个人信息编辑时简单输入流程。
 */

public class EditPersonInfoDetailActivity extends BaseActivity {

    /**
     * The ACTION_* values and EXTRA_* keys must match the copies in EditPersonInfoActivity, which
     * supplies and reads them.
     */
    private static final String TAG = "EditPersonInfoDetailActivity";
    /** 启动Activity。 */
    private static final int REQUEST_CODE_FIELD = 111;
    /** 单行输入。 */
    private static final int ACTION_INPUT = 0;
    /** 编辑性别。 */
    private static final int ACTION_SEX = 1;
    /** 多行输入。 */
    private static final int ACTION_AREAS = 2;
    /** 简介。 */
    private static final int ACTION_DESCRIPTION = 3;
    /** 启动Activity是的action Key。 */
    private static final String EXTRA_ACTION = "ACTION";
    /** 启动Activity是的Content Key。 */
    private static final String EXTRA_CONTENT = "CONTENT";
    /** 启动Activity是的Content类型。 */
    private static final String EXTRA_CONTENT_TYPE = "CONTENT_TYPE";
    /** 启动Activity是的Content ID。 */
    private static final String EXTRA_CONTENT_ID = "CONTENT_ID";

    /**
     * 输入视图。
     */
    private BaseTitledView contentView;
    /**
     * 输入法框架。
     */
    private InputMethodManager inputMethodManager;

    /**
     * A single result Intent shared across the lifecycle: initStatusBar stores the row id in it,
     * and the content is added when the screen is left.
     */
    private final Intent infoIntent = new Intent();

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left) {
            Logger.d("result", contentView.getTitle());
            // The same empty-value check as onBackPressed; the content extra is put here and again
            // in finishWithResult, with the same value.
            if (UserUtil.isCurrentUserVip() && TextUtils.isEmpty(contentView.getTitle())) {
                Toast.makeText(getContext(), R.string.cannot_empty, Toast.LENGTH_SHORT).show();
            } else {
                infoIntent.putExtra(EXTRA_CONTENT, contentView.getTitle());
                setResult(Activity.RESULT_OK, infoIntent);
                finishWithResult();
            }
        }
    }

    @Override
    protected void initStatusBar() {
        TitleBar titleBar = new TitleBar(this);
        titleBar.bindView(getWindow().getDecorView().findViewById(R.id.top_bar));
        titleBar.setClickListener((View.OnClickListener) this);
        titleBar.setUpView();
        titleBar.setupTitleBarWithoutSecond(getString(R.string.back), 0, getIntent().getStringExtra(EXTRA_CONTENT_TYPE), "", 0);
        // Echoes the caller's row id, or -1 if it was absent, so the caller knows which row the
        // result belongs to.
        infoIntent.putExtra(EXTRA_CONTENT_ID, getIntent().getIntExtra(EXTRA_CONTENT_ID, -1));
        setupStatusBar(titleBar.getRootView2());
    }

    @Override
    protected View createContentView() {
        Intent intent = getIntent();
        // An action other than the four cases below builds nothing and returns null, leaving
        // contentView null.
        int type = getIntent().getIntExtra(EXTRA_ACTION, -1);
        switch (type) {
            case ACTION_DESCRIPTION:
                contentView = DialogFactory.createInfoDialog(this, intent
                        .getStringExtra(EXTRA_CONTENT));
                return contentView.getRootView2();
            case ACTION_AREAS:
                String[] result = new String[]{};
                // Spaces are removed and the comma-joined list from toAreaCodes is split back into
                // items, so "A, B" becomes A and B. These are passed as the preselected choices
                // over an empty option array.
                String[] areas = intent.getStringExtra(EXTRA_CONTENT).replace(" ", "").split("\\,");
                contentView = DialogFactory.createMultiChoiceDialog(this, result, areas);
                return contentView.getRootView2();
            case ACTION_SEX:
                contentView = DialogFactory.createSingleChoiceDialog(this, new String[]{}, intent.getStringExtra(EXTRA_CONTENT));
                return contentView.getRootView2();
            case ACTION_INPUT:
                contentView = DialogFactory.createMessageDialog(this, intent.getStringExtra(EXTRA_CONTENT));
                return contentView.getRootView2();
            default:
                break;
        }
        return null;
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onErrorCode(int code) {

    }

    @Override
    public void onBackPressed() {
        if (UserUtil.isCurrentUserVip() && TextUtils.isEmpty(contentView.getTitle())) {
            Toast.makeText(getContext(), R.string.cannot_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        finishWithResult();
    }

    private void finishWithResult() {
        // The view's title text is used as the edited value for every action type.
        Logger.i("result", contentView.getTitle());
        infoIntent.putExtra(EXTRA_CONTENT, contentView.getTitle());
        setResult(Activity.RESULT_OK, infoIntent);
        finish();
        hideKeyboard();
    }

    /**
     * 隐藏键盘。
     */
    private void hideKeyboard() {
        // The input method manager is fetched on first use and cached in the field.
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        }
        // Hides the keyboard only when the window's soft input mode is not exactly
        // SOFT_INPUT_STATE_HIDDEN and some view has focus. HIDE_NOT_ALWAYS leaves a keyboard shown
        // with SHOW_FORCED open.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return;
    }

}
