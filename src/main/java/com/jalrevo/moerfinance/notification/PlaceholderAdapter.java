/*
 * An adapter that reports zero items, so a list bound to it stays empty and never needs getView,
 * which returns null.
 */
package com.jalrevo.moerfinance.notification;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class PlaceholderAdapter extends BaseNotificationAdapter {
    public PlaceholderAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }
}
