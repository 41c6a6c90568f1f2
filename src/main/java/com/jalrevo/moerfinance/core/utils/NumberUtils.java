/*
 * Small numeric helpers: string checks for integer and decimal forms, which formatDuration uses to
 * turn a count of seconds into hours, minutes and seconds text, plus a logarithm with an added
 * term.
 */
package com.jalrevo.moerfinance.core.utils;

public class NumberUtils {

    /**
     * Log of anotherNumber in the given base, plus number, e.g. base 10, number 1, anotherNumber
     * 100 gives 3.
     */
    public static double logBase(double base, double number, double anotherNumber) {
        return Math.log(anotherNumber) / Math.log(base) + number;
    }

    /**
     * Accepts what Integer.parseInt does, including a leading sign; null and values outside int
     * range give false.
     */
    public static boolean isInteger(String string) {
        try {
            Integer.parseInt(string);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean isDecimal(String string) {
        boolean returnValue=false;
        try {
            // A trailing dot is rejected though parseDouble would take it; an empty or null string
            // throws here and ends as false.
            String lastString = string.substring(string.length() - 1);
            if(lastString.equals("."))
            {
                return returnValue=false;
            }
            else
            {
                Double.parseDouble(string);
                return returnValue=true;
            }

        }
        catch (Exception e)
        {

        }
        return returnValue;
    }

    public static boolean isNumeric(String string) {
        return isInteger(string) || isDecimal(string);
    }

    /**
     * 将秒数格式化为时长
     *
     * @param seconds 秒数
     * @return x小时x分钟x秒
     */
    public static String formatDuration(String seconds) {
        StringBuffer conversionTime = new StringBuffer();
        if (NumberUtils.isNumeric(seconds)) {
            Double duration = Double.parseDouble(seconds);
            // e.g. 3725 gives 1小时2分钟5秒; zero parts are left out, so 3600 gives only 1小时, and
            // non-numeric or non-positive input gives an empty string.
            if (duration >= 3600) {
                conversionTime.append(String.valueOf((int) (duration / 3600)));
                conversionTime.append("小时");
            }
            if (duration >= 60 && (((int) (duration % 3600)) / 60) != 0) {
                conversionTime.append(String.valueOf(((int) (duration %
                        3600)) / 60));
                conversionTime.append("分钟");
            }
            if (duration > 0 && (((int) (duration % 3600)) % 60) != 0) {
                conversionTime.append(String.valueOf(((int) (duration % 3600)) % 60));
                conversionTime.append("秒");
            }
        }
        return conversionTime.toString();

    }
}
