/*
 * Inflates one coupon_card_list_item row and holds its child views, so CouponCardAdapter can
 * rebind a recycled row without looking them up again. bind fills the image, names and lower-price
 * label, then passes the price area to one of three private helpers.
 */
package com.jalrevo.moerfinance.account.couponcard;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.couponcard.CouponCardBean;
import com.jalrevo.moerfinance.core.utils.ImageLoader;

public class CouponCardViewHolder {

    /**
     * The inflated row. The adapter returns it as the item view and stores this holder in its tag.
     */
    public View rootView;
    public ImageView portrait;
    public TextView name;
    public TextView cardType;
    public ImageView line;
    public LinearLayout cardNameContainer;
    public TextView price;
    public TextView discount;
    public ImageView metric;
    public TextView limitPrice;

    public CouponCardViewHolder(LayoutInflater inflater) {
        // Inflated without a parent, so the root's own layout params in the XML are not applied
        // against the list.
        rootView = inflater.inflate(R.layout.coupon_card_list_item, null);
        portrait = (ImageView) rootView.findViewById(R.id.portrait);
        name = (TextView) rootView.findViewById(R.id.name);
        cardType = (TextView) rootView.findViewById(R.id.card_type);
        line = (ImageView) rootView.findViewById(R.id.line);
        cardNameContainer = (LinearLayout) rootView.findViewById(R.id.card_name_container);
        discount = (TextView) rootView.findViewById(R.id.discount);
        price = (TextView) rootView.findViewById(R.id.price);
        metric = (ImageView) rootView.findViewById(R.id.metric);
        limitPrice = (TextView) rootView.findViewById(R.id.limit_price);
    }

    /**
     * Cards of type "1" show an amount with the metric icon, type "2" shows a discount and type "3"
     * only the free icon. Any other type leaves the price, discount and metric views as the
     * recycled row had them.
     */
    public void bind(CouponCardViewHolder holder, CouponCardBean coupon) {
        ImageLoader.loadCardImage(coupon.getImg(), holder.portrait);
        holder.name.setText(coupon.getDenominationTypeName());
        holder.cardType.setText(coupon.getServiceTypeName());
        // The constant comes first in each equals check, so a null denomination type matches no
        // case instead of throwing.
        if ("1".equals(coupon.getDenominationType())) {
            bindDenomination(holder, coupon);
        } else if ("2".equals(coupon.getDenominationType())) {
            bindDiscount(holder, coupon);
        } else if ("3".equals(coupon.getDenominationType())){
            bindFree(holder);
        }
        // TextUtils.isEmpty treats null and "" alike, and either one hides the label. Both
        // branches set visibility because a recycled row may still show the previous card's label.
        if (TextUtils.isEmpty(coupon.getLowerPrice())) {
            holder.limitPrice.setVisibility(View.GONE);
        } else {
            holder.limitPrice.setVisibility(View.VISIBLE);
            holder.limitPrice.setText(coupon.getLowerPrice());
        }
    }

    private void bindDenomination(CouponCardViewHolder holder, CouponCardBean coupon) {
        // Each helper sets all three price views, so a row reused from any other type is fully
        // reset.
        holder.metric.setVisibility(View.VISIBLE);
        holder.metric.setImageResource(R.drawable.metric_coupon_list);
        holder.price.setText(coupon.getDenomination());
        holder.price.setVisibility(View.VISIBLE);
        holder.discount.setVisibility(View.GONE);
    }

    private void bindDiscount(CouponCardViewHolder holder, CouponCardBean coupon) {
        holder.metric.setVisibility(View.GONE);
        // The discount value goes into the price view, and the separate discount view is shown
        // next to it.
        holder.price.setText(coupon.getDiscount());
        holder.price.setVisibility(View.VISIBLE);
        holder.discount.setVisibility(View.VISIBLE);
    }

    private void bindFree(CouponCardViewHolder holder) {
        holder.metric.setVisibility(View.VISIBLE);
        // The metric view is reused to show the free icon in place of an amount.
        holder.metric.setImageResource(R.drawable.free_icon);
        holder.price.setVisibility(View.GONE);
        holder.discount.setVisibility(View.GONE);
    }
}
