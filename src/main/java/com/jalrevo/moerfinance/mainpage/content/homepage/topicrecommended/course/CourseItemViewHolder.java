/*
 * Fills a recycled row with the video course at its position, read from CourseRepository each time
 * the row is bound.
 */
package com.jalrevo.moerfinance.mainpage.content.homepage.topicrecommended.course;

import android.content.Context;
import android.view.View;

import com.jalrevo.moerfinance.college.CourseItemView;
import com.jalrevo.moerfinance.core.homepage.parser.CourseRepository;
import com.jalrevo.moerfinance.core.recommend2.CourseList;
import com.jalrevo.moerfinance.framework.view.BaseRecyclerViewViewHolder;

/**
 * One row of the video course list: the course at its position among the courses last loaded,
 * shown (and opened on a tap) by the college's course item view.
 */
public class CourseItemViewHolder extends BaseRecyclerViewViewHolder {

    public CourseItemViewHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void onBindViewHolder(Context context, int position) {
        CourseList courses = CourseRepository.getInstance().getVideoCourses();
        // Cleared first so a recycled row never keeps the previous course. When the courses are
        // null or the position is past the end, the row stays empty.
        contentLayout.removeAllViews();
        if (courses != null && position < courses.getCourses().size()) {
            contentLayout.addView(new CourseItemView(context, courses.getCourses().get(position), position).getView());
        }
    }
}
