/*
 * Binds one live room search result into a row and runs an animated live indicator while the row
 * is on screen. Chat type 1 selects the topic and studio labels and shows the indicator; other
 * types select the group labels and hide it. The user level string chooses a badge: "1" hides it,
 * "2" and "3" set different drawables, and any other non-null value leaves it visible with the
 * image it already had. An attach listener, added once per holder, starts the animation when the
 * row is attached and stops it and clears the drawable when the row is detached.
 */
package com.jalrevo.moerfinance.search.holder.studio;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.framework.BaseViewHolder;
import com.jalrevo.moerfinance.i.listener.ItemClickListener;
import com.jalrevo.moerfinance.search.model.LiveRooms;
import com.jalrevo.search.R;

public class StudioHolder extends BaseViewHolder {
    private static final int VIEW_TYPE = 1;
    private final TextView nameView;
    private final TextView studioIdTitle;
    private final ImageView portrait;
    private final TextView topicName;
    private final TextView topic;
    private final TextView studioId;
    private final ImageView studioGif;
    private final ImageView level;
    /**
     * Replaced on each bind and read by onClick.
     */
    private ItemClickListener itemListener;
    private View.OnAttachStateChangeListener attachListener;

    public StudioHolder(View itemView) {
        super(itemView);
        nameView = itemView.findViewById(R.id.name);
        studioIdTitle = itemView.findViewById(R.id.studio_id_title);
        portrait = itemView.findViewById(R.id.portrait);
        topicName = itemView.findViewById(R.id.topic_name);
        topic = itemView.findViewById(R.id.topic);
        studioId = itemView.findViewById(R.id.studio_id);
        studioGif = itemView.findViewById(R.id.studio_gif);
        level = itemView.findViewById(R.id.level);
    }

    @Override
    public void bindData(int position, Object data, ItemClickListener itemListener) {
        this.itemListener = itemListener;
        LiveRooms.ListBean liveRoom = (LiveRooms.ListBean) data;
        // A null topic is shown as empty text.
        topic.setText(Html.fromHtml(liveRoom.getTopic() == null ? "" : liveRoom.getTopic()));
        topicName.setText(liveRoom.getChatType() == 1 ? itemView.getContext().getString(R.string.topic_them) :
                itemView.getContext().getString(R.string.topic_group));
        studioIdTitle.setText(liveRoom.getChatType() == 1 ? itemView.getContext().getString(R.string.studio_num) : itemView.getContext().getString(R.string.group_num));
        studioGif.setVisibility(liveRoom.getChatType() == 1 ? View.VISIBLE : View.GONE);
        ImageLoader.loadImage(liveRoom.getAuthorImg(), portrait);
        studioId.setText(String.valueOf(liveRoom.getId()));
        nameView.setText(Html.fromHtml(liveRoom.getLiveRoomName()));
        itemView.setOnClickListener(this);
        // The tag holds the position that onClick reports.
        itemView.setTag(position);
        // Sets a default visibility first, so a null level hides the badge and the switch below
        // only refines the non-null cases.
        if (liveRoom.getUserLevel() != null && !liveRoom.getUserLevel().equals("1")) {
            level.setVisibility(View.VISIBLE);
        } else {
            level.setVisibility(View.GONE);
        }
        if (liveRoom.getUserLevel() != null) {
            // There is no default branch, so a level such as "4" stays visible from the check
            // above and keeps whatever drawable the recycled row had before.
            switch (liveRoom.getUserLevel()) {
                case "1":
                    level.setVisibility(View.GONE);
                    break;
                case "2":
                    level.setVisibility(View.VISIBLE);
                    level.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.my_attention_big_v));
                    break;
                case "3":
                    level.setVisibility(View.VISIBLE);
                    level.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.vip_enterprise));
            }
        }

        // The listener is added once per row, so a recycled row keeps a single listener that
        // starts and stops the animation.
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
            // Registered on itemView, so the animation follows the row as it scrolls into and out
            // of the window.
            itemView.addOnAttachStateChangeListener(attachListener);
        }
    }

    private void startGifAnimation() {
        // The drawable is set again on each attach because stopGifAnimation clears it on detach.
        studioGif.setImageResource(R.drawable.author_studio_gif);
        Drawable d = studioGif.getDrawable();
        if (d != null) {
            ((AnimationDrawable) d).start();
        }
    }

    private void stopGifAnimation() {
        Drawable d = studioGif.getDrawable();
        // The instanceof check makes a detach after the image was already cleared do nothing.
        if (d instanceof AnimationDrawable) {
            ((AnimationDrawable) d).stop();
            // Clearing the image means the next attach loads the animation again.
            studioGif.setImageDrawable(null);
        }
    }

    @Override
    public void onClick(View view) {
        if (itemListener != null) {
            itemListener.onItemClick(view, (Integer) view.getTag());
        }
    }
}
