/*
 * Binds one live room message result into a row: the room name, a studio or group label, the
 * author's portrait, a formatted creation time, the message content and the id, plus the same
 * attach-driven indicator animation as the room row. Chat type 1 shows the studio label and the
 * indicator; other types show the group label and hide it. The creation time arrives as a string
 * of epoch milliseconds, is formatted to text, and is parsed back to a Date before
 * DateUtils.formatDate renders it.
 */
package com.jalrevo.moerfinance.search.holder.studio;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevo.moerfinance.core.utils.DateUtils;
import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.framework.BaseViewHolder;
import com.jalrevo.moerfinance.i.listener.ItemClickListener;
import com.jalrevo.moerfinance.search.model.LiveRooms;
import com.jalrevo.search.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class StudioMessageHolder extends BaseViewHolder {
    private final TextView nameView;
    private final TextView studioIdTitle;
    private final ImageView portrait;
    private final TextView time;
    private final TextView studioId;
    private final TextView content;
    private final ImageView gifView;
    private ItemClickListener itemListener;
    private View.OnAttachStateChangeListener attachListener;

    public StudioMessageHolder(View itemView) {
        super(itemView);
        nameView = itemView.findViewById(R.id.name);
        studioIdTitle = itemView.findViewById(R.id.studio_id_title);
        portrait = itemView.findViewById(R.id.portrait);
        time = itemView.findViewById(R.id.time);
        studioId = itemView.findViewById(R.id.studio_id);
        content = itemView.findViewById(R.id.tv_content);
        gifView = itemView.findViewById(R.id.studio_gif);
    }

    @Override
    public void bindData(int position, Object data,ItemClickListener itemListener) {
        this.itemListener = itemListener;
        LiveRooms.ListBean liveRoom = (LiveRooms.ListBean) data;
        nameView.setText(Html.fromHtml(liveRoom.getLiveRoomName()));
        studioIdTitle.setText(liveRoom.getChatType() == 1 ? itemView.getContext().getString(R.string. studio_num) : itemView.getContext().getString(R.string.group_num));
        gifView.setVisibility(liveRoom.getChatType() == 1 ? View.VISIBLE : View.GONE);
        // Created on every bind; both formatting and parsing use the device's default locale and
        // time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // If parsing fails, the time view keeps whatever text it had from an earlier bind.
        try {
            // A Long passed to format is read as epoch milliseconds; parsing the seconds-precision
            // text back gives a Date cut to whole seconds, so 1700000000123 becomes 1700000000000.
            time.setText(DateUtils.formatDate(simpleDateFormat.parse(simpleDateFormat.format(Long.parseLong(liveRoom.getCreateTime())))));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        content.setText(Html.fromHtml(liveRoom.getContent()));
        studioId.setText(liveRoom.getId());
        ImageLoader.loadImage(liveRoom.getAuthorImg(), portrait);
        itemView.setOnClickListener(this);
        // The tag holds the position that onClick reports.
        itemView.setTag(position);
        // The attach listener is added once per row, so a recycled row keeps a single one.
        if (attachListener == null) {
            attachListener = new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    startGifAnimation();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    stopGifAnimation();
                }
            };
            // Registered on itemView, so the animation follows the row attaching and detaching as
            // it scrolls.
            itemView.addOnAttachStateChangeListener(attachListener);
        }
    }
    private void startGifAnimation() {
        // Reloaded on each attach because detaching clears the image.
        gifView.setImageResource(R.drawable.author_studio_gif);
        Drawable d = gifView.getDrawable();
        if (d != null) {
            ((AnimationDrawable) d).start();
        }
    }

    private void stopGifAnimation() {
        Drawable d = gifView.getDrawable();
        // A row whose image was already cleared has no AnimationDrawable, so a second detach does
        // nothing.
        if (d instanceof AnimationDrawable) {
            ((AnimationDrawable) d).stop();
            gifView.setImageDrawable(null);
        }
    }
    @Override
    public void onClick(View view) {
        // Does nothing until a bind has supplied a listener.
        if (itemListener != null) {
            itemListener.onItemClick(view, (Integer) view.getTag());
        }
    }
}
