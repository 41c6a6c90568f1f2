/*
 * Draws a single week row for the calendar library. The selected day gets a filled circle in a
 * fixed color, days with a scheme get an outlined circle, and the day number goes on top. Days for
 * which onCalendarIntercept returns true are drawn in a translucent gray. Taps reach the library
 * only when CalendarClickGuard allows them.
 */
package com.jalrevo.moerfinance.mainpage.content.preferencestock.event.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekView;

/**
 * 自定义周视图
 */

public class CustomWeekView extends WeekView {

    /**
     * 圆点半径
     */
    private int circleRadius;

    public CustomWeekView(Context context) {
        super(context);
        setLayerType(View.LAYER_TYPE_SOFTWARE, mSelectedPaint);
    }

    @Override
    protected void onPreviewHook() {
        // Same integer rule as CustomMonthView: the smaller of item width and height, divided by
        // 5, times 2.
        circleRadius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
        mSchemePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        int cx = x + mItemWidth / 2;
        // A week view is a single row, so the vertical center uses only the item height with no
        // row offset.
        int cy = mItemHeight / 2;
        mSelectedPaint.setColor(Color.parseColor("#ff2d91cc"));
        canvas.drawCircle(cx, cy, circleRadius, mSelectedPaint);
        return false;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
        int cx = x + mItemWidth / 2;
        int cy = mItemHeight / 2;
        canvas.drawCircle(cx, cy, circleRadius, mSchemePaint);
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        float baselineY = mTextBaseLine;
        int cx = x + mItemWidth / 2;
        if (isSelected) {
            mSelectTextPaint.setColor(Color.parseColor("#FFFFFFFF"));
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    baselineY,
                    mSelectTextPaint);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    baselineY,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() ? mSchemeTextPaint : mSchemeTextPaint);
        } else {
            if (onCalendarIntercept(calendar)) {
                // The current-month paint is shared between both branches, so its color is set
                // before every draw. Without that, a blocked day's dimmed color would carry over
                // to the next normal day.
                mCurMonthTextPaint.setColor(Color.parseColor("#4D879193"));
                canvas.drawText(String.valueOf(calendar.getDay()),
                        cx,
                        baselineY,
                        mCurMonthTextPaint);
            } else {
                mCurMonthTextPaint.setColor(Color.parseColor("#879193"));
                canvas.drawText(String.valueOf(calendar.getDay()),
                        cx,
                        baselineY,
                        calendar.isCurrentDay() ? mCurDayTextPaint :
                                calendar.isCurrentMonth() ? mCurMonthTextPaint : mCurMonthTextPaint);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped while the guard reports the view as not clickable.
        if (CalendarClickGuard.getInstance().isClickable()) {
            super.onClick(v);
        }
    }
}
