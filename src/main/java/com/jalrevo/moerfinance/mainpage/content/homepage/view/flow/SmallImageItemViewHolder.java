/*
 * Binds one small-image feed entry on top of the shared binding in AbstractItemViewHolder, which
 * supplies item, contentView, firstStockView and the title view. A video entry shows a container
 * holding the picture at its own pixel size over a blurred copy, and any other entry shows one
 * rounded thumbnail. A free entry's first stock is written into the stock label with a colour
 * style and a click handler. The title is then ellipsized to two lines within the width left
 * beside the image.
 */
package com.jalrevo.moerfinance.mainpage.content.homepage.view.flow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalrevo.function.image.core.ImageRequest;
import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.common.DisplayConfig;
import com.jalrevo.moerfinance.core.preferencestock.impl.StockInfo;
import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.core.utils.StockColorUtils;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;

/**
 * @description 信息流的小图item视图控制器
 */
public class SmallImageItemViewHolder extends AbstractItemViewHolder {

    /**
     * Thumbnail shown only for entries without video.
     */
    private ImageView smallImage;
    /**
     * Blurred backdrop and natural-size picture; both live inside blurContainer and are only
     * filled for video entries.
     */
    private ImageView blurImage;
    private ImageView originalImage;
    private View blurContainer;

    public SmallImageItemViewHolder(Context context, View view) {
        super(context, view);
        RelativeLayout imageContainer = (RelativeLayout) contentView.findViewById(R.id.image_container);
        smallImage = (ImageView) contentView.findViewById(R.id.small_image);
        blurImage = (ImageView) contentView.findViewById(R.id.blur_image);
        originalImage = (ImageView) contentView.findViewById(R.id.the_original_image);
        blurContainer = contentView.findViewById(R.id.image_blur_container);

    }

    @Override
    public void bind(Context context, final int position) {
        super.bind(context, position);


        if (item != null) {
            // The two visibilities are always opposite, so exactly one image area shows for each
            // entry.
            blurContainer.setVisibility(item.hasVideo() ? View.VISIBLE : View.GONE);
            smallImage.setVisibility(item.hasVideo() ? View.GONE : View.VISIBLE);

            if (item.hasVideo()) {
                // Loads the raw bitmap first so its pixel size can be applied to originalImage;
                // drawable results are ignored.
                ImageLoader.loadBitmap(item.getNewImgUrl(), new ImageRequest.BitmapCallback() {
                    @Override
                    public void onBitmapLoaded(Bitmap resource) {
                        if (resource != null) {
                            // The view takes the bitmap's pixel dimensions; for example, a 640x360
                            // bitmap gives a 640x360 px view on any screen density.
                            originalImage.getLayoutParams().height = resource.getHeight();
                            originalImage.getLayoutParams().width = resource.getWidth();
                            originalImage.setImageBitmap(resource);
                            // The blurred copy is only requested after a non-null original
                            // arrives, so a null bitmap loads neither image.
                            ImageLoader.loadBlurred(item.getNewImgUrl(), blurImage, 20, 4);
                        }
                    }

                    @Override
                    public void onDrawableLoaded(Drawable resource) {

                    }
                });
            } else {
                // Corners come from 4 dp converted to pixels.
                ImageLoader.load(item.getNewImgUrl(), smallImage, ImageLoader.roundedOptions(DisplayConfig.dpToPx(4.0F)));
            }

            // Needs a free entry with at least one stock; only the first stock is shown, and any
            // later stocks are ignored.
            if (item.isFree() && item.getStocks() != null && item.getStocks().size() > 0) {
                StockInfo stockInfo = item.getStocks().get(0);
                // Fills the stock_name_percent format with the truncated stock name and the change
                // rate text.
                firstStockView.setText(String.format(getContext().getString(R.string.stock_name_percent),
                                truncateStockName(stockInfo.getStockName()),
                                stockInfo.getChangeRate())
                );
                // The label's colour style follows the numeric value parsed from the same change
                // rate text.
                StockColorUtils.applyChangeStyle(getContext(), firstStockView, parseChangeRate(stockInfo.getChangeRate()));
                // 为股票布局设置跳转事件
                bindStockClick(firstStockView, stockInfo);
                // 已经绑定了置顶股票
                setStockVisible(false);
            } else {
                setStockVisible(true);
            }

            // Width left for the title: the screen width minus two gap_14 margins, gap_18 and
            // gap_106. For example, a 1080 px screen with those resolving to 42, 54 and 318 px
            // leaves 1080 - 84 - 54 - 318 = 624 px.
            int availableWidth = DisplayConfig.screenWidth
                    - getDimenPixels(R.dimen.gap_14) * 2
                    - getDimenPixels(R.dimen.gap_18)
                    - getDimenPixels(R.dimen.gap_106);
            TextViewUtils.ellipsizeToLines(getTitleView(), 2, availableWidth);
        }

    }

    /**
     * true sets GONE and false sets VISIBLE.
     */
    private void setStockVisible(boolean gone) {
        firstStockView.setVisibility(gone ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getLayoutRes() {
        // The IDs looked up in the constructor must exist in this layout.
        return R.layout.flow_item_small_image;
    }
}
