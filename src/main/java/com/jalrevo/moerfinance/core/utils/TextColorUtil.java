/*
 * Formats percentage and signed numbers given as strings for display, and colours them by sign:
 * values above zero use DisplayConfig.redColor, values below zero use greenColor, and zero uses
 * either color17 or the rising colour, depending on the method. Each setter turns empty input into
 * zero, parses it with Float.valueOf, builds the display string and passes it to setTextWithColor,
 * setStockTextWithColor or setTextWithColorCode. These helpers skip the colour change when isHk is
 * true but still set the text. Some methods catch parse failures and treat the value as zero,
 * while others let NumberFormatException reach the caller.
 */
package com.jalrevo.moerfinance.core.utils;

import android.widget.TextView;

import com.jalrevo.moerfinance.common.DisplayConfig;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextColorUtil {

    /**
     * These are the results of comparePercentWith and the colour codes used by
     * setChangeTextReturnSign; NEGATIVE means below the reference.
     */
    public static final int ZERO = 0;
    public static final int POSITIVE = 1;
    public static final int NEGATIVE = -1;

    private static final String TAG = "TextColorUtil";

    /**
     * A parse failure is printed and treated as 0, and Float.valueOf rejects a "%" sign. So "5%"
     * compares as equal to 0, while "5" against 3 gives POSITIVE.
     */
    public static int comparePercentWith(String percent, int with) {
        if (TextViewUtils.isEmptyOrNull(percent)) {
            percent = "0";
        }
        float v = 0;
        try {
            v = Float.valueOf(percent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v < with ? NEGATIVE : (v == with ? ZERO : POSITIVE);
    }

    /**
     * Shows the text on a TextSwitcherStock and returns true for zero or a rise. "%" is removed
     * only for parsing, and a non-numeric string throws. Examples: "1.25" shows "+1.25%", "0"
     * shows "0.0%", "-0.5" shows "-0.5%".
     */
    public static boolean setPercentStock(TextSwitcherStock textSwitcherStock, String percent, boolean isHk) {
        if (TextViewUtils.isEmptyOrNull(percent)) {
            percent = "0";
        }
        float v = Float.valueOf(percent.replace("%", ""));
        StringBuffer sb = new StringBuffer();
        boolean isRise = false;
        if (v < 0) {
            isRise = false;
            sb.append(percent);
            sb.append("%");
        } else if (v == 0) {
            isRise = true;
            sb.append("0.0");
            sb.append("%");
        } else {
            isRise = true;
            sb.append("+");
            sb.append(percent);
            sb.append("%");
        }
        setStockTextWithColor(textSwitcherStock, sb.toString(), isRise, isHk);
        return isRise;
    }

    /**
     * No sign or "%" is added here. A negative value loses its first character, so "-2.3%" shows
     * as "2.3%" in the falling colour, while "1.2%" shows unchanged. Zero counts as rising.
     */
    public static boolean setPercentText(TextView percentText, String percent, boolean isHk) {
        if (TextViewUtils.isEmptyOrNull(percent)) {
            percent = "0";
        }
        float v = Float.valueOf(percent.replace("%", ""));
        StringBuffer sb = new StringBuffer();
        boolean isRise = false;
        if (v < 0) {
            isRise = false;
            sb.append(percent.substring(1));
        } else {
            isRise = true;
            sb.append(percent);
        }
        setTextWithColor(percentText, sb.toString(), isRise, isHk);
        return isRise;
    }

    /**
     * Shows the magnitude through float formatting, so only the colour carries the sign: "-2.50%"
     * shows "2.5%" as falling, and "+3%" shows "3.0%" as rising.
     */
    public static boolean setPercentTextWithSign(TextView percentText, String percent, boolean isHk) {
        if (TextViewUtils.isEmptyOrNull(percent)) {
            percent = "0";
        }
        float v = Float.valueOf(percent.replace("+", "").replace("%", ""));
        StringBuffer sb = new StringBuffer();
        boolean isRise = false;
        if (v < 0) {
            isRise = false;
            sb.append(Math.abs(v));
            sb.append("%");
        } else if (v == 0) {
            isRise = true;
            sb.append("0.0");
            sb.append("%");
        } else {
            isRise = true;
            sb.append(v);
            sb.append("%");
        }
        setTextWithColor(percentText, sb.toString(), isRise, isHk);
        return isRise;
    }

    /**
     * Reformats through the float value: "+3.10%" becomes "+3.1%", "-0.75" becomes "-0.75%", and
     * zero becomes "0.0%" as rising.
     */
    public static boolean setPercentTextWithPlus(TextView percentText, String percent, boolean isHk) {
        if (TextViewUtils.isEmptyOrNull(percent)) {
            percent = "0";
        }
        float v = Float.valueOf(percent.replace("+", "").replace("%", ""));
        StringBuffer sb = new StringBuffer();
        boolean isRise = false;
        if (v < 0) {
            isRise = false;
            sb.append(v);
            sb.append("%");
        } else if (v == 0) {
            isRise = true;
            sb.append("0.0");
            sb.append("%");
        } else {
            isRise = true;
            sb.append("+");
            sb.append(v);
            sb.append("%");
        }
        setTextWithColor(percentText, sb.toString(), isRise, isHk);
        return isRise;
    }

    /**
     * Returns NEGATIVE, ZERO or POSITIVE. Unparsable text is logged and treated as zero, so it
     * shows "0.0%" in color17, while "2" shows "+2.0%".
     */
    public static int setChangeTextReturnSign(TextView percentText, String percent, boolean isHk) {
        if (TextViewUtils.isEmptyOrNull(percent)) {
            percent = "0.0";
        }
        String processing = percent.replace("+", "");
        float v = 0;
        try {
            v = Float.valueOf(processing.replace("%", ""));
        } catch (NumberFormatException e) {
            Logger.log(TAG, "configChangePercentIncrease: " + processing, e);
        }
        StringBuffer sb = new StringBuffer();
        int colorCode = 0;
        if (v < 0) {
            colorCode = NEGATIVE;
            sb.append(v);
            sb.append("%");
        } else if (v == 0) {
            colorCode = ZERO;
            sb.append("0.0");
            sb.append("%");
        } else {
            colorCode = POSITIVE;
            sb.append("+");
            sb.append(v);
            sb.append("%");
        }
        setTextWithColorCode(percentText, sb.toString(), colorCode, isHk);
        return colorCode;
    }

    /**
     * Returns a colour value from DisplayConfig, not a resource id. A non-numeric string throws
     * NumberFormatException.
     */
    public static int getPercentColor(String percent) {
        int color = DisplayConfig.color17;
        if (TextViewUtils.isEmptyOrNull(percent)) {
            percent = "0";
        }
        float v = Float.valueOf(percent.replace("%", ""));
        if (v < 0) {
            color = DisplayConfig.greenColor;
        } else if (v == 0) {
            color = DisplayConfig.color17;
        } else {
            color = DisplayConfig.redColor;
        }
        return color;
    }

    /**
     * Shows the parsed float with a sign: "3" becomes "+3.0" and "-1.5" stays "-1.5". Unparsable
     * text is reset to "0" and shows "+0.0" as positive; zero also counts as positive.
     */
    public static boolean setSignedFloatText(TextView signedTextView, String signed, boolean isHk) {
        if (TextViewUtils.isEmptyOrNull(signed)) {
            signed = "0";
        }
        float floatValue = 0;
        try {
            floatValue = Float.valueOf(signed);
        } catch (Exception e) {
            e.printStackTrace();
            signed = "0";
        }
        StringBuffer sb = new StringBuffer();
        boolean isPositive = false;
        if (floatValue < 0) {
            isPositive = false;
            sb.append(floatValue);
        } else {
            isPositive = true;
            int indexOf = signed.indexOf("+");
            if (indexOf == 0) {
                sb.append(floatValue);
            } else {
                sb.append("+");
                sb.append(floatValue);
            }
        }
        setTextWithColor(signedTextView, sb.toString(), isPositive, isHk);
        return isPositive;
    }

    /**
     * Unlike setSignedFloatText, this keeps the caller's text instead of the float, so formatting
     * such as trailing zeros survives. "2.10" becomes "+2.10", "+2.10" and "-0.3" stay as they
     * are, and unparsable text becomes "+0".
     */
    public static boolean setSignedFloatStock(TextSwitcherStock textSwitcherStock, String signed, boolean isHk) {
        if (TextViewUtils.isEmptyOrNull(signed)) {
            signed = "0";
        }
        float floatValue = 0;
        try {
            floatValue = Float.valueOf(signed);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            signed = "0";
        }
        StringBuffer sb = new StringBuffer();
        boolean isPositive = false;
        if (floatValue < 0) {
            isPositive = false;
            sb.append(signed);
        } else {
            isPositive = true;
            int indexOf = signed.indexOf("+");
            if (indexOf == 0) {
                sb.append(signed);
            } else {
                sb.append("+");
                sb.append(signed);
            }
        }
        setStockTextWithColor(textSwitcherStock, sb.toString(), isPositive, isHk);
        return isPositive;
    }

    /**
     * Removes every "%": "12.5%" gives "12.5", and null or empty gives "0". The rest is not
     * checked for being numeric.
     */
    public static String stripPercent(String percent) {
        if (TextViewUtils.isEmptyOrNull(percent)) {
            percent = "0";
        }
        percent = percent.replace("%", "");
        return percent;
    }

    /**
     * Returns the input unchanged, "%" included, when the stripped text is numeric, and "0"
     * otherwise. For example "12.5%" stays "12.5%", while "+1.2" and "abc" both give "0".
     */
    public static String normalizeNumber(String number) {
        if (TextViewUtils.isEmptyOrNull(number)) {
            number = "0";
        }
        if (isNumeric(number.replace("%", ""))) {
            return number;
        }
        return "0";
    }

    private static boolean isNumeric(String str) {
        // Accepts an optional minus sign, at least one leading digit, then any mix of dots and
        // digits. A leading "." or "+" fails.
        Pattern pattern = Pattern.compile("^-?\\d+(\\.?\\d?+)+$");
        Matcher isNum = pattern.matcher(str);
        return isNum.matches();
    }

    /**
     * With isHk the switcher keeps its current colour and only its text changes.
     */
    public static void setStockTextWithColor(TextSwitcherStock textSwitcherStock, String value, boolean isRise, boolean isHk) {
        if (!isHk) {
            if (isRise) {
                textSwitcherStock.setTextColor(DisplayConfig.redColor);
            } else {
                textSwitcherStock.setTextColor(DisplayConfig.greenColor);
            }
        }
        textSwitcherStock.setTextWithAnim(value);
    }

    /**
     * With isHk the TextView keeps whatever colour it had before, and only the text is replaced.
     */
    public static void setTextWithColor(TextView textView, String value, boolean isRise, boolean isHk) {
        if (!isHk) {
            if (isRise) {
                textView.setTextColor(DisplayConfig.redColor);
            } else {
                textView.setTextColor(DisplayConfig.greenColor);
            }
        }
        textView.setText(value);
    }

    /**
     * Any code other than NEGATIVE or POSITIVE falls through to color17, like ZERO.
     */
    private static void setTextWithColorCode(TextView textView, String value, int colorCode, boolean isHk) {
        if (!isHk) {
            switch (colorCode) {
                case NEGATIVE:
                    textView.setTextColor(DisplayConfig.greenColor);
                    break;
                case POSITIVE:
                    textView.setTextColor(DisplayConfig.redColor);
                    break;
                case ZERO:
                default:
                    textView.setTextColor(DisplayConfig.color17);
                    break;
            }
        }

        textView.setText(value);
    }
}
