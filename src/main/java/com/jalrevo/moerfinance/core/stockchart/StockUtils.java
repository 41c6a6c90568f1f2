/*
 * Formatting and sizing helpers for the stock charts. Volumes get a 手, 万手 or 亿手 unit chosen by
 * their digit count and are divided by the matching power of ten. Change values are rounded to
 * whole hundreds. The remaining helpers size chart arrays and widths from fixed constants.
 */
package com.jalrevo.moerfinance.core.stockchart;

import android.content.Context;
import android.content.res.Configuration;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.jalrevo.moerfinance.core.preferencestock.StockCodeChecker;
import com.jalrevo.moerfinance.stockdata.StockConstants;

import java.text.DecimalFormat;

public class StockUtils {

    public static float getDefaultWidth() {
        // Passes the manager's stored stock name to the A-share check and returns itemHeight on a
        // match, rowHeight otherwise.
        return StockCodeChecker.isAShareCode(StockLineManager.getInstance().getStockName()) ? StockConstants.itemHeight : StockConstants.rowHeight;
    }

    /**
     *  获取成交量单位
     * @return 返回单位
     */
    public static String getVolumeUnit(double value) {

        // Example: 12345 gives 4 digits and 万手, and 120000000 gives 8 and 亿手. Zero makes log10
        // return -Infinity, which casts to Integer.MIN_VALUE, and a negative makes it NaN, which
        // casts to 0; both fall to 手.
        int digitCount = (int) Math.floor(Math.log10(value));  //获取单位的数字位数

        if (digitCount >= 8){
            return "亿手";
        }else if (digitCount >= 4 ){
            return "万手";
        }
        return "手";
    }

    public static int getUnitDigits(String unit) {
        // The inverse of getVolumeUnit: the power of ten for each unit, with 0 for any other text.
        return "万手".equals(unit) ? 4 : ("亿手".equals(unit) ? 8 : 0);
    }

    public static String formatVolume(double value) {
        return formatNumber(value);
    }

    public static String roundUpValue(float value) {
        // Adds 49 and divides by 100 before rounding to a whole number, e.g. 250 gives 2.99 and
        // "3", and 200 gives 2.49 and "2".
        return new DecimalFormat("#0").format((value + 49) / 100);
    }

    public static String formatPercent(float value) {
        // Divides by 100 first, so 250000 becomes 2500 and is formatted as "2500手".
        return formatNumber(value / 100);
    }

    public static String formatPercentWith(float value,DecimalFormat decimalFormat) {
        return formatWithUnit(value / 100,decimalFormat);
    }

    /**
     *  内部用于格式化 成交量数字
     *
     *  @param  value 数值
     *  @param  decimalFormat 转换格式
     *  @return 格式数的成交量字符串，包括单位
     */
    private static String formatWithUnit(double value,DecimalFormat decimalFormat) {


        // Example with "#0.00": 123456 picks 万手, is divided by 10000 and gives "12.35万手".
        String unit = getVolumeUnit(value);

        int unitValue = (int) Math.pow(10,getUnitDigits(unit));
        return decimalFormat.format(((float)value / unitValue)) + unit;
    }

    private static String formatNumber(double value) {

        String unit = getVolumeUnit(value);

        DecimalFormat format;
        int unitValue = (int) Math.pow(10,getUnitDigits(unit));
        //如果单位值为1，表示单位为“手”，小数部分为0
        //否则，小数部分保留两位
        format = unitValue == 1 ? new DecimalFormat("#0") : new DecimalFormat("#0.00");

        return format.format(((float)value / unitValue)) + unit;
    }

    /***
     *  格式化数值，不附加单位
     */
    public static String formatPlain(double value) {
        // Same unit choice as formatNumber, but without the unit text, e.g. 123456 gives "12.35".
        int unitValue = (int) Math.pow(10,getUnitDigits(getVolumeUnit(value)));

        DecimalFormat format;
        //如果单位值为1，表示单位为“手”，小数部分为0
        //否则，小数部分保留两位
        format = unitValue == 1 ? new DecimalFormat("#0") : new DecimalFormat("#0.00");

        return format.format((float)value / unitValue);
    }

    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * 设置字符串中字体高亮操作
     */
    public static void highlightText(String content, String toHighlight,int color,SpannableString ss) {

        // Only the first occurrence is colored, and no match leaves ss unchanged; ss must hold the
        // same text as content for the indexes to line up.
        int index = content.indexOf(toHighlight);
        if (index > -1) {
            ss.setSpan(new ForegroundColorSpan(color),index,index + toHighlight.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    public static float scaleFactor(int dataLength,boolean landScape) {
        // Example: 100 points give 2.0 in landscape (divisor 50) and 1.25 in portrait (divisor
        // 80).
        return dataLength / (landScape ? 50f : 80f); // 此属性主要为了缩放大小
    }

    public static String[] createDataArray(int graphType,int scaleRatio) {
        String[] array;
        // Returns an array of nulls sized only by the graph code and the scale ratio; any ratio
        // other than 2 or 3 takes the default size.
        if (graphType == 270008322) {
            // 分时图 5日
            switch (scaleRatio) {
                case 2:
                    array = new String[175];
                    break;
                case 3:
                    array = new String[200];
                    break;
                default:
                    array = new String[125];
                    break;

            }

        } else {
            switch (scaleRatio) {
                case 2:
                    array = new String[332];
                    break;
                case 3:
                    array = new String[390];
                    break;
                default:
                    array = new String[241];
                    break;
            }
        }
        return array;
    }

    /**
     * 等比缩放
     * @param scale 缩放比例
     */
    public static float convertWidth(float scale) {
        // Linear: a scale of 127 gives 3, and 254 gives 6.
        return scale / 127 * 3;
    }
}
