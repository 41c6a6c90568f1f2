/*
 * Binds one live-room message search result into a row and, on tap, opens that message in
 * StockStudioDynamicActivity. bind shows the room name, message text, author image and a formatted
 * time, and it labels the id as studio or group by chat type. It also stores the item as a tag,
 * which onClick reads back to fill the intent extras.
 */
package com.jalrevo.moerfinance.search.studio;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.utils.DateUtils;
import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.interfaces.listener.OnItemClickListener;
import com.jalrevo.moerfinance.preferencestock.article.StockStudioDynamicActivity;
import com.jalrevo.moerfinance.search.StringUtils;
import com.jalrevo.moerfinance.search.entity.LiveRoomEntity;
import com.jalrevo.moerfinance.search.holder.BaseViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 搜索直播间留言ViewHolder
 */
public class StudioMessageHolder extends BaseViewHolder {

    /** 昵称 */
    private TextView nameView;
    /** 标题 */
    private TextView studioIdTitleView;
    /** 头像 */
    private ImageView portraitView;
    /** 时间 */
    private TextView timeView;
    /** 留言内容 */
    private TextView contentView;
    /** 直播间id */
    private TextView studioIdView;
    /** 录制状态 */
    private ImageView studioGifView;

    public StudioMessageHolder(View view) {
        super(view);
        nameView = view.findViewById(R.id.name);
        studioIdTitleView = view.findViewById(R.id.studio_id_title);
        portraitView = view.findViewById(R.id.portrait);
        timeView = view.findViewById(R.id.time);
        studioIdView = view.findViewById(R.id.studio_id);
        contentView = view.findViewById(R.id.tv_content);
        studioGifView = view.findViewById(R.id.studio_gif);
    }

    @Override
    public void bind(int position, Object object, OnItemClickListener listener) {
        LiveRoomEntity.ResultBean.ListBean item = (LiveRoomEntity.ResultBean.ListBean)object;
        nameView.setText(Html.fromHtml(item.getLiveRoomName()));
        studioIdTitleView.setText(item.getChatType() == 1 ? itemView.getContext().getString(R.string.studio_num)
        : itemView.getContext().getString(R.string.group_num));
        studioGifView.setVisibility( item.getChatType() == 1 ? View.VISIBLE : View.GONE);
        // createTime holds epoch milliseconds as a string. It is formatted to seconds precision
        // and parsed back, so the Date passed to DateUtils.formatTime loses its millisecond part;
        // for example, 123 ms past a second becomes 0.
        SimpleDateFormat sdfTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = sdfTime.parse(sdfTime.format(Long.parseLong(item.getCreateTime())));
            timeView.setText(DateUtils.formatTime(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        contentView.setText(Html.fromHtml(item.getContent()));
        studioIdView.setText(item.getId());
        ImageLoader.displayImage(item.getAuthorImg(), portraitView);
        itemView.setTag(R.id.sear_live_room, item);
        itemView.setOnClickListener(this);
        itemView.setTag(position);
        // Starts the recording icon's animation if it has a drawable, and that drawable must be an
        // AnimationDrawable.
        startGifAnimation(studioGifView);
    }

    @Override
    public void onClick(View view) {
        LiveRoomEntity.ResultBean.ListBean item = (LiveRoomEntity.ResultBean.ListBean) view.getTag(R.id.sear_live_room);
        // bind shows the name through Html.fromHtml, while here the name is passed through
        // StringUtils.formatName before it is sent as the name extra.
        String formatedName = StringUtils.formatName(item.getLiveRoomName());
        Intent intent = new Intent(itemView.getContext(), StockStudioDynamicActivity.class);
        intent.putExtra("groupId", item.getLiveRoomId());
        intent.putExtra("studio_message_id",item.getMessageId());
        intent.putExtra("name",formatedName);
        // The creation time goes out as a long, parsed from the same string that bind formatted.
        intent.putExtra("studio_message_time",Long.parseLong(item.getCreateTime()));
        itemView.getContext().startActivity(intent);
    }

    /** 开启gif动画 */
    private void startGifAnimation(ImageView imageView) {
        // A missing drawable skips the animation. Any drawable that is present is cast, so it must
        // be an AnimationDrawable.
        Drawable drawable = imageView.getDrawable();
        if(drawable != null) {
            AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
            animationDrawable.start();
        }
    }
}
