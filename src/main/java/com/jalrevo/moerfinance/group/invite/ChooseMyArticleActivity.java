/*
 * Lets the user pick which of their articles are chosen for a group's invite setting, and saves
 * that choice. Pages of articles come from GroupInviteManager.uploadEntryForId through a shared
 * Paginator and are parsed by fetchStatus into GroupSettings. A refresh replaces the list and
 * resets both the saved baseline originalIds and the working selectedIds from the server. A page
 * load only appends. Taps toggle items and their ids in selectedIds, and the confirm button is
 * enabled only while the selection differs from the baseline. Saving sends the ids joined with
 * commas, then finishes with RESULT_OK either at once or after a dialog.
 */
package com.jalrevo.moerfinance.group.invite;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.common.DisplayConfig;
import com.jalrevo.moerfinance.core.common.SelectionState;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.studio2.GroupSettings;
import com.jalrevo.moerfinance.core.studio2.StringSetJoiner;
import com.jalrevo.moerfinance.core.group.invite.GroupInviteManager;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.Paginator;
import com.jalrevo.moerfinance.core.utils.ProgressDialogUtil;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.core.utils.ToastUtil;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.empty.EmptyViewFactory;
import com.jalrevo.moerfinance.framework.view.ConfirmDialog;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshBase;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshListView;
import com.jalrevo.moerfinance.i.listener.PagerState;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 选择入圈我的文章
 */
public class ChooseMyArticleActivity extends BaseActivity {
    private static final String TAG = "ChooseMyArticleActivity";

    /**
     * Read from the "groupId" extra; the launch stops when it is empty or null.
     */
    private String groupId;
    private PullToRefreshListView listView;
    /**
     * The list shown to the user. A refresh replaces it with the list from GroupSettings, a page
     * load appends to it, and the adapter receives copies of its references through setArticles.
     */
    private List<SelectionState> articles;
    private final Paginator pager = new Paginator();
    private ArticleCheckAdapter adapter;

    /**
     * Comes from the server on refresh and is set true after a save succeeds. It decides whether
     * saving ends with a toast or a dialog.
     */
    private boolean inviteSettingSaved;

    /**
     * The selection last known to be saved. It is the baseline the confirm button compares
     * against, and is set only by a refresh load.
     */
    private Set<String> originalIds;

    /**
     * The working selection, keyed by SelectionState.getValue(). It changes with each tap and is
     * reset to originalIds on refresh.
     */
    private Set<String> selectedIds = new HashSet<>();

    private TextView confirmButton;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_choose_article;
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
        // The left button leaves without saving; the right button is the confirm button that
        // saves.
        if (id == R.id.left) {
            finish();
        } else if (id == R.id.right) {
            saveInviteSettings();
        }
    }

    @Override
    protected void initStatusBar() {
        findViewById(R.id.left).setOnClickListener(getClickListener());
        // Kept in a field so updateConfirmButton and applyLocalInviteState can enable or disable
        // it.
        confirmButton = (TextView) findViewById(R.id.right);
        confirmButton.setOnClickListener(getClickListener());
        setupStatusBar(findViewById(R.id.top_bar));
    }

    @Override
    protected void initViews() {
        adapter = new ArticleCheckAdapter(getContext());
        listView = (PullToRefreshListView) findViewById(R.id.list_view);
        listView.setAdapter(adapter);
        ((ListView) listView.getRefreshableView()).setDividerHeight(0);
        ((ListView) listView.getRefreshableView()).setSelector(R.color.color12);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setEmptyView(EmptyViewFactory.createEmptyViewForType(getContext(), 269942788));
        // The pull-down refresh resets to page 0 and replaces the list; pull-up advances the
        // pager and appends.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pager.setPageIndex(0);
                loadArticles(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                pager.next();
                loadArticles(false);
            }

        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ListView positions include header views such as the pull-to-refresh header, so
                // they are subtracted to index articles. For example, with one header a tap at
                // position 3 selects articles.get(2), and a tap on the header gives -1 and is
                // ignored.
                int pos = position - ((ListView) listView.getRefreshableView()).getHeaderViewsCount();
                if (pos < 0) {
                    return;
                }
                SelectionState article = articles.get(pos);
                // The flag is read before setSelected flips it, so the id is removed when the item
                // was selected and added when it was not.
                if (article.isSelected()) {
                    selectedIds.remove(article.getValue());
                } else {
                    selectedIds.add(article.getValue());
                }
                article.setSelected(!article.isSelected());
                // Passing the list again makes the adapter redraw the icon that changed.
                adapter.setArticles(articles);
                updateConfirmButton();
            }
        });
    }

    @Override
    protected void onErrorCode(int errorCode) {

    }

    @Override
    protected boolean shouldContinueLaunch() {
        groupId = getIntent().getStringExtra("groupId");
        return !TextViewUtils.isEmptyOrNull(groupId);
    }

    @Override
    protected void initListeners() {
        // The first load is a refresh, so it fills originalIds and selectedIds before any tap can
        // compare them.
        loadArticles(true);
    }


    private void loadArticles(final boolean refresh) {
        GroupInviteManager.getInstance().uploadEntryForId(groupId, pager, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                Logger.log(TAG, "onSuccess:" + result.value.toString());
                // Both callbacks end the refresh animation, so a pull never stays stuck after a
                // reply.
                stopRefreshing();
                try {
                    // When fetchStatus throws, the error is shown and applyInviteInfo is skipped,
                    // which leaves the list and the selection as they were.
                    GroupSettings settings = GroupInviteManager.getInstance().fetchStatus(result.value.toString());
                    applyInviteInfo(settings, refresh);
                } catch (MoerException e) {
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext(), (MoerErrorInfo) e);
                }
            }

            @Override
            public void onFailure(HttpException e, String errorMessage) {
                Logger.logError(TAG, "onFailure:" + errorMessage, e);
                stopRefreshing();
                adapter.notifyDataSetChanged();
                // For a page load this steps the pager back, so the next pull-up asks for the same
                // page again.
                handleLoadFailure(refresh);
            }
        });
    }

    private void applyInviteInfo(GroupSettings settings, boolean refresh) {
        // showArticles runs first so that the adapter receives the list that was just replaced or
        // extended.
        showArticles(settings.getArticleItems(), refresh);
        adapter.setArticles(articles);
        // Only a refresh reloads the saved state; a page load keeps the taps the user has already
        // made.
        if (refresh) {
            inviteSettingSaved = settings.isArticleInviteSet();
            originalIds = settings.getArticleIds();
            // Replaces selectedIds with the server's ids, so the selection matches the refreshed
            // rows.
            selectedIds.clear();
            selectedIds.addAll(originalIds);
        }
    }

    private void showArticles(List<SelectionState> list, boolean refresh) {
        if (refresh) {
            // On refresh the list from GroupSettings itself becomes articles, so later pages are
            // appended to that same list.
            articles = list;
        } else {
            // A null or empty next page, or an append before any refresh, counts as a failed load.
            // For example, if next() moved the pager to index 2 and page 2 comes back empty,
            // previous() returns it to 1 and the next pull-up requests 2 again.
            if (list == null || list.isEmpty() || articles == null) {
                handleLoadFailure(false);
            } else {
                articles.addAll(list);
            }
        }
    }

    // A failed or empty load of the next page steps the pager back.
    private void handleLoadFailure(boolean refresh) {
        if (!refresh) {
            pager.previous();
        }
    }

    private void stopRefreshing() {
        // The end of the refresh is delayed by 800 ms before onRefreshComplete runs on the list
        // view.
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.onRefreshComplete();
            }
        }, 800);
    }

    private void updateConfirmButton() {
        // The button is enabled when the two sets differ in size or in members. For example, with
        // original {a,b}, the selection {a,c} has equal size but fails containsAll, so the button
        // is enabled; {b,a} leaves it disabled.
        confirmButton.setEnabled(originalIds.size() != selectedIds.size() || !originalIds.containsAll(selectedIds));
    }

    private void saveInviteSettings() {
        // The progress dialog is dismissed in both callbacks.
        ProgressDialogUtil.showProgress(getContext(), R.string.studio_info_editing);
        GroupInviteManager.getInstance().inviteMembers(groupId, "-1", StringSetJoiner.joinWithComma(selectedIds), "-1", new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                Logger.log(TAG, "onSuccess:" + result.value.toString());
                ProgressDialogUtil.dismissProgress(getContext());
                try {
                    // The save result is shown and the local state updated only when isPending
                    // returns true. Otherwise only the progress dialog closes.
                    if (GroupInviteManager.getInstance().isPending(result.value.toString())) {
                        showSaveResult();
                        // This runs after showSaveResult, which reads inviteSettingSaved first. A
                        // first save therefore shows the dialog before the flag turns true.
                        applyLocalInviteState();
                    }
                } catch (MoerException e) {
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext(), (MoerErrorInfo) e);
                }
            }

            @Override
            public void onFailure(HttpException e, String errorMessage) {
                Logger.logError(TAG, "onFailure:" + errorMessage, e);
                ProgressDialogUtil.dismissProgress(getContext());
            }
        });
    }

    private void showSaveResult() {
        // If a setting was already saved, the screen closes at once with a toast. Otherwise a
        // one-button dialog is shown, and its button closes the screen.
        if (inviteSettingSaved) {
            finishWithResult();
            ToastUtil.showShortToast(R.string.group_modify_invite_settings_success);
        } else {
            ConfirmDialog confirmDialog = new ConfirmDialog(this, "", getString(R.string.common_confirm), "");
            confirmDialog.setButtonTextSize(14);
            confirmDialog.setDialogType(110);
            TextView textView = new TextView(getContext());
            textView.setText(R.string.group_save_invite_settings_success);
            textView.setTextSize(16);
            int dp = DisplayConfig.dpToPx(8.0F);
            textView.setPadding(dp, dp, dp, DisplayConfig.dpToPx(10.0F));
            confirmDialog.setCustomView(textView);
            // Taps outside the dialog don't dismiss it, so it is closed through its button, which
            // returns RESULT_OK.
            confirmDialog.setCanceledOnTouchOutside(false);
            confirmDialog.setContentTextSize(16);
            confirmDialog.setLeftButtonListener(new ConfirmDialog.ConfirmClickListener() {

                @Override
                public boolean onClick() {
                    finishWithResult();
                    return true;
                }
            });
            confirmDialog.show();
        }
    }

    private void applyLocalInviteState() {
        inviteSettingSaved = true;
        // The baseline becomes the selection just saved, so the confirm button stays disabled
        // until the user changes something again.
        originalIds.clear();
        originalIds.addAll(selectedIds);
        confirmButton.setEnabled(false);
    }

    private void finishWithResult() {
        // RESULT_OK tells the calling activity to reload its settings.
        setResult(RESULT_OK);
        finish();
    }
}
