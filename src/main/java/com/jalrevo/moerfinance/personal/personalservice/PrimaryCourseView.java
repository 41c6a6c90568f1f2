/*
 * Course section built on the personal course list view with its own layout. It adds a title and
 * subtitle and passes the course list to setCourses.
 */
package com.jalrevo.moerfinance.personal.personalservice;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.personal.model.PersonalServiceDetailInfo;
import com.jalrevo.moerfinance.user.personalpage.PersonalCourseListView;

public class PrimaryCourseView extends PersonalCourseListView {
    private TextView titleView;
    private TextView descView;
    private PersonalServiceDetailInfo.CourseBean courseBean;

    public PrimaryCourseView(Context context) {
        super(context);
    }

    @Override
    public void onInitView() {
        // Runs the parent's setup first, then looks up the title fields that this layout adds.
        super.onInitView();
        titleView = getRootView2().findViewById(R.id.primary_courses);
        descView = getRootView2().findViewById(R.id.primary_courses_desc_text);
    }


    @Override
    public int getLayoutId() {
        return R.layout.personal_services_courses_view;
    }

    public void bindCourse(PersonalServiceDetailInfo.CourseBean course) {
        courseBean = course;
        // A null or empty course list hides the section. Otherwise the texts and the list are set
        // before the section is made visible.
        if (courseBean.getCourses() == null || courseBean.getCourses().isEmpty()) {
            getRootView2().setVisibility(View.GONE);
        } else {
            titleView.setText(courseBean.getTitle());
            descView.setText(courseBean.getSubTitle());
            setCourses(courseBean.getCourses());
            getRootView2().setVisibility(View.VISIBLE);
        }
    }
}
