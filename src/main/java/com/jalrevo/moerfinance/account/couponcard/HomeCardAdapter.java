/*
 * Adapts coupon cards to the home page card rows. It inflates coupon_home_page_card_list_item and
 * caches the row's views in an inner HomeCardViewHolder. The list it shows is its own copy, filled
 * by setCoupons. Rows are bound the same way as the coupon list row, but with another metric icon
 * and with the amount's text size scaled by its length, which needs mContext for dimension
 * resources.
 */
package com.jalrevo.moerfinance.account.couponcard;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.couponcard.CouponCardBean;
import com.jalrevo.moerfinance.core.utils.ImageLoader;

import java.util.ArrayList;

public class HomeCardAdapter extends BaseAdapter {

    private final ArrayList<CouponCardBean> mCoupons = new ArrayList<>();

    private LayoutInflater mInflater;

    /**
     * Kept only so bindDenomination can read dimension resources.
     */
    private Context mContext;


    public HomeCardAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);


    }

    public void setCoupons(ArrayList<CouponCardBean> coupons) {
        mCoupons.clear();
        // The items are copied into the adapter's own list. A null argument throws from addAll
        // after the old items are cleared.
        mCoupons.addAll(coupons);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mCoupons.size();
    }

    @Override
    public Object getItem(int position) {
        return getCouponCard(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position, so it is not stable across setCoupons.
        return position;
    }

    public CouponCardBean getCouponCard(int position) {
        return mCoupons.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HomeCardViewHolder holder;
        View itemView;
        if (convertView == null) {
            holder = new HomeCardViewHolder();
            // Inflated without a parent and only when no recycled row is offered; the view lookups
            // below run once per row.
            itemView = mInflater.inflate(R.layout.coupon_home_page_card_list_item, null);
            holder.portrait = (ImageView) itemView.findViewById(R.id.portrait);
            holder.name = (TextView) itemView.findViewById(R.id.name);
            holder.cardType = (TextView) itemView.findViewById(R.id.card_type);
            holder.line = (ImageView) itemView.findViewById(R.id.line);
            holder.cardNameContainer = (LinearLayout) itemView.findViewById(R.id.card_name_container);
            holder.discount = (TextView) itemView.findViewById(R.id.discount);
            holder.price = (TextView) itemView.findViewById(R.id.price);
            holder.metric = (ImageView) itemView.findViewById(R.id.metric);
            holder.limitPrice = (TextView) itemView.findViewById(R.id.limit_price);
            itemView.setTag(holder);
        } else {
            // The cast holds because every row this adapter creates gets a HomeCardViewHolder tag
            // in the branch above.
            holder = (HomeCardViewHolder) convertView.getTag();
            itemView = convertView;
        }
        bind(holder, getCouponCard(position));
        return itemView;
    }

    /**
     * Shows the author name and type name here, where the list row shows the type name and service
     * name. Types other than "1", "2" and "3" leave the price area from the recycled row unchanged.
     */
    private void bind(HomeCardViewHolder holder, CouponCardBean coupon) {
        ImageLoader.loadCardImage(coupon.getImg(), holder.portrait);
        holder.name.setText(coupon.getAuthorName());
        holder.cardType.setText(coupon.getDenominationTypeName());
        if ("1".equals(coupon.getDenominationType())) {
            bindDenomination(holder, coupon);
        } else if ("2".equals(coupon.getDenominationType())) {
            bindDiscount(holder, coupon);
        } else if ("3".equals(coupon.getDenominationType())){
            bindFree(holder);
        }
        if (TextUtils.isEmpty(coupon.getLowerPrice())) {
            holder.limitPrice.setVisibility(View.GONE);
        } else {
            holder.limitPrice.setVisibility(View.VISIBLE);
            holder.limitPrice.setText(coupon.getLowerPrice());
        }
    }

    private void bindDenomination(HomeCardViewHolder holder, CouponCardBean coupon) {
        holder.metric.setVisibility(View.VISIBLE);
        holder.metric.setImageResource(R.drawable.home_page_metric_coupon_list);
        holder.price.setText(coupon.getDenomination());
        holder.price.setVisibility(View.VISIBLE);
        holder.discount.setVisibility(View.GONE);

        // The isEmpty check comes first, so a null denomination never reaches length(). A value
        // over three characters, such as "1000", gets text_15; "500", an empty value or null gets
        // text_24. getDimension returns pixels, so COMPLEX_UNIT_PX keeps the size from being
        // scaled twice.
        if (!TextUtils.isEmpty(coupon.getDenomination()) && coupon.getDenomination().length() > 3) {
            holder.price.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.text_15));
        } else {
            holder.price.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.text_24));
        }
    }

    private void bindDiscount(HomeCardViewHolder holder, CouponCardBean coupon) {
        // The metric view is hidden, and only the price and discount views are shown.
        holder.metric.setVisibility(View.GONE);
        holder.price.setText(coupon.getDiscount());
        holder.price.setVisibility(View.VISIBLE);
        holder.discount.setVisibility(View.VISIBLE);
    }

    private void bindFree(HomeCardViewHolder holder) {
        // The free icon replaces the metric image, and both the price and the discount are hidden.
        holder.metric.setVisibility(View.VISIBLE);
        holder.metric.setImageResource(R.drawable.free_icon);
        holder.price.setVisibility(View.GONE);
        holder.discount.setVisibility(View.GONE);
    }

    class HomeCardViewHolder {
        ImageView portrait;
        TextView name;
        TextView cardType;
        ImageView line;
        LinearLayout cardNameContainer;
        TextView discount;
        TextView price;
        ImageView metric;
        TextView limitPrice;
    }
}
