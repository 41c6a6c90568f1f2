/*
 * Builds the ranked list of users who mentioned a stock and pages it in by pulling up. Init
 * creates the presenter over a StockYieldRepository, then sets up a pull-to-refresh list and
 * requests the first page; each pull-up advances the shared Paginator and requests again with the
 * merge flag set. Results return through the view callbacks: showMentionedBigV keeps the merged
 * UserList so the next request can pass it back for merging, showNoMoreData appends a one-time
 * footer and disables pulling, and finishLoading ends the refresh animation. Row clicks read the
 * user from the tag that bind stored on the view.
 */
package com.jalrevo.moerfinance.preferencestock.header.stockyieldinlastmonth.mentionedbigv;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.ask.AskHelper;
import com.jalrevo.moerfinance.core.preferencestock.stockyield.StockYieldRepository;
import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.core.utils.Paginator;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshBase;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshListView;
import com.jalrevo.moerfinance.i.listener.PagerState;
import com.jalrevo.moerfinance.login.UserUtil;
import com.jalrevo.moerfinance.preferencestock.header.stockyieldinlastmonth.holder.UserList;
import com.jalrevo.moerfinance.user.UserDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class MentionedBigVFragment extends BaseViewGroup<MentionedBigVContract.MentionedBigVPresenter>
        implements MentionedBigVContract.MentionedBigVView {

    private PullToRefreshListView listView;
    private BigVAdapter adapter;
    /**
     * One pager for the fragment's lifetime; each pull-up calls next on it before requesting, so
     * it describes the page about to be fetched.
     */
    private PagerState pager = new Paginator();
    /**
     * False for the first request, so the presenter shows that page alone; set true on the first
     * pull-up and left true, so every later result is merged onto userList.
     */
    private boolean loadingMore = false;
    /**
     * The list last shown, all merged pages included; null until the first non-null result, and
     * passed back to the presenter as previousData.
     */
    private UserList userList;
    private String stockCode;
    private View footerView;
    private boolean footerAdded = false;
    private Context context;

    public MentionedBigVFragment(Context context, String stockCode) {
        super(context);
        this.context = context;
        this.stockCode = stockCode;
    }

    @Override
    public void initialize() {
        // presenter must be set here before onInitView, which sends the first request through it.
        presenter = new MentionedBigVPresenterImpl(new StockYieldRepository());
        presenter.attachView(this);
    }

    @Override
    public void onInitView() {
        FrameLayout container = getRootView2().findViewById(R.id.list_view);
        listView = new PullToRefreshListView(getContext2());
        adapter = new BigVAdapter();
        listView.setAdapter(adapter);
        // Only pulling up from the bottom triggers a refresh, which is why the pull-down callback
        // is empty.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.getRefreshableView().setDividerHeight(0);
        listView.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        listView.getRefreshableView().setSelector(R.drawable.list_selector);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                pager.next();
                loadingMore = true;
                requestData(stockCode, pager, loadingMore);
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

        });
        container.addView(listView);
        // First page, with loadingMore still false, so the result replaces rather than merges.
        requestData(stockCode, pager, loadingMore);
    }

    private void requestData(String code, PagerState pagerState, boolean loadMore) {
        presenter.loadMentionedBigV(code, pagerState, loadMore, userList);
    }

    @Override
    public void showMentionedBigV(UserList userList) {
        // A null result is ignored, leaving the current rows and userList as they were.
        if (userList != null) {
            this.userList = userList;
            adapter.setItems(userList.getUserListInfo());
        }
    }

    @Override
    public void showNoMoreData() {
        if (!footerAdded) {
            // The presenter does not call finishLoading on this path, so the pull indicator is
            // stopped here; after the footer is in, DISABLED mode blocks any further pull-up
            // requests.
            listView.onRefreshComplete();
            listView.getRefreshableView().addFooterView(createFooterView());
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
            footerAdded = true;
        }
    }

    private View createFooterView() {
        // Inflated once and reused, so the footer view is never created twice.
        if (footerView == null) {
            footerView = LayoutInflater.from(context).inflate(R.layout.no_moer_data, null);
            TextView hintText = footerView.findViewById(R.id.is_over);
            hintText.setText(getContext2().getResources().getString(R.string.is_over));
        }

        return footerView;
    }

    @Override
    public void finishLoading() {
        listView.onRefreshComplete();
    }

    @Override
    public int getLayoutId() {
        return R.layout.mentioned_big_v;
    }

    private class BigVAdapter extends BaseAdapter {

        /**
         * Starts empty and is only cleared and refilled, so it is never null after construction.
         */
        private List<UserList.BigVUser> items = new ArrayList<>();

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Copies the rows into the adapter's own list, so later changes to the passed list do not
         * show until setItems runs again.
         */
        public void setItems(List<UserList.BigVUser> items) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        /**
         * One listener shared by every row's button and layout; it gets the tapped user from the
         * BigVUser tag that bind set on the clicked view, and the action from the view id.
         */
        private View.OnClickListener itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserList.BigVUser bigVUser = (UserList.BigVUser) v.getTag();
                int res = v.getId();
                if (res == R.id.ask) {
                    // 0 gives the see_dynamic label in bind, so the button opens the user's detail
                    // screen; any other value opens the ask screen for that user id.
                    if (bigVUser.getIfAskQuestion() == 0) {
                        openUserDetail(String.valueOf(bigVUser.getUserId()));
                    } else {
                        AskHelper.startAskActivity(getContext2(), String.valueOf(bigVUser.getUserId()), null);
                    }
                } else if (res == R.id.big_v_item) {
                    openUserDetail(String.valueOf(bigVUser.getUserId()));
                }
            }
        };

        private void openUserDetail(String id) {
            Intent intent = new Intent(context, UserDetailActivity.class);
            intent.putExtra("theId", id);
            context.startActivity(intent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            UserList.BigVUser bigVUser = items.get(position);
            BigVViewHolder holder;
            // View holder reuse: a new row is inflated and tagged with a holder only when no
            // recycled view is supplied; otherwise the stored holder is rebound to this position's
            // user.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.mentioned_big_v_item, null);
                holder = new BigVViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (BigVViewHolder) convertView.getTag();
            }
            holder.bind(position, bigVUser);
            holder.askButton.setOnClickListener(itemClickListener);
            holder.itemLayout.setOnClickListener(itemClickListener);
            return convertView;
        }
    }

    public class BigVViewHolder {
        private TextView numberText;
        private ImageView portraitView;
        private ImageView userTypeView;
        private Button askButton;
        private TextView contributionText;
        private TextView writerNameText;
        private TextView briefText;
        private RelativeLayout itemLayout;

        public BigVViewHolder(View view) {
            numberText = view.findViewById(R.id.number);
            portraitView = view.findViewById(R.id.portrait);
            userTypeView = view.findViewById(R.id.user_type);
            askButton = view.findViewById(R.id.ask);
            contributionText = view.findViewById(R.id.contribution);
            writerNameText = view.findViewById(R.id.writer_name);
            briefText = view.findViewById(R.id.writer_brief_introduction);
            itemLayout = view.findViewById(R.id.big_v_item);
        }

        public void bind(int position, UserList.BigVUser bigVUser) {
            setRank(position);
            ImageLoader.loadPortrait(bigVUser.getUserImg(), portraitView);
            UserUtil.setVipIcon(bigVUser.getUserLevel(), userTypeView);
            writerNameText.setText(bigVUser.getUserName());
            contributionText.setText(String.valueOf(bigVUser.getContribution()));
            briefText.setText(bigVUser.getUserDescribe());
            // The label follows the same ifAskQuestion test as the click listener, so the text
            // matches what a tap does.
            askButton.setText(getContext2().getResources().getString(bigVUser.getIfAskQuestion() == 0 ? R.string.see_dynamic : R.string.ask));
            askButton.setTag(bigVUser);
            itemLayout.setTag(bigVUser);
        }

        // The first three ranks get a medal background instead of a number
        private void setRank(int position) {
            // Text is cleared first because a recycled row may still show a number from an earlier
            // position.
            numberText.setText("");
            if (position == 0) {
                numberText.setBackgroundResource(R.drawable.master_gold);
            } else if (position == 1) {
                numberText.setBackgroundResource(R.drawable.master_sliver);
            } else if (position == 2) {
                numberText.setBackgroundResource(R.drawable.master_copper);
            } else {
                // Ranks come from the list position and keep counting across merged pages:
                // position 22 shows 23.
                numberText.setText(String.valueOf(position + 1));
                // Resource 0 removes any medal left by a recycled row that was once in the top
                // three.
                numberText.setBackgroundResource(0);
            }
        }
    }
}
