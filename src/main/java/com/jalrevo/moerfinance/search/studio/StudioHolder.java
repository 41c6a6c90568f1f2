/*
 * Binds one live-room search result into a row and opens that room when the row is tapped. A chat
 * type of 1 is treated as a studio, shown with studio labels and an animated recording icon. Any
 * other type is treated as a group, with group labels and no icon. bind stores the item, its
 * position and a synthesis-view flag as tags on the row, and onClick reads them back to pick a
 * tracking event and the screen to open.
 */
package com.jalrevo.moerfinance.search.studio;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.core.utils.EventTracker;
import com.jalrevo.moerfinance.statistics.EventIds;
import com.jalrevo.moerfinance.group.GroupDetailActivity;
import com.jalrevo.moerfinance.interfaces.listener.OnItemClickListener;
import com.jalrevo.moerfinance.search.entity.LiveRoomEntity;
import com.jalrevo.moerfinance.search.holder.BaseViewHolder;
import com.jalrevo.moerfinance.studio.studioroom.StudioRoomFetchStudioActivity;

/**
 * 搜索直播间ViewHolder
 */

public class StudioHolder extends BaseViewHolder {

    private static final int CHAT_TYPE_STUDIO = 1;
    /** 昵称 */
    private TextView nameView;
    /** 标题 */
    private TextView studioIdTitleView;
    /** 头像 */
    private ImageView portraitView;
    /** 主题标签 */
    private TextView topicNameView;
    /** 主题 */
    private TextView topicView;
    /** 直播间id */
    private TextView studioIdView;
    /** 录制状态 */
    private ImageView studioGifView;
    /**等级*/
    private ImageView levelView;
    public StudioHolder(View view) {
        super(view);
        nameView = view.findViewById(R.id.name);
        studioIdTitleView = view.findViewById(R.id.studio_id_title);
        portraitView = view.findViewById(R.id.portrait);
        topicNameView = view.findViewById(R.id.topic_name);
        topicView = view.findViewById(R.id.topic);
        studioIdView = view.findViewById(R.id.studio_id);
        studioGifView = view.findViewById(R.id.studio_gif);
        levelView = view.findViewById(R.id.level);
    }

    @Override
    public void bind(int position, Object object, OnItemClickListener listener) {
        LiveRoomEntity.ResultBean.ListBean item = (LiveRoomEntity.ResultBean.ListBean)object;
        // A null topic shows as empty text instead of passing null to Html.fromHtml.
        topicView.setText(Html.fromHtml(item.getTopic() == null ? "" : item.getTopic()));
        topicNameView.setText(item.getChatType() == 1 ? itemView.getContext().getString(R.string.topic_them)
                : itemView.getContext().getString(R.string.topic_group));
        studioIdTitleView.setText(item.getChatType() == 1 ? itemView.getContext().getString(R.string.studio_num)
        : itemView.getContext().getString(R.string.group_num));
        studioGifView.setVisibility( item.getChatType() == 1 ? View.VISIBLE : View.GONE);
        ImageLoader.displayImage(item.getAuthorImg(), portraitView);
        studioIdView.setText(String.valueOf(item.getId()));
        nameView.setText(Html.fromHtml(item.getLiveRoomName()));
        // The flag is read in onClick to choose between the synthesis and the plain studio click
        // event.
        itemView.setTag(R.id.type, item.isSynthesisView());
        itemView.setOnClickListener(this);
        itemView.setTag(R.id.sear_live_room, item);
        // The untyped tag holds the position passed in by the adapter, which is the list index.
        itemView.setTag(position);
        // Level badge rules: null or "1" hides it, "2" shows the big-V icon and "3" the enterprise
        // icon. Any other value shows the badge with whatever drawable it already holds, which on
        // a recycled row may be the last one set.
        if(item.getUserLevel()!=null&&!item.getUserLevel().equals("1")){
            levelView.setVisibility(View.VISIBLE);
        }else{
            levelView.setVisibility(View.GONE);
        }
        if(item.getUserLevel()!=null){
            switch(item.getUserLevel()){
                case "1" :
                    levelView.setVisibility(View.GONE);
                    break;
                case "2" :
                    levelView.setVisibility(View.VISIBLE);
                    levelView.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(),R.drawable.my_attention_big_v));
                    break;
                case "3" :
                    levelView.setVisibility(View.VISIBLE);
                    levelView.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(),R.drawable.vip_enterprise));
                    break;
            }
        }
        // Whenever the recording icon has a drawable, it must be an AnimationDrawable for the cast
        // in startGifAnimation to succeed.
        startGifAnimation();
    }

    /** 开启gif动画 */
    private void startGifAnimation() {
        // No drawable means no animation. The icon is started even when it is hidden for groups.
        Drawable drawable = studioGifView.getDrawable();
        if(drawable != null) {
            AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
            animationDrawable.start();
        }
    }

    @Override
    public void onClick(View view) {

        // 各板块的点击打点展示逻辑 不一致，调开关控制
        if ((boolean)view.getTag(R.id.type)) {
            EventTracker.onEvent(view.getContext(), EventIds.SEARCH_SYNTHESIS_STUDIO_CLICK);
        } else {
            EventTracker.onEvent(view.getContext(), EventIds.SEARCH_STUDIO_CLICK);
        }
        // Reads back the item that bind stored under sear_live_room.
        LiveRoomEntity.ResultBean.ListBean item = (LiveRoomEntity.ResultBean.ListBean) view.getTag(R.id.sear_live_room);
        // Studios open by live-room id passed as a string. Groups open GroupDetailActivity with
        // the id under the groupId extra.
        if(item.getChatType() == 1){
            StudioRoomFetchStudioActivity.start(view.getContext(), String.valueOf(item.getLiveRoomId()));
        } else {
            Intent intent = new Intent(view.getContext(), GroupDetailActivity.class);
            intent.putExtra("groupId", item.getLiveRoomId());
            view.getContext().startActivity(intent);
        }


    }

}
