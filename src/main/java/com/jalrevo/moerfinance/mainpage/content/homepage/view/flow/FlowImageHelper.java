/*
 * Two static helpers for the feed view holders. The first sizes an ImageView to the width and
 * height pair from LayoutSizeUtils. The second loads a URL into an ImageView with rounded options
 * built from 4 dp.
 */
package com.jalrevo.moerfinance.mainpage.content.homepage.view.flow;

import android.util.Pair;
import android.widget.ImageView;

import com.jalrevo.moerfinance.common.DisplayConfig;
import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.core.utils.LayoutSizeUtils;

public class FlowImageHelper {

    /**
     * 适应屏幕大小
     */
    public static void fitToScreenSize(ImageView imageView) {
        // first is applied as width and second as height, writing into the view's existing layout
        // params; the view must already carry layout params.
        Pair<Integer, Integer> size = LayoutSizeUtils.getDefaultMarginPairSize();
        imageView.getLayoutParams().width = size.first;
        imageView.getLayoutParams().height = size.second;
    }

    /**
     * 加载图片，显示成圆角
     *
     * @param url       图片的url
     * @param imageView 目标view
     */
    public static void loadRoundedImage(String url, ImageView imageView) {
        // The corner value is 4 dp converted to pixels, so the radius in pixels scales with screen
        // density.
        ImageLoader.load(url, imageView, ImageLoader.roundedOptions(DisplayConfig.dpToPx(4.0F)).displayType(1));
    }

}
