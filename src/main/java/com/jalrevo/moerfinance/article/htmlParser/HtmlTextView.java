/*
 * Text view that renders article HTML. setHtml rewrites paragraph tags and runs HtmlPreprocessor.
 * It then picks one alignment for the whole view from the markup and parses with HtmlParser, using
 * a fresh ListTagHandler and a link listener that logs a statistics event. setLayoutWidth must
 * come before setHtml when a line limit is set, while the event key is read only when a link is
 * clicked.
 */
package com.jalrevo.moerfinance.article.htmlParser;

import android.content.Context;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.Gravity;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.utils.StatisticsUtils;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HtmlTextView extends androidx.appcompat.widget.AppCompatTextView {

    private ImageSpan imageSpanAfterContent;
    private int layoutWidth;
    private String hrefClickEventKey;

    public HtmlTextView(Context context) {
        super(context);
        int padding = getContext().getResources().getDimensionPixelSize(R.dimen.gap_5);
        setPadding(0, padding, 0, padding);
    }

    public HtmlTextView(Context context, int padding) {
        super(context);
        setPadding(0, padding, 0, padding);
    }

    /**
     * text must be non-null, since replace is called on it directly.
     */
    public void setHtml(String text) {
        //将<p>标签换成<d>并去掉<br/>，再做预处理
        text = HtmlPreprocessor.process(text.replace("<p", "<d").replace("</p>", "</d>").replace("<br/>", ""));
        int textAlign;
        // Only the first text-align match in the processed text counts. For example, a center
        // style appearing before a right style makes the whole view centered, and no match at all
        // gives left.
        Pattern pat = Pattern.compile("text-align: (left|center|right)");
        Matcher match = pat.matcher(text);
        String value;
        if (match.find()) {
            value = match.group(1);
        } else {
            value = "left";
        }
        if (value.equalsIgnoreCase("LEFT")) {
            textAlign = Gravity.LEFT;
        } else if (value.equalsIgnoreCase("CENTER")) {
            textAlign = Gravity.CENTER;
        } else if (value.equalsIgnoreCase("RIGHT")) {
            textAlign = Gravity.RIGHT;
        } else {
            textAlign = Gravity.NO_GRAVITY;
        }
        // A new ListTagHandler per call keeps list depth and numbering from carrying over between
        // texts.
        Spanned spanned = HtmlParser.fromHtml(text, null, new ListTagHandler(), new HtmlParser.OnLinkClickListener() {
            @Override
            public void onLinkClick(String url) {
                if (hrefClickEventKey != null) {
                    StatisticsUtils.onEvent(getContext(), hrefClickEventKey);
                }
            }
        });
        setText(spanned);
        setGravity(textAlign);
        // getMaxLines returns Integer.MAX_VALUE when no limit is set, so truncation runs only for
        // an explicit limit, measured against layoutWidth.
        if (getMaxLines() != 0 && getMaxLines() != Integer.MAX_VALUE) {
            TextViewUtils.ellipsizeToLines(this, getMaxLines(), layoutWidth);
        }
    }

    public void setImageSpanAfterContent(ImageSpan imageSpanAfterContent) {
        this.imageSpanAfterContent = imageSpanAfterContent;
    }

    public void setLayoutWidth(int layoutWidth) {
        this.layoutWidth = layoutWidth;
    }

    public void setHrefClickEventKey(String hrefClickEventKey) {
        this.hrefClickEventKey = hrefClickEventKey;
    }
}
