/*
 * List footer offering a "more" link: setMoreType picks the label for the type code and arms the
 * click listener, and a click posts that code as an IntEvent on the default EventBus, leaving the
 * reaction to whatever subscriber handles it.
 */
package com.jalrevo.moerfinance.search.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrevo.moerfinance.event.ValueEvents;
import com.jalrevo.search.R;

import org.greenrobot.eventbus.EventBus;

public class FooterHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private final TextView moreText;
    private int moreType;

    public FooterHolder(View itemView) {
        super(itemView);
        moreText = itemView.findViewById(R.id.tv_more);
    }

    public void setMoreType(int moreType) {
        this.moreType = moreType;
        // Codes other than 1 to 4 leave the text as it was, which on a recycled holder is the
        // previous label.
        switch (moreType) {
            case 1:
                moreText.setText(itemView.getContext().getResources().getString(R.string.more_stock));
                break;
            case 2:
                moreText.setText(itemView.getContext().getResources().getString(R.string.more_studio_group));
                break;
            case 3:
                moreText.setText(itemView.getContext().getResources().getString(R.string.search_more_user));
                break;
            case 4:
                moreText.setText(itemView.getContext().getResources().getString(R.string.more_question));
                break;
        }
        // The listener is only set here, so a footer never given a type posts nothing when tapped.
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        ValueEvents.IntEvent event = new ValueEvents.IntEvent();
        event.setValue(moreType);
        EventBus.getDefault().post(event);
    }
}
