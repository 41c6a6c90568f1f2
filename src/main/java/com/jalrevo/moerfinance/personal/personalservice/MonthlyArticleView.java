/*
 * Renders the monthly article package section and handles its purchase. bindPacket fills the
 * texts, the welfare tag grid and the discount area from the packet, and it hides the whole
 * section when the packet has no article value. After a login check, the buy button opens a
 * MonthlyServiceDialog for the stored article id. The choice made there comes back to payCallback,
 * which places the order through PayHelper and records success or failure with statistics events.
 * setArticleId must be called before a purchase starts, because both the dialog and the order read
 * articleId.
 */
package com.jalrevo.moerfinance.personal.personalservice;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.article.monthly.MonthlyServiceDialog;
import com.jalrevo.moerfinance.article.monthly.MonthlyServiceHelper;
import com.jalrevo.moerfinance.article.monthly.ServiceTagFactory;
import com.jalrevo.moerfinance.common.StatCodes;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.pay.Order;
import com.jalrevo.moerfinance.core.utils.StatisticsUtils;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.i.callback.StatusCallback;
import com.jalrevo.moerfinance.model.ItemInfo;
import com.jalrevo.moerfinance.model.ItemSelectListener;
import com.jalrevo.moerfinance.model.PositionInfo;
import com.jalrevo.moerfinance.login.UserUtil;
import com.jalrevo.moerfinance.order.PayHelper;
import com.jalrevo.moerfinance.personal.model.PersonalServiceDetailInfo;

public class MonthlyArticleView extends BaseViewGroup {
    private LinearLayout numberContainer;
    private TextView titleView;
    private TextView descView;
    private TextView articleCountView;
    private TextView praiseCountView;
    private TextView introduceView;
    private String articleId;
    private PersonalServiceDetailInfo.PacketBean packetBean;
    private GridLayout welfareGrid;
    private View buyButton;
    private ServiceTagFactory welfareViewFactory;
    private TextView discountDescView;
    private View discountArea;

    public MonthlyArticleView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.personal_services_monthly_article_view;
    }

    @Override
    public void onInitView() {
        numberContainer = getRootView2().findViewById(R.id.number_container);
        titleView = getRootView2().findViewById(R.id.monthly_article);
        descView = getRootView2().findViewById(R.id.monthly_article_desc_text);
        articleCountView = getRootView2().findViewById(R.id.number_of_article);
        praiseCountView = getRootView2().findViewById(R.id.number_of_praise);
        introduceView = getRootView2().findViewById(R.id.introduce);
        welfareGrid = getRootView2().findViewById(R.id.welfare);
        buyButton = getRootView2().findViewById(R.id.buy);
        discountDescView = getRootView2().findViewById(R.id.discount_desc);
        discountArea = getRootView2().findViewById(R.id.discount_area);
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When checkLogin returns false, the click stops here, before the statistics event
                // and the dialog.
                if (!UserUtil.checkLogin(getContext2())) {
                    return;
                }
                StatisticsUtils.onEvent(getContext2(), StatCodes.SERVICE_MONTHLY_ARTICLE_BUY);
                MonthlyServiceDialog monthlyServiceDialog = new MonthlyServiceDialog(getContext2());
                monthlyServiceDialog.setHideWelfare(true);
                // The dialog's selection is routed to payCallback, which starts the actual order.
                monthlyServiceDialog.setPurchaseListener(payCallback);
                monthlyServiceDialog.setArticleId(articleId);
                monthlyServiceDialog.show();
            }
        });
        welfareViewFactory = new ServiceTagFactory(getContext2());
    }

    /**
     * Read by the dialog and by buyMonthlyPacket; the holder passes the service id here on each
     * bind.
     */
    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public void bindPacket(PersonalServiceDetailInfo.PacketBean packet) {
        packetBean = packet;
        // Visibility depends only on the article value: an empty or null one hides the section
        // even when the other fields are set.
        if (TextUtils.isEmpty(packet.getArticle())) {
            getRootView2().setVisibility(View.GONE);
        } else {
            getRootView2().setVisibility(View.VISIBLE);
            titleView.setText(packet.getTitle());
            descView.setText(packet.getSubTitle());
            articleCountView.setText(packet.getArticle());
            praiseCountView.setText(packet.getZan());
            // The feature description is trimmed first, so one made only of spaces also hides the
            // introduction line.
            if (TextViewUtils.isEmptyOrNull(packet.getFeatureDesc().trim())) {
                introduceView.setVisibility(View.GONE);
            } else {
                introduceView.setVisibility(View.VISIBLE);
                introduceView.setText(getContext2().getString(R.string.service_description, packet.getFeatureDesc()));
            }
            // Cleared on each bind so that rebinding a recycled row does not stack up old tags.
            welfareGrid.removeAllViews();
            // A null welfare list counts as zero tags. With three items, three tag views are built
            // and added to the grid, each given the grid's column count.
            int count = packet.getWelfare() == null ? 0 : packet.getWelfare().size();
            for (int i = 0; i < count; i++) {
                View view = welfareViewFactory.createTagView((ItemInfo) packet.getWelfare().get(i), 12,
                        welfareGrid.getColumnCount(), 8);
                welfareGrid.addView(view);
            }
            // The discount area appears only when the discount description is non-empty.
            if (TextUtils.isEmpty(packet.getDiscountDesc())) {
                discountArea.setVisibility(View.GONE);
            } else {
                discountArea.setVisibility(View.VISIBLE);
                discountDescView.setText(packet.getDiscountDesc());
            }
        }
    }

    /**
     * Receives the position picked in the dialog. Its exit price goes to buyMonthlyPacket together
     * with articleId, and its date, open flag and quantity go to the success screen.
     */
    private ItemSelectListener payCallback = new ItemSelectListener() {

        @Override
        public void onItemSelected(final PositionInfo position) {
            PayHelper.buyMonthlyPacket(articleId,
                    position.getExitPrice(), new StatusCallback() {

                        @Override
                        public void onOrder(final Order order) {
                            // Opens the pay-success screen with the order and the chosen
                            // position's details, passing along this callback's isCancelled value.
                            MonthlyServiceHelper.openPaySuccess(getContext2(), order, position.getDate(), position.isOpen(), position.getQty(), isCancelled());
                            StatisticsUtils.onEvent(getContext2(), StatCodes.SERVICE_MONTHLY_ARTICLE_PAY_SUCCESS);
                        }

                        @Override
                        public void onError(MoerException errorInfo) {
                            // The error is cast to MoerErrorInfo for display, so it must be of
                            // that type at run time.
                            MoerExceptionHandler.getInstance().showErrorInfo(getContext2(), (MoerErrorInfo) errorInfo);
                            StatisticsUtils.onEvent(getContext2(), StatCodes.SERVICE_MONTHLY_ARTICLE_PAY_FAIL);
                        }

                        @Override
                        public boolean isCompleted() {
                            return false;
                        }

                        @Override
                        public boolean isCancelled() {
                            return true;
                        }
                    });
        }
    };
}
