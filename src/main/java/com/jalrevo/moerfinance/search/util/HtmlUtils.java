/*
 * Static text helpers with no state: toPlainText strips markup and all whitespace to leave bare
 * characters, and replaceImageSpans re-creates the image spans of spanned text with baseline
 * alignment.
 */
package com.jalrevo.moerfinance.search.util;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;

import java.util.regex.Pattern;

public class HtmlUtils {

    private static final String SCRIPT_PATTERN = "<script[^>]*?>[\\s\\S]*?</script>";
    private static final String STYLE_PATTERN = "<style[^>]*?>[\\s\\S]*?</style>";
    private static final String TAG_PATTERN = "<[^>]+>";
    private static final String BLANK_PATTERN = "\\s*|\t|\r|\n";

    /**
     * Script and style blocks go first, contents included, because the generic tag pattern would
     * drop only their tags and leave the code text behind. Example: "<p>Hi <b>there</b></p>" loses
     * its tags to give "Hi there", and the whitespace pass turns that into "Hithere".
     */
    private static String stripTags(String source) {
        source = Pattern.compile(SCRIPT_PATTERN, Pattern.CASE_INSENSITIVE).matcher(source).replaceAll("");
        source = Pattern.compile(STYLE_PATTERN, Pattern.CASE_INSENSITIVE).matcher(source).replaceAll("");
        source = Pattern.compile(TAG_PATTERN, Pattern.CASE_INSENSITIVE).matcher(source).replaceAll("");
        // \s* also matches runs of spaces, so every whitespace run is removed, not only tabs and
        // line breaks.
        source = Pattern.compile(BLANK_PATTERN, Pattern.CASE_INSENSITIVE).matcher(source).replaceAll("");
        return source.trim();
    }

    public static String toPlainText(String source) {
        String text = stripTags(source);
        return text.replaceAll(" ", "");
    }

    public static Spanned replaceImageSpans(Spanned textWithImage) {
        // Only a SpannableStringBuilder is edited, in place, and the same object is returned; any
        // other Spanned comes back unchanged.
        if (textWithImage instanceof SpannableStringBuilder) {
            int len = textWithImage.length();
            ImageSpan[] spans = textWithImage.getSpans(0, len, ImageSpan.class);
            for (ImageSpan span : spans) {
                int start = textWithImage.getSpanStart(span);
                int end = textWithImage.getSpanEnd(span);
                Drawable drawableSpan = span.getDrawable();
                ImageSpan centerImageSpan = new ImageSpan(drawableSpan, DynamicDrawableSpan.ALIGN_BASELINE);
                SpannableStringBuilder builder = (SpannableStringBuilder) textWithImage;
                builder.setSpan(centerImageSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                builder.removeSpan(span);
            }
        }
        return textWithImage;
    }
}
