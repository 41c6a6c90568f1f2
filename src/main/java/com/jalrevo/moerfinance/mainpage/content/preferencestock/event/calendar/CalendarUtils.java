/*
 * Static month and date helpers for the event calendar. The build methods turn a year and month
 * into a yyyy-M string and step it by whole months through getCalendarOffsetMonths. They collect
 * the results in a LinkedHashMap keyed by formatMonthKey, so iteration runs from the earliest
 * month to the latest. getDaysInMonth backs the day stepping in CalendarPicker, and isDateInRange
 * backs its day interception.
 */
package com.jalrevo.moerfinance.mainpage.content.preferencestock.event.calendar;

import com.haibin.calendarview.Calendar;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;

/**
 * 日历工具
 */

public class CalendarUtils {
    /**
     * 获取月份的天数
     *
     * @param year  year
     * @param month month
     * @return 天数
     */
    public static int getDaysInMonth(int year, int month) {
        // Relies on java.util.Calendar's leniency. Setting the 1-based month as the 0-based MONTH
        // lands on the following month, and day 0 rolls back to the last day of the wanted one.
        // For 2024 and month 2, MONTH 2 is March and day 0 is February 29, so 29 is returned.
        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.set(java.util.Calendar.YEAR, year);
        cal.set(java.util.Calendar.MONTH, month);
        cal.set(java.util.Calendar.DATE, 0);
        return cal.get(java.util.Calendar.DAY_OF_MONTH);
    }

    /**
     * 日期范围内构建月的日历
     *
     * @param calendarMinRange 最小日期
     * @param calendarMaxRange 最大日期
     * @return 构建的月份日历{(key:x年x月,value:calendar)}
     */
    public static LinkedHashMap<String, Calendar> buildMonthRange(Calendar calendarMinRange, Calendar calendarMaxRange) {
        // Number of month steps between the bounds, and the loop below includes both ends: 2023-11
        // to 2024-2 gives 3 steps and four entries.
        int maxMonthRange = (calendarMaxRange.getYear() - calendarMinRange.getYear()) * 12
                + (calendarMaxRange.getMonth() - calendarMinRange.getMonth());
        LinkedHashMap<String, Calendar> calendarList = new LinkedHashMap<>();
        String month = calendarMinRange.getYear() + "-" + calendarMinRange.getMonth();
        try {
            for (int addMonthRang = 0; addMonthRang <= maxMonthRange; addMonthRang++) {
                Calendar calendar = getCalendarOffsetMonths(month, addMonthRang);
                calendarList.put(formatMonthKey(calendar), calendar);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return calendarList;
    }

    /**
     * 日期范围内以给定日期为中心，构建前3月和后1月日历数据
     *
     * @param calendarMinRange 最小日期
     * @param calendarMaxRange 最大日期
     * @param selectCalendar   指定日期
     * @return 构建的月份日历{(key:x年x月,value:calendar)}
     */
    public static LinkedHashMap<String, Calendar> buildMonthRangeAround(Calendar calendarMinRange, Calendar calendarMaxRange,
                                                                        Calendar selectCalendar) {
        int month = selectCalendar.getMonth();
        int year = selectCalendar.getYear();
        int monthRange = (calendarMaxRange.getYear() - calendarMinRange.getYear()) * 12
                + (calendarMaxRange.getMonth() - calendarMinRange.getMonth());
        int rearMonth = (year - calendarMinRange.getYear()) * 12
                + (month - calendarMinRange.getMonth());
        int laterMonth = (calendarMaxRange.getYear() - year) * 12
                + (calendarMaxRange.getMonth() - month);
        int preM;
        int nextM;
        // With bounds 2023-1 to 2023-12: selecting 2023-6 gives 3 months before and 1 after
        // (2023-3 to 2023-7). Selecting 2023-2 takes the second branch with 1 before and 10 after,
        // which is the whole range. Selecting 2023-12 takes the third branch with 11 before and 0
        // after. The last branch keeps the plain distance to each bound.
        if (rearMonth >= 3 && laterMonth >= 1) {
            preM = 3;
            nextM = 1;
        } else if (rearMonth < 3 && laterMonth > 1) {
            preM = rearMonth;
            nextM = monthRange - preM;
        } else if (rearMonth > 3 && laterMonth < 1) {
            nextM = laterMonth;
            preM = monthRange - nextM;
        } else {
            preM = rearMonth;
            nextM = laterMonth;
        }
        LinkedHashMap<String, Calendar> calendarList = new LinkedHashMap<>();
        String monthF = year + "-" + month;
        try {
            for (int m = -preM; m <= nextM; m++) {
                Calendar calendar = getCalendarOffsetMonths(monthF, m);
                calendarList.put(formatMonthKey(calendar), calendar);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return calendarList;
    }

    /**
     * 以给定日期为中心，构建前3月和后1月日历数据
     *
     * @param calendarSelect 指定日期
     * @return 构建的月份日历{(key:x年x月,value:calendar)}
     */
    public static LinkedHashMap<String, Calendar> buildDefaultMonthRange(Calendar calendarSelect) {
        int month = calendarSelect.getMonth();
        int year = calendarSelect.getYear();
        LinkedHashMap<String, Calendar> calendarList = new LinkedHashMap<>();
        String monthF = year + "-" + month;
        try {
            // Always five months, from three before to one after, with no bounds check: for 2023-2
            // the keys run from 2022年11月 to 2023年3月.
            for (int m = -3; m <= 1; m++) {
                Calendar calendar = getCalendarOffsetMonths(monthF, m);
                calendarList.put(formatMonthKey(calendar), calendar);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return calendarList;
    }

    /**
     * 相对指定日期月份偏移
     *
     * @param data  待偏移月份(格式yyyy-M)
     * @param month 偏移月份
     * @return 偏移后的日期
     * @throws Exception 日期格式化异常
     */
    public static Calendar getCalendarOffsetMonths(String data, int month) throws Exception {
        try {
            // Only year and month are parsed, so the date is the first of that month and adding
            // months never spills into a further month: 2023-2 with -3 gives 2022-11.
            Date date = new SimpleDateFormat("yyyy-MM").parse(data);
            java.util.Calendar cat = java.util.Calendar.getInstance();
            cat.setTime(date);
            cat.add(java.util.Calendar.MONTH, month);
            String year = new SimpleDateFormat("yyyy").format(cat.getTime());
            String monthF = new SimpleDateFormat("MM").format(cat.getTime());
            // Only year and month are set on the returned calendar; its day stays at the type's
            // default.
            Calendar calendar = new Calendar();
            calendar.setYear(Integer.parseInt(year));
            calendar.setMonth(Integer.parseInt(monthF));
            return calendar;
        } catch (Exception e) {
            e.printStackTrace();
            throw new Exception(e.getMessage());
        }
    }

    /**
     * 格式化日期
     *
     * @param calendar 待格式化日期
     * @return 格式化后的字符串x年x月
     */
    public static String formatMonthKey(Calendar calendar) {
        return calendar.getYear() + "年" + calendar.getMonth() + "月";
    }

    /**
     * 判断日期是否在范围内
     *
     * @param startDate 范围-开始日期(格式:yyyy-mm-dd)
     * @param endDate   范围-结束日期(格式:yyyy-mm-dd)
     * @param date      判断日期(格式:yyyy-mm-dd)
     * @return 在范围内返回true，否则false
     */
    public static boolean isDateInRange(String startDate, String endDate, String date) {
        // Missing bounds mean no restriction, so true is returned. An unparseable date also ends
        // in true.
        if (TextViewUtils.isEmptyOrNull(startDate) || TextViewUtils.isEmptyOrNull(endDate)) return true;
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // Compares parsed millisecond times with both ends inclusive, so the start and end
            // days themselves count as inside.
            return df.parse(date).getTime() >= df.parse(startDate).getTime() && df.parse(date).getTime() <= df.parse(endDate).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return true;
    }
}
