/*
 * Wraps a CalendarView inflated from the calendar layout, together with a title, a year/month
 * label and two arrow icons, and turns their events into CalendarPickerListener callbacks. The
 * title and the calendar arrow flip an expanded flag and rotate the arrow. The year label and the
 * date arrow report a year click, and a tapped date goes to onDateSelected. A start and end date
 * string, set through setRange, bounds the view and drives onCalendarIntercept, which blocks days
 * outside it and shows a toast when one is tapped. selectNextDay and selectPreviousDay work out
 * the neighbouring date by hand, scroll the view there and return it as year-month-day text.
 */
package com.jalrevo.moerfinance.mainpage.content.preferencestock.event.calendar;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.core.utils.ToastUtil;

import java.util.List;

/**
 * 日历选择器
 */

public class CalendarPicker implements DialogInterface.OnClickListener,
        View.OnClickListener,
        CalendarView.OnCalendarInterceptListener,
        CalendarView.OnCalendarLongClickListener,
        CalendarView.OnCalendarSelectListener,
        CalendarView.OnMonthChangeListener,
        CalendarView.OnViewChangeListener,
        CalendarView.OnWeekChangeListener,
        CalendarView.OnYearChangeListener {
    public View rootView;
    public CalendarView calendarView;
    /**
     * The constructor attaches whatever this field holds at that moment, so setClickListener only
     * affects views wired up afterwards.
     */
    View.OnClickListener clickListener = this::handleClick;
    private TextView titleView;
    /**
     * 年份
     */
    private TextView yearView;
    private CalendarPickerListener listener;
    private boolean expanded;
    private ImageView calendarArrow;
    private ImageView dateArrow;
    private Calendar selectedCalendar;
    private String startDateText;
    private String endDateText;

    public CalendarPicker(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.calendar, null);
        calendarView = rootView.findViewById(R.id.calendar_view);
        calendarView.setWeekStarWithSat();
        calendarView.setOnCalendarSelectListener(this);
        titleView = rootView.findViewById(R.id.type);
        yearView = rootView.findViewById(R.id.year);
        calendarArrow = rootView.findViewById(R.id.calendar_arrow);
        dateArrow = rootView.findViewById(R.id.date_arrow);
        titleView.setOnClickListener(clickListener);
        yearView.setOnClickListener(clickListener);
        dateArrow.setOnClickListener(clickListener);
        calendarArrow.setOnClickListener(clickListener);
        // Of the CalendarView listener interfaces this class implements, only selection, week
        // change and interception are registered with the view.
        calendarView.setOnWeekChangeListener(this);
        calendarView.setOnCalendarInterceptListener(this);
    }

    private void handleClick(View v) {
        // Each pair of views leads to one action: the calendar arrow and title toggle, while the
        // date arrow and year label report a year click.
        switch (v.getId()) {
            case R.id.calendar_arrow:
            case R.id.type:
                toggleCollapse();
                break;
            case R.id.date_arrow:
            case R.id.year:
                if (listener != null) {
                    listener.onYearClick();
                }
                break;
        }
    }

    /**
     * Dates must be three dash-separated numbers such as 2023-1-5. If either is null or empty,
     * nothing changes. If either has another number of parts, the strings are still stored for
     * interception but the view's range is left as it was. A non-numeric part makes
     * Integer.parseInt throw.
     */
    public void setRange(String startDate, String endDate) {
        if (!TextViewUtils.isEmptyOrNull(startDate) && !TextViewUtils.isEmptyOrNull(endDate)) {
            this.endDateText = endDate;
            this.startDateText = startDate;
            String startDateArray[] = startDate.split("-");
            String endDateArray[] = endDate.split("-");
            if (startDateArray.length == 3 && endDateArray.length == 3) {
                setRange(Integer.parseInt(startDateArray[0]), Integer.parseInt(startDateArray[1]), Integer.parseInt(startDateArray[2])
                        , Integer.parseInt(endDateArray[0]), Integer.parseInt(endDateArray[1]), Integer.parseInt(endDateArray[2]));
            }
        }
    }

    public void setRange(int startYear, int startMouth, int startDay, int endYear, int endMouth, int enDayOfMouth) {
        calendarView.setRange(startYear, startMouth, startDay, endYear, endMouth, enDayOfMouth);
    }

    /**
     * 获取最小范围值
     *
     * @return minRangeCalendar
     */
    public Calendar getMinCalendar() {
        return calendarView.getMinRangeCalendar();
    }

    public CalendarView getCalendarView() {
        return calendarView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

    @Override
    public void onYearChange(int year) {

    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    @Override
    public void onMonthChange(int year, int month) {
    }

    @Override
    public void onViewChange(boolean isMonthView) {

    }

    @Override
    public boolean onCalendarIntercept(Calendar calendar) {
        // Blocks a day when it lies outside the stored start and end dates. With no stored range,
        // isDateInRange returns true, so nothing is blocked.
        return !CalendarUtils.isDateInRange(startDateText, endDateText, formatDate(calendar));
    }

    @Override
    public void onCalendarInterceptClick(Calendar calendar, boolean isClick) {
        // The toast appears only for a real tap on a blocked day, not for a selection made in
        // code.
        if (isClick) {
            ToastUtil.showShortToast("不在当前大事件的时间范围");
        }
    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        setSelectedCalendar(calendar);
        if (isClick) {
            if (listener != null) {
                listener.onDateSelected(calendar);
            }
        } else {
            yearView.setText(CalendarUtils.formatMonthKey(calendar));
        }
    }

    @Override
    public void onWeekChange(List<Calendar> weekCalendars) {
        // When the visible week changes, its first day becomes the selected calendar, and the
        // label shows that day's month.
        setSelectedCalendar(weekCalendars.get(0));
        yearView.setText(CalendarUtils.formatMonthKey(weekCalendars.get(0)));
    }

    @Override
    public void onCalendarLongClick(Calendar calendar) {

    }

    @Override
    public void onCalendarLongClickOutOfRange(Calendar calendar) {

    }

    public String selectNextDay() {
        Calendar calendar = calendarView.getSelectedCalendar();
        int year = calendar.getYear();
        int month = calendar.getMonth();
        int day = calendar.getDay();
        // Rolls over at the month's last day: 2024-2-29 becomes 2024-3-1 and 2023-12-31 becomes
        // 2024-1-1. Otherwise only the day is incremented. The returned text has no zero padding.
        int daysOfMonth = CalendarUtils.getDaysInMonth(year, month);
        if (daysOfMonth == calendar.getDay()) {
            if (calendar.getMonth() == 12) {
                year++;
                month = 1;
                day = 1;
            } else {
                month++;
                day = 1;
            }
        } else {
            day++;
        }
        calendarView.scrollToCalendar(year, month, day, true);
        return year + "-" + month + "-" + day;
    }

    public String selectPreviousDay() {
        Calendar calendar = calendarView.getSelectedCalendar();
        int year = calendar.getYear();
        int month = calendar.getMonth();
        int day = calendar.getDay();
        // On the first of a month it steps back to the previous month's length, e.g. 2024-3-1
        // becomes 2024-2-29. January 1 goes to December 31 of the prior year.
        if (day == 1) {
            if (month == 1) {
                year--;
                month = 12;
                day = 31;
            } else {
                month--;
                day = CalendarUtils.getDaysInMonth(year, month);
            }
        } else {
            day--;
        }
        calendarView.scrollToCalendar(year, month, day, true);
        return year + "-" + month + "-" + day;
    }

    public String getCurrentDate() {
        return calendarView.getCurYear() + "-" + calendarView.getCurMonth() + "-" + calendarView.getCurDay();
    }

    public boolean isSameMonthAsToday(Calendar calendar) {
        return calendarView.getCurYear() == calendar.getYear() && calendarView.getCurMonth() == calendar.getMonth();
    }

    public String formatDate(Calendar calendar) {
        // This unpadded form, e.g. 2023-6-5, is what onCalendarIntercept passes to
        // CalendarUtils.isDateInRange.
        return calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
    }

    public void setListener(CalendarPickerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {

    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private void toggleCollapse() {
        // Only flips the flag and the arrow's rotation; any real expanding or collapsing is left
        // to the listener's onToggleClick.
        expanded = !expanded;
        calendarArrow.animate().rotation(expanded ? 180 : 0);
        if (listener != null) {
            listener.onToggleClick();
        }
    }

    public void collapse() {
        expanded = false;
        calendarArrow.animate().rotation(expanded ? 180 : 0);
    }

    public void setTitle(String title) {
        collapse();
        titleView.setText(title);
    }

    public void scrollToToday() {
        calendarView.scrollToCurrent(true);
    }

    public void setYearText(String text) {
        yearView.setText(text);
    }

    public void scrollToMonth(Calendar calendar) {
        // Scrolls to the first day of the given calendar's month and ignores its day.
        calendarView.scrollToCalendar(calendar.getYear(), calendar.getMonth(), 1, true);
    }

    public void scrollToDate(Calendar calendar) {
        calendarView.scrollToCalendar(calendar.getYear(), calendar.getMonth(), calendar.getDay(), true);
    }

    public Calendar getSelectedCalendar() {
        return selectedCalendar;
    }

    public void setSelectedCalendar(Calendar selectedCalendar) {
        this.selectedCalendar = selectedCalendar;
    }

    public void expand() {
        // Shows the header, then leaves the flag false with the arrow at 0 degrees, the same end
        // state as collapse.
        showCalendar();
        expanded = false;
        calendarArrow.animate().rotation(expanded ? 180 : 0);
    }

    public void showCalendar() {
        setHeaderVisibility(View.VISIBLE);
        dateArrow.animate().rotation(0);
    }

    public void hideCalendar() {
        // Hides the header, resets the toggle state and turns the date arrow to 180 degrees;
        // showCalendar turns it back to 0.
        setHeaderVisibility(View.GONE);
        collapse();
        dateArrow.animate().rotation(180);
    }

    private void setHeaderVisibility(int visibility) {
        calendarArrow.setVisibility(visibility);
        titleView.setVisibility(visibility);
    }

    /**
     * 日历监听器
     */
    public interface CalendarPickerListener {
        /**
         * 下拉/收起按钮点击
         */
        void onToggleClick();

        /**
         * 年份点击
         */
        void onYearClick();

        /**
         * 日期点击
         *
         * @param calendar 日期模型
         */
        void onDateSelected(Calendar calendar);
    }
}
