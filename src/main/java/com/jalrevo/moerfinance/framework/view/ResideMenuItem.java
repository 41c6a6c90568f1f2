/*
 * Inflates residemenu_item into itself and fills the icon and title from resource ids. It keeps
 * the tips icon and the divider so that setTipsIcon, setTipsIconVisibility and showBottomDivider
 * can change them later.
 */
package com.jalrevo.moerfinance.framework.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;

/**
 * One row of the side menu: an icon and a title, an optional tips icon after the title and an
 * optional divider under the row.
 */
public class ResideMenuItem extends RelativeLayout {

    private final View contentLayout;
    private final ImageView tipsIcon;
    private final View bottomDivider;

    public ResideMenuItem(Context context, int icon, int title) {
        super(context);
        // Inflating with this as the root attaches the row's views directly to this layout, so the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.residemenu_item, this);
        contentLayout = findViewById(R.id.residemenu_item_content);
        tipsIcon = findViewById(R.id.residemenu_item_tips);
        bottomDivider = findViewById(R.id.residemenu_item_divider);
        ((ImageView) findViewById(R.id.residemenu_item_icon)).setImageResource(icon);
        ((TextView) findViewById(R.id.residemenu_item_title)).setText(title);
    }

    /**
     * The row's content; its layout params are RelativeLayout.LayoutParams.
     */
    public View getContentLayout() {
        return contentLayout;
    }

    public void showBottomDivider() {
        bottomDivider.setVisibility(VISIBLE);
    }

    /**
     * Shows the given drawable after the title, sized by the given dimension resource.
     */
    public void setTipsIcon(int drawable, int sizeDimen) {
        // The dimension is resolved to whole pixels, so a 20dp dimension gives 60 px at density 3.
        // Width and height both take that value, so the icon is square.
        int size = getResources().getDimensionPixelSize(sizeDimen);
        ViewGroup.LayoutParams params = tipsIcon.getLayoutParams();
        params.width = size;
        params.height = size;
        // Setting the params back makes the new size take effect at the next layout.
        tipsIcon.setLayoutParams(params);
        tipsIcon.setImageResource(drawable);
        tipsIcon.setVisibility(VISIBLE);
    }

    public void setTipsIconVisibility(int visibility) {
        tipsIcon.setVisibility(visibility);
    }
}
