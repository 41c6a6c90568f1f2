/*
 * Builds the header block of the board-secretary dig-gold screen from a fixed layout. The
 * constructor hands the click listener to the base view group. setUpView finds the background
 * image, title, topic, update-time and content container in the inflated root, and bind copies the
 * service name, introduction and formatted update time into them. The background bitmap loads
 * asynchronously; when it arrives, it is scaled to the content container's height at that moment.
 */
package com.jalrevo.moerfinance.research.boardsecretarydiggold.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrevo.function.image.core.ImageRequest;
import com.jalrevo.moerfinance.core.image.BitmapUtils;
import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.research.model.BoardSecretaryDigGoldInfo;
import com.jalrevo.research.R;

/**
 * 描述 ：    版块秘书挖金词头布局的ViewHolder
 */
public class BoardSecretaryHeaderHolder extends BaseViewGroup {

    private TextView titleType;
    private TextView topic;
    private TextView updateTime;
    private ImageView headerBg;
    private RelativeLayout headerContent;

    /**
     * The listener is stored on the base class through setClickListener; nothing in this class
     * attaches it to a view itself.
     */
    public BoardSecretaryHeaderHolder(Context context,View.OnClickListener listener) {
        super(context);
        setClickListener(listener);
    }

    /**
     * In this framework view lookups happen in setUpView after super, the same pattern
     * BreakthroughSelectionView uses to build its list; bind must not run before this or every
     * field is still null.
     */
    @Override
    public void setUpView() {
        super.setUpView();
        headerBg = (ImageView) getRootView2().findViewById(R.id.header_bg);
        titleType = (TextView) getRootView2().findViewById(R.id.title_type);
        topic = (TextView) getRootView2().findViewById(R.id.topic);
        updateTime = (TextView) getRootView2().findViewById(R.id.update_time);
        headerContent = (RelativeLayout) getRootView2().findViewById(R.id.header_content);
    }

    @Override
    public int getLayoutId() {
        return R.layout.research_board_secretary_header;
    }

    /**
     * A null info is ignored, so the views keep whatever they showed before.
     */
    public void bind(BoardSecretaryDigGoldInfo info) {
        if(info!=null){
            //标题
            titleType.setText(info.getServiceName());
            //内容
            topic.setText(info.getIntroduction());
            //更新时间
            updateTime.setText(getContext2().getString(R.string.board_secretary_update_time,info.getUpdateTime()));
            //加载背景图
            ImageLoader.loadBitmap(info.getBgImg(), new ImageRequest.BitmapCallback() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap) {
                    // The height is read when the callback fires, not when bind ran; if the
                    // container has not been laid out yet, getMeasuredHeight returns 0.
                    headerBg.setImageBitmap(BitmapUtils.scaleToHeight(bitmap,headerContent.getMeasuredHeight()));
                }

                @Override
                public void onDrawableLoaded(Drawable drawable) {
                }
            });
        }
    }

}
