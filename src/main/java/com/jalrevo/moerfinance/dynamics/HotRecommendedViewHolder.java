/*
 * Shows a horizontal carousel inside a feed row: hot recommended articles for type "1", hot
 * purchased articles for any other type. Bind copies the item's list into the inner adapter and
 * keeps the ArticleInfo, whose list loadData later overwrites with the merged network result.
 * Pages come from AttentionApi through a Paginator: the choose-others text replaces the list with
 * the next page, and scrolling to the last item appends the next page. The close icon opens a
 * popup whose two feedback options hide the row, save a reminder time and post
 * HotRecommendedClosedEvent. The row is visible only while it has items and the reminder is due.
 */
package com.jalrevo.moerfinance.dynamics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.common.DisplayConfig;
import com.jalrevo.moerfinance.core.article.ArticleInfo;
import com.jalrevo.moerfinance.core.attention2.AttentionApi;
import com.jalrevo.moerfinance.core.utils.ListUtil;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.Paginator;
import com.jalrevo.moerfinance.core.utils.StockColorUtils;
import com.jalrevo.moerfinance.core.utils.TagSpanBuilder;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.core.utils.ToastUtil;
import com.jalrevo.moerfinance.dynamics.model.HotRecommendedEntity;
import com.jalrevo.moerfinance.mainpage.content.myfollowdynamic.HotRecommendedClosedEvent;
import com.jalrevo.moerfinance.navigation.ArticleNavigator;
import com.jalrevo.moerfinance.preferencestock.StockDetailActivity;
import com.jalrevo.moerfinance.network.CallbackObserver;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class HotRecommendedViewHolder extends BaseDynamicViewHolder {

    private static final String TAG = "HotRecommendedViewHolde";
    private Context context;

    private final ViewGroup rootView;
    private TextView titleText;
    private TextView chooseOthersText;
    private ImageView closeImage;
    private RecyclerView recyclerView;
    private Adapter adapter;
    /**
     * Starts at page 0 with size 5; bind replaces the size with the length of the list it
     * receives.
     */
    private Paginator paginator = new Paginator(0, 5);

    private PopupWindow popupWindow;
    private View notInterestedView;
    private View tooPoorView;
    /**
     * Assigned in the constructor and shared by choose-others, close and both popup options, so
     * handleClick tells them apart by view id.
     */
    private View.OnClickListener clickListener = null;

    private String type = "";

    private AttentionApi api;

    /**
     * Set by bind and written by loadData's callback, so bind must run before any load.
     */
    private ArticleInfo dynamicEntity;

    /**
     * True when a load should append (scrolling to the end), false when it should replace the list
     * (choose-others or reset). It steers mergeList and whether the carousel jumps back to the
     * start.
     */
    private boolean isLoadingMore;

    /**
     * True from the start of a request until onCompleted. The scroll listener ignores end-of-list
     * events while it is set, so repeated scroll callbacks do not stack requests.
     */
    private boolean isRequesting;

    public HotRecommendedViewHolder(Context context, View itemView, String type) {
        super(itemView);
        this.context = context;
        this.type = type;

        itemView.setVisibility(View.GONE);

        titleText = (TextView) itemView.findViewById(R.id.title);
        chooseOthersText = (TextView) itemView.findViewById(R.id.choose_others);
        closeImage = (ImageView) itemView.findViewById(R.id.close);
        recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_view);

        // The context must be an Activity; the root of its decor view is the target passed to the
        // dim overlay helper.
        rootView = (ViewGroup) ((Activity) context).getWindow().getDecorView().getRootView();
        chooseOthersText.setOnClickListener(clickListener = (view) -> handleClick(context, itemView, view));
        closeImage.setOnClickListener(clickListener);

        api = new AttentionApi();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        adapter = new Adapter();
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Logger.debug(TAG, "((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition():" + (((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition()));
                // Fires when the last item is fully visible. With 5 items, fully visible index 4
                // gives 4 + 1 == 5, so the next page is requested and appended.
                if (!isRequesting && ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition() + 1 == adapter.getSize()) {
                    isLoadingMore = true;
                    paginator.next();
                    loadData();
                }
            }
        });

        // Type "1" titles the row as hot recommended; every other type titles it as hot purchased.
        titleText.setText("1".equals(type) ? R.string.hot_recommended : R.string.hot_purchased);
    }

    /**
     * view is the row's item view, used as the inflation parent for the popup; param is the view
     * that was clicked.
     */
    private void handleClick(Context context, View view, View param) {
        switch (param.getId()) {
            case R.id.choose_others:
                // Choose-others replaces the shown list with the next page rather than appending
                // to it.
                isLoadingMore = false;
                paginator.next();
                loadData();
                break;
            case R.id.close: {
                int width = context.getResources().getDimensionPixelOffset(R.dimen.gap_117);
                int height = context.getResources().getDimensionPixelOffset(R.dimen.gap_97);

                // The popup is built on the first close click and reused afterwards, so its
                // listeners are attached only once.
                if (popupWindow == null) {
                    View contentView = LayoutInflater.from(context).inflate(R.layout.hot_recommended_or_purchased_close_popup, (ViewGroup) view, false);
                    popupWindow = new PopupWindow(contentView, width, height);
                    popupWindow.setContentView(contentView);
                    popupWindow.setFocusable(true);
                    popupWindow.setOutsideTouchable(true);
                    popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.list_selector_transparent));
                    // Any dismissal, whether by outside touch or by reportFeedback, removes the
                    // dim overlay.
                    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            DynamicsReminderHelper.hideDimOverlay(rootView);
                        }
                    });
                    notInterestedView = contentView.findViewById(R.id.the_content_is_not_interested);
                    tooPoorView = contentView.findViewById(R.id.the_content_is_too_poor);
                    notInterestedView.setOnClickListener(clickListener);
                    tooPoorView.setOnClickListener(clickListener);
                }

                int[] array = new int[2];
                closeImage.getLocationInWindow(array);
                // Picks the popup side from the icon's window position. In the top quarter of the
                // screen (below 500px on a 2000px screen) the popup drops below the icon;
                // otherwise it is lifted by its own height plus the icon's height to sit above it.
                // The x offset of -width plus the left padding puts the popup's right edge at the
                // icon's left padding, and each side uses its own background drawable.
                if (array[1] < DisplayConfig.screenHeight / 4) {
                    popupWindow.getContentView().setBackgroundResource(R.drawable.white_corner_5dp_not_top_right_bg);
                    popupWindow.showAsDropDown(closeImage, -width + closeImage.getPaddingLeft(), 0);
                } else {
                    popupWindow.getContentView().setBackgroundResource(R.drawable.white_corner_5dp_not_bottom_right_bg);
                    popupWindow.showAsDropDown(closeImage, -width + closeImage.getPaddingLeft(), -height - closeImage.getHeight());
                }
                DynamicsReminderHelper.showDimOverlay(rootView, 0.3f);
            }
            break;
            case R.id.the_content_is_not_interested:
                // Not-interested reports reason 2 and too-poor reports reason 1; each reason is
                // saved together with the row type.
                reportFeedback(2);
                break;
            case R.id.the_content_is_too_poor:
                reportFeedback(1);
                break;
        }
    }

    /**
     * Runs only from the popup's option views, so popupWindow is already built here. The steps run
     * in order: hide the row locally, dismiss the popup, save the reminder time, then post the
     * event with this row's type.
     */
    private void reportFeedback(int reason) {
        // 本地隐藏
        itemView.setVisibility(View.GONE);
        popupWindow.dismiss();

        // 保存提醒时间
        DynamicsReminderHelper.saveReminderTime(reason, type);
        EventBus.getDefault().post(new HotRecommendedClosedEvent(type));
    }

    public void loadData() {
        isRequesting = true;
        // Requests the current page number as a string together with the row type; isRequesting is
        // cleared only in onCompleted.
        api.loadHotRecommended(String.valueOf(paginator.getPageNumber()), type).subscribe(new CallbackObserver<List<HotRecommendedEntity>>(null) {
            @Override
            public void onValue(List<HotRecommendedEntity> value) {
                // ListUtil.mergeList combines the held list with the new page according to
                // isLoadingMore, and the result is stored back on the ArticleInfo.
                dynamicEntity.setHotRecommendedEntities(ListUtil.mergeList(isLoadingMore,dynamicEntity.getHotRecommendedEntities(),value));

                // If rows are already shown and either the merged list or the new page is empty, a
                // no-more toast appears. The ArticleInfo list is then rebuilt from the adapter's
                // items, leaving the carousel unchanged; for example, five shown rows and an empty
                // choose-others page keep those five. With an empty adapter, an empty result takes
                // the else branch instead.
                if (adapter.getSize() != 0 && (dynamicEntity.getHotRecommendedEntities().isEmpty() || value.isEmpty())) {
                    ToastUtil.showShortToast(R.string.no_more);
                    // A copy is needed because getItems returns the adapter's own list.
                    dynamicEntity.setHotRecommendedEntities(new ArrayList<>(adapter.getItems()));
                } else {
                    adapter.setItems(dynamicEntity.getHotRecommendedEntities());
                    // Only a replacement scrolls back to the first item; appended pages keep the
                    // scroll position.
                    if (!isLoadingMore) {
                        recyclerView.scrollToPosition(0);
                    }
                }

                updateVisibility();
            }

            @Override
            public void onCompleted() {
                isRequesting = false;
            }
        });
    }

    /**
     * Shown only when there is at least one item and the reminder is due for this type; otherwise
     * the row collapses to 1px height and GONE.
     */
    private void updateVisibility() {
        boolean visible = !adapter.isEmpty() && DynamicsReminderHelper.isReminderDue(type);
        if (visible) {
            itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            itemView.setVisibility(View.VISIBLE);
        } else {
            itemView.getLayoutParams().height = 1;
            itemView.setVisibility(View.GONE);
        }
    }

    @Override
    public void bind(ArticleInfo baseArticleInfo, int position) {
        dynamicEntity = baseArticleInfo;
        // The adapter is reloaded only when the list differs, so rebinding the same data keeps the
        // paging state and scroll position.
        if (!isSameList(baseArticleInfo.getHotRecommendedEntities(), adapter.getItems())) {
            adapter.setItems(baseArticleInfo.getHotRecommendedEntities());
            // The page size follows the list just received, and the page number is reset only once
            // it has moved past page 1.
            paginator.setPageSize(adapter.getSize());
            if (paginator.getPageNumber() > 1) {
                paginator.reset();
            }
            recyclerView.scrollToPosition(0);
        }

        updateVisibility();

        // An empty list after binding triggers a fresh first-page load.
        if (adapter.isEmpty()) {
            resetAndLoad();
        }
    }

    /**
     * Returns false on a size mismatch. Returns true without comparing when the size exceeds one
     * page, for example both lists at 10 with page size 5. Otherwise compares the lists element by
     * element with equals.
     */
    private boolean isSameList(List<HotRecommendedEntity> list1, List<HotRecommendedEntity> list2) {
        if (list1.size() != list2.size()) {
            return false;
        }

        // 已加载超过一页时视为相同列表
        if (list1.size() > paginator.getPageSize()) {
            return true;
        }

        for (int i = 0; i < list1.size(); i++) {
            HotRecommendedEntity dynamicEntity1 = list1.get(i);
            HotRecommendedEntity dynamicEntity2 = list2.get(i);
            if (!dynamicEntity1.equals(dynamicEntity2)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Restarts paging from the first page as a replacing load.
     */
    private void resetAndLoad() {
        isLoadingMore = false;
        paginator.reset();
        loadData();
    }

    /**
     * Holds its own copy of the items. setItems copies the given list and ignores null, but still
     * notifies a full data change.
     */
    class Adapter extends RecyclerView.Adapter {

        private List<HotRecommendedEntity> items = new ArrayList<>();

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            bindItem((ViewHolder) viewHolder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        public ViewHolder createItemHolder(@NonNull ViewGroup viewGroup, int viewType) {
            return new ViewHolder(LayoutInflater.from(context)
                    .inflate(R.layout.hot_recommended_or_purchased_item, viewGroup, false));
        }

        public void bindItem(@NonNull ViewHolder baseViewHolder, int position) {
            baseViewHolder.bind(items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public void setItems(List<HotRecommendedEntity> items) {
            if (items != null) {
                this.items.clear();
                this.items.addAll(items);
            }
            notifyDataSetChanged();
        }

        /**
         * Returns the live internal list, not a copy.
         */
        public List<HotRecommendedEntity> getItems() {
            return this.items;
        }

        public boolean isEmpty() {
            return items.isEmpty();
        }

        public int getSize() {
            return items.size();
        }

        protected class ViewHolder extends RecyclerView.ViewHolder {

            private View holderView;
            private TextView titleText;
            private TextView readText;
            private TextView timeText;
            private TextView firstStockText;

            public ViewHolder(View itemView) {
                super(itemView);
                holderView = itemView;
                titleText = itemView.findViewById(R.id.title);
                readText = itemView.findViewById(R.id.name);
                timeText = itemView.findViewById(R.id.time);
                firstStockText = (TextView) itemView.findViewById(R.id.first_stock);
            }

            public void bind(HotRecommendedEntity item) {
                // The article id tag is what the item click listener opens.
                holderView.setTag(item.getArticleId());
                holderView.setOnClickListener(clickListener);
                new TagSpanBuilder(context)
                        .setTargetView(titleText)
                        .setRawText(item.getTitle())
                        .enableRechargeLabel(!"1".equals(item.getFreeFlag()))
                        .enableStockLabel("1".equals(item.getHasStock()))
                        .render();

                int horizontalSpace = context.getResources().getDimensionPixelSize(R.dimen.gap_210);
                // Limits the title to two lines within the gap_210 width.
                TextViewUtils.ellipsizeToLines(titleText, 2, horizontalSpace);
                // Type "1" shows the browse count with read_count; other types show the buy count
                // with purchased_count.
                readText.setText(context.getString("1".equals(type) ? R.string.read_count : R.string.purchased_count, "1".equals(type) ? item.getBrowseCount() : item.getBuyCount()));
                timeText.setText(item.getPubTime());

                List<HotRecommendedEntity.StockInfoEntity> stocks = item.getStockInfo();
                // With no stocks, the publish time is shown instead of a stock line. When the
                // first stock is null or has no change rate, neither view's visibility is changed.
                if (stocks == null || stocks.size() == 0) {
                    firstStockText.setVisibility(View.GONE);
                    timeText.setVisibility(View.VISIBLE);
                } else {
                    HotRecommendedEntity.StockInfoEntity firstStock = stocks.get(0);
                    if (firstStock != null && !TextViewUtils.isEmptyOrNull(firstStock.getChangeRate())) {
                        firstStockText.setVisibility(View.VISIBLE);
                        timeText.setVisibility(View.GONE);
                        firstStockText.setText(String.format(context.getString(R.string.stock_name_percent), firstStock.getStockName(), firstStock.getChangeRate()));
                        // The text style follows the numeric change rate, parsed from its string.
                        StockColorUtils.applyChangeStyle(context, firstStockText, Double.parseDouble(firstStock.getChangeRate()));
                        bindStock(firstStockText, firstStock);
                    }
                }
            }

            private void bindStock(TextView textView, HotRecommendedEntity.StockInfoEntity item) {
                textView.setOnClickListener(clickListener);
                textView.setTag(item.getStockCode());
            }

            /**
             * One listener per item holder. A click on first_stock opens StockDetailActivity with
             * the stock code tag as the stock_code extra; any other view is treated as the article
             * row and opened by its article id tag.
             */
            private View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (view.getId() != R.id.first_stock) {
                        ArticleNavigator.openArticle(context,(String) view.getTag());
                    } else {
                        Intent intent = new Intent(context, StockDetailActivity.class);
                        intent.putExtra("stock_code",(String) view.getTag());
                        context.startActivity(intent);
                    }
                }
            };
        }
    }
}
