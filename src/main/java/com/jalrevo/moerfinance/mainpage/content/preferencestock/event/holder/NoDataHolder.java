/*
 * Row holder for the no-data list entry: it only wraps the given view, ignores the context, and
 * its bindData leaves the row as inflated.
 */
package com.jalrevo.moerfinance.mainpage.content.preferencestock.event.holder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrevo.moerfinance.mainpage.content.preferencestock.event.data.BigEventItem;

public class NoDataHolder extends RecyclerView.ViewHolder {
    public NoDataHolder(View itemView, Context context) {
        super(itemView);
    }

    public void bindData(BigEventItem bigEventItem) {

    }
}
