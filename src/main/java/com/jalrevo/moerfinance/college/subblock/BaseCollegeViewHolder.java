/*
 * Common base for college list rows: it keeps an optional Context for subclasses and requires each
 * subclass to fill its row in bind.
 */
package com.jalrevo.moerfinance.college.subblock;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrevo.moerfinance.core.course.CourseBase;

public abstract class BaseCollegeViewHolder extends RecyclerView.ViewHolder {

    private Context context;

    /**
     * Holders built with this constructor get null from getContext.
     */
    public BaseCollegeViewHolder(View itemView) {
        super(itemView);
    }

    public BaseCollegeViewHolder(Context context, View itemView) {
        this(itemView);
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public abstract void bind(CourseBase item);
}
