/*
 * Shared base for the notification list adapters. It holds the context, an inflater built from
 * that context, the backing item list and a click listener that opens a user profile; subclasses
 * supply getView and read rows through getItemAt.
 */
package com.jalrevo.moerfinance.notification;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import com.jalrevo.moerfinance.core.notification.NotificationItem;
import com.jalrevo.moerfinance.user.UserDetailActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseNotificationAdapter extends BaseAdapter {

    protected Context context;
    protected LayoutInflater inflater;
    protected List<NotificationItem> items = new ArrayList<>();
    /**
     * Expects the clicked view's tag to hold the user id as a String, and starts
     * UserDetailActivity with that id under the "theId" extra.
     */
    protected View.OnClickListener avatarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String id = (String) v.getTag();
            Intent intent = new Intent(context, UserDetailActivity.class);
            intent.putExtra("theId", id);
            context.startActivity(intent);
        }
    };


    public BaseNotificationAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * A null or empty list is ignored, so the current rows stay and no change is signalled;
     * otherwise the contents are replaced rather than appended to.
     */
    public void setItems(List<NotificationItem> list) {
        if (list != null && !list.isEmpty()) {
            items.clear();
            items.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public NotificationItem getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
    protected int getColor(int id) {
        return context.getResources().getColor(id);
    }
}
