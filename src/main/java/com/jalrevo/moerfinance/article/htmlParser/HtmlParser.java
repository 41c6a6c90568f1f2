/*
 * Wraps android.text.Html for article text. The full fromHtml renames list item tags so that the
 * platform parser passes them to the custom handler, and adapts that handler to Html.TagHandler.
 * It then swaps every URLSpan in the result for a CustomURLSpan carrying the link listener. toHtml
 * converts back through Html.toHtml.
 */
package com.jalrevo.moerfinance.article.htmlParser;

import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.URLSpan;

import org.xml.sax.XMLReader;

/**
 * Turns article HTML into styled text and back. List items reach the custom tag handler as
 * {@link HtmlTags#CUSTOM_LABEL_TAG} tags, and links become {@link CustomURLSpan}s that report
 * their clicks.
 */
public class HtmlParser {

    /** Handles the tags the platform parser leaves alone (lists and the custom list item tag). */
    public interface CustomTagHandler {
        void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader);
    }

    public interface OnLinkClickListener {
        void onLinkClick(String url);
    }

    public static Spanned fromHtml(String source) {
        return Html.fromHtml(source == null ? "" : source);
    }

    public static Spanned fromHtml(String source, Html.ImageGetter imageGetter, final CustomTagHandler tagHandler,
                                   OnLinkClickListener listener) {
        // A null source becomes empty text. The replace calls sit inside the ternary's else
        // branch, so only non-null input has its list item tags rewritten.
        String html = source == null ? "" : source
                .replace(HtmlTags.LI_OPEN_TAG, "<" + HtmlTags.CUSTOM_LABEL_TAG + ">")
                .replace(HtmlTags.LI_CLOSE_TAG, "</" + HtmlTags.CUSTOM_LABEL_TAG + ">");
        // With no custom handler, Html.fromHtml gets a null handler and skips tags it does not
        // know.
        Html.TagHandler handler = tagHandler == null ? null : new Html.TagHandler() {
            @Override
            public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
                tagHandler.handleTag(opening, tag, output, xmlReader);
            }
        };
        // The result is copied into a SpannableStringBuilder because spans must be removed and
        // added, which a plain Spanned does not offer.
        SpannableStringBuilder text = new SpannableStringBuilder(Html.fromHtml(html, imageGetter, handler));
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            text.removeSpan(span);
            // The replacement covers the same start and end, and the old span is removed first, so
            // each link keeps exactly one span.
            text.setSpan(new CustomURLSpan(span.getURL(), listener), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    public static String toHtml(Spanned text) {
        return Html.toHtml(text);
    }
}
