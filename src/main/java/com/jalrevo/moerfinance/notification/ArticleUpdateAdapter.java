/*
 * Renders one list row for each article-update notification. getView inflates the row layout only
 * when the ListView offers no recycled view, caches the six child views in an ArticleViewHolder
 * kept as the view's tag, and bindItem then fills them from the NotificationItem at that position.
 * The avatar and the user name are tagged with the item's user id and share the inherited
 * avatarClickListener, which reads that tag to open the user's profile.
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

public class ArticleUpdateAdapter extends BaseNotificationAdapter {

    public ArticleUpdateAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ArticleViewHolder holder;
        // A recycled convertView already carries its holder in the tag, so findViewById runs once
        // per inflated row rather than on every scroll.
        if (convertView == null) {
            holder = new ArticleViewHolder();
            convertView = inflater.inflate(R.layout.notification_article_update_item, null);
            holder.portraitView = convertView.findViewById(R.id.portrait);
            holder.timeView = convertView.findViewById(R.id.time);
            holder.usernameView = convertView.findViewById(R.id.username);
            holder.titleView = convertView.findViewById(R.id.article_title);
            holder.typeView = convertView.findViewById(R.id.notification_type);
            holder.answerView = convertView.findViewById(R.id.answer_title);
            convertView.setTag(holder);
        } else {
            holder = (ArticleViewHolder) convertView.getTag();
        }

        NotificationItem item = getItemAt(position);
        bindItem(item, holder);

        return convertView;
    }

    private void bindItem(NotificationItem item, ArticleViewHolder holder) {
        ImageLoader.loadAvatar(item.getPortrait(), holder.portraitView);
        // The tag has to be set here because the shared listener casts the clicked view's tag to a
        // String user id.
        holder.portraitView.setTag(item.getUserId());
        holder.portraitView.setOnClickListener(avatarClickListener);

        holder.timeView.setText(item.getTime());

        holder.usernameView.setText(item.getUserName());
        holder.usernameView.setTag(item.getUserId());
        holder.usernameView.setOnClickListener(avatarClickListener);
        holder.titleView.setText((item.getTitle()));
        // The type line and the answer line both come from NotificationCodes for the same source
        // type and type; they differ only in the third argument, which is empty here and "1"
        // below.
        holder.typeView.setText(NotificationCodes.getTitleResId(item.getSourceType(), item.getType(), ""));

        holder.answerView.setText(NotificationCodes.getTitleResId(item.getSourceType(), item.getType(), "1"));
    }

    class ArticleViewHolder {
        ImageView portraitView;
        TextView timeView;
        TextView usernameView;
        TextView titleView;
        TextView typeView;
        TextView answerView;
    }
}
