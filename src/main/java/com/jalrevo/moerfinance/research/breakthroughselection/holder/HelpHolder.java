/*
 * A static list section: the constructor inflates the help block, sets its header title and adds
 * it to contentLayout once, and bindPosition does nothing.
 */
package com.jalrevo.moerfinance.research.breakthroughselection.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jalrevo.moerfinance.framework.view.BaseRecyclerViewViewHolder;
import com.jalrevo.research.R;

public class HelpHolder extends BaseRecyclerViewViewHolder {

    public HelpHolder(Context context, View itemView) {
        super(context, itemView);
        // Inflated without a parent and then added to contentLayout below.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.research_help, null);
        TextView titleView = root.findViewById(R.id.header_title);
        titleView.setText(getContext().getResources().getString(R.string.research_help));
        contentLayout.addView(root);
    }

    @Override
    public void bindPosition(Context context, int position) {

    }
}
