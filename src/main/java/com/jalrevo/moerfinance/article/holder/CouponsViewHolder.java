/*
 * Fetches the coupon list for an article, shows each display string as a chip in a horizontal row,
 * and opens a dialog with the full coupon details when the area is tapped. bind starts the request
 * only for a logged-in user whose article allows coupons. The result is stored in couponInfo,
 * which the click listener reads, and needLoad turns false so later binds do not request again.
 * The container is hidden when the response has no display strings.
 */
package com.jalrevo.moerfinance.article.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.article.coupon.CouponListDialog;
import com.jalrevo.moerfinance.common.DisplayConfig;
import com.jalrevo.moerfinance.core.article.ArticleCouponList;
import com.jalrevo.moerfinance.core.article.ArticleDetail;
import com.jalrevo.moerfinance.core.article.interaction.ArticleCouponRequest;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.network.CallbackObserver;
import com.jalrevo.moerfinance.login.UserUtil;

public class CouponsViewHolder extends BaseViewHolder {
    private LinearLayout couponArea;
    private View container;
    private ArticleCouponRequest couponRequest;
    private ArticleCouponList couponInfo;
    /**
     * Stays true until a response arrives. An error leaves it true, so the next bind fetches
     * again.
     */
    private boolean needLoad = true;
    /**
     * Created on the first tap that finds details and reused after that, so it keeps the details
     * list seen at that moment.
     */
    private CouponListDialog couponDialog;

    public CouponsViewHolder(Context context, View rootView) {
        super(context, rootView);
        couponArea = (LinearLayout) rootView.findViewById(R.id.coupon_area);
        container = rootView.findViewById(R.id.container);
        couponRequest=new ArticleCouponRequest();
        container.setOnClickListener(areaClickListener);
    }

    @Override
    public void bind(ArticleDetail article) {
        if (UserUtil.isLogin() && needLoad && !article.isCouponDisabled()) {
            loadCoupons(article);
        }
    }

    private  View.OnClickListener areaClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Taps made before a response arrives, or when the details list is null or empty, do
            // nothing.
            if (couponInfo  != null) {
                if (couponInfo.getDetails() != null && couponInfo.getDetails().size() > 0) {
                    if (couponDialog == null) {
                        couponDialog = new CouponListDialog(getContext(), couponInfo.getDetails());
                    }
                    couponDialog.show();
                }
            }
        }
    };

    /**
     * The item is inflated without a parent, so its LinearLayout params, including the 12 dp left
     * gap between chips, are set here by hand.
     */
    private TextView createCouponView(String coupon) {
        TextView couponItem = (TextView) LayoutInflater.from(getContext()).inflate(
                R.layout.article_detail_coupon_item, null);
        couponItem.setText(coupon);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(DisplayConfig.dpToPx(12f), 0, 0, 0);
        couponItem.setLayoutParams(lp);
        return couponItem;
    }

    private void loadCoupons(ArticleDetail article) {

        // The returned stream is subscribed at once. onValue fills the row, and onErrorOccurred
        // passes the failure to the shared exception handler without changing any views.
        couponRequest.fetchCoupons(article.getAuthorId(), article.getArticleId(), "1", article.getServiceType())
                .subscribe(new CallbackObserver<ArticleCouponList>(null) {
                    @Override
                    public void onValue(ArticleCouponList value) {
                        couponInfo=value;
                        needLoad = false;
                        if (value != null && value.getDisps() != null && value.getDisps().size() > 0) {
                            container.setVisibility(View.VISIBLE);
                            // Old chips are cleared before adding, so the row holds only this
                            // response's chips.
                            couponArea.removeAllViews();
                            for (String coupon : value.getDisps()) {
                                couponArea.addView(createCouponView(coupon));
                            }
                        } else {
                            container.setVisibility(View.GONE);
                        }

                    }

                    @Override
                    public void onErrorOccurred(Throwable e) {
                        MoerExceptionHandler.getInstance().tryHandleMoerError(getContext(), e);
                    }
                });
    }
}
