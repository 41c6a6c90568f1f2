/*
 * Builds one detached course row from a course item: an image with 4 dp rounded corners, the
 * lesson count, title, author and buyer count. Each count is filled into a formatted string
 * resource. The caller adds rootView to its own layout, and nothing else is kept.
 */
package com.jalrevo.moerfinance.user.recommend.gift.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.common.DisplayConfig;
import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.user.recommend.model.GiftResponse;

/**
 * 课程item
 */

public class CourseItemView {

    /**
     * Inflated with no parent so CourseHolder can attach it to its item area.
     */
    public View rootView;

    public CourseItemView(Context context, GiftResponse.CourseItem item) {
        rootView = LayoutInflater.from(context).inflate(R.layout.investment_package_course_item, null);
        ImageLoader.displayImage(item.getImgUrl(), (ImageView) rootView.findViewById(R.id.image), ImageLoader.roundedOptions(DisplayConfig.dpToPx(4F)));
        ((TextView) rootView.findViewById(R.id.course_time)).setText(context.getString(R.string.course, item.getClassPeriodCount()));
        ((TextView) rootView.findViewById(R.id.title)).setText(item.getCourseTitle());
        ((TextView) rootView.findViewById(R.id.user_name)).setText(item.getAuthorName());
        ((TextView) rootView.findViewById(R.id.people_count)).setText(context.getString(R.string.course_in_the_study, item.getBuyCount()));
    }
}
