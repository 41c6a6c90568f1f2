/*
 * Sets emoji-rendered, colored text on a TextView and pulls the first web address out of a text;
 * also holds a set of int ID constants.
 */
package com.jalrevo.moerfinance.studio.message;

import android.content.Context;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.studio.util.EmojiManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LinkTextUtils {

    /**
     * Each ID is 0x10110000 with its number in the low bits; for example, ID_3 is 0x10110003.
     */
    public static final int ID_1 = 0x10110000 | 1;
    public static final int ID_2 = 0x10110000 | 2;
    public static final int ID_3 = 0x10110000 | 3;
    public static final int ID_4 = 0x10110000 | 4;
    public static final int ID_5 = 0x10110000 | 5;
    public static final int ID_6 = 0x10110000 | 6;

    /**
     * Equal to 0x10110000, the same base the ID constants use.
     */
    private static int ID_BASE = 269549568;

    /**
     * Renders emoji and applies color10. It adds no link spans.
     */
    public static void setEmojiText(Context context, CharSequence charSequence, TextView textView) {
        setEmojiTextWithColor(context, charSequence, textView, context.getResources().getColor(R.color.color10));
    }

    /**
     * EmojiManager converts the text to a spannable, and the SPANNABLE buffer type keeps the
     * TextView's text as a Spannable.
     */
    public static void setEmojiTextWithColor(Context context, CharSequence charSequence, TextView textView, int color) {
        textView.setText(EmojiManager.toSpannable(context, charSequence), TextView.BufferType.SPANNABLE);
        textView.setTextColor(color);
    }

    /**
     * 查找正文中的链接
     */
    public static String findUrl(CharSequence content) {
        String url = null;
        String urlPattern = "(http[s]?:\\/\\/(www\\.)?[a-zA-Z0-9]+(\\.[a-zA-Z0-9]+)+([-A-Z0-9a-z_\\.\\+!\\*\\/,:;@&=\\?~#%]*)*)|(www\\.[a-zA-Z0-9]+(\\.[a-zA-Z0-9]+)+([-A-Z0-9a-z_\\.\\+!\\*\\/,:;@&=\\?~#%]*)*)";
        Pattern pattern = Pattern.compile(urlPattern);
        Matcher matcher = pattern.matcher(content);
        if (matcher.find()) {
            url = matcher.group();
        }
        return url;
    }
}
