/*
 * Lists the purchasers of one article in a pull-to-load list so the user can pick them for a group
 * invitation. Selection state lives in the shared InviteSelectionManager. The rows, the check-all
 * icon and the title bar's count text all read from it, and the count view is registered with it
 * only between onStart and onStop. Purchasers come from ArticleManager's cache for the article
 * when present, otherwise from a paged request whose callback receives this activity. The right
 * title button hands the group id to InviteHelper.
 */
package com.jalrevo.moerfinance.group.invite;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.util.PageParams;
import com.jalrevo.moerfinance.core.util.StringUtils;
import com.jalrevo.moerfinance.core.util.ToastUtils;
import com.jalrevo.moerfinance.core.upload.ImageUploader;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.TitleBar;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshBase;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshListView;
import com.jalrevo.moerfinance.interfaces.paging.ListParams;

import java.util.List;

public class InviteMyArticlePurchaserActivity extends BaseActivity {

    private static final String TAG = "InviteMyArticlePurchaserActivity";
    PurchaserAdapter adapter;
    PullToRefreshListView listView;
    private TextView selectedCountView;
    private ImageView checkAllIcon;
    private FrameLayout container;
    String articleId;
    private String groupId;
    private String articleTitle;
    /**
     * Paging state shared by every purchaser request; initViews sets its page size to 50.
     */
    final ListParams loadHelper = new PageParams();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_article_purchaser;
    }

    @Override
    protected View getLayoutView() {
        return null;
    }

    @Override
    protected boolean initIntentData() {
        articleId = getIntent().getStringExtra("article_id");
        articleTitle = getIntent().getStringExtra("article_title");
        groupId = getIntent().getStringExtra("groupId");
        // Only the group id is required; the article id and title may be absent.
        return !StringUtils.isEmpty(groupId);
    }

    @Override
    protected void initTopBar() {
        TitleBar bar = new TitleBar(getContext());
        bar.setTopBarView(findViewById(R.id.top_bar));
        bar.setClickListener(getOnClickListener());
        bar.setup();
        // The right-hand text shows the current selected count. Its view is kept so the manager
        // can update it.
        bar.setContent(getString(R.string.back), R.drawable.back, articleTitle, String.format(getString(R.string.invite_confirm_size), String.valueOf(com.jalrevo.moerfinance.core.invite.select.InviteSelectionManager.getInstance().getSelectedCount())), 0);
        selectedCountView = bar.getRightTextView();
    }

    @Override
    protected void initViews() {
        loadHelper.setPageSize(50);
        findViewById(R.id.check_all_container).setOnClickListener(getOnClickListener());
        container = (FrameLayout) findViewById(R.id.article_purchaser_container);
        checkAllIcon = (ImageView) findViewById(R.id.check_all);
        listView = new PullToRefreshListView(getContext());
        adapter = new PurchaserAdapter(getContext());
        listView.setAdapter(adapter);
        ((ListView) listView.getRefreshableView()).setDividerHeight(0);
        ((ListView) listView.getRefreshableView()).setSelector(R.drawable.list_selector_transparent);
        // Pulling works from the end only, so the list loads further pages rather than refreshing
        // from the top.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.setOnRefreshListener(new PurchaserRefreshListener(this));
        listView.setOnItemClickListener(new PurchaserItemClickListener(this));
        container.addView(listView);
        // Cached purchasers are shown at once. Otherwise a request starts, and the check-all icon
        // is synced to whatever the adapter holds at that moment.
        if (com.jalrevo.moerfinance.core.article.manager.ArticleManager.getInstance().getPurchasers(articleId) != null) {
            refreshPurchasers();
        } else {
            loadPurchasers(false);
            updateCheckAllState();
        }
    }

    final void updateCheckAllState() {
        // An empty list shows unchecked without asking the manager.
        if (adapter.getCount() == 0) {
            checkAllIcon.setSelected(false);
        } else {
            List<String> ids = adapter.getUserIds();
            checkAllIcon.setSelected(com.jalrevo.moerfinance.core.invite.select.InviteSelectionManager.getInstance().isAllSelected(ids));
        }
    }

    final void scheduleRefresh() {
        // Runs DelayedRefreshRunnable on the UI thread after 800 ms.
        container.postDelayed(new DelayedRefreshRunnable(this), 800);
    }

    final void loadPurchasers(final boolean keepDeleted) {
        ToastUtils.show(getContext(),getString(R.string.loading));
        // Passes the current user's id, the article id and the shared paging params, and hands
        // keepDeleted through to PurchaserLoadCallback.
        com.jalrevo.moerfinance.core.article.manager.ArticleManager.getInstance().requestPurchasers(ImageUploader.getInstance().getCurrentUser().getUserId(), articleId, loadHelper, new PurchaserLoadCallback(this, keepDeleted));
    }

    public void refreshPurchasers() {
        adapter.setPurchasers(com.jalrevo.moerfinance.core.article.manager.ArticleManager.getInstance().getPurchasers(articleId));
        updateCheckAllState();
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The count view is added here and removed in onStop, so the manager holds it only while
        // the activity is started.
        com.jalrevo.moerfinance.core.invite.select.InviteSelectionManager.getInstance().addCountView(selectedCountView);
    }

    @Override
    protected void onStop() {
        super.onStop();
        com.jalrevo.moerfinance.core.invite.select.InviteSelectionManager.getInstance().removeCountView(selectedCountView);
    }

    @Override
    protected void reloadData() {

    }

    @Override
    protected void onRequestResult(int type) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.right:
                InviteHelper.invite(this, groupId);
                break;
            case R.id.check_all_container:
                List<String> ids = adapter.getUserIds();
                // Check-all toggles: a checked icon clears every listed id, otherwise every listed
                // id is selected. Nothing is selected for an empty list.
                if (checkAllIcon.isSelected()) {
                    com.jalrevo.moerfinance.core.invite.select.InviteSelectionManager.getInstance().unselectAll(ids);
                } else if(adapter.getCount() > 0) {
                    com.jalrevo.moerfinance.core.invite.select.InviteSelectionManager.getInstance().selectAll(ids);
                }
                updateCheckAllState();
                // Rows show the new selection only after the adapter is notified.
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

}
