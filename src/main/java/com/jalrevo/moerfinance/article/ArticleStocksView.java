/*
 * Shows the stocks linked to an article, with a total yield line and per-stock operation records.
 * The caller passes the article to setArticle, then calls loadStocks to fetch the stock data for
 * that article id through ArticleService. On success the response is parsed into stockData and
 * refreshView rebuilds the list; failures are only logged. The layout depends on the stockData
 * category: "1" builds one card per stock using its first reply group, and "2" builds cards whose
 * reply groups are collapsed to two. The collapsed lists expand through one shared click listener
 * that keeps its state in view tags. hasUnpurchasedStocks reads the same stockData, and fills it
 * from the article's own stocks when nothing was fetched.
 */
package com.jalrevo.moerfinance.article;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.common.DisplayConfig;
import com.jalrevo.moerfinance.core.article.ArticleDetail;
import com.jalrevo.moerfinance.core.article.ArticleStockInfo;
import com.jalrevo.moerfinance.core.article.ArticleStocksDataImpl;
import com.jalrevo.moerfinance.core.article.interaction.ArticleService;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.TextColorUtil;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.framework.view.PreferenceStockGroupPopup;
import com.jalrevo.moerfinance.model.ArticleStocksData;
import com.jalrevo.moerfinance.model.ItemRecord;
import com.jalrevo.moerfinance.model.ReplyGroup;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.login.UserUtil;
import com.jalrevo.moerfinance.preferencestock.StockDetailActivity;

import java.util.ArrayList;

/**
 * Description :关联股票的控件
 */
public class ArticleStocksView extends BaseViewGroup {

    private static final String LOG_TAG = "ArticleDetailStocks";

    private static final int MODE_NONE = 0;
    private static final int MODE_SINGLE = 1;

    /**
     * Number of reply groups shown while a list is collapsed. Fewer groups than this also selects
     * the singular income title.
     */
    private static final int COLLAPSED_COUNT = 2;
    /**
     * A rank-2 stock still counts as open in hasUnpurchasedStocks while it has fewer than this
     * many reply groups.
     */
    private static final int MAX_OPERATE_COUNT = 20;

    private LinearLayout stockContainer; // 股票容器
    /**
     * Reassigned for every operate-type stock during a rebuild, so afterwards it refers to the
     * last such stock. The more-button handler reads its container from the button's tag instead.
     */
    private LinearLayout operatesContainer;
    private TextView moreButton;
    private TextView totalYieldView;
    private View rootView2;
    private boolean expanded;

    private ArticleDetail article;
    private ArticleStocksData stockData; // 股票集合数据（可能为空）

    /**
     * runTask fetches only when called with this exact value. loadStocks always passes it, and
     * other ids are ignored.
     */
    private int requestId = 268566548;

    public ArticleStocksView(Context context) {
        super(context);
    }

    public ArrayList<ArticleStockInfo> getStocks() {
        // Returns null until stock data has been fetched or built by hasUnpurchasedStocks.
        return stockData != null ? stockData.getImages() : null;
    }

    public void loadStocks() {
        runTask(requestId);
    }

    @Override
    public void runTask(int requestId) {
        if (requestId == this.requestId) {
            // Reads the article id, so setArticle must have been called before loading, or this
            // throws a NullPointerException.
            ArticleService.getInstance().fetchArticleStocks(article.getArticleId(), new HttpCallback() {

                @Override
                public <T> void onSuccess(HttpResult<T> result) {
                    Logger.debug(LOG_TAG, "onSuccess: " + result.value.toString());
                    try {
                        // The parse result replaces stockData before the rebuild. If parsing
                        // throws, the old stockData and the current layout stay as they were.
                        stockData = ArticleService.getInstance().parseArticleStocks(result.value.toString());
                        refreshView();
                    } catch (MoerException e) {
                        MoerExceptionHandler.getInstance().showErrorInfo(getContext2(), (MoerErrorInfo) e);
                    }
                }

                @Override
                public void onFailure(HttpException e, String errorMsg) {
                    // On a network failure nothing is redrawn; a view that has never loaded stays
                    // hidden.
                    Logger.error(LOG_TAG, "onFailure: " + errorMsg, e);
                }
            });
        }
    }

    @Override
    public void onInitView() {
        rootView2 = getRootView2();
        totalYieldView = rootView2.findViewById(R.id.article_associated_stocks_total_yield);
        stockContainer = rootView2.findViewById(R.id.article_stocks_area);
        // The whole control starts hidden and appears only after a rebuild finds at least one
        // stock.
        rootView2.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.article_detail_stocks;
    }

    public void refreshView() {
        bindArticle(article);
    }

    private void bindArticle(ArticleDetail articleInfo) {
        // Needs fetched data, a set article and a non-empty stock list. Otherwise the whole
        // control is hidden again, even if it was shown earlier.
        if (stockData != null && articleInfo != null
                && stockData.getImages() != null && stockData.getImages().size() != 0) {
            rootView2.setVisibility(View.VISIBLE);
            updateTotalYield();
            stockContainer.setVisibility(View.VISIBLE);
            updateStockLayout();
        } else {
            rootView2.setVisibility(View.GONE);
        }
    }

    private void updateStockLayout() {
        //标的的类型 1：表现型 2：操作型
        if ("1".equals(stockData.getCategory())) {
            buildPerformanceStocks();
        } else if ("2".equals(stockData.getCategory())) {
            buildOperateStocks();
        }
    }

    /**
     * 创建表现型标的的视图，每只股票只显示第一条操作
     */
    private void buildPerformanceStocks() {
        // Clearing first keeps repeated refreshes from stacking duplicate cards.
        stockContainer.removeAllViews();
        LayoutInflater inflater = ((Activity) getContext2()).getLayoutInflater();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // One LayoutParams object with a 13 dp bottom margin is shared by every card in this list.
        params.setMargins(0, 0, 0, DisplayConfig.dpToPx(13f));
        for (ArticleStockInfo data : stockData.getImages()) {
            View item = inflater.inflate(R.layout.article_detail_stock, null);
            bindStockItem(item, data);

            LinearLayout areaView = item.findViewById(R.id.article_stock_info_area);
            View content;
            // A flagged stock shows only the look-on view, whatever reply groups it has.
            if (data.isFlag()) {
                content = createLookOnView(data, inflater);
            } else {
                ArrayList<ReplyGroup> replies = data.getRelatedStocks();
                if (replies != null && replies.size() > 0) {
                    // Performance cards show only the first reply group. Its id string carries the
                    // yield ratio.
                    ReplyGroup replyGroup = replies.get(0);
                    String ratio = replyGroup.getReplyId();
                    content = inflater.inflate(R.layout.article_detail_stocks_operate, null);
                    TextView yieldText = content.findViewById(R.id.stock_operate_income_value);
                    // An empty ratio shows a placeholder text instead of a signed, coloured value.
                    if (ratio.isEmpty()) {
                        yieldText.setText(resolveString(R.string.article_detail_stock_operate_yield_empty));
                    } else {
                        TextColorUtil.setChangeTextReturnSign(yieldText, ratio, false);
                    }
                    bindOperates(inflater, content, replyGroup, data);
                } else {
                    content = createLookOnView(data, inflater);
                }
            }
            areaView.addView(content);
            item.setLayoutParams(params);
            stockContainer.addView(item);
        }
    }

    private View bindOperates(LayoutInflater inflater, View root,
                              ReplyGroup stockOperate,final ArticleStockInfo stockInfo) {
        View operate1 = root.findViewById(R.id.stock_operate_start);
        View operate2 = root.findViewById(R.id.stock_operate_end);
        ArrayList<ItemRecord> data = stockOperate.getReplies();
        // The record at index 0 goes into the end slot and index 1 into the start slot. For
        // records [A, B, C], A is shown last, B first, and C is not shown. With a single record,
        // the start slot is hidden.
        if (data != null && data.size() > 0) {
            bindOperateItem(operate2, data.get(0), stockInfo);
            if (data.size() > 1) {
                bindOperateItem(operate1, data.get(1), stockInfo);
            } else {
                operate1.setVisibility(View.GONE);
            }
        } else {
            // With no records, a fresh look-on view is returned in place of the given root.
            root = createLookOnView(stockInfo,inflater);
        }
        return root;
    }

    private View bindOperateItem(View itemView, final ItemRecord data,final ArticleStockInfo stockInfo) {
        try {
            TextView timeText = itemView.findViewById(R.id.stock_operate_time);
            timeText.setText(data.getRecordValue());

            String txt;
            // For stock types 2 and 3 the label depends on position. With position 1, record id 1
            // means buy; with any other position the labels swap. For example, type 3, position 0
            // and record id 1 shows sell. Other types use the plain rule: 1 is buy and anything
            // else is sell.
            if(stockInfo.getStockInfoType() == 2
                    || stockInfo.getStockInfoType() == 3) {
                // 类型2、3根据持仓方向决定显示的操作
                if(stockInfo.getPosition() == 1) {
                    if (data.getRecordId() == 1) {
                        txt = resolveString(R.string.article_stock_operate_status_buy);
                    } else {
                        txt = resolveString(R.string.article_stock_operate_status_sell);
                    }
                } else {
                    if (data.getRecordId() == 1) {
                        txt = resolveString(R.string.article_stock_operate_status_sell);
                    } else {
                        txt = resolveString(R.string.article_stock_operate_status_buy);
                    }
                }
            } else {
                //1:买入
                if (data.getRecordId() == 1) {
                    txt = resolveString(R.string.article_stock_operate_status_buy);
                } else {
                    txt = resolveString(R.string.article_stock_operate_status_sell);
                }
            }
            TextView operateText = itemView.findViewById(R.id.stock_operate);
            operateText.setText(txt);

            TextView priceText = itemView.findViewById(R.id.price);
            // The record name is shown as the price.
            priceText.setText(data.getRecordName());
        } catch (Exception e) {
        }
        return itemView;
    }

    /**
     * 创建StockOperate的视图,两个item共用的，只有显示类型的区别
     */
    private void buildOperateStocks() {
        ArrayList<ArticleStockInfo> dataList = stockData.getImages();
        if (dataList != null && dataList.size() > 0) {
            // The container is cleared only when there is a non-empty list to draw, so a call with
            // no stocks leaves the old cards.
            stockContainer.removeAllViews();

            LayoutInflater inflater = ((Activity) getContext2()).getLayoutInflater();
            for (final ArticleStockInfo data : dataList) {
                View item = inflater.inflate(R.layout.article_detail_stock, null);
                bindStockItem(item, data);

                LinearLayout areaView = item.findViewById(R.id.article_stock_info_area);
                // The card is added to the container before its area is filled. Later additions to
                // areaView still appear inside it.
                stockContainer.addView(item);
                if (data.isFlag()) {
                    areaView.addView(createLookOnView(data,inflater));
                } else {
                    View operates = inflater.inflate(R.layout.article_detail_stock_operates, null);
                    moreButton = operates.findViewById(R.id.article_detail_stock_operates_more);
                    View titleArea = operates.findViewById(R.id.article_detail_stock_operates_title_area);
                    // The operates title area is always hidden in these cards.
                    titleArea.setVisibility(View.GONE);
                    operatesContainer = operates.findViewById(R.id.article_stock_operates_area);
                    areaView.addView(operates);

                    //根据条数显示收益率名称
                    ArrayList<ReplyGroup> replies = data.getRelatedStocks();
                    // A missing list is treated as empty here so the size checks below work. The
                    // original value is still what gets passed to fillOperates.
                    if (replies == null) {
                        replies = new ArrayList<>();
                    }
                    // Fewer than two groups uses the singular income title; two or more uses the
                    // plural one.
                    String title = resolveString((replies.size() < COLLAPSED_COUNT
                            ? R.string.article_detail_stock_operate_income : R.string.article_detail_stock_operates_income));
                    TextView incomeTitleText = operates.findViewById(R.id.stock_operate_income_title);
                    incomeTitleText.setText(title);

                    // Only more than two groups gets the more button. Five groups show two plus
                    // the button, while exactly two show both with no button. The button's tags
                    // hold the stock, its operates container, and TRUE under its own id, so the
                    // first click expands.
                    if (replies.size() > 2) {
                        expanded = true;
                        // 填充前两条数据
                        moreButton.setVisibility(View.VISIBLE);
                        moreButton.setTag(data);
                        moreButton.setTag(R.id.article_stock_operates_area, operatesContainer);
                        moreButton.setTag(R.id.article_detail_stock_operates_more, Boolean.TRUE);
                        moreButton.setOnClickListener(clickListener3);
                        fillOperates(2, data.getRelatedStocks(), operatesContainer, data);
                    } else {
                        expanded = false;
                        moreButton.setVisibility(View.GONE);
                        fillOperates(replies.size(), data.getRelatedStocks(), operatesContainer, data);
                    }
                }
            }
        }
    }

    /**
     * When the exchange text is empty or null, the layout's default look-on text is kept.
     */
    private View createLookOnView(ArticleStockInfo stockInfo,LayoutInflater inflater ) {
        View root = inflater.inflate(R.layout.article_detail_stock_look_on, null);
        if (!TextViewUtils.isEmptyOrNull(stockInfo.getExchange())) {
            String tip = String.format(resolveString(R.string.article_detail_stock_operate_look_on), stockInfo.getExchange());
            TextView lookOn = root.findViewById(R.id.stock_look_on);
            lookOn.setText(tip);
        }
        return root;
    }


    /**
     * 构建 操作收益的item
     */
    private void fillOperates(int count, ArrayList<ReplyGroup> replies, LinearLayout operatesContainer,ArticleStockInfo stockInfo) {
        if (replies != null && operatesContainer != null) {
            // The count is capped at the list size. Asking for two with one group draws one.
            int limit = count > replies.size() ? replies.size() : count; //不能超过数据长度
            operatesContainer.removeAllViews();
            LayoutInflater inflater = ((Activity) getContext2()).getLayoutInflater();

            for (int i = 0; i < limit; i++) {
                ReplyGroup replyGroup = replies.get(i);
                // A divider goes between items, never before the first one.
                if (i > 0) {
                    View divider = inflater.inflate(R.layout.article_detail_stock_divider, null);
                    operatesContainer.addView(divider);
                }

                View item = inflater.inflate(R.layout.article_detail_stock_operated_item, null);

                TextView yieldText = item.findViewById(R.id.stock_operate_income_value);
                String ratio = replyGroup.getReplyId();
                if (ratio.isEmpty()) {
                    yieldText.setText(resolveString(R.string.article_detail_stock_operate_yield_empty));
                } else {
                    TextColorUtil.setChangeTextReturnSign(yieldText, ratio, false);
                }
                bindOperates(inflater, item, replyGroup,stockInfo);
                operatesContainer.addView(item);
            }
        }
    }

    // 给作者关联股票按钮添加监听并赋予股票信息
    private void bindStockItem(View root, ArticleStockInfo stockInfo) {
        // The stock is stored as the tag of both the add-preference button and the info area, so
        // the shared listener can read it back from whichever was clicked.
        try {
            View root3 = root.findViewById(R.id.article_stock_item_info);
            View configButton = root.findViewById(R.id.article_associated_stock_add_preference);
            configButton.setTag(stockInfo);
            root3.setTag(stockInfo);

            configButton.setOnClickListener(clickListener3);
            root3.setOnClickListener(clickListener3);

            // The stock number is appended in parentheses only when present. Name X with number
            // 123 becomes X(123), and with no number just X.
            StringBuffer nameText = new StringBuffer(stockInfo.getStockName());
            if (!TextViewUtils.isEmptyOrNull(stockInfo.getStockNo())) {
                nameText.append("(");
                nameText.append(stockInfo.getStockNo());
                nameText.append(")");
            }
            TextView nameTextView = root.findViewById(R.id.stock_name);
            nameTextView.setText(nameText.toString());

            TextView priceText = root.findViewById(R.id.stock_price);
            priceText.setText(String.format(resolveString(R.string.article_associated_stock_price), stockInfo.getCurrentPrice()));

        } catch (Exception e) {
            // A failure while binding is logged, and the card keeps whatever was set before it.
            Logger.error(LOG_TAG, "setStockInfoOnClick: View  调用错误", e);
        }
    }

    /**
     * One listener serves three kinds of views and tells them apart by view id. Each kind carries
     * its data in tags set when the view was bound.
     */
    private View.OnClickListener clickListener3 = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.article_associated_stock_add_preference) {
                // The group popup opens only when the login check passes.
                if (UserUtil.checkLogin(getContext2())) {
                    ArticleStockInfo data = (ArticleStockInfo) v.getTag();
                    PreferenceStockGroupPopup popupWindow =
                            new PreferenceStockGroupPopup(getContext2(), data.getStockCode(), data.getStockName());
                    popupWindow.refreshGroups();
                }
            } else if (id == R.id.article_detail_stock_operates_more) {
                ArticleStockInfo entity = (ArticleStockInfo) v.getTag();
                ArrayList<ReplyGroup> replies = entity.getRelatedStocks();
                LinearLayout container = (LinearLayout) v.getTag(R.id.article_stock_operates_area);
                TextView button = (TextView) v;
                boolean expand = Boolean.TRUE.equals(v.getTag(R.id.article_detail_stock_operates_more));
                // The button's expanded tag true means the next click expands to all groups; it
                // flips after each click.
                if (expand) {// 展开
                    // Expanding draws every reply group, and collapsing goes back to
                    // COLLAPSED_COUNT. Each redraw clears the container first.
                    fillOperates(replies.size(), replies, container,entity);
                    button.setText(resolveString(R.string.put_away));
                } else {// 收起
                    fillOperates(COLLAPSED_COUNT, replies, container,entity);
                    button.setText(resolveString(R.string.article_detail_stock_operates_more));
                }
                v.setTag(R.id.article_detail_stock_operates_more, !expand);
            } else if (id == R.id.article_stock_item_info) {
                ArticleStockInfo stockInfo = (ArticleStockInfo) v.getTag();
                // Opens the stock detail screen with the stock's code and name as extras.
                Intent intent = new Intent(getContext2(), StockDetailActivity.class);
                intent.putExtra("stock_code", stockInfo.getStockCode());
                intent.putExtra("stock_name", stockInfo.getStockName());
                getContext2().startActivity(intent);
            }
        }
    };

    // 设置精选文章总收益
    private void updateTotalYield() {
        View view = rootView2.findViewById(R.id.article_associated_stocks_total_yield_area);
        // This string holds the total yield. When it is empty, the yield row is hidden instead of
        // being shown with no value.
        String total = stockData.getDate();
        if (total.isEmpty()) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            TextColorUtil.setChangeTextReturnSign(totalYieldView, total, false);
        }
    }

    private String resolveString(int id) {
        return getContext2().getResources().getString(id);
    }

    /**
     * Must be called before loadStocks or hasUnpurchasedStocks, since both read the article.
     */
    public void setArticle(ArticleDetail article) {
        this.article = article;
    }

    /**
     * 判断是否有 新买入，换仓(已仓)的权限 (是否有 未购买的股票)
     */
    public boolean hasUnpurchasedStocks() {
        // Without fetched data, builds stockData from the article's own stocks. The built object
        // stays in place for later refreshes until a fetch replaces it.
        if (stockData == null) {
            stockData = new ArticleStocksDataImpl();
            stockData.setStocks(article.getStocks());
        }

        if(stockData.getImages() !=null && stockData.getImages().size() >0) {
            // For the operate category the result is true at the first stock whose rank is not 2.
            // A rank-2 stock also counts when it has a non-null list with fewer than
            // MAX_OPERATE_COUNT groups. For example, rank 2 with 19 groups gives true, while 20
            // groups or a null list moves on to the next stock.
            if ("2".equals(stockData.getCategory())) { //判断操作标的
                for (ArticleStockInfo item : stockData.getImages()) {
                    if (item.getRank() != 2) {
                        return true;
                    } else {
                        if (item.getRelatedStocks() != null && item.getRelatedStocks().size() < MAX_OPERATE_COUNT) {
                            return true;
                        }
                    }
                }
            } else { //表现型标的
                // For every other category, only a stock whose rank is not 2 gives true.
                for (ArticleStockInfo item : stockData.getImages()) {
                    if (item.getRank() != 2) {
                        return true;
                    }
                }
            }
        }
        // False when there are no stocks, or when every stock failed the checks above.
        return false;
    }

}
