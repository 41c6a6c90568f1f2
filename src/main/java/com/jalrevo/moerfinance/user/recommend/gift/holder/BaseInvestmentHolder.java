/*
 * Shared frame for the numbered sections. The constructor inflates the section layout into
 * contentLayout, hides it, and keeps references to its title, number circle, item area, divider
 * and shadow for subclasses to fill. bind reads the rank type to set isNewUser and restyle the
 * frame. Subclasses call it first, so the flag is ready before they build their rows. buildSpaces
 * gives text a leading gap the width of another view.
 */
package com.jalrevo.moerfinance.user.recommend.gift.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.framework.view.BaseRecyclerViewViewHolder;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.internal.ViewUtils;
import com.jalrevo.moerfinance.user.recommend.model.GiftResponse;

/**
 * Base for the numbered sections: inflates the shared section frame into contentLayout and keeps it
 * hidden until a subclass has data to show.
 */
public class BaseInvestmentHolder extends BaseRecyclerViewViewHolder {

    public TextView titleView;
    public LinearLayout itemArea;
    public TextView circleNumberView;
    public TextView blankSpaceView;
    /**
     * True when the response rank type is "1". Set by bind and read by subclasses, including their
     * click handlers, to pick new-user or old-user drawables and colors.
     */
    public boolean isNewUser;
    public View dividerView;
    private ImageView shadowView;

    public BaseInvestmentHolder(Context context, View itemView) {
        super(context, itemView);
        View view = LayoutInflater.from(context).inflate(R.layout.investment_package_item, null);
        contentLayout.addView(view);
        // Stays hidden until a subclass has data; this base bind does not make it visible.
        contentLayout.setVisibility(View.GONE);
        titleView = (TextView) view.findViewById(R.id.desc);
        itemArea = (LinearLayout) view.findViewById(R.id.item_area);
        circleNumberView = (TextView) view.findViewById(R.id.circle_number);
        dividerView = view.findViewById(R.id.vertical_divider);
        blankSpaceView = (TextView) view.findViewById(R.id.the_blank_space);
        shadowView = (ImageView) view.findViewById(R.id.shadow);
    }

    @Override
    public void bindPlaceholder(Context context, int position) {

    }

    @Override
    public void bind(Context context, Object object, int position) {
        if (object != null) {
            GiftResponse response = (GiftResponse) object;
            isNewUser = "1".equals(response.getRankType());
            applyUserStyle(isNewUser);
        }
    }

    /**
     * Switches the circle, title and shadow backgrounds and the title and divider colors between
     * the two styles. Only views from the shared frame are touched.
     */
    public void applyUserStyle(boolean isNewUser) {
        ViewUtils.setBackground(circleNumberView, loadDrawable(isNewUser ? R.drawable.investment_new_user_circle : R.drawable.investment_old_user_circle));
        ViewUtils.setBackground(titleView, loadDrawable(isNewUser ? R.drawable.investment_new_user_title_bg : R.drawable.investment_old_user_title_bg));
        ViewUtils.setBackground(shadowView, loadDrawable(isNewUser ? R.drawable.investment_new_user_shadow_circle : R.drawable.investment_old_user_shadow_circle));
        titleView.setTextColor(Color.parseColor(isNewUser ? "#3a98c4" : "#2e78d7"));
        dividerView.setBackgroundColor(Color.parseColor(isNewUser ? "#263BA1D0" : "#262E78D7"));
    }

    private Drawable loadDrawable(int id) {
        return getContext().getResources().getDrawable(id);
    }

    /**
     * Builds a run of blank strings as wide as the given view, measured at the given text size.
     */
    public StringBuffer buildSpaces(TextView reference, float desiredTextSize) {
        // Both views are measured with no size limit, so their widths are their natural text
        // widths.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        reference.measure(spec, spec);
        int width = reference.getMeasuredWidth();
        blankSpaceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, desiredTextSize);
        blankSpaceView.measure(spec, spec);
        StringBuffer buffer = new StringBuffer();
        // The reference width divided by one blank's width at the desired size, rounded down. A
        // 120 px reference and an 8 px blank give 15 copies.
        int count = width / blankSpaceView.getMeasuredWidth();
        for (int i = 0; i < count; i++) {
            buffer.append(getContext().getResources().getString(R.string.empty));
        }
        return buffer;
    }
}
