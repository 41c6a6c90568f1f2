/*
 * Builds TextView tags that pair a welfare text with an icon chosen from the item's count. A span
 * of 0, used by createSmallTagView, gives fixed asymmetric padding and small icons. A positive
 * span gives a minimum width of the screen width minus the icon size, divided by span, and uses
 * the big icon variants where they exist.
 */
package com.jalrevo.moerfinance.article.monthly;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.common.DisplayConfig;
import com.jalrevo.moerfinance.model.ItemInfo;

/**
 * 工厂类用来创建服务标签的View。
 */
public class ServiceTagFactory {

    private final Context context;

    /**
     * Computed once at class load from DisplayConfig and used only in the minimum-width formula.
     */
    private static final int ICON_SIZE = DisplayConfig.dpToPx(24.0F);

    public ServiceTagFactory(Context context) {
        this.context = context;
    }

    /**
     * Span 0 selects the compact padding and the small icon variants.
     */
    public View createSmallTagView(ItemInfo info, int textSize, int iconMarginSpace) {
        return createTagView(info, textSize, 0, iconMarginSpace);
    }

    public View createTagView(ItemInfo info, int textSize, int span, int iconMarginSpacing) {
        TextView view = new TextView(context);
        view.setText(info.getValue());
        // setTextSize with one argument takes scaled pixels, so 11 means 11 sp.
        view.setTextSize(textSize);
        view.setTextColor(Color.parseColor("#3E474F"));
        view.setGravity(Gravity.CENTER_VERTICAL);
        if (span == 0) {
            // Span 0 gives 12 dp left, 5 dp right and 7 dp top and bottom padding, with no minimum
            // width.
            view.setPadding(DisplayConfig.dpToPx(12.0F), DisplayConfig.dpToPx(7.0F), DisplayConfig.dpToPx(5.0F), DisplayConfig.dpToPx(7.0F));
        } else {
            view.setPadding(0, DisplayConfig.dpToPx(7.0F), 0, DisplayConfig.dpToPx(7.0F));
            // Example: a 1080 px screen, a 72 px icon and span 3 give (1080 - 72) / 3 = 336 px of
            // minimum width; this branch never divides by a span of 0.
            view.setMinWidth((DisplayConfig.screenWidth - ICON_SIZE) / span);
        }

        Drawable drawable = context.getResources().getDrawable(getIconRes(info.getCount(), span));
        // setCompoundDrawables uses the drawable's own bounds, so the drawable is sized to its
        // minimum width and height first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        view.setCompoundDrawables(drawable, null, null, null);
        // The icon gap is given in dp and converted to pixels.
        view.setCompoundDrawablePadding(DisplayConfig.dpToPx(iconMarginSpacing));
        return view;
    }

    private int getIconRes(int type, int span) {
        // Counts 4 and 6 have small and big variants picked by span; counts 5, 1, 2 and 3 map to
        // single icons, and any other count falls back to the vip icon.
        if (4 == type) {
            return span == 0 ? R.drawable.article_monthly_dialog_free : R.drawable.article_monthly_dialog_big_free;
        }
        if (5 == type) {
            return R.drawable.article_monthly_dialog_vip;
        }
        if (6 == type) {
            return span == 0 ? R.drawable.article_monthly_dialog_notification : R.drawable.article_monthly_dialog_big_notification;
        }
        if (1 == type) {
            return R.drawable.article_monthly_dialog_monthly;
        }
        if (2 == type) {
            return R.drawable.article_monthly_dialog_quarterly;
        }
        if (3 == type) {
            return R.drawable.article_monthly_dialog_yearly;
        }
        return R.drawable.article_monthly_dialog_vip;
    }

}
