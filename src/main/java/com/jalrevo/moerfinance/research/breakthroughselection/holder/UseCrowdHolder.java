/*
 * A static section for the applicable-people text: the constructor inflates it, sets its title and
 * adds it to contentLayout once, and bindPosition does nothing on rebind.
 */
package com.jalrevo.moerfinance.research.breakthroughselection.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jalrevo.moerfinance.framework.view.BaseRecyclerViewViewHolder;
import com.jalrevo.research.R;

public class UseCrowdHolder extends BaseRecyclerViewViewHolder {

    public UseCrowdHolder(Context context, View itemView) {
        super(context, itemView);
        // Inflated without a parent and then added to contentLayout below.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.research_use_crowd, null);
        TextView titleView = root.findViewById(R.id.header_title);
        titleView.setText(getContext().getResources().getString(R.string.applicable_people));
        contentLayout.addView(root);
    }

    @Override
    public void bindPosition(Context context, int position) {

    }
}
