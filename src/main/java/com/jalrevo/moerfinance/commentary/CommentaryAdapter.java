/*
 * Backs a ListView with its own copy of a UserInfo list. setItems replaces the whole copy and
 * notifies the list, and getView rewrites every field of a recycled row, so no earlier commentary
 * shows through.
 */
package com.jalrevo.moerfinance.commentary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.userservice.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The commentaries of a topic: author, time and text of each, read through the same accessors as
 * {@link CommentaryDetailHeader}.
 */
public class CommentaryAdapter extends BaseAdapter {

    private final Context context;
    private final List<UserInfo> items = new ArrayList<>();

    public CommentaryAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list empties the adapter. The caller's list is copied, so changing it later does not
     * change the rows.
     */
    public void setItems(List<UserInfo> commentaries) {
        items.clear();
        if (commentaries != null) {
            items.addAll(commentaries);
        }
        notifyDataSetChanged();
    }

    /** The paging marker (feed time) of the last commentary shown, or null when none is. */
    public String getLastId() {
        // Taken from the last item in the order setItems received; null after an empty or null
        // setItems.
        return items.isEmpty() ? null : items.get(items.size() - 1).getMarketStatus();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public UserInfo getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not stay with a commentary across setItems.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when the ListView has no row to recycle, and not attached, because the
            // ListView adds the returned view itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.commentary_comment_item, parent, false);
        }
        UserInfo commentary = getItem(position);
        ImageLoader.displayAvatar(commentary.getPortraitUrl(), (ImageView) convertView.findViewById(R.id.portrait));
        ((TextView) convertView.findViewById(R.id.name)).setText(commentary.getUserName());
        ((TextView) convertView.findViewById(R.id.time)).setText(commentary.getTime());
        ((TextView) convertView.findViewById(R.id.content)).setText(commentary.getDisplayContent());
        return convertView;
    }
}
