/*
 * Shows a gift response as a RecyclerView with six fixed rows, and reports header scroll progress
 * to its host. On setup it creates a GiftPresenter and requests data for its rank type. On
 * showGift it stores the response, recolors the background and the host's top bars by rank type,
 * and rebinds every row. It then retries through the view's handler every 100 ms until row 0 is
 * laid out, and from then on turns the header's offset into an alpha value for ScrollListener.
 */
package com.jalrevo.moerfinance.user.recommend.gift;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.framework.view.BaseRecyclerViewViewHolder;
import com.jalrevo.moerfinance.framework.view.MoerRecyclerView;
import com.jalrevo.moerfinance.framework.view.UndefinedViewHolder;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshBase;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshRecyclerView;
import com.jalrevo.moerfinance.user.recommend.api.GiftRepository;
import com.jalrevo.moerfinance.user.recommend.gift.holder.ArticleHolder;
import com.jalrevo.moerfinance.user.recommend.gift.holder.CourseHolder;
import com.jalrevo.moerfinance.user.recommend.gift.holder.HeaderHolder;
import com.jalrevo.moerfinance.user.recommend.gift.holder.QAHolder;
import com.jalrevo.moerfinance.user.recommend.gift.holder.StudioHolder;
import com.jalrevo.moerfinance.user.recommend.gift.holder.TipsHolder;
import com.jalrevo.moerfinance.user.recommend.model.GiftResponse;

public class GiftListView extends BaseViewGroup<GiftContract.Presenter> implements GiftContract.View2 {

    /**
     * Message code for the retry that checkScrollPosition posts to itself and handleMessage
     * receives.
     */
    private static final int CHECK_TOP_MESSAGE = 2002;

    private PullToRefreshRecyclerView refreshList;
    private GiftAdapter adapter;
    private LayoutInflater inflater;
    private ScrollListener scrollListener;
    /**
     * Scroll length in pixels over which the alpha sent to ScrollListener falls from 1 to 0.
     */
    private int scrollDistance = getContext2().getResources().getDimensionPixelSize(R.dimen.gap_139);

    /**
     * Starts as the constructor value and is replaced by the response's rank type in showGift.
     */
    private String rankType;
    /**
     * Latest response; null until the first one arrives, and passed to every row holder when it
     * binds.
     */
    private GiftResponse gift;

    public GiftListView(Context context, String rankType) {
        super(context);
        this.rankType = rankType;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.listview;
    }

    @Override
    public void initialize() {
        this.presenter = new GiftPresenter(new GiftRepository());
        presenter.attachView(this);
    }

    @Override
    public void onInitView() {
        super.onInitView();
        refreshList = new PullToRefreshRecyclerView(getContext2());
        getRootView2().addView(refreshList);
        adapter = new GiftAdapter();
        refreshList.setAdapter(adapter);
        refreshList.setMode(PullToRefreshBase.Mode.DISABLED);
        MoerRecyclerView recyclerView = refreshList.getRefreshableView();
        recyclerView.setHasFixedSize(true);
        // getItemCount already reports six rows, so holders can bind with a null gift before this
        // request returns.
        presenter.loadGift(rankType);

        refreshList.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Row 0 is the header. If it has no view yet, any pending retry is removed before a new one is
     * posted, so at most one is queued. Once found, a listener measures how far the header's top
     * has moved: with scrollDistance 200 px and a top of -50 px the ratio is 0.25, so onScroll
     * gets 0.75; at -300 px the ratio is capped at 1, so onScroll gets 0.
     */
    private void checkScrollPosition() {
        View firstView = refreshList.getLayoutManager().findViewByPosition(0);
        if (firstView == null) {
            // 头部尚未布局，稍后再检查
            getHandler().removeMessages(CHECK_TOP_MESSAGE);
            getHandler().sendEmptyMessageDelayed(CHECK_TOP_MESSAGE, 100);
        } else {
            refreshList.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (scrollListener != null) {
                        int scrolledDistance = Math.abs(firstView.getTop());
                        float alpha = scrolledDistance / (float) scrollDistance;
                        scrollListener.onScroll(1f - Math.min(alpha, 1f));
                    }
                }
            });
        }
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case CHECK_TOP_MESSAGE:
                checkScrollPosition();
                break;

            default:
                return true;
        }
        return true;
    }

    /**
     * The literal comes first, so a null rank type gives false instead of throwing.
     */
    public boolean isNewUser() {
        // rankType  1-新手
        return "1".equals(rankType);
    }

    @Override
    public void showGift(GiftResponse giftResponse) {
        // A null response leaves the screen as it was.
        if (giftResponse != null) {
            this.gift = giftResponse;
            // Must be set before the color and the host's drawables are chosen, because both read
            // isNewUser.
            this.rankType = gift.getRankType();
            getRootView2().setBackgroundColor(Color.parseColor(isNewUser() ? "#F5FAFE" : "#F1F5FE"));
            // The cast throws unless this view is hosted by InvestmentPackageActivity.
            InvestmentPackageActivity activity = (InvestmentPackageActivity) getContext2();
            activity.updateTopBarBackground();
            adapter.notifyDataSetChanged();
            checkScrollPosition();
        }

    }

    /**
     * Six fixed rows whose view type equals their position: 0 header, 1 course, 2 QA, 3 studio, 4
     * article, 5 tips. Types only run from 0 to 5, so the UndefinedViewHolder branch is never
     * reached.
     */
    class GiftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            BaseRecyclerViewViewHolder viewHolder;
            View view = inflater.inflate(R.layout.recycler_view_group_container, parent, false);
            switch (viewType) {
                // 头部
                case 0:
                    View headerview = LayoutInflater.from(parent.getContext()).inflate(R.layout.investment_package_header, parent, false);
                    viewHolder = new HeaderHolder(getContext2(), headerview);
                    break;

                // 课程
                case 1:
                    viewHolder = new CourseHolder(getContext2(), view);
                    break;

                // QA
                case 2:
                    viewHolder = new QAHolder(getContext2(), view);
                    break;

                // 工作室
                case 3:
                    viewHolder = new StudioHolder(getContext2(), view);
                    break;

                // 文章
                case 4:
                    viewHolder = new ArticleHolder(getContext2(), view);
                    break;

                // 提示
                case 5:
                    viewHolder = new TipsHolder(getContext2(), view);
                    break;

                default:
                    viewHolder = new UndefinedViewHolder(new FrameLayout(getContext2()));
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            BaseRecyclerViewViewHolder baseHolder = (BaseRecyclerViewViewHolder) holder;
            // Each row gets the whole response, which may still be null, together with its
            // position.
            baseHolder.bind(getContext2(), gift, position);
        }

        @Override
        public int getItemCount() {
            return 6;
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * alpha is between 0 and 1: it is 1 while the header is at rest and 0 once the header has
     * scrolled by scrollDistance or more.
     */
    public interface ScrollListener {
        void onScroll(float alpha);
    }

}
