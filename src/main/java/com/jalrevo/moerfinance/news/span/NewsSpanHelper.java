/*
 * A static helper that turns card text into a single clickable span wired to a PDF downloader.
 */
package com.jalrevo.moerfinance.news.span;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;

import com.jalrevo.moerfinance.preferencestock.news.PdfDownloader;
import com.jalrevo.moerfinance.preferencestock.news.PdfItem;

/**
 * Spans for stock news cards: an announcement's text becomes a link that fetches and opens its PDF.
 */
public class NewsSpanHelper {

    /**
     * The whole text is one clickable span; a tap downloads (or opens the already downloaded) PDF
     * of the item, then tells the listener, if one is given.
     */
    public static SpannableStringBuilder buildPdfSpan(final Context context, String text, final PdfDownloader downloader,
                                                      final PdfItem pdfItem, final View.OnClickListener listener) {
        // A null text becomes an empty builder, so the span then covers 0 to 0.
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing over text inserted later at either
        // end.
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The downloader and the item are captured when the span is built. The download is
                // requested before the listener hears of the tap.
                downloader.download(context, pdfItem);
                if (listener != null) {
                    listener.onClick(widget);
                }
            }
        }, 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
}
