/*
 * Fallback row whose bind ignores the item, leaving the view as inflated.
 */
package com.jalrevo.moerfinance.college.subblock;

import android.view.View;

import com.jalrevo.moerfinance.core.course.CourseBase;

public class UndefinedViewHolder extends BaseCollegeViewHolder {

    public UndefinedViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(CourseBase item) {
    }
}
