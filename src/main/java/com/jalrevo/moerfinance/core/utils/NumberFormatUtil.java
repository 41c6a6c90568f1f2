/*
 * Turns amounts into short display text in Chinese units (万, 百万, 千万, 亿). The string methods parse
 * the amount as a float, with text that isEmptyOrNull accepts read as 0 and unparsable text also
 * left at 0. They divide by the unit's power of ten and format the quotient with the given
 * DecimalFormat or a two-decimal default. Below ten thousand, formatAmount and formatSignedAmount
 * return the input text unchanged.
 */
package com.jalrevo.moerfinance.core.utils;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class NumberFormatUtil {

    public static String formatInWanInteger(long amount) {

        // amount/10000 is long division, so the fraction is lost before the float conversion. For
        // example, 25999 gives 2, printed as "2".
        float num = amount/10000;

        DecimalFormat df = new DecimalFormat("#");
        return df.format(num);
    }

    //金额单位转换
    public static String formatAmount(String amount) {
       return formatAmount(amount,null);
    }

        //金额单位转换
    public static String formatAmount(String amount,DecimalFormat df) {

        StringBuilder sb = new StringBuilder();
        float num = 0;
        try {
            // When parsing fails num stays 0, so the else branch returns the original text.
            num = Float.parseFloat(TextViewUtils.isEmptyOrNull(amount) ? "0" : amount);
        } catch (NumberFormatException e){
            e.printStackTrace();
        }
        if(df == null){
            df = new DecimalFormat("#.00");//格式化小数
        }
        // Ranges are [1e4,1e6) in 万, [1e6,1e7) in 百万, [1e7,1e9) in 千万, and 1e9 and above in 亿. For
        // example, 23456 / 1e4 = 2.3456 gives "2.35万". Negative values fall through to the raw
        // text.
        if(num >= 10000 && num < 1000000){
            //单位用"万"
            sb.append(df.format(num/10000.00f));
            sb.append("万");
        } else if (num >= 1000000 && num < 10000000) {
            //单位用"百万"
            sb.append(df.format(num/1000000.00f));
            sb.append("百万");
        } else if (num >= 10000000 && num < 1000000000) {
            //切换用"千万"
            sb.append(df.format(num/10000000f));
            sb.append("千万");
        } else if (num >= 1000000000) {
            //切换到"亿"
            sb.append(df.format(num/100000000f));
            sb.append("亿");
        } else {
            sb.append(amount);
        }
        return sb.toString();
    }

    //带有正负号的金额单位转换
    public static String formatSignedAmount(String amount) {
        return formatSignedAmount(amount,null);
    }


    //带有正负号的金额单位转换
    public static String formatSignedAmount(String amount,DecimalFormat df) {

        StringBuilder sb = new StringBuilder();
        float num = 0;
        boolean isNegtive = false;
        try {
            num = Float.parseFloat(TextViewUtils.isEmptyOrNull(amount) ? "0" : amount);
            isNegtive = num < 0 ;
        } catch (NumberFormatException e){
            e.printStackTrace();
        }
        // The absolute value picks the unit and the '-' is put back in front. For example,
        // "-23456" gives 2.3456, then "2.35万", then "-2.35万".
        num = Math.abs(num);
        if(df == null){
            df = new DecimalFormat("#.00");//格式化小数
        }
        // Only two units here: 万 below 1e8 and 亿 from 1e8. For example, 123456789 gives "1.23亿".
        if(num >= 10000 && num < 100000000){
            //单位用"万"
            sb.append(df.format(num/10000.00f));
            sb.append("万");
        } else if (num >= 100000000) {
            //切换到"亿"
            sb.append(df.format(num/100000000f));
            sb.append("亿");
        } else {
            // Below 1e4 the raw string is kept; its own '-' is dropped, the sign is added below.
            sb.append(isNegtive ? amount.trim().substring(1) : amount);
        }
        if(isNegtive){
            sb.insert(0,"-");
        }
        return sb.toString();
    }

    /**
     * 不用科学计数法输出float数字
     */
    public static String formatPlainNumber(float num){
        // NumberFormat.getInstance uses the default locale and keeps at most three fraction digits
        // by default. For example, 1.0E7f prints as "10000000" instead of in exponent form.
        NumberFormat nf = NumberFormat.getInstance();
        nf.setGroupingUsed(false);
        return nf.format(num);
    }


    //返回单位是"亿"的金额
    public static String formatInYi(String amount,DecimalFormat df) {

        StringBuilder sb = new StringBuilder();
        float num = 0;
        try {
            if(TextViewUtils.isEmptyOrNull(amount)){
                amount = "0";
            }
            num = Float.parseFloat(amount);
        } catch (NumberFormatException e){
            e.printStackTrace();
        }
        if(df == null){
            df = new DecimalFormat("#.00");//格式化小数
        }
        // The default "#.00" drops the leading zero below one, so 5e7 formats as ".50" and the
        // added "0" makes "0.50亿".
        if(num < 100000000){
            sb.append("0");
        }

        sb.append(df.format(num/100000000f));
        sb.append("亿");
        return sb.toString();
    }

    //返回单位是"万"的金额
    public static String formatInWan(String amount,DecimalFormat df) {

        StringBuilder sb = new StringBuilder();
        float num = 0;
        try {
            if(TextViewUtils.isEmptyOrNull(amount)){
                amount = "0";
            }
            num = Float.parseFloat(amount);
        } catch (NumberFormatException e){
            e.printStackTrace();
        }
        if(df == null){
            // "#0.00" keeps the leading zero, so 5000 gives "0.50万" with no prefix needed.
            df = new DecimalFormat("#0.00");//格式化小数
        }
        sb.append(df.format(num/10000f));
        sb.append("万");
        return sb.toString();
    }
}
