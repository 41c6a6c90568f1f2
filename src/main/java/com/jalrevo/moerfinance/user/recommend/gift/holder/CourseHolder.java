/*
 * Fills the course section, numbered 01, which is shown only to new users. Each bind with a course
 * clears the item area and adds a freshly built course row, so unlike the article and live
 * sections it rebuilds on every bind.
 */
package com.jalrevo.moerfinance.user.recommend.gift.holder;

import android.content.Context;
import android.view.View;

import com.jalrevo.moerfinance.user.recommend.model.GiftResponse;

public class CourseHolder extends BaseInvestmentHolder {

    public CourseHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void bindPlaceholder(Context context, int position) {

    }

    @Override
    public void bind(Context context, Object object, int position) {
        super.bind(context, object, position);
        if (object != null) {
            GiftResponse giftResponse = (GiftResponse) object;
            GiftResponse.CourseItem courseBean = giftResponse.getCourse();
            if (courseBean != null) {
                // Mirror of QAHolder, which also uses number 01 but shows only when isNewUser is
                // false.
                contentLayout.setVisibility(isNewUser ? View.VISIBLE : View.GONE);
                titleView.setText(courseBean.getTitle());
                itemArea.removeAllViews();
                itemArea.addView(new CourseItemView(context, courseBean).rootView);
                circleNumberView.setText("01");
            }
        }
    }
}
