/*
 * A static risk warning section: the constructor inflates it, sets its title and gives the
 * caller's listener to the subscription agreement link, and no per-position binding happens.
 */
package com.jalrevo.moerfinance.research.breakthroughselection.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jalrevo.moerfinance.framework.view.BaseRecyclerViewViewHolder;
import com.jalrevo.research.R;

public class RiskWarningHolder extends BaseRecyclerViewViewHolder {

    public RiskWarningHolder(Context context, View itemView, View.OnClickListener clickListener) {
        super(context, itemView);
        View root = LayoutInflater.from(getContext()).inflate(R.layout.research_risk_warning, null);
        TextView titleView = root.findViewById(R.id.header_title);
        titleView.setText(getContext().getResources().getString(R.string.risk_warning));
        contentLayout.addView(root);
        View subscriptionAgreement = root.findViewById(R.id.the_subscription_agreement);
        // The listener comes from whoever builds the holder, so what the link opens is decided
        // there.
        subscriptionAgreement.setOnClickListener(clickListener);
    }

    @Override
    public void bindPosition(Context context, int position) {

    }
}
