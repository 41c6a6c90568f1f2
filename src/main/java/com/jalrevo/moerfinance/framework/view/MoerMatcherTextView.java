/*
 * Builds and shows styled text from a caller-set source string, optional flag bits, keyword
 * matchers and article links, all set through chained setters before applyMatches is called.
 * applyMatches either wraps the text as is or, when the flags differ from the base value 8192,
 * passes it through a TagSpanBuilder that may rewrite it. Keyword and link spans are then laid
 * over that final text, so their indices refer to the built string. Flags build up by OR until
 * setSourceText or resetFlags restores the base value, and setConfig(TagSpanBuilder) replaces both
 * text and flags. Scrolling is ignored unless it has been enabled.
 */
package com.jalrevo.moerfinance.framework.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.commentary.CommentaryLink;
import com.jalrevo.moerfinance.core.p.RecommendItem;
import com.jalrevo.moerfinance.core.utils.SpanUtils;
import com.jalrevo.moerfinance.core.utils.TagSpanBuilder;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.studio.util.EmojiManager;

import java.util.ArrayList;
import java.util.List;

public class MoerMatcherTextView extends AppCompatTextView {

    /**
     * Base value: applyMatches treats exactly 8192 as "no tags" and skips the builder, and any
     * added bit changes that; for example, 8192 | 0x2 = 8194 takes the builder path.
     */
    private int flags = 8192;
    private ArrayList<RecommendItem> matchers;
    private List<CommentaryLink> links;
    private String text, clickKey;
    private TagSpanBuilder config;
    private SpannableString spannable;
    private boolean formatted, scrollable = false;

    public MoerMatcherTextView(Context context) {
        super(context);
    }

    public MoerMatcherTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoerMatcherTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MoerMatcherTextView resetFlags(){
        flags = 8192;
        return this;
    }

    /** A positive amount marks the text as paid (the recharge label, flag 0x20). */
    public MoerMatcherTextView setConfigByName(String name){
        return addFlag0x20(TagSpanBuilder.isPositiveNumber(name));
    }

    public MoerMatcherTextView setOptionIfNotBlank(String content){
        return addFlag0x2(!TextViewUtils.isEmptyOrNull(content));
    }

    /**
     * Same effect as setOptionIfNotBlank: bit 0x2 is set for non-empty content, and blank content
     * leaves the flags as they are rather than clearing the bit.
     */
    public MoerMatcherTextView setAltOptionIfNotBlank(String content){
        return addFlag0x2(!TextViewUtils.isEmptyOrNull(content));
    }

    /**
     * Each addFlag method only sets bits, and false leaves the flags unchanged; only resetFlags,
     * setSourceText and setConfig(TagSpanBuilder) lower them.
     */
    public MoerMatcherTextView addFlag0x20(boolean original) {
        if (original) {
            this.flags |= 0x20;
        }

        return this;
    }

    public MoerMatcherTextView addFlag0x2(boolean option) {
        if (option) {
            this.flags |= 2;
        }

        return this;
    }

    public MoerMatcherTextView addFlag0x4(boolean option) {
        if (option) {
            this.flags |= 4;
        }

        return this;
    }

    public MoerMatcherTextView addFlag0x8(boolean option) {
        if (option) {
            this.flags |= 8;
        }

        return this;
    }

    public MoerMatcherTextView addFlag0x10(boolean original) {
        if (original) {
            this.flags |= 0x10;
        }

        return this;
    }

    public MoerMatcherTextView addFlag0x80(boolean option) {
        if (option) {
            this.flags |= 0x80;
        }

        return this;
    }

    public MoerMatcherTextView addFlag0x40(boolean group) {
        if (group) {
            this.flags |= 0x40;
        }

        return this;
    }

    public MoerMatcherTextView addFlag0x400(boolean option) {
        if (option) {
            this.flags |= 0x400;
        }

        return this;
    }

    /**
     * Resets the flags, so call this before any addFlag or setConfigByName call; bits added
     * earlier are lost.
     */
    public MoerMatcherTextView setSourceText(String content){
        this.text = content;
        return resetFlags();
    }

    /** The keywords to link (the same as setMatchers). */
    public MoerMatcherTextView setConfig(ArrayList<RecommendItem> matchers){
        return setMatchers(matchers);
    }

    public MoerMatcherTextView setMatchers(ArrayList<RecommendItem> matchers){
        this.matchers = matchers;
        return this;
    }

    public MoerMatcherTextView setLinks(List<CommentaryLink > links){
        this.links = links;
        return this;
    }

    public MoerMatcherTextView setFormatted(boolean formatted){
        this.formatted = formatted;
        return this;
    }

    public MoerMatcherTextView setClickKey(String key){
        this.clickKey = key;
        return this;
    }

    /**
     * Keeps the builder for applyMatches and copies its text and flags; applyMatches later resets
     * the builder's flags and adds these same flags back.
     */
    public MoerMatcherTextView setConfig(TagSpanBuilder config){
        this.config = config;
        this.text = config.getRawText();
        this.flags = config.getFlags();
        return this;
    }

    public void applyMatches(){
        if(flags == 8192) {
            this.spannable = new SpannableString(text);
        } else {
            // The builder is created on first use and kept, so later calls reuse it.
            if (config == null)
                config = new TagSpanBuilder(getContext());

            SpannableString spans = config.resetFlags().setRawText(text).addFlags(flags).buildSpannable();
            // The text is replaced with the built string so that spanKeywords and spanLinks search
            // the same characters the spannable holds; searching the raw text could give indices
            // that do not line up with the spannable.
            this.text = spans.toString();
            this.spannable = spans;
        }
        // Both methods add spans to the same spannable, keywords first and then links, before it
        // is handed to setText.
        spanKeywords(); spanLinks();
        if(formatted) setText(EmojiManager.toSpannable(getContext(), spannable));
        else setText(spannable);
        SpanUtils.disableTextInteraction(this);
    }

    /**
     * Marks every non-overlapping occurrence of each match string of each matcher with a
     * TopicLinkSpan for that matcher.
     */
    private void spanKeywords(){
        if (matchers == null) {
            return;
        }

        for (int i = 0, len = matchers.size(); i < len; i++) {
            RecommendItem matcher = matchers.get(i);
            ArrayList<String> contents = matcher.getMatchContents();
            for (int j = 0, size = contents.size(); j < size; j++) {
                String matchText = contents.get(j);
                int startIndex = text.indexOf(matchText);
                int length = matchText.length();

                // n is the position of the next occurrence within the rest of the text after the
                // current match, so the next start is startIndex + length + n. For the text "abab"
                // and the match "ab": spans 0–2, then n = 0 gives start 2 and spans 2–4, then n =
                // -1 ends the loop.
                for (int n = 0; startIndex >= 0 && n >= 0;
                        n = text.substring(startIndex + length).indexOf(matchText), startIndex += length + n) {
                    spannable.setSpan(new TopicLinkSpan(getContext(), matcher, clickKey),
                            startIndex, startIndex + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
    }

    /**
     * Links are searched in list order, each one only after the end of the previous match, so the
     * list must follow the order of the text; a link whose text is not found is skipped and does
     * not move searchFrom.
     */
    private void spanLinks(){
        if (links == null) {
            return;
        }

        int searchFrom = 0;
        for (int i = 0, len = links.size(); i < len; i++) {
            CommentaryLink link = links.get(i);
            String matchText = link.getContent();
            int startIndex = text.indexOf(matchText, searchFrom);

            if (startIndex < 0) {
                continue;
            }
            int length = matchText.length();
            // the link icon takes the character just before the link text
            if (startIndex > 0)
                spannable.setSpan(new WeakDrawableImageSpan(getContext(), R.drawable.link_icon), startIndex-1, startIndex,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            searchFrom = startIndex + length;
            // The link span also covers the icon character. For the text "see xlink" and the link
            // "link" found at 5, the icon takes 4–5, the link span takes 4–9, and the next search
            // starts at 9; a match at 0 gets no icon and a span from 0.
            spannable.setSpan(new ArticleLinkSpan(getContext(), link, clickKey),
                    Math.max(startIndex-1, 0), searchFrom, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }


    public boolean isScrollable() {
        return scrollable;
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public void scrollTo(int x, int y) {
        // When not scrollable, scroll requests are dropped, so the text never shifts inside the
        // view.
        if(scrollable){
            super.scrollTo(x, y);
        }
    }
}
