/*
 * Builds the player screen: a title bar over a pull-to-refresh RecyclerView with five fixed rows,
 * each type with its own holder. initialize creates the presenter, and onInitView builds the list
 * and title bar and starts the first load. Each load result is stored for binding, rebinds every
 * row, loads the header image, is handed to the hosting activity, and leads to a scroll listener
 * that shows the title past a scroll threshold. Handler messages handle delayed retries.
 */
package com.jalrevo.moerfinance.research.intradayplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrevo.function.image.core.ImageRequest;
import com.jalrevo.moerfinance.common.DisplayConfig;
import com.jalrevo.moerfinance.core.image.BitmapUtils;
import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.framework.view.BaseRecyclerViewViewHolder;
import com.jalrevo.moerfinance.framework.view.TitleBar;
import com.jalrevo.moerfinance.framework.view.UndefinedViewHolder;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshBase;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshRecyclerView;
import com.jalrevo.moerfinance.research.api.ResearchApi;
import com.jalrevo.moerfinance.research.intradayplayer.holder.FeedbackHolder;
import com.jalrevo.moerfinance.research.intradayplayer.holder.HeaderHolder;
import com.jalrevo.moerfinance.research.intradayplayer.holder.IncomeCountHolder;
import com.jalrevo.moerfinance.research.intradayplayer.holder.LatestArticleHolder;
import com.jalrevo.moerfinance.research.intradayplayer.holder.TryingReadArticleHolder;
import com.jalrevo.moerfinance.research.model.IntradayPlayer;
import com.jalrevo.research.R;

public class IntradayPlayerView extends BaseViewGroup<IntradayPlayerContract.Presenter> implements IntradayPlayerContract.View2 {
    /**
     * MSG_REFRESH ends the pull-to-refresh state after scheduleRefresh's 500 ms delay.
     * MSG_TOP_BAR_CHECK reruns showLoading.
     */
    private static final int MSG_REFRESH = 2001;
    private static final int MSG_TOP_BAR_CHECK = 2002;

    private String researchId;
    private String articleId;
    private LayoutInflater inflater;
    private ImageView headerImage;
    private PullToRefreshRecyclerView listView;
    /**
     * forceRefresh sets this right after asking for a reload. updateData copies it into the loaded
     * data and then clears it.
     */
    private boolean refreshing = false;

    private PlayerAdapter adapter;
    private TitleBar topBar;

    private IntradayPlayer playerInfo;

    /**
     * The listener is the hosting activity. It handles title bar, chat icon and header holder
     * clicks.
     */
    public IntradayPlayerView(Context context, View.OnClickListener listener) {
        super(context);
        inflater = LayoutInflater.from(context);
        setClickListener(listener);
    }

    @Override
    public int getLayoutId() {
        return R.layout.top_bar_listview;
    }

    @Override
    public void onInitView() {
        super.onInitView();
        FrameLayout listContainer = getRootView2().findViewById(R.id.list_view);
        listView = new PullToRefreshRecyclerView(getContext2());
        listView.getRefreshableView().setHasFixedSize(true);
        listView.getRecyclerView().setVerticalScrollBarEnabled(false);
        // Copies the container's current size into new params and adds a top margin of one status
        // bar height.
        RelativeLayout.LayoutParams chatLayoutParames = new RelativeLayout.LayoutParams(listContainer.getLayoutParams());
        chatLayoutParames.setMargins(0, DisplayConfig.statusBarHeight, 0, 0);
        listContainer.setLayoutParams(chatLayoutParames);
        listContainer.addView(listView);
        adapter = new PlayerAdapter();
        listView.setAdapter(adapter);
        // The pull gesture is off, so reloads come only through reloadPlayer and forceRefresh.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        // loadPlayer receives researchId, so setResearchId must run first. The presenter from
        // initialize must also exist by then.
        reloadPlayer();
        // This image later shows the header bitmap that is scaled and cropped in updateData.
        headerImage = getRootView2().findViewById(R.id.top_bar_container);
        topBar = new TitleBar(getContext2());
        topBar.bindView(getRootView2().findViewById(R.id.top_bar));
        topBar.setTitleClickListener(getClickListener());
        topBar.setUpView();
        topBar.setupTitleBarResources(R.string.back, R.drawable.back_white, R.string.common_null, 0, R.drawable.top_bar_share_white_icon);
        topBar.setTextColors(R.color.color11, R.color.color11, 0);
        setStatusBarView(topBar.getRootView2());
        // The second right icon shares the activity's click listener, whose handler opens chat for
        // this id.
        ImageView rightSecond = topBar.getRootView2().findViewById(R.id.right_second_icon);
        rightSecond.setImageDrawable(getContext2().getResources().getDrawable(R.drawable.moer_assistant_entrance_top_bar_white));
        rightSecond.setOnClickListener(getClickListener());
    }

    public void reloadPlayer() {
        presenter.loadPlayer(researchId);
    }

    public void forceRefresh() {
        reloadPlayer();
        refreshing = true;
    }

    @Override
    public void initialize() {
        presenter = new IntradayPlayerPresenter(new ResearchApi());
        presenter.attachView(this);
    }

    private void scheduleRefresh() {
        getHandler().sendEmptyMessageDelayed(MSG_REFRESH, 500);
    }

    /**
     * Returns true for every message, including ones with an unknown what.
     */
    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case MSG_REFRESH:
                listView.onRefreshComplete();
                break;
            case MSG_TOP_BAR_CHECK:
                showLoading();
                break;
        }
        return true;
    }

    @Override
    public void onPlayerLoaded(IntradayPlayer playerInfo) {
        if (playerInfo != null) {
            adapter.updateData(playerInfo);
            ((IntradayPlayerActivity) getContext2()).setPlayerInfo(playerInfo);
            showLoading();
            topBar.getTitleText().setVisibility(View.GONE);
            topBar.getTitleText().setText(playerInfo.getServiceName());
        }
    }

    /**
     * If row 0 is not laid out yet, any pending check is removed and a new one is posted 100 ms
     * later, so one retry is queued at a time. Once the header row exists, a scroll listener shows
     * the title while that view's top is more than gap_176 minus gap_55 pixels away. For example,
     * if those resolve to 176 and 55, the title appears beyond 121 pixels of scroll.
     */
    private void showLoading() {
        View headerView = listView.getLayoutManager().findViewByPosition(0);
        if (headerView == null) {
            // header not laid out yet, check again shortly
            getHandler().removeMessages(MSG_TOP_BAR_CHECK);
            getHandler().sendEmptyMessageDelayed(MSG_TOP_BAR_CHECK, 100);
        } else {
            listView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (Math.abs(headerView.getTop()) > getContext2().getResources().getDimensionPixelSize(R.dimen.gap_176)
                            - getContext2().getResources().getDimensionPixelSize(R.dimen.gap_55)) {
                        topBar.getTitleText().setVisibility(View.VISIBLE);
                    } else {
                        topBar.getTitleText().setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * The adapter has five fixed rows, one per view type, with type equal to position. Every row
     * binds against the view's single playerInfo.
     */
    private class PlayerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Stores the data, starts the header bitmap load, rebinds every row, and then clears
         * refreshing, so only the first load after forceRefresh is marked.
         */
        public void updateData(IntradayPlayer playerInfo) {
            playerInfo.setRefresh(refreshing);
            storePlayer(playerInfo);
            ImageLoader.loadBitmap(playerInfo.getHeaderImage(), new ImageRequest.BitmapCallback() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap) {
                    // The bitmap is scaled with the top bar height and then cropped with the
                    // status bar height before it is shown behind the top bar.
                    Bitmap tmp = BitmapUtils.scaleBitmap(bitmap, getContext2().getResources().getDimensionPixelSize(R.dimen.top_bar_height));
                    tmp = BitmapUtils.cropBitmap(tmp, DisplayConfig.statusBarHeight);
                    headerImage.setImageBitmap(tmp);
                }

                @Override
                public void onDrawableLoaded(Drawable drawable) {
                }
            });
            notifyDataSetChanged();
            if (refreshing) {
                refreshing = false;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Every row inflates the same container layout. Any view type outside 0 to 4 gets an
            // UndefinedViewHolder around a new FrameLayout.
            View view = inflater.inflate(R.layout.recycler_view_group_container, viewGroup, false);
            switch (i) {
                case IntradayPlayerConstants.VIEW_TYPE_HEADER:
                    return new HeaderHolder(getContext2(), view, getClickListener());
                case IntradayPlayerConstants.VIEW_TYPE_TRYING_READ:
                    return new TryingReadArticleHolder(getContext2(), view, articleId);
                case IntradayPlayerConstants.VIEW_TYPE_INCOME_COUNT:
                    return new IncomeCountHolder(getContext2(), view, articleId);
                case IntradayPlayerConstants.VIEW_TYPE_LATEST_ARTICLE:
                    return new LatestArticleHolder(getContext2(), view, articleId);
                case IntradayPlayerConstants.VIEW_TYPE_FEEDBACK:
                    return new FeedbackHolder(getContext2(), view, researchId);
            }
            return new UndefinedViewHolder(new FrameLayout(getContext2()));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            ((BaseRecyclerViewViewHolder) viewHolder).bindData(getContext2(), playerInfo, i);
        }

        @Override
        public int getItemCount() {
            return IntradayPlayerConstants.VIEW_TYPE_COUNT;
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }
    }

    /**
     * Holds the data that onBindViewHolder passes to every holder.
     */
    public void storePlayer(IntradayPlayer playerInfo) {
        this.playerInfo = playerInfo;
    }

    public void setResearchId(String researchId) {
        this.researchId = researchId;
    }

    public void setArticleId(String theId) {
        this.articleId = theId;
    }
}
