/*
 * Renders a vertical list of recommended goods for a target id and opens the matching detail page
 * when one is tapped. Callers set targetId, pageType, channel and optionally trackingPage before
 * the view is set up. onInitView finds the container and draws whatever goodsList already holds.
 * The registered task later fetches from OrderManager, but only while no goods are present. Each
 * parsed fetch result replaces goodsList, redraws the rows and reports emptiness to an optional
 * listener. setGoods supplies goods directly, and a non-empty list stops the task from fetching.
 */
package com.jalrevo.moerfinance.account.recommend;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.common.StatCodes;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.order.PurchaseRecord;
import com.jalrevo.moerfinance.core.order.api.OrderManager;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.SpanUtils;
import com.jalrevo.moerfinance.core.utils.StatisticsUtils;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.framework.TimedMessage;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.i.widget.SizeProvider;
import com.jalrevo.moerfinance.navigation.ArticleNavigator;
import com.jalrevo.moerfinance.studio.PrivateStudioIntroduceActivity;
import com.jalrevo.moerfinance.user.UserDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品推荐
 */

public class RecommendedGoodsView extends BaseViewGroup {

    private final static String TAG = "RecommendedGoodsView";
    //请求参数
    private String targetId;
    private String pageType;
    private String channel;
    /**
     * Event id sent to statistics with each click. It is written only by setTrackingPage.
     */
    private String trackingPage;
    //数据
    private ArrayList<PurchaseRecord> goodsList;
    //组件
    private LinearLayout contentLayout;
    private LayoutInflater inflater;
    //空事件
    private GoodsEmptyListener emptyListener;
    //item点击事件
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            StatisticsUtils.onEvent(getContext2(), StatCodes.RECOMMENDED_GOODS_CLICK);
            // The tag is the PurchaseRecord set in createGoodsView. Its getOrderId value is the id
            // passed to every destination below.
            PurchaseRecord goods = (PurchaseRecord) view.getTag();
            String goodsId = goods.getOrderId();
            Intent intent = null;
            // Goods type "3" opens the private studio introduction, and "2" opens the user page
            // with the monthly service shown. Any other type falls through to the article page.
            if ("3".equals(goods.getGoodsType())){
                intent = new Intent(getContext2(), PrivateStudioIntroduceActivity.class);
                intent.putExtra("groupId", goodsId);
            } else if("2".equals(goods.getGoodsType())){
                intent = new Intent(getContext2(), UserDetailActivity.class);
                intent.putExtra("theId", goodsId);
                intent.putExtra("isShowMonthlyService", true);
            }else {
                intent = ArticleNavigator.createArticleIntent(getContext2(), goodsId);
            }
            if (intent != null) {
                getContext2().startActivity(intent);
                // Logged only after the activity has started, with trackingPage as the event id
                // and the goods' share URL as the value.
                logGoodsClick(goods);
            }
        }
    };

    public RecommendedGoodsView(Context context) {
        super(context);
    }

    private void logGoodsClick(PurchaseRecord goods) {
        StatisticsUtils.onEventWithValue(getContext2(), trackingPage, goods.getShareUrl());
    }

    @Override
    public int getLayoutId() {
        return R.layout.article_recommend;
    }

    @Override
    public void onInitView() {
        // renderGoods returns early while contentLayout is null, so goods set before this point
        // are drawn here.
        contentLayout = getRootView2().findViewById(R.id.recommend_content);
        inflater = LayoutInflater.from(getContext2());
        renderGoods();
    }

    @Override
    public List<SizeProvider> getTasks() {
        List<SizeProvider> items = new ArrayList<SizeProvider>();
        // Registers the message handled in runTask with a delay of 0.
        items.add(new TimedMessage(268566558, 0));
        return items;
    }

    @Override
    public void runTask(int message) {
        switch (message) {
            case 268566558:
                // No fetch happens without a target id.
                if (!TextViewUtils.isEmptyOrNull(targetId)) {
                    // 没有数据时才请求
                    if (goodsList == null || goodsList.isEmpty()) {
                        OrderManager.getInstance().fetchRecommendedGoods(targetId, pageType, channel, new HttpCallback() {
                            @Override
                            public <T> void onSuccess(HttpResult<T> result) {
                                Logger.debug(TAG, "onSuccess:" + result.value.toString());
                                try {
                                    // A parse failure raises MoerException and shows an error
                                    // instead. In that case goodsList, the rows and the empty
                                    // state stay as they were.
                                    goodsList = OrderManager.getInstance().parseRecommendedGoods(result.value.toString());
                                    renderGoods();
                                    notifyEmptyState();
                                } catch (MoerException e) {
                                    MoerExceptionHandler.getInstance().showErrorInfo(getContext2(), (MoerErrorInfo) e);
                                }
                            }

                            @Override
                            public void onFailure(HttpException error, String content) {
                                // A network failure is only logged. The listener is not told and
                                // the list stays unchanged.
                                Logger.debug(TAG, "onFailure:" + content, error);
                            }
                        });
                    }
                }
                break;

        }
    }

    public void setGoods(ArrayList<PurchaseRecord> goods) {
        // Replaces the list and redraws without notifying the empty listener. Only fetch results
        // notify it.
        this.goodsList = goods;
        renderGoods();
    }

    private void notifyEmptyState() {
        if (emptyListener != null) {
            // A null list and an empty list both count as empty.
            emptyListener.onEmptyStateChanged(goodsList == null || goodsList.isEmpty());
        }
    }

    private void renderGoods() {
        if (contentLayout == null) {
            return;
        }
        // Clearing first keeps repeated renders from stacking duplicate rows.
        contentLayout.removeAllViews();
        if (goodsList == null || goodsList.isEmpty()) {
            return;
        }
        for (int i = 0; i < goodsList.size(); i++) {
            View goodsView = createGoodsView(goodsList.get(i));
            contentLayout.addView(goodsView);
        }
    }

    private View createGoodsView(PurchaseRecord goods) {
        // With a null root, the layout_ attributes on the item layout's root are dropped, and the
        // container's defaults apply when the row is added.
        View goodsView = inflater.inflate(R.layout.recommended_goods_item, null);
        TextView titleText = goodsView.findViewById(R.id.title);
        TextView descriptionText = goodsView.findViewById(R.id.description);
        TextView timeText = goodsView.findViewById(R.id.time);
        TextView tagText = goodsView.findViewById(R.id.tag);
        titleText.setText(goods.getGoodsId());
        bindTag(tagText, goods.getArticleTitle());
        bindTime(timeText, goods);
        bindDescription(descriptionText, goods);
        goodsView.setTag(goods);
        goodsView.setOnClickListener(itemClickListener);
        return goodsView;
    }

    private void bindTag(TextView tagText, String title) {
        // An empty title hides the tag. A non-empty title leaves the visibility as inflated.
        if (TextViewUtils.isEmptyOrNull(title)) {
            tagText.setVisibility(View.GONE);
        } else {
            tagText.setText(title);
        }
    }

    private void bindTime(TextView timeText, PurchaseRecord goods){
        // Only goods type "1" shows this line, filled with the pay-status text.
        if ("1".equals(goods.getGoodsType())){
            timeText.setText(goods.getPayStatus());
            timeText.setVisibility(View.VISIBLE);
        }
    }

    private void bindDescription(TextView descriptionText, PurchaseRecord goods) {
        if ("3".equals(goods.getGoodsType())){
            descriptionText.setText(goods.getWriterName());
        }else if ("2".equals(goods.getGoodsType())){
            String userName = goods.getWriterName();
            String userIds = goods.getCoverUrl();
            // Colours dark blue the first place where the getCoverUrl text occurs inside
            // getWriterName. Both values must be non-null, and the name must contain that text for
            // the range to be valid. For example, the name "ab-cd" with "cd" gives index 3 and a
            // span from 3 to 5.
            int indexNumber = userName.indexOf(userIds);
            CharSequence authorText = SpanUtils.createForegroundSpan(userName, indexNumber, indexNumber + userIds.length(),
                    getContext2().getResources().getColor(R.color.color_blue_dark));
            descriptionText.setText(authorText);
        }else {
            // Other goods types cap the description at eight ems and end it with an ellipsis.
            descriptionText.setMaxEms(8);
            descriptionText.setEllipsize(TextUtils.TruncateAt.END);
            descriptionText.setText(goods.getWriterName());
        }
    }

    public interface GoodsEmptyListener {
        /**
         * Receives true when the fetched list is null or empty.
         */
        void onEmptyStateChanged(boolean empty);
    }

    public void setEmptyListener(GoodsEmptyListener emptyListener) {
        this.emptyListener = emptyListener;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setTrackingPage(String trackingPage) {
        this.trackingPage = trackingPage;
    }
}
