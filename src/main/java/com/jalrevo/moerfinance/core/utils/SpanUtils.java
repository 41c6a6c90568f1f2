/*
 * Builds SpannableStrings that style one character range of a string, highlights every match of a
 * substring, and prepares a TextView for span links. Each single-range builder checks that the
 * text is non-empty and that 0 <= startIndex < endIndex <= length, then copies the text into a new
 * SpannableString and attaches exactly one span marked SPAN_EXCLUSIVE_EXCLUSIVE, so text later
 * inserted at either edge is not styled. Bad input returns null instead of throwing, so every
 * caller must handle a null result.
 */
package com.jalrevo.moerfinance.core.utils;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import com.jalrevo.moerfinance.framework.view.SpanLinkMovementMethod;

public class SpanUtils {

    /**
     * Private so the class is only used through its static methods.
     */
    private SpanUtils() {
    }

    /**
     * Also rejects a size of zero or less. AbsoluteSizeSpan's int constructor takes pixels, so
     * "Price 99" with range 6..8 and size 40 draws only "99" at 40 px.
     */
    public static SpannableString createAbsoluteSizeSpan(String origin, int startIndex, int endIndex, int textSize) {
        if (TextUtils.isEmpty(origin)
                || textSize <= 0
                || startIndex >= endIndex
                || startIndex < 0
                || endIndex > origin.length()) return null;
        SpannableString spannableString = new SpannableString(origin);
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(textSize);
        spannableString.setSpan(span, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * endIndex is exclusive, so for "H2O" the range 1..2 lowers only the "2".
     */
    public static SpannableString createSubscriptSpan(String origin, int startIndex, int endIndex) {
        if (TextUtils.isEmpty(origin)
                || startIndex < 0
                || endIndex > origin.length()
                || startIndex >= endIndex) return null;
        SpannableString spannableString = new SpannableString(origin);
        spannableString.setSpan(new SubscriptSpan(), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Same checks as the subscript builder, so a null result means the text was empty or the range
     * was invalid.
     */
    public static SpannableString createSuperscriptSpan(String origin, int startIndex, int endIndex) {
        if (TextUtils.isEmpty(origin)
                || startIndex < 0
                || endIndex > origin.length()
                || startIndex >= endIndex) return null;
        SpannableString spannableString = new SpannableString(origin);
        spannableString.setSpan(new SuperscriptSpan(), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * The whole half-open range is struck through. A range of length zero (startIndex == endIndex)
     * is refused with null.
     */
    public static SpannableString createStrikethroughSpan(String origin, int startIndex, int endIndex) {
        if (TextUtils.isEmpty(origin)
                || startIndex < 0
                || endIndex > origin.length()
                || startIndex >= endIndex) return null;
        SpannableString spannableString = new SpannableString(origin);
        spannableString.setSpan(new StrikethroughSpan(), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * An endIndex equal to the text length is allowed and underlines through the last character.
     */
    public static SpannableString createUnderlineSpan(String origin, int startIndex, int endIndex) {
        if (TextUtils.isEmpty(origin)
                || startIndex < 0
                || endIndex > origin.length()
                || startIndex >= endIndex) return null;
        SpannableString spannableString = new SpannableString(origin);
        spannableString.setSpan(new UnderlineSpan(), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * StyleSpan with BOLD. The three style builders differ only in the Typeface constant they
     * pass.
     */
    public static SpannableString createBoldSpan(String origin, int startIndex, int endIndex) {
        if (TextUtils.isEmpty(origin)
                || startIndex < 0
                || endIndex > origin.length()
                || startIndex >= endIndex) return null;
        SpannableString spannableString = new SpannableString(origin);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Typeface.ITALIC is applied to the range only; the rest of the text keeps the TextView's own
     * style.
     */
    public static SpannableString createItalicSpan(String origin, int startIndex, int endIndex) {
        if (TextUtils.isEmpty(origin)
                || startIndex < 0
                || endIndex > origin.length()
                || startIndex >= endIndex) return null;
        SpannableString spannableString = new SpannableString(origin);
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * BOLD_ITALIC combines both styles in one span, rather than stacking a bold span and an italic
     * span.
     */
    public static SpannableString createBoldItalicSpan(String origin, int startIndex, int endIndex) {
        if (TextUtils.isEmpty(origin)
                || startIndex < 0
                || endIndex > origin.length()
                || startIndex >= endIndex) return null;
        SpannableString spannableString = new SpannableString(origin);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * rgb is a packed colour value, not a resource id, because ForegroundColorSpan takes the
     * colour itself.
     */
    public static SpannableString createForegroundSpan(String origin, int startIndex, int endIndex, int rgb) {
        if (TextUtils.isEmpty(origin)
                || startIndex < 0
                || endIndex > origin.length()
                || startIndex >= endIndex) return null;
        SpannableString spannableString = new SpannableString(origin);
        spannableString.setSpan(new ForegroundColorSpan(rgb), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Unlike the create methods, this changes the SpannableString that was passed in and returns
     * that same object. Its existing spans are kept, and several ranges can be coloured by chained
     * calls. An invalid range returns null and leaves the object untouched.
     */
    public static SpannableString applyForegroundSpan(SpannableString spannableString, int startIndex, int endIndex, int rgb) {
        if (TextUtils.isEmpty(spannableString)
                || startIndex < 0
                || endIndex > spannableString.length()
                || startIndex >= endIndex) return null;
        spannableString.setSpan(new ForegroundColorSpan(rgb), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Colours each non-overlapping occurrence from left to right. Returns null if either string is
     * empty.
     */
    public static SpannableString highlightAllOccurrences(String originalText, String targetText, int foregroundColor) {
        if (TextUtils.isEmpty(originalText)
                || TextUtils.isEmpty(targetText)) return null;
        SpannableString spannableString = new SpannableString(originalText);
        int indexStart = originalText.indexOf(targetText);
        int indexSpan = targetText.length();
        // Holds the next match position relative to the end of the previous match; -1 means no
        // further match.
        int increment = 0;
        // Example: "abab" with target "ab" colours 0..2, then finds "ab" at 0 in the rest, giving
        // start 2 and span 2..4. The rest is then empty, increment becomes -1 and the loop ends.
        // "aaa" with target "aa" colours only 0..2, because the search resumes after each match.
        while (indexStart >= 0 && increment >= 0) {
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(foregroundColor);
            spannableString.setSpan(colorSpan, indexStart, indexStart + indexSpan, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            increment = originalText.substring(indexStart + indexSpan).indexOf(targetText);
            // Adding the relative offset to the previous match end gives an absolute index. On -1
            // the value is no longer a match, but the loop stops before using it.
            indexStart += increment + indexSpan;
        }
        return spannableString;
    }

    /**
     * BackgroundColorSpan also takes a colour value, not a resource id.
     */
    public static SpannableString createBackgroundSpan(String originalText, int startIndex, int endIndex, int backgroundColor) {
        if (TextUtils.isEmpty(originalText)
                || startIndex < 0
                || endIndex > originalText.length()
                || startIndex >= endIndex) return null;
        SpannableString spannableString = new SpannableString(originalText);
        spannableString.setSpan(new BackgroundColorSpan(backgroundColor), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * url is passed to URLSpan as is and is not checked. Links only react to taps when the
     * TextView has a movement method.
     */
    public static SpannableString createUrlSpan(String originalText, int startIndex, int endIndex, String url) {
        if (TextUtils.isEmpty(originalText)
                || startIndex < 0
                || endIndex > originalText.length()
                || startIndex >= endIndex) return null;
        SpannableString spannableString = new SpannableString(originalText);
        spannableString.setSpan(new URLSpan(url), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * ImageSpan draws the drawable in place of the covered characters, so a one-character range
     * such as 0..1 is typical. It uses the drawable's current bounds, so those should be set
     * first.
     */
    public static SpannableString createImageSpan(String originalText, int startIndex, int endIndex, Drawable drawable) {
        if (TextUtils.isEmpty(originalText)
                || startIndex < 0
                || endIndex > originalText.length()
                || startIndex >= endIndex) return null;
        SpannableString spannableString = new SpannableString(originalText);
        spannableString.setSpan(new ImageSpan(drawable), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static void disableTextInteraction(TextView textView) {
        // A non-null movement method makes the TextView focusable, clickable and long-clickable
        // again, so the three calls below must stay after this one.
        textView.setMovementMethod(SpanLinkMovementMethod.getInstance());
        textView.setClickable(false);
        textView.setFocusable(false);
        textView.setLongClickable(false);
    }
}
