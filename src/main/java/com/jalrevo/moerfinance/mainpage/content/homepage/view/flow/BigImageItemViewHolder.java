/*
 * Feed row with a large rounded image added to the shared title and author parts of
 * AbstractItemViewHolder. After the base bind it loads the item's image, shows the video icon by
 * hasVideo, and fits the title into three lines.
 */
package com.jalrevo.moerfinance.mainpage.content.homepage.view.flow;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.common.DisplayConfig;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;

/**
 * @描述 大图栏
 */
public class BigImageItemViewHolder extends AbstractItemViewHolder {

    private ImageView imageView;

    private ImageView videoIconView;
    public BigImageItemViewHolder(Context context, View view) {
        super(context, view);
        RelativeLayout layout = (RelativeLayout) contentView.findViewById(R.id.image_container);
        imageView = (ImageView) contentView.findViewById(R.id.big_image);
        videoIconView = (ImageView) contentView.findViewById(R.id.video_icon);
        // Image sizing happens once here; bind only loads content into it.
        FlowImageHelper.fitToScreenSize(imageView);
    }

    @Override
    public void bind(Context context, int position) {
        super.bind(context, position);
        // item is null until the base bind has seen a position inside the feed list, and then
        // nothing is loaded.
        if (item != null) {
            FlowImageHelper.loadRoundedImage(item.getNewImgUrl(), imageView);
            // The video icon follows hasVideo.
            videoIconView.setVisibility(item.hasVideo() ? View.VISIBLE : View.GONE);
            // Text width is the screen width minus gap_14 on both sides, so a 1080-pixel screen
            // with a 42-pixel gap gives 996.
            int parentWidth = DisplayConfig.screenWidth - getDimenPixels(R.dimen.gap_14) * 2;
            TextViewUtils.ellipsizeToLines(getTitleView(), 3, parentWidth);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.flow_item_big_image;
    }

}
