/*
 * Renders service notification rows, each with a tip line, a time and a details label. Rows are
 * recycled through a ViewHolder kept in the view's tag, and the item's type code picks the details
 * text and its colour.
 */
package com.jalrevo.moerfinance.notification;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.notification.NotificationItem;

public class MonthlyServiceAdapter extends BaseNotificationAdapter {

    public MonthlyServiceAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.notification_article_monthly_service_item, null);
            holder.timeView = convertView.findViewById(R.id.time);
            holder.tipsView = convertView.findViewById(R.id.tips);
            holder.detailsView = convertView.findViewById(R.id.details);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        NotificationItem item = getItemAt(position);

        holder.tipsView.setText(item.getTitle());
        holder.timeView.setText(item.getTime());
        // Type "18" shows the home-page label and "20" the check-details label, both in color3,
        // while "19" shows the recharge label in color1. In NotificationActivity the same codes
        // under source type "11" decide the click: 18 opens a user page, and 19 or 20 load a
        // dialog.
        if ("18".equals(item.getType())) {
            holder.detailsView.setText(R.string.the_home_page);
            holder.detailsView.setTextColor(getColor(R.color.color3));
        } else if ("19".equals(item.getType())) {
            holder.detailsView.setText(R.string.immediately_recharge);
            holder.detailsView.setTextColor(getColor(R.color.color1));
        } else if ("20".equals(item.getType())) {
            holder.detailsView.setText(R.string.check_details);
            holder.detailsView.setTextColor(getColor(R.color.color3));
        }


        return convertView;
    }

    static class ViewHolder {
        TextView timeView;
        TextView tipsView;
        TextView detailsView;
    }
}
