/*
 * Screen for inviting new members to a group; it needs both the "groupId" and "groupMasterId"
 * extras. A FrameLayout shows either the invite list or the search results, switched by whether
 * the trimmed search text is empty. The group's settings are fetched to label the article and
 * service setting rows. Each row opens a chooser activity, and RESULT_OK from either one reloads
 * the settings. The title's right text view is handed to GroupInviteManager in onStart and onStop,
 * and onDestroy resets GroupInviteManager and ArticleService.
 */
package com.jalrevo.moerfinance.group.invite;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.article.interaction.ArticleService;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.studio2.GroupSettings;
import com.jalrevo.moerfinance.core.group.invite.GroupInviteManager;
import com.jalrevo.moerfinance.core.utils.KeyboardUtils;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.TitleBar;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;

public class InviteEnterGroupActivity extends BaseActivity {

    private static final String TAG = "InviteEnterGroupActivity";

    /**
     * Both chooser launches use this code, so onActivityResult can't tell them apart; either
     * result simply reloads the settings.
     */
    private static final int REQUEST_CHOOSE_ARTICLE = 1000;

    private InviteListView inviteListFragment;
    private InviteSearchView searchResultFragment;
    private EditText searchInput;
    private FrameLayout contentContainer;
    private String groupId;
    private String groupMasterId;
    /**
     * Holds the trimmed search text and is passed on to the search view on each edit.
     */
    private String searchKey;
    private TextView rightTextView;
    private TextView articleSettingView;
    /**
     * Null until the first settings load succeeds.
     */
    private GroupSettings groupInfo;
    private TextView serviceSettingView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite;
    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left) {
            // Back first clears a non-empty search; only a second press with empty text closes the
            // screen.
            if (!clearSearchIfNotEmpty()) {
                finish();
            }
        } else if (id == R.id.choose_monthly_service_purchaser) {
            Intent intent = new Intent(getContext(), ChooseMonthlyServiceActivity.class);
            intent.putExtra("groupId", groupId);
            startActivityForResult(intent, REQUEST_CHOOSE_ARTICLE);
        } else if (id == R.id.choose_article_purchaser) {
            Intent intent = new Intent(getContext(), ChooseMyArticleActivity.class);
            intent.putExtra("groupId", groupId);
            startActivityForResult(intent, REQUEST_CHOOSE_ARTICLE);
        } else if (id == R.id.right) {
            InviteConfirmation.open(this, groupId);
        }
    }

    @Override
    protected void initStatusBar() {
        TitleBar titleBar = new TitleBar(getContext());
        titleBar.setView(findViewById(R.id.top_bar));
        titleBar.setClickListener(getClickListener());
        titleBar.initialize();
        // The right title text starts from the invite_confirm_size format filled with "0".
        titleBar.setItemTexts(getString(R.string.back), R.drawable.back, getString(R.string.invite_new_member), String.format(getString(R.string.invite_confirm_size), "0"), 0);
        rightTextView = titleBar.getRightTextView();
        setupStatusBar(titleBar.getView());
    }

    @Override
    protected void initViews() {
        articleSettingView = (TextView) findViewById(R.id.article_setting);
        serviceSettingView = (TextView) findViewById(R.id.service_setting);
        ((RelativeLayout) findViewById(R.id.choose_monthly_service_purchaser)).setOnClickListener(getClickListener());
        findViewById(R.id.choose_article_purchaser).setOnClickListener(getClickListener());
        searchResultFragment = new InviteSearchView(getContext());
        searchResultFragment.setClickListener(getClickListener());
        searchResultFragment.createView(null);
        searchResultFragment.initialize();
        inviteListFragment = new InviteListView(getContext());
        // The list view receives the master id before its view is created.
        inviteListFragment.setGroupMasterId(groupMasterId);
        inviteListFragment.setClickListener(getClickListener());
        inviteListFragment.createView(null);
        inviteListFragment.initialize();
        searchInput = (EditText) findViewById(R.id.search_key_input);
        contentContainer = (FrameLayout) findViewById(R.id.invite_content);
        // The invite list is shown first because the search text starts empty.
        contentContainer.addView(inviteListFragment.getView());
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming makes whitespace-only input count as empty, which brings the invite
                // list back.
                searchKey = s.toString().trim();
                searchResultFragment.setSearchKey(searchKey);
                if (TextUtils.isEmpty(searchKey)) {
                    contentContainer.removeAllViews();
                    contentContainer.addView(inviteListFragment.getView());
                    searchResultFragment.getView().setVisibility(View.INVISIBLE);
                } else {
                    // The views are swapped only when the search view isn't already on screen, so
                    // each further keystroke just updates the search key.
                    if (!searchResultFragment.getView().isShown()) {
                        contentContainer.removeAllViews();
                        contentContainer.addView(searchResultFragment.getView());
                        searchResultFragment.getView().setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    protected void onErrorCode(int errorCode) {

    }

    @Override
    protected void onStart() {
        super.onStart();
        GroupInviteManager.getInstance().bindTitleView(rightTextView);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GroupInviteManager.getInstance().bindSubtitleView(rightTextView);
    }

    @Override
    protected boolean shouldContinueLaunch() {
        groupId = getIntent().getStringExtra("groupId");
        groupMasterId = getIntent().getStringExtra("groupMasterId");
        // Both ids must be present for the screen to open.
        return !TextViewUtils.isEmptyOrNull(groupId) && !TextViewUtils.isEmptyOrNull(groupMasterId);
    }

    @Override
    protected void initListeners() {
        GroupInviteManager.getInstance().removeRemote(groupId, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                Logger.log(TAG, "onSuccess:" + result.value.toString());
                try {
                    groupInfo = GroupInviteManager.getInstance().fetchStatus(result.value.toString());
                    refreshSettingTexts();
                } catch (MoerException e) {
                    // A parse error is passed to handleSessionExpired, and the setting texts keep
                    // their previous values.
                    MoerExceptionHandler.getInstance().handleSessionExpired(e);
                }
            }

            @Override
            public void onFailure(HttpException e, String errorMessage) {
                Logger.logError(TAG, "onFailure:" + errorMessage, e);
            }
        });
    }

    private void refreshSettingTexts() {
        // Each row shows a "modify" text when that invite type is already set and a "to set" text
        // when it is not.
        articleSettingView.setText(settingTextResId(groupInfo.isArticleInviteSet()));
        serviceSettingView.setText(settingTextResId(groupInfo.isServiceInviteSet()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the settings so the row texts reflect what the chooser saved.
        if (requestCode == REQUEST_CHOOSE_ARTICLE && resultCode == RESULT_OK) {
            initListeners();
        }
    }

    @Override
    public void onBackPressed() {
        // Uses the same rule as the title's back button.
        if (!clearSearchIfNotEmpty()) {
            finish();
        }
    }

    private boolean clearSearchIfNotEmpty() {
        // The keyboard is hidden whether or not the search gets cleared.
        KeyboardUtils.hideKeyboard(getContext(), searchInput);
        if (!TextUtils.isEmpty(searchInput.getText().toString().trim())) {
            searchInput.setText("");
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        GroupInviteManager.getInstance().refresh();
        GroupInviteManager.getInstance().bindSubtitleView((TextView) null);
        ArticleService.getInstance().resetState();
        ArticleService.getInstance().clearData();

        // The shared managers are reset before the activity's own teardown runs.
        super.onDestroy();
    }

    private int settingTextResId(boolean enabled) {
        return enabled ? R.string.group_modify_settings : R.string.group_to_set;
    }
}
