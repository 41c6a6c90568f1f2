/*
 * Shows the research home list: a pull-to-refresh RecyclerView of banner cards loaded from
 * ResearchApi for the current category, an optional live-studio barrage in its own container, and
 * an empty page that retries on tap. setUpView must run after the base class has inflated
 * getLayoutId(). It wires the list, starts the first home-page load and, when showBarrage is set,
 * the barrage load. Each load callback dismisses the progress dialog, and the home-page callbacks
 * also post a delayed handler message that ends the refresh animation. Taps on a card's banner,
 * title or stock area are routed by view id to product, video, course, activity, special, article
 * or stock-detail pages.
 */
package com.jalrevo.moerfinance.research;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrevo.api.ApiManager;
import com.jalrevo.function.image.core.ImageRequest;
import com.jalrevo.moerfinance.network.CallbackObserver;
import com.jalrevo.moerfinance.common.StatCodes;
import com.jalrevo.moerfinance.api.IStudioBarrageApi;
import com.jalrevo.moerfinance.core.image.BitmapUtils;
import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.core.utils.ProgressDialogUtil;
import com.jalrevo.moerfinance.core.utils.StatisticsUtils;
import com.jalrevo.moerfinance.core.utils.StockColorUtils;
import com.jalrevo.moerfinance.core.utils.TextColorUtil;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.framework.Refreshable;
import com.jalrevo.moerfinance.framework.empty.EmptyViewFactory;
import com.jalrevo.moerfinance.framework.view.MoerRecyclerView;
import com.jalrevo.moerfinance.framework.view.WeakDrawableImageSpan;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshBase;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshRecyclerView;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.internal.ViewUtils;
import com.jalrevo.moerfinance.navigation.ActivityNavigator;
import com.jalrevo.moerfinance.navigation.ArticleNavigator;
import com.jalrevo.moerfinance.research.api.ResearchApi;
import com.jalrevo.moerfinance.research.model.ResearchSocietyHomePage;
import com.jalrevo.research.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页“研究院 ” 模块
 */
public class ResearchSocietyView extends BaseViewGroup implements Refreshable {
    /**
     * Type codes compared with page.getType() in the banner click handler. Several share a value,
     * so the order of the checks there decides which page opens.
     */
    private static final String TYPE_PRODUCT = "0"; //产品
    private static final String TYPE_VIDEO = "1"; //视频
    private static final String TYPE_LIVE = "1"; //直播
    private static final String TYPE_COURSE = "2";
    private static final String TYPE_ACTIVITY = "3"; //活动
    private static final String TYPE_SPECIAL = "4"; //专题
    private static final String TYPE_NONE = "0"; //没有固定跳转
    /**
     * Serves both as the category id sent with every home-page request and as the type-icon value
     * that hides a card's icon.
     */
    private static final String TYPE_DEFAULT = "0";
    private FrameLayout emptyArea;
    private PullToRefreshRecyclerView refreshView;
    private ResearchSocietyAdapter adapter;
    /**
     * Read only in setUpView; when false, no studio request is made and barrageContainer is never
     * changed.
     */
    private boolean showBarrage;
    private FrameLayout barrageContainer;

    /**
     * Message code posted by scheduleFinishRefresh and matched in handleMessage to end the
     * pull-to-refresh state.
     */
    private final int refreshMessageWhat = 2001;
    /**
     * Never reassigned in this class, so every load requests TYPE_DEFAULT.
     */
    private String categoryId = TYPE_DEFAULT;

    private LayoutInflater inflater;
    private ResearchApi researchApi = new ResearchApi();

    public static ResearchSocietyView newInstance(Context context) {
        // The single-argument factory always shows the barrage.
        return newInstance(context, true);
    }

    public static ResearchSocietyView newInstance(Context context, boolean showBarrage) {
        ResearchSocietyView view = new ResearchSocietyView(context, showBarrage);
        return view;
    }


    /**
     * Only stores the inflater and the flag; all views are created later in setUpView, so refresh
     * and onFirstLoad must not be called before it.
     */
    public ResearchSocietyView(Context context, boolean showBarrage) {
        super(context);
        inflater = LayoutInflater.from(context);
        this.showBarrage = showBarrage;

    }

    @Override
    public int getLayoutId() {
        return R.layout.research_society_listview;
    }

    /**
     * 初始化列表、弹幕与空页面
     */
    @Override
    public void setUpView() {
        // The layout views are looked up from getRootView2() after super.setUpView(). This relies
        // on the base class having inflated getLayoutId() by this point.
        super.setUpView();
        FrameLayout listParent = (FrameLayout) getRootView2().findViewById(R.id.list_view);
        barrageContainer = (FrameLayout) getRootView2().findViewById(R.id.barrage_container);
        // The refresh view is built in code and added into the list_view frame rather than
        // declared in the layout.
        refreshView = new PullToRefreshRecyclerView(getContext2());
        MoerRecyclerView recyclerView = refreshView.getRefreshableView();
        // Tells RecyclerView that adapter changes never alter its own size, so it can skip
        // relaying itself out.
        recyclerView.setHasFixedSize(true);
        listParent.addView(refreshView);
        adapter = new ResearchSocietyAdapter();
        refreshView.setAdapter(adapter);
        refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<MoerRecyclerView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<MoerRecyclerView> baseRefreshView) {

            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<MoerRecyclerView> baseRefreshView) {
                // Each pull-down reloads the same category and records a refresh statistic.
                loadHomePage(categoryId);
                StatisticsUtils.onEvent(getContext2(), StatCodes.RESEARCH_SOCIETY_REFRESH);
            }
        });
        // Only pulling from the start is enabled, which is why the pull-up callback above is
        // empty.
        refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // The first load starts as soon as the view is set up, not when it is attached or shown.
        loadHomePage(categoryId);
        if (showBarrage)
            loadStudioBarrage();

        emptyArea = (FrameLayout) getRootView2().findViewById(R.id.empty_area);
        // The empty page is hidden only once a non-null list arrives, so after a failed load it
        // stays visible for another tap.
        emptyArea.addView(EmptyViewFactory.createEmptyView(getContext2(), R.drawable.empty_default, R.string.pull_to_refresh_tap_label, false));
        // Tapping the empty page retries the load and shows a progress dialog. The home-page and
        // barrage callbacks dismiss that dialog.
        emptyArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadHomePage(categoryId);
                ProgressDialogUtil.showProgress(getContext2(), R.string.loading, true);
            }
        });
    }


    /**
     * Hides the container when either id is empty. Otherwise it clears the previous barrage view
     * before adding a fresh one, so repeated calls don't stack views. If the barrage API is
     * unavailable, the container is left visible but empty.
     */
    private void showStudioBarrage(String roomId, String groupId, String roomImage) {
        if (TextViewUtils.isEmptyOrNull(roomId) || TextViewUtils.isEmptyOrNull(groupId)) {
            barrageContainer.setVisibility(View.GONE); //如果房间ID为空，表示不能显示房间
        } else {
            barrageContainer.setVisibility(View.VISIBLE);
            barrageContainer.removeAllViews();
            IStudioBarrageApi api = ApiManager.getInstance().getApi(IStudioBarrageApi.class);
            if (api.isAvailable())
                barrageContainer.addView(api.getStudioBarrageViewGroup(getContext2(), roomId, groupId).getRootView2());
        }
    }

    /**
     * Asks the barrage API for the fixed studio id "101000009" and passes that same id, with the
     * reply's gid and img, to showStudioBarrage. Nothing is requested when the API reports that it
     * is unavailable.
     */
    private void loadStudioBarrage() {
        IStudioBarrageApi api = ApiManager.getInstance().getApi(IStudioBarrageApi.class);
        if (api.isAvailable()) {
            api.getUserStudio("101000009").subscribe(new CallbackObserver<String>(null) {
                @Override
                public void onValue(String s) {
                    JSONObject json;
                    try {
                        // The dialog is dismissed before parsing, so even a reply that isn't valid
                        // JSON clears it. A JSONException then leaves the barrage unchanged.
                        ProgressDialogUtil.dismissProgress(getContext2());
                        json = new JSONObject(s);
                        String imgUrl = json.optString("img");
                        // optString returns an empty string for a missing key, so a reply without
                        // gid makes showStudioBarrage hide the container.
                        String groupId = json.optString("gid");
                        showStudioBarrage("101000009", groupId, imgUrl);
                    } catch (JSONException e) {
                    }
                }

                @Override
                public void onErrorOccurred(Throwable e) {
                    ProgressDialogUtil.dismissProgress(getContext2());
                }

            });
        }

    }

    /**
     * 刷新
     */
    @Override
    public void refresh() {
        // Scrolls the list back to the top before putting the header into its refreshing state.
        onFirstLoad();
        refreshView.setRefreshing(true, PullToRefreshBase.Mode.PULL_FROM_START);
    }

    private void scheduleFinishRefresh() {
        // Ending the refresh 500 ms later through the handler keeps the header visible for at
        // least that long after a fast reply.
        getHandler().sendEmptyMessageDelayed(refreshMessageWhat, 500);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == refreshMessageWhat) {
            refreshView.onRefreshComplete();
        }
        // Returns true for every message, so every message counts as handled here, not only the
        // refresh one.
        return true;
    }


    /**
     * Success and failure both end the refresh and dismiss the dialog. Only a non-null list hides
     * the empty page and replaces the adapter's data; a null list leaves the current cards on
     * screen.
     */
    private void loadHomePage(String categoryId) {
        researchApi.getResearchSocietyHomePage(categoryId).subscribe(new CallbackObserver<List<ResearchSocietyHomePage>>(null) {
            @Override
            public void onValue(List<ResearchSocietyHomePage> data) {
                scheduleFinishRefresh();
                ProgressDialogUtil.dismissProgress(getContext2());
                if (data != null) {
                    emptyArea.setVisibility(View.GONE);
                    adapter.setData(data);
                }
            }

            @Override
            public void onErrorOccurred(Throwable e) {
                scheduleFinishRefresh();
                ProgressDialogUtil.dismissProgress(getContext2());
            }
        });
    }

    /**
     * 列表滚动回顶部
     */
    @Override
    public void onFirstLoad() {
        MoerRecyclerView recyclerView = refreshView.getRefreshableView();
        recyclerView.scrollToPosition(0);
    }

    /**
     * Keeps its own list: setData clears it and copies the elements in, so later changes to the
     * caller's list don't reach the adapter. A null argument keeps the old items but still
     * notifies a full change.
     */
    private class ResearchSocietyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

        private List<ResearchSocietyHomePage> items = new ArrayList<>();
        private OnItemClickListener onItemClickListener = null;

        public void setData(List<ResearchSocietyHomePage> items) {
            if (items != null) {
                this.items.clear();
                this.items.addAll(items);
            }
            notifyDataSetChanged();
        }

        public ResearchSocietyHomePage getItem(int position) {
            // Positions at or past the end give null. For example, with 3 items, position 3
            // returns null, which the click handler checks before using the page.
            return position < getItemCount() ? items.get(position) : null;
        }

        @Override
        public int getItemViewType(int position) {
            // Returning the position makes every row its own view type, so a holder is only reused
            // for the same position. onCreateViewHolder therefore receives the position as
            // viewType.
            return position;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, final int viewType) {
            View item = inflater.inflate(R.layout.research_society_item, viewGroup, false);
            return new ResearchSocietyViewHolder(item, viewType);

        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
            // Guards against a bind that arrives for a position beyond the current list size.
            if (items.size() <= position)
                return;
            final ResearchSocietyHomePage page = items.get(position);
            ResearchSocietyViewHolder holder = (ResearchSocietyViewHolder) viewHolder;
            final ImageView bannerView = holder.bannerView;
            // The banner loads asynchronously and writes into the captured ImageView. The corner
            // call gets 12 as its third argument when the card has no title, and 0 otherwise.
            ImageLoader.loadBitmap(page.getBanner(), new ImageRequest.BitmapCallback() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap) {
                    if (bitmap != null) {
                        Bitmap roundedBitmap = BitmapUtils.toRoundCorner(bitmap, 12, TextViewUtils.isEmptyOrNull(page.getTitle()) ? 12 : 0);
                        bannerView.setImageBitmap(roundedBitmap);
                    }
                }

                @Override
                public void onDrawableLoaded(Drawable drawable) {
                }
            });
            // A card without a title hides its whole content area.
            holder.contentView.setVisibility(TextViewUtils.isEmptyOrNull(page.getTitle()) ? View.GONE : View.VISIBLE);
            SpannableString span = new SpannableString(page.getTitle());
            // For preview items a placeholder '^' is prepended and then covered by the preview
            // icon, so the icon sits before the title. For example, title "A" becomes "^A" with
            // the icon drawn over index 0.
            if ("1".equals(page.getPreviewFlag())) {
                span = new SpannableString("^" + page.getTitle());
                setPreviewSpan(span, R.drawable.research_preview_icon_in_before_title, 0);
            }
            holder.titleView.setText(span);
            holder.stockContainer.setVisibility(TextViewUtils.isEmptyOrNull(page.getStockName()) ? View.GONE : View.VISIBLE);
            holder.stockNameView.setText(page.getStockName());
            // A type icon of "0" hides the icon. "1" gets the recommend background and any other
            // value gets the hot background.
            holder.iconView.setVisibility(TYPE_DEFAULT.equals(page.getTypeIcon()) ? View.GONE : View.VISIBLE);
            //根据类型显示不同图标
            if (page.getTypeIcon().equals("1")) {
                ViewUtils.setBackgroundResource(getContext2(), holder.iconView, R.drawable.research_society_recommend_icon);
            } else {
                ViewUtils.setBackgroundResource(getContext2(), holder.iconView, R.drawable.research_society_hot_icon);
            }
            holder.stockNameView.setText(page.getStockName());
            holder.yieldView.setText(page.getYield());
            // The number from parseYield picks the colour of both the time and the yield text, and
            // the style of the stock name.
            holder.stockTimeView.setTextColor(getContext2().getResources().getColor(StockColorUtils.getChangeColor(parseYield(page.getYield()))));
            holder.yieldView.setTextColor(getContext2().getResources().getColor(StockColorUtils.getChangeColor(parseYield(page.getYield()))));
            StockColorUtils.applyChangeStyle(getContext2(), holder.stockNameView, parseYield(page.getYield()));
            // Clicks are bound on every bind, so each clickable view's tag always matches the
            // position it currently shows.
            bindClickListeners(holder, position);
        }


        /**
         * 在 index 处用预览图标替换一个字符
         *
         * @param span        内容Span
         * @param previewIcon drawableId
         * @param index       插入索引
         */
        private void setPreviewSpan(SpannableString span, int previewIcon, int index) {
            WeakDrawableImageSpan imgSpan = new WeakDrawableImageSpan(getContext2(), previewIcon);
            // The span covers [index, index + 1), so that character must exist; the '^' prefix
            // guarantees this for index 0.
            span.setSpan(imgSpan, index, index + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }


        /**
         * 绑定点击事件
         */
        private void bindClickListeners(ResearchSocietyViewHolder holder, int position) {
            // Each clickable area carries its adapter position as a tag. The shared
            // itemClickListener reads it back and dispatches on the view id.
            holder.bannerView.setOnClickListener(itemClickListener);
            holder.bannerView.setTag(position);
            holder.titleView.setOnClickListener(itemClickListener);
            holder.titleView.setTag(position);
            holder.stockContainer.setOnClickListener(itemClickListener);
            holder.stockContainer.setTag(position);
        }

        public double parseYield(String yield) {
            // An empty or null yield counts as 0. Otherwise the percent sign is stripped before
            // parsing, and text that still isn't a number makes Double.parseDouble throw
            // NumberFormatException.
            return TextUtils.isEmpty(yield) ? 0 : Double.parseDouble(TextColorUtil.stripPercent(yield));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.onItemClickListener = listener;
        }

        @Override
        public void onClick(View v) {
            // Forwards the tapped view and its stored position, and does nothing when no listener
            // has been set.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, (int) v.getTag());
            }
        }
    }

    class ResearchSocietyViewHolder extends RecyclerView.ViewHolder {

        View contentView;
        View rootView;
        View stockContainer;
        ImageView bannerView;
        TextView titleView;
        TextView stockNameView;
        TextView yieldView;
        TextView stockTimeView;
        ImageView iconView;

        public ResearchSocietyViewHolder(View itemView, int viewType) {
            super(itemView);
            stockContainer = itemView.findViewById(R.id.stock_container);
            bannerView = (ImageView) itemView.findViewById(R.id.banner);
            iconView = (ImageView) itemView.findViewById(R.id.icon);
            titleView = (TextView) itemView.findViewById(R.id.title);
            stockNameView = (TextView) itemView.findViewById(R.id.stock_name);
            yieldView = (TextView) itemView.findViewById(R.id.yield);
            stockTimeView = (TextView) itemView.findViewById(R.id.stock_time);
            // contentView is the block that onBindViewHolder hides when a card has no title.
            contentView = itemView.findViewById(R.id.home_page_research_society_item);
            rootView = itemView;
        }
    }

    interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Shared by the banner, title and stock area of every card. It reads the position tag, returns
     * if no page is there, logs a click statistic, then branches on the view id. The banner opens
     * a page chosen by the page type, the title opens the article, and the stock area routes to
     * stock detail.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            v.getId();
            final ResearchSocietyHomePage page = adapter.getItem((int) v.getTag());

            if (page == null)
                return;

            StatisticsUtils.onEvent(getContext2(), StatCodes.RESEARCH_SOCIETY_ITEM_CLICK);

            String type = page.getType();
            int id = v.getId();
            if (id == R.id.banner) {
                // TYPE_VIDEO and TYPE_LIVE both hold "1", and TYPE_PRODUCT holds "0". So "1" opens
                // the video page, "0" opens the product detail, and a type outside "0" to "4"
                // opens nothing.
                if (TYPE_VIDEO.equals(type)) {
                    ActivityNavigator.getInstance().openVideoPage(getContext2());
                } else if (TYPE_PRODUCT.equals(type)) {
                    ActivityNavigator.getInstance().openProductDetail(getContext2(), page.getProductId(), page.getAuthorId());
                } else if (TYPE_COURSE.equals(type)) {
                    ActivityNavigator.getInstance().openCoursePage(getContext2());
                } else if (TYPE_ACTIVITY.equals(type)) {
                    ActivityNavigator.getInstance().openActivityPage(getContext2());
                } else if (TYPE_SPECIAL.equals(type)) {
                    ActivityNavigator.getInstance().openSpecialPage(getContext2());
                }
            } else if (id == R.id.title) {
                ArticleNavigator.openArticle(getContext2(), page.getArticleId());
            } else if (id == R.id.stock_container) {
                // Stock detail is reached by route path rather than a direct class, and receives
                // the stock code and name as string extras.
                ARouter.getInstance().build("/preferencestock/StockDetail")
                        .withString("stock_code", page.getStockCode())
                        .withString("stock_name", page.getStockName())
                        .navigation(getContext2());
            }

        }
    };
}
