package com.jalrevo.moerfinance.api;

import android.text.style.ImageSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Every setter returns the builder so calls chain. build returns nothing and ends the chain.
 */
public interface HtmlContentBuilder {
    public HtmlContentBuilder setContent(Object content);

    public HtmlContentBuilder setText(String content);

    public HtmlContentBuilder setImageUrls(ArrayList<String> imageUrls);

    public HtmlContentBuilder setItems(List items);

    public HtmlContentBuilder setFlag(boolean needBuild);

    /**
     * Setters only record values. build is the call that acts on them.
     */
    public void build();

    public HtmlContentBuilder setImageResource(int placeHolder);

    public HtmlContentBuilder setFrameContainer(FrameLayout container);

    public HtmlContentBuilder setLinearContainer(LinearLayout container);

    public HtmlContentBuilder setPaddingBottom(int dimen);

    public HtmlContentBuilder setTextSize(int dimen);

    public HtmlContentBuilder setLineSpacing(int pixel);

    public HtmlContentBuilder setGravity(int gravity);

    public HtmlContentBuilder setTextColor(int color);

    public HtmlContentBuilder setBold(boolean isBold);

    public HtmlContentBuilder setUrl(String url);

    public HtmlContentBuilder setClickable(boolean isClickable);

    public HtmlContentBuilder setVisible(boolean isVisible);

    public HtmlContentBuilder setEnabled(boolean isEnabled);

    HtmlContentBuilder setSpacing(int spacing);

    HtmlContentBuilder setCancelable(boolean cancelable);

    HtmlContentBuilder setMarginTop(int marginTop);

    HtmlContentBuilder setUnderline(boolean underline);

    HtmlContentBuilder addImageSpan(ImageSpan imageSpan);

    HtmlContentBuilder setClickListener(View.OnClickListener clickListener);

    HtmlContentBuilder setLinkEnabled(boolean linkEnabled);

    /** Put on each text view built, for the click listener to read. */
    HtmlContentBuilder setTag(Object tag);

    /** With setMaxLines: the text is cut to that many lines of this width (pixels), ended with "...". */
    HtmlContentBuilder setMaxWidth(int maxWidth);

    HtmlContentBuilder setMaxLines(int maxLines);

    /** An image after the text; null for none. */
    HtmlContentBuilder setTailSpan(ImageSpan tailSpan);

    /** The statistics event sent when the text is clicked. */
    HtmlContentBuilder setClickEvent(String eventId);

    /** 0: a list item (a tap on an image does not open it large); other values: the full content. */
    HtmlContentBuilder setMode(int mode);

    HtmlContentBuilder setMarginRes(int dimenRes);

    HtmlContentBuilder setPadding(int padding);
}
