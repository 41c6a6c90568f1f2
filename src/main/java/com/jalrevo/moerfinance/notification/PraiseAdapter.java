/*
 * Builds notification rows for praise items with the same view-holder scheme as the other
 * notification adapters. The row layout is inflated only when no recycled view is passed, its
 * child views are kept in a PraiseViewHolder on the view's tag, and bindView fills them from the
 * item at that position. The avatar and the name carry the item's user id as their tag and share
 * the inherited avatarClickListener.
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

public class PraiseAdapter extends BaseNotificationAdapter {



    public PraiseAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PraiseViewHolder viewHolder;
        // Without a recycled view the layout is inflated and each child is looked up once. Later
        // calls reuse the holder from the tag instead of searching the view tree again.
        if (convertView == null) {
            viewHolder = new PraiseViewHolder();
            convertView = inflater.inflate(R.layout.notification_praise_item, null);
            viewHolder.avatar = convertView.findViewById(R.id.portrait);
            viewHolder.time = convertView.findViewById(R.id.time);
            viewHolder.username = convertView.findViewById(R.id.username);
            viewHolder.articleTitle = convertView.findViewById(R.id.article_title);
            viewHolder.notificationType = convertView.findViewById(R.id.notification_type);
            viewHolder.answerTitle = convertView.findViewById(R.id.answer_title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PraiseViewHolder) convertView.getTag();
        }

        NotificationItem item = getItemAt(position);
        bindView(item, viewHolder);
        return convertView;
    }

    private void bindView(NotificationItem item, PraiseViewHolder viewHolder) {
        ImageLoader.loadAvatar(item.getPortrait(), viewHolder.avatar);

        viewHolder.avatar.setTag(item.getUserId());
        viewHolder.avatar.setOnClickListener(avatarClickListener);
        viewHolder.time.setText(item.getTime());
        viewHolder.username.setText(item.getUserName());
        viewHolder.username.setTag(item.getUserId());
        viewHolder.username.setOnClickListener(avatarClickListener);
        viewHolder.articleTitle.setText(item.getTitle());
        // The type label and the answer title are filled from identical getTitleResId calls, each
        // with an empty third argument.
        viewHolder.notificationType.setText(NotificationCodes.getTitleResId(item.getSourceType(), item.getType(), ""));
        viewHolder.answerTitle.setText(NotificationCodes.getTitleResId(item.getSourceType(), item.getType(), ""));

    }

    class PraiseViewHolder {
        ImageView avatar;
        TextView username;
        TextView time;
        TextView articleTitle;
        TextView notificationType;
        TextView answerTitle;
    }
}
