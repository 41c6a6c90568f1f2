/*
 * Text checks and a line-limited ellipsizer for TextViews; ellipsizeToLines uses isEmptyOrNull to
 * leave empty text alone before it measures anything.
 */
package com.jalrevo.moerfinance.core.utils;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.widget.TextView;

public class TextViewUtils {

    public static boolean isEmptyOrNull(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isBlankOrNull(CharSequence text) {
        // Text made only of spaces, such as "   ", counts as blank, because trim drops leading and
        // trailing characters up to the space character.
        return text == null || text.toString().trim().length() == 0;
    }

    /**
     * Cuts the text of the view so that it fits in maxLines lines of the given width, ending in
     * an ellipsis when it was cut.
     */
    public static void ellipsizeToLines(TextView textView, int maxLines, int width) {
        CharSequence text = textView.getText();
        if (isEmptyOrNull(text) || width <= 0 || maxLines <= 0) {
            return;
        }
        // Lays the text out the way the view would draw it, with the same paint, line spacing and
        // width and no font padding, so the line count matches what the user sees.
        Layout layout = new StaticLayout(text, textView.getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                textView.getLineSpacingMultiplier(), textView.getLineSpacingExtra(), false);
        if (layout.getLineCount() <= maxLines) {
            return;
        }
        int start = layout.getLineStart(maxLines - 1);
        CharSequence lastLine = TextUtils.ellipsize(text.subSequence(start, text.length()), textView.getPaint(),
                width, TextUtils.TruncateAt.END);
        textView.setText(TextUtils.concat(text.subSequence(0, start), lastLine));
    }
}
