/*
 * Shows a writer's courses as inflated rows and keeps them in step with the latest list.
 * setCourses and onInitView both end in showCourses, which rebuilds every row. Because of that,
 * the list can be set before or after the view exists.
 */
package com.jalrevo.moerfinance.user.personalpage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.course.CourseItem;
import com.jalrevo.moerfinance.framework.BaseViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A writer's courses, one row (title, then digest) each; the rows go into the layout's
 * course_list container.
 */
public class PersonalCourseListView extends BaseViewGroup {

    /**
     * A copy of the last list given; it stays until the next setCourses.
     */
    private final List<CourseItem> courses = new ArrayList<>();
    /**
     * Null until onInitView runs; showCourses waits for it.
     */
    private ViewGroup courseList;

    public PersonalCourseListView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.personal_course_list;
    }

    @Override
    public void onInitView() {
        courseList = getRootView2().findViewById(R.id.course_list);
        showCourses();
    }

    public void setCourses(List<CourseItem> courses) {
        this.courses.clear();
        if (courses != null) {
            this.courses.addAll(courses);
        }
        // Redraws at once when the view already exists.
        showCourses();
    }

    private void showCourses() {
        if (courseList == null) {
            // Before onInitView there is no container yet. The courses are kept and are drawn when
            // onInitView calls this method.
            return;
        }
        // Clearing first stops repeated calls from stacking duplicate rows.
        courseList.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext2());
        for (CourseItem course : courses) {
            ViewGroup row = (ViewGroup) inflater.inflate(R.layout.personal_course_item, courseList, false);
            ((TextView) row.findViewById(R.id.course_title)).setText(course.getTitle());
            ((TextView) row.findViewById(R.id.course_digest)).setText(course.getDigest());
            courseList.addView(row);
        }
    }
}
