/*
 * Builds the rows of a notification list for question-and-answer items and reuses recycled row
 * views. getView inflates the row layout only when no view is passed in, keeps its child views in
 * an AskAnswerViewHolder stored as the view's tag, and passes the item at that position to
 * bindView. bindView copies the item's avatar, time, name, type title and content into those
 * views, and routes both the avatar and the name to the inherited avatarClickListener.
 */
package com.jalrevo.moerfinance.notification;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.notification.NotificationCodes;
import com.jalrevo.moerfinance.core.notification.NotificationItem;
import com.jalrevo.moerfinance.core.utils.ImageLoader;

public class AskAnswerAdapter extends BaseNotificationAdapter {


    public AskAnswerAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AskAnswerViewHolder viewHolder;
        // A null convertView means there is no recycled row, so the layout is inflated and its
        // views are looked up once. A recycled row already carries its holder in the tag.
        if (convertView == null) {
            viewHolder = new AskAnswerViewHolder();
            convertView = inflater.inflate(R.layout.notification_ask_and_answer_item, null);
            viewHolder.avatar = convertView.findViewById(R.id.portrait);
            viewHolder.time = convertView.findViewById(R.id.time);
            viewHolder.username = convertView.findViewById(R.id.username);
            viewHolder.notificationType = convertView.findViewById(R.id.notification_type);
            viewHolder.content = convertView.findViewById(R.id.content);
            viewHolder.status = convertView.findViewById(R.id.status);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AskAnswerViewHolder) convertView.getTag();
        }
        NotificationItem item = getItemAt(position);
        bindView(item, viewHolder);
        return convertView;
    }

    private void bindView(NotificationItem item, AskAnswerViewHolder viewHolder) {
        ImageLoader.loadAvatar(item.getPortrait(), viewHolder.avatar);
        // The user id goes into the tag of both the avatar and the name, so the shared listener
        // gets it from whichever view was clicked.
        viewHolder.avatar.setTag(item.getUserId());
        viewHolder.avatar.setOnClickListener(avatarClickListener);
        viewHolder.time.setText(item.getTime());
        viewHolder.username.setText(item.getUserName());
        viewHolder.username.setTag(item.getUserId());
        viewHolder.username.setOnClickListener(avatarClickListener);
        viewHolder.notificationType.setText(NotificationCodes.getTitleResId(item.getSourceType(), item.getType(), ""));
        viewHolder.content.setText(item.getTitle());
        // The status view is set in both branches because a recycled row keeps the visibility left
        // by its previous item. It is shown only for type "14".
        if ("14".equals(item.getType())) {
            viewHolder.status.setVisibility(View.VISIBLE);
        } else {
            viewHolder.status.setVisibility(View.GONE);
        }
    }

    class AskAnswerViewHolder {
        ImageView avatar;
        TextView username;
        TextView time;
        TextView notificationType;
        TextView content;
        TextView status;
    }
}
