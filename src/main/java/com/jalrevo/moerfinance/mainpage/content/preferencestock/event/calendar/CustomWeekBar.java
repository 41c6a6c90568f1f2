/*
 * Week header bar inflated from custom_week_bar, whose child views are the day labels. It relabels
 * them when the week start changes. It also marks the child matching the selected date as selected
 * and clears the one marked before.
 */
package com.jalrevo.moerfinance.mainpage.content.preferencestock.event.calendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekBar;
import com.jalrevo.moerfinance.R;

/**
 * 自定义星期栏
 */

public class CustomWeekBar extends WeekBar {
    private int selectedIndex;

    public CustomWeekBar(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.custom_week_bar, this, true);
    }

    @Override
    protected void onDateSelected(Calendar calendar, int weekStart, boolean isClick) {
        // selectedIndex starts at 0, so the first selection clears child 0 before marking the new
        // index.
        getChildAt(selectedIndex).setSelected(false);
        int index = getViewIndexByCalendar(calendar, weekStart);
        getChildAt(index).setSelected(true);
        selectedIndex = index;
    }

    @Override
    protected void onWeekStartChange(int weekStart) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView label = (TextView) getChildAt(i);
            label.setText(getWeekLabel(i, weekStart));
        }
    }

    private String getWeekLabel(int position, int weekStart) {
        String[] array = getContext().getResources().getStringArray(R.array.chinese_week_string_array);
        // Start 1 uses the array in order. Start 2 shifts by one, so position 0 reads array[1] and
        // position 6 wraps to array[0]. Any other start shifts the other way, with position 0
        // reading array[6].
        if (weekStart == 1) {
            return array[position];
        } else if (weekStart == 2) {
            return array[position == 6 ? 0 : position + 1];
        } else {
            return array[position == 0 ? 6 : position - 1];
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
