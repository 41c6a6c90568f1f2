/*
 * Shows the tips banner once it is bound with a response. The constructor hides contentLayout, and
 * the first non-null bind makes it visible and inflates the tips layout into it. Each bind then
 * sets the left and right icons to the new-user or old-user images.
 */
package com.jalrevo.moerfinance.user.recommend.gift.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.framework.view.BaseRecyclerViewViewHolder;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.internal.ViewUtils;
import com.jalrevo.moerfinance.user.recommend.model.GiftResponse;

public class TipsHolder extends BaseRecyclerViewViewHolder {

    /**
     * Null until the first non-null bind.
     */
    private View tipsView;

    public TipsHolder(Context context, View itemView) {
        super(context, itemView);
        contentLayout.setVisibility(View.GONE);
    }

    @Override
    public void bindPlaceholder(Context context, int position) {

    }

    @Override
    public void bind(Context context, Object object, int position) {
        super.bind(context, object, position);
        if (object != null) {
            GiftResponse giftResponse = (GiftResponse) object;
            contentLayout.setVisibility(View.VISIBLE);
            // The tips view is inflated and added to contentLayout once; later binds reuse it.
            if (tipsView == null) {
                tipsView = LayoutInflater.from(getContext()).inflate(R.layout.investment_package_tips, null);
                contentLayout.addView(tipsView);
            }
            View view = tipsView;
            ViewUtils.setBackgroundResource(getContext(), view.findViewById(R.id.left_icon), isNewUserFlag(giftResponse.getRankType()) ? R.drawable.investment_new_left_icon : R.drawable.investment_old_left_icon);
            ViewUtils.setBackgroundResource(getContext(), view.findViewById(R.id.right_icon), isNewUserFlag(giftResponse.getRankType()) ? R.drawable.investment_new_right_icon : R.drawable.investment_old_right_icon);
        }
    }

    private boolean isNewUserFlag(String rankType) {
        // Rank type "1" means new user, matching the test in BaseInvestmentHolder and
        // HeaderHolder. Null or any other value gives the old-user icons.
        return "1".equals(rankType);
    }
}
