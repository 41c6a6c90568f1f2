/*
 * Sets the list header background to the new-user or old-user image. The choice depends on whether
 * the response rank type is "1", the same test BaseInvestmentHolder uses. It does not use the
 * numbered section frame, and binding with null leaves the background unchanged.
 */
package com.jalrevo.moerfinance.user.recommend.gift.holder;

import android.content.Context;
import android.view.View;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.framework.view.BaseRecyclerViewViewHolder;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.internal.ViewUtils;
import com.jalrevo.moerfinance.user.recommend.model.GiftResponse;

public class HeaderHolder extends BaseRecyclerViewViewHolder {

    public HeaderHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void bindPlaceholder(Context context, int position) {

    }

    @SuppressWarnings("deprecation")
    @Override
    public void bind(Context context, Object object, int position) {
        super.bind(context, object, position);
        if (object != null) {
            GiftResponse giftResponse = (GiftResponse) object;
            ViewUtils.setBackground(itemView, getContext().getResources().getDrawable("1".equals(giftResponse.getRankType()) ? R.drawable.investment_new_header : R.drawable.investment_old_header));
        }
    }
}
