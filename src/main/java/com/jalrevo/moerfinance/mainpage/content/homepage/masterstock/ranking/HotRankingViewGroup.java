/*
 * Shows one leaderboard of users as a list that loads more rows when pulled up from its end, with
 * the type string "1" to "4" choosing popularity, fans, weekly income or monthly income.
 * initialize creates the presenter and attaches this view, then onInitView builds the list, wires
 * its listeners and requests the first page. Results come back through showList, and
 * onLoadFinished ends the refresh spinner one second later through handler message 2001. Each
 * request passes the shared pager and the current item list. The pager moves forward only when the
 * user pulls from the end. The inner adapter binds each row, shows or hides parts by type, and
 * routes follow, article and live clicks through one listener that reads its data from view tags.
 */
package com.jalrevo.moerfinance.mainpage.content.homepage.masterstock.ranking;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.navigation.ArticleNavigator;
import com.jalrevo.moerfinance.common.StatCodes;
import com.jalrevo.moerfinance.core.ranking.api.HotRankingRepository;
import com.jalrevo.moerfinance.core.utils.AttentionUtils;
import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.core.utils.Paginator;
import com.jalrevo.moerfinance.core.utils.StatisticsUtils;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.framework.view.headerviewpager.scroll.ScrollableContainer;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshBase;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshListView;
import com.jalrevo.moerfinance.i.listener.PagerState;
import com.jalrevo.moerfinance.login.UserUtil;
import com.jalrevo.moerfinance.mainpage.content.homepage.masterstock.MasterAndStockContract;
import com.jalrevo.moerfinance.mainpage.content.homepage.masterstock.MasterAndStockContract.MasterStockPresenter;
import com.jalrevo.moerfinance.mainpage.content.homepage.masterstock.model.MasterStockResponse.MasterStockUser;
import com.jalrevo.moerfinance.studio.studioroom.StudioRoomFetchStudioActivity;
import com.jalrevo.moerfinance.user.UserDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class HotRankingViewGroup extends BaseViewGroup<MasterStockPresenter> implements ScrollableContainer, MasterAndStockContract.MasterStockView {
    private final String tag = "HotRankingViewGroup";
    private PullToRefreshListView listView;

    private RankingAdapter adapter;

    /**
     * Ranking kind as read by the adapter: "1" popularity, "2" fans, "3" weekly income, "4"
     * monthly income; any other value shows neither the fans nor the income block and sends no
     * click event.
     */
    private String type;
    /**
     * Paging state shared across every load; it is only advanced in onPullUpToRefresh, right
     * before loadData.
     */
    private PagerState pager = new Paginator();
    /**
     * Latest list given to showList; it is handed back to the presenter with each load request.
     */
    private List<MasterStockUser> master = new ArrayList<>();

    /**
     * Private, so instances come only from newInstance.
     */
    private HotRankingViewGroup(Context context, String type) {
        super(context);
        this.type = type;
    }

    public static HotRankingViewGroup newInstance(Context context, String type) {
        return new HotRankingViewGroup(context, type);
    }

    @Override
    public void initialize() {
        // loadData casts this field to MasterStockPresenter, so it must be set before onInitView
        // triggers the first load.
        presenter = new MasterStockListPresenter(new HotRankingRepository());
        presenter.attachView(this);
    }

    @Override
    public void onInitView() {
        // The list is built in code and added into the content_container of the hot_ranking
        // layout.
        FrameLayout contentContainer = (FrameLayout) getRootView2().findViewById(R.id.content_container);
        listView = new PullToRefreshListView(getContext2());
        contentContainer.addView(listView);

        adapter = new RankingAdapter(getContext2());
        listView.getRefreshableView().setDividerHeight(0);
        // Only pulling up at the end of the list starts a load; the pull-down callback below is
        // left empty.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Click positions count header views, so the header count is subtracted to get the
                // adapter index; for example, with one header, position 3 maps to item 2, and a
                // tap on a header gives a negative index and is ignored.
                int headerCount = listView.getRefreshableView().getHeaderViewsCount();
                position -= headerCount;
                if (position < 0)
                    return;
                Intent it = new Intent(getContext2(), UserDetailActivity.class);
                it.putExtra("theId", adapter.getItemAt(position).getUserId());
                getContext2().startActivity(it);

                // Sends one analytics event per ranking type, matching the type mapping used by
                // the adapter.
                if ("1".equals(type)) {
                    StatisticsUtils.onEvent(getContext2(), StatCodes.MASTER_POPULARITY_ITEM);
                } else if ("2".equals(type)) {
                    StatisticsUtils.onEvent(getContext2(), StatCodes.MASTER_FANS_ITEM);
                } else if ("3".equals(type)) {
                    StatisticsUtils.onEvent(getContext2(), StatCodes.MASTER_WEEKLY_INCOME_ITEM);
                } else if ("4".equals(type)) {
                    StatisticsUtils.onEvent(getContext2(), StatCodes.MASTER_MONTHLY_INCOME_ITEM);
                }
            }
        });

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The pager is advanced before loading so that the request asks for the following
                // page.
                pager.next();
                loadData();
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });
        // First load, using the pager in its starting state.
        loadData();
    }

    /**
     * Passes the ranking type, the shared pager and the current items to the presenter; all three
     * are fields, so repeated loads see each other's state.
     */
    private void loadData() {
        ((MasterStockPresenter) presenter).loadMasterStocks(type, pager, master);
    }

    @Override
    public void showList(List<MasterStockUser> items) {
        // Replacing the field means the next loadData passes this list back to the presenter.
        master = items;
        // The adapter copies the items into its own list, and it ignores an empty list, so rows
        // already on screen stay when a page comes back empty.
        adapter.setItems(master);
    }

    /**
     * Completion is posted with a 1000 ms delay rather than calling onRefreshComplete directly.
     */
    @Override
    public void onLoadFinished() {
        // Message 2001 ends the pull-to-refresh state
        getHandler().sendEmptyMessageDelayed(2001, 1000L);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (2001 == msg.what) {
            listView.onRefreshComplete();
        }
        // Reports every message as handled, including ones that are not 2001.
        return true;
    }

    @Override
    public View getScrollableView() {
        // Returns the pull-to-refresh wrapper, not its inner ListView.
        return listView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.hot_ranking;
    }

    /**
     * Caches the child views of one hot_ranking_item row; it is stored as the row's tag, so
     * recycled rows skip the lookups.
     */
    class ViewHolder {
        public RelativeLayout userInfo;
        public RelativeLayout portraitArea;
        public ImageView portrait;
        public TextView mark;
        public TextView description;
        public TextView writerName;
        public ImageView userType;
        public RelativeLayout fansLayout;
        public TextView fans;
        public View divider;
        public TextView popularity;
        public ImageView popularityIcon;
        public RelativeLayout incomeLayout;
        public TextView incomeContent;
        public ImageView follow;
        public RelativeLayout newestArticle;
        public TextView newestArticleTitle;
        public RelativeLayout living;
        public ImageView livingIcon;
        public TextView livingContent;

        public ViewHolder(View holderView) {
            userInfo = (RelativeLayout) holderView.findViewById(R.id.user_info);
            portraitArea = (RelativeLayout) holderView.findViewById(R.id.portrait_area);
            portrait = (ImageView) holderView.findViewById(R.id.portrait);
            mark = (TextView) holderView.findViewById(R.id.mark);
            description = (TextView) holderView.findViewById(R.id.description);
            writerName = (TextView) holderView.findViewById(R.id.writer_name);
            userType = (ImageView) holderView.findViewById(R.id.user_type);
            fansLayout = (RelativeLayout) holderView.findViewById(R.id.fans_layout);
            fans = (TextView) holderView.findViewById(R.id.fans);
            divider = holderView.findViewById(R.id.divider);
            popularity = (TextView) holderView.findViewById(R.id.popularity);
            popularityIcon = (ImageView) holderView.findViewById(R.id.popularity_icon);
            incomeLayout = (RelativeLayout) holderView.findViewById(R.id.income_layout);
            incomeContent = (TextView) holderView.findViewById(R.id.income_content);
            follow = (ImageView) holderView.findViewById(R.id.follow);
            newestArticle = (RelativeLayout) holderView.findViewById(R.id.newest_article);
            newestArticleTitle = (TextView) holderView.findViewById(R.id.newest_article_title);
            living = (RelativeLayout) holderView.findViewById(R.id.living);
            livingIcon = (ImageView) holderView.findViewById(R.id.living_icon);
            livingContent = (TextView) holderView.findViewById(R.id.living_content);
        }
    }

    /**
     * Renders the ranking rows; its list is a private copy that is filled only through setItems.
     */
    class RankingAdapter extends BaseAdapter {
        private List<MasterStockUser> items = new ArrayList<>();
        private LayoutInflater inflater;

        public RankingAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        /**
         * One listener is shared by every row; onChildClick tells the follow, article and live
         * views apart by their id.
         */
        private View.OnClickListener clickListener = v -> onChildClick(v);

        private void onChildClick(View view) {
            // Tags carry the click payload: a MasterStockUser on follow, an article id string on
            // newest_article, and a live group id string on living. A view without a tag does
            // nothing.
            if (view.getTag() != null) {
                switch (view.getId()) {
                    case R.id.follow:
                        onAttentionClick((MasterStockUser) view.getTag());
                        break;
                    case R.id.newest_article:
                        ArticleNavigator.openArticle(getContext2(), (String) (view.getTag()));
                        break;
                    case R.id.living:
                        StudioRoomFetchStudioActivity.launch(getContext2(), (String) (view.getTag()));
                        break;
                }
            }
        }

        private void onAttentionClick(MasterStockUser user) {
            // Nothing happens unless checkLogin returns true.
            if (!UserUtil.checkLogin(getContext2())) {
                return;
            }
            // Sends the user's current attention flag, and the callback below flips it locally
            // once the change is reported.
            AttentionUtils.changeAttention(getContext2(), false, user.getUserId(), user.getUserName(), user.isAttentionStatus(),
                    new AttentionUtils.AttentionStateListener() {
                        @Override
                        public void onAttentionStateChange(boolean attention) {
                            // Only a true result toggles the stored flag and redraws, so the
                            // follow icon picks up the new state from bindItem.
                            if (attention) {
                                user.setAttentionStatus(!user.isAttentionStatus());
                                notifyDataSetChanged();
                                AttentionUtils.showAttentionResult(getContext2(), user.isAttentionStatus());
                            }
                        }
                    });
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int i) {
            return getItemAt(i);
        }

        @Override
        public long getItemId(int i) {
            // The item id is simply the position.
            return i;
        }

        public MasterStockUser getItemAt(int position) {
            // Has no bounds check, so the position must be within 0 to getCount()-1; the click
            // handler relies on its header subtraction for this.
            return items.get(position);
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if (view == null) {
                view = inflater.inflate(R.layout.hot_ranking_item, null, false);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // The position is passed as the rank, and bindItem turns it into a 1-based number.
            bindItem(getItemAt(i), holder, i);
            return view;
        }

        public void setItems(List<MasterStockUser> items) {
            // An empty list returns before the clear, so this method can never empty the adapter.
            if (items.size() == 0) {
                return;
            }
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }


        private void bindItem(MasterStockUser user, ViewHolder holder, int rank) {
            // Rows are recycled, so the optional blocks are hidden first and shown again only when
            // this item needs them; the living block and the popularity views are reset in their
            // own branches below.
            hideOptionalViews(holder);

            ImageLoader.displayPortrait(user.getUserPortrait(), holder.portrait);
            UserUtil.showUserTypeIcon(user.getUserLevel(), holder.userType, false);

            // The rank is the position plus one, so position 0 shows rank 1 with the first-place
            // badge.
            bindRank(rank + 1, holder);

            holder.writerName.setText(user.getUserName());
            // Popularity and fans rankings fill the fans block, while weekly and monthly rankings
            // fill the income block.
            if (isPopularityOrFansRanking()) {
                bindFans(user, holder);
            } else if (isIncomeRanking()) {
                bindIncome(user, holder);
            }
            holder.follow.setImageResource(user.isAttentionStatus() ? R.drawable.article_detail_attention_press :
                    R.drawable.article_detail_attention_normal);
            // The user object rides on the tag so that onAttentionClick knows whom to follow or
            // unfollow.
            holder.follow.setTag(user);
            holder.follow.setOnClickListener(clickListener);
            holder.description.setText(user.getUserDesc());

            // The article row appears only when both the title and the id are non-empty; otherwise
            // it stays hidden from hideOptionalViews.
            if (isValidTag(user.getArticle())) {
                holder.newestArticle.setVisibility(View.VISIBLE);
                holder.newestArticleTitle.setText(user.getArticle().getArticleTitle());
                holder.newestArticle.setTag(user.getArticle().getArticleId());
                holder.newestArticle.setOnClickListener(clickListener);
            }

            // The live row needs both a group id and a message. Otherwise it is hidden and its
            // animation is stopped, because a recycled row may still be animating.
            if (isValidLink(user.getLive())) {
                holder.living.setVisibility(View.VISIBLE);
                holder.livingContent.setText(user.getLive().getMessage());
                holder.living.setTag(user.getLive().getGroupId());
                holder.living.setOnClickListener(clickListener);
                startLivingAnimation(holder.livingIcon);
            } else {
                holder.living.setVisibility(View.GONE);
                stopLivingAnimation(holder.livingIcon);
            }
        }

        private void stopLivingAnimation(ImageView livingIcon) {
            Drawable anim = livingIcon.getDrawable();
            // Stops the animation and clears the image only when an AnimationDrawable is present;
            // startLivingAnimation sets the resource again on the next use.
            if (anim instanceof AnimationDrawable) {
                ((AnimationDrawable) anim).stop();
                livingIcon.setImageDrawable(null);
            }
        }

        private void startLivingAnimation(ImageView livingIcon) {
            // The drawable is set again on each bind, and it is started only if it is not already
            // running.
            livingIcon.setImageResource(R.drawable.master_ranking_living_gif);
            Drawable anim = livingIcon.getDrawable();
            if (anim instanceof AnimationDrawable) {
                AnimationDrawable live = (AnimationDrawable) anim;
                if (!live.isRunning()) {
                    live.start();
                }
            }
        }

        private boolean isValidLink(MasterStockUser.LiveInfo liveInfo) {
            return liveInfo != null && !TextViewUtils.isEmptyOrNull(liveInfo.getGroupId())
                    && !TextViewUtils.isEmptyOrNull(liveInfo.getMessage());
        }

        private boolean isValidTag(MasterStockUser.ArticleInfo article) {
            return article != null && !TextViewUtils.isEmptyOrNull(article.getArticleTitle())
                    && !TextViewUtils.isEmptyOrNull(article.getArticleId());
        }

        private void bindIncome(MasterStockUser user, ViewHolder holder) {
            holder.incomeLayout.setVisibility(View.VISIBLE);
            // The same yield rate goes into either the weekly or the monthly format string.
            if (isWeeklyRanking()) {
                holder.incomeContent.setText(getContext2().getString(R.string.weekly_income_percent, user.getYieldRate()));
            } else if (isMonthlyRanking()) {
                holder.incomeContent.setText(getContext2().getString(R.string.monthly_income_percent, user.getYieldRate()));
            }
        }

        private void bindFans(MasterStockUser user, ViewHolder holder) {
            holder.fansLayout.setVisibility(View.VISIBLE);
            holder.fans.setText(getContext2().getString(R.string.fans_count, user.getSumFans()));
            // Only the popularity ranking shows the fans increment with its divider and arrow; the
            // fans ranking hides them because a recycled row may still show them.
            if (isPopularityRanking()) {
                holder.popularity.setText(getContext2().getString(R.string.popularity, user.getIncrementFans()));
                holder.popularity.setVisibility(View.VISIBLE);
                holder.divider.setVisibility(View.VISIBLE);
                holder.popularityIcon.setVisibility(View.VISIBLE);
                // An increment of "1" shows an up arrow and "2" a down arrow; any other value sets
                // resource 0, which leaves the icon empty.
                if ("1".equals(user.getIncrement())) {
                    holder.popularityIcon.setImageResource(R.drawable.master_arrow_up);
                } else if ("2".equals(user.getIncrement())) {
                    holder.popularityIcon.setImageResource(R.drawable.master_arrow_down);
                } else {
                    holder.popularityIcon.setImageResource(0);
                }
            } else {
                holder.popularity.setVisibility(View.GONE);
                holder.divider.setVisibility(View.GONE);
                holder.popularityIcon.setVisibility(View.GONE);
            }
        }

        private void bindRank(int rank, ViewHolder holder) {
            holder.mark.setText(getContext2().getString(R.string.master_ranking, rank));
            // Ranks 1 to 3 get their own badges, and every other rank gets the normal one.
            if (rank == 1) {
                holder.mark.setBackgroundResource(R.drawable.master_ranking_first);
            } else if (rank == 2) {
                holder.mark.setBackgroundResource(R.drawable.master_ranking_second);
            } else if (rank == 3) {
                holder.mark.setBackgroundResource(R.drawable.master_ranking_third);
            } else {
                holder.mark.setBackgroundResource(R.drawable.master_ranking_normal);
            }
        }

        private void hideOptionalViews(ViewHolder holder) {
            holder.incomeLayout.setVisibility(View.GONE);
            holder.fansLayout.setVisibility(View.GONE);
            holder.newestArticle.setVisibility(View.GONE);
        }

        /**
         * Reads the outer type field, so every row in one adapter follows the same ranking kind.
         */
        public boolean isPopularityRanking() {
            return "1".equals(type);
        }

        public boolean isPopularityOrFansRanking() {
            return isPopularityRanking() || "2".equals(type);
        }

        public boolean isIncomeRanking() {
            return isWeeklyRanking() || isMonthlyRanking();
        }

        private boolean isWeeklyRanking() {
            return "3".equals(type);
        }

        private boolean isMonthlyRanking() {
            return "4".equals(type);
        }
    }
}
