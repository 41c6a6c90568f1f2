/*
 * Adapts a list of CouponCardBean to ListView rows. Row inflation and binding are left to
 * CouponCardViewHolder, which is stored as each row's tag and reused whenever the list recycles
 * that row.
 */
package com.jalrevo.moerfinance.account.couponcard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalrevo.moerfinance.core.couponcard.CouponCardBean;

import java.util.ArrayList;

public class CouponCardAdapter extends BaseAdapter{

    /**
     * Final and owned by the adapter. setCoupons copies into it, so later changes to the caller's
     * list do not reach the rows.
     */
    private final ArrayList<CouponCardBean> mCoupons = new ArrayList<>();

    private LayoutInflater mInflater;

    public CouponCardAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void setCoupons(ArrayList<CouponCardBean> coupons) {
        mCoupons.clear();
        // ArrayList.addAll throws NullPointerException for a null list; by then the old items have
        // already been cleared.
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
        CouponCardViewHolder holder;
        View itemView;
        if (convertView == null) {
           // The holder inflates the row itself; its rootView becomes the returned item view and
           // carries the holder as its tag.
           holder = new CouponCardViewHolder(mInflater);
           itemView = holder.rootView;
           itemView.setTag(holder);
        } else {
            holder = (CouponCardViewHolder) convertView.getTag();
            itemView = convertView;
        }
        // bind is called on the holder and also takes the holder as its argument, so both must be
        // the same recycled instance.
        holder.bind(holder, getCouponCard(position));
        return itemView;
    }
}
