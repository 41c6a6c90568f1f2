/*
 * Turns a badge level and an enabled flag, both kept by the StudioItem superclass, into an
 * inflated badge view that shows the level number on a tiered image. createView picks the image
 * and the outline color of the number from the level. Levels up to 9 are the first tier, 10 to 17
 * the second and anything above 17 the third. A disabled badge is always grey whatever its level.
 */
package com.jalrevo.moerfinance.core.studio.data;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.common.DisplayConfig;
import com.jalrevo.moerfinance.framework.view.StrokeTextView;

/**
 * 徽章等级item
 */
public class LevelBadge extends StudioItem {

    private static final int LEVEL_ONE_THRESHOLD = 9; // 等级为1的最高等级阈值
    private static final int LEVEL_TWO_THRESHOLD = 17; // 等级为2的最高等级阈值

    public LevelBadge(int level) {
        super(level);
    }

    public LevelBadge(int level,boolean enable) {
        super(level,enable);
    }

    @Override
    public View createView(Context context) {
        // Levels of 0 or below produce no view, so callers must handle a null return.
        if (0 >= getLevel()) {
            return null;
        }

        View view = View.inflate(context, R.layout.studio_badge_item, null);

        StrokeTextView levelView = (StrokeTextView) view.findViewById(R.id.badge_level);
        ImageView imageView = (ImageView) view.findViewById(R.id.badge_image);

        levelView.setText(String.valueOf(getLevel()));
        // The font is loaded from the app assets on every createView call.
        levelView.setTypeface(Typeface.createFromAsset(context.getAssets(), "Monooge0555.ttf"));

        // 设置level的左Margin边距
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) levelView.getLayoutParams();
        // Levels above 9 have at least two digits and get the smaller 7dp margin: level 12 uses
        // 7dp while level 5 uses 10dp.
        params.leftMargin = DisplayConfig.dpToPx(getLevel() > LEVEL_ONE_THRESHOLD ? 7.0F : 10.0F);

        // 设置图片
        if (!isEnabled()) { // 未启用的，置灰
            imageView.setImageResource(R.drawable.monthly_service_badge_grey);
            levelView.setOuterColor(R.color.badge_grey);
        } else if (getLevel() <= LEVEL_ONE_THRESHOLD) {
            imageView.setImageResource(R.drawable.monthly_service_badge_level_1);
            levelView.setOuterColor(R.color.monthly_service_badge_level_1);
        } else if (getLevel() <= LEVEL_TWO_THRESHOLD) {
            imageView.setImageResource(R.drawable.monthly_service_badge_level_2);
            levelView.setOuterColor(R.color.monthly_service_badge_level_2);
        } else {
            imageView.setImageResource(R.drawable.monthly_service_badge_level_3);
            levelView.setOuterColor(R.color.monthly_service_badge_level_3);
        }

        return view;
    }
}
