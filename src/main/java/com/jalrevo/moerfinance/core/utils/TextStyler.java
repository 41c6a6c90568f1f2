/*
 * Turns one piece of content into views inside a LinearLayout. The chained setters only store
 * settings. build then splits HTML content at each img tag, so text runs and images alternate in
 * document order, and adds a styled TextView for each non-empty run and an ImageView for each
 * image. The lists given through setImageUrls and setLineCache are filled as the content is laid
 * out, so builders for one article's sections can share them. Every setting is read when build
 * runs, and each call to build appends the views again.
 */
package com.jalrevo.moerfinance.core.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.content.Intent;
import android.text.Html;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.api.HtmlContentBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Lays rich content (the HTML of an article section, a question, a news item) out into a container:
 * each run of text becomes a styled TextView and each {@code <img>} an ImageView. The setters only
 * record; {@link #build()} adds the views. Colours, sizes and spacings may be given as resource ids
 * or as plain values.
 */
public class TextStyler implements HtmlContentBuilder {

    /**
     * Group 1 is the address of the first quoted src attribute in an img tag, in either quote
     * style and any letter case: <IMG class=x src='a.png'> gives a.png. Tags without a quoted src
     * stay in the text.
     */
    private static final Pattern IMAGE = Pattern.compile("<img[^>]*?src\\s*=\\s*[\"']([^\"']+)[\"'][^>]*>",
            Pattern.CASE_INSENSITIVE);

    private static final String ELLIPSIS = "...";

    private final Context context;
    private String content;
    /**
     * HTML by default; only setText and setChecked change it.
     */
    private boolean html = true;
    private boolean needBuild = true;
    private LinearLayout container;
    private FrameLayout frame;
    private ArrayList<String> imageUrls;
    private List<String> lines;
    private final List<ImageSpan> imageSpans = new ArrayList<>();
    private boolean imageClickable;
    private boolean fullMode = true;
    private int placeholder;
    /**
     * Text size in sp; 16 unless set.
     */
    private int textSizeSp = 16;
    /**
     * For this colour and linkColor, 0 means not set and keeps the TextView default. Any other
     * value is resolved by color(), either as a resource id or as a literal ARGB colour.
     */
    private int textColor;
    private boolean bold;
    /**
     * -1 means not set; Gravity values are 0 or more, so 0 counts as a real gravity.
     */
    private int gravity = -1;
    /**
     * This and the other size fields go through size(): each may be a dimension resource id or a
     * pixel value, and 0 means none.
     */
    private int lineSpacing;
    private int spacing;
    private int paddingBottom;
    private int marginTop;
    private boolean linkEnabled = true;
    private int linkColor;
    private boolean underline;
    private boolean clickable;
    private boolean visible = true;
    private boolean enabled = true;
    private Object tag;
    private String url;
    private View.OnClickListener clickListener;
    private int maxWidth;
    private int maxLines;
    /**
     * Drawn after the last character of every text run, including after the ellipsis of collapsed
     * text.
     */
    private ImageSpan tailSpan;
    private String clickEvent;
    private int padding;

    public TextStyler(Context context) {
        this.context = context;
    }

    @Override
    public TextStyler setContent(Object content) {
        // Any object is stored as its text; the html flag is left as it is.
        this.content = content == null ? null : content.toString();
        return this;
    }

    public TextStyler content(String content) {
        return setContent(content);
    }

    /** Plain text: shown as it is, not read as HTML. */
    @Override
    public TextStyler setText(String content) {
        this.content = content;
        this.html = false;
        return this;
    }

    /** Whether the content is HTML (true) or plain text. */
    public TextStyler setChecked(boolean html) {
        this.html = html;
        return this;
    }

    public TextStyler setContainer(LinearLayout container) {
        this.container = container;
        return this;
    }

    public TextStyler into(LinearLayout container) {
        return setContainer(container);
    }

    @Override
    public TextStyler setLinearContainer(LinearLayout container) {
        return setContainer(container);
    }

    /** The list the content's image addresses are collected in, in order (shared by an article's sections). */
    @Override
    public TextStyler setImageUrls(ArrayList<String> imageUrls) {
        this.imageUrls = imageUrls;
        return this;
    }

    public TextStyler setImages(ArrayList<String> imageUrls) {
        return setImageUrls(imageUrls);
    }

    /** Content items laid out one after another, each as its own text. */
    @Override
    public TextStyler setItems(List items) {
        if (items != null) {
            StringBuilder builder = new StringBuilder();
            for (Object item : items) {
                // The html flag is read now, so set it with setChecked first. With HTML on, items
                // a and b give <p>a</p><p>b</p>; with it off they give a\nb\n. A null list leaves
                // the content as it was.
                builder.append(html ? "<p>" : "").append(item).append(html ? "</p>" : "\n");
            }
            content = builder.toString();
        }
        return this;
    }

    /** With false, {@link #build()} adds nothing. */
    @Override
    public TextStyler setFlag(boolean needBuild) {
        this.needBuild = needBuild;
        return this;
    }

    /** A tapped image opens large in this layer over the screen; a tap closes it. */
    @Override
    public TextStyler setFrameContainer(FrameLayout frame) {
        this.frame = frame;
        return this;
    }

    public TextStyler setFloatContainer(FrameLayout frame) {
        return setFrameContainer(frame);
    }

    /** The list the plain text of each paragraph is added to (shared by an article's sections). */
    public TextStyler setLineCache(List<String> lines) {
        this.lines = lines;
        return this;
    }

    public TextStyler setLineBuffer(List<String> lines) {
        return setLineCache(lines);
    }

    public TextStyler setImageClickable(boolean imageClickable) {
        this.imageClickable = imageClickable;
        return this;
    }

    /** A preview (false) shows the images but does not open them. */
    public TextStyler setFullMode(boolean fullMode) {
        this.fullMode = fullMode;
        return this;
    }

    @Override
    public TextStyler setImageResource(int placeHolder) {
        this.placeholder = placeHolder;
        return this;
    }

    @Override
    public TextStyler setPaddingBottom(int dimen) {
        this.paddingBottom = dimen;
        return this;
    }

    @Override
    public TextStyler setTextSize(int sp) {
        this.textSizeSp = sp;
        return this;
    }

    public TextStyler textSize(int sp) {
        return setTextSize(sp);
    }

    @Override
    public TextStyler setLineSpacing(int pixel) {
        this.lineSpacing = pixel;
        return this;
    }

    /** Without line spacing the lines stand at the font's own distance. */
    public TextStyler setLineSpacingEnabled(boolean enabled) {
        if (!enabled) {
            lineSpacing = 0;
        }
        return this;
    }

    @Override
    public TextStyler setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    @Override
    public TextStyler setTextColor(int color) {
        this.textColor = color;
        return this;
    }

    public TextStyler textColor(int color) {
        return setTextColor(color);
    }

    @Override
    public TextStyler setBold(boolean isBold) {
        this.bold = isBold;
        return this;
    }

    public TextStyler bold(boolean isBold) {
        return setBold(isBold);
    }

    /** The page a tap on the text opens. */
    @Override
    public TextStyler setUrl(String url) {
        this.url = url;
        return this;
    }

    @Override
    public TextStyler setClickable(boolean isClickable) {
        this.clickable = isClickable;
        return this;
    }

    public TextStyler clickable(boolean isClickable) {
        return setClickable(isClickable);
    }

    public TextStyler tag(Object tag) {
        this.tag = tag;
        return this;
    }

    @Override
    public TextStyler setTag(Object tag) {
        return tag(tag);
    }

    @Override
    public TextStyler setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        return this;
    }

    @Override
    public TextStyler setMaxLines(int maxLines) {
        this.maxLines = maxLines;
        return this;
    }

    @Override
    public TextStyler setTailSpan(ImageSpan tailSpan) {
        this.tailSpan = tailSpan;
        return this;
    }

    @Override
    public TextStyler setClickEvent(String eventId) {
        this.clickEvent = eventId;
        return this;
    }

    @Override
    public TextStyler setMode(int mode) {
        // Mode 0 is a preview; any other value is full mode.
        return setFullMode(mode != 0);
    }

    @Override
    public TextStyler setMarginRes(int dimenRes) {
        // Stores the dimension resource id as the top margin; size() resolves it at build time.
        return setMarginTop(dimenRes);
    }

    @Override
    public TextStyler setPadding(int padding) {
        this.padding = padding;
        return this;
    }

    @Override
    public TextStyler setLinkEnabled(boolean linkEnabled) {
        this.linkEnabled = linkEnabled;
        return this;
    }

    public TextStyler setLinkColor(int color) {
        this.linkColor = color;
        return this;
    }

    @Override
    public TextStyler setVisible(boolean isVisible) {
        this.visible = isVisible;
        return this;
    }

    @Override
    public TextStyler setEnabled(boolean isEnabled) {
        this.enabled = isEnabled;
        return this;
    }

    /** Space between the paragraphs. */
    @Override
    public TextStyler setSpacing(int spacing) {
        this.spacing = spacing;
        return this;
    }

    /** Content already laid out stays; the builder keeps no state to cancel. */
    @Override
    public TextStyler setCancelable(boolean cancelable) {
        return this;
    }

    @Override
    public TextStyler setMarginTop(int marginTop) {
        this.marginTop = marginTop;
        return this;
    }

    @Override
    public TextStyler setUnderline(boolean underline) {
        this.underline = underline;
        return this;
    }

    /** An image put in front of the text (a label or badge). */
    @Override
    public TextStyler addImageSpan(ImageSpan imageSpan) {
        // Null spans are ignored; the others are drawn in the order they were added.
        if (imageSpan != null) {
            imageSpans.add(imageSpan);
        }
        return this;
    }

    @Override
    public TextStyler setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    /**
     * Both apply and show only run build.
     */
    public void apply() {
        build();
    }

    public void show() {
        build();
    }

    @Override
    public void build() {
        // Nothing is added when building is switched off, no container is set, or the content is
        // null or empty.
        if (!needBuild || container == null || TextUtils.isEmpty(content)) {
            return;
        }
        boolean first = true;
        int start = 0;
        if (html) {
            Matcher matcher = IMAGE.matcher(content);
            // Each match first adds the text before the tag, then the image. first stays true
            // until a text run actually produces a view, so content that opens with an image still
            // gives the next text the top margin and the leading image spans.
            while (matcher.find()) {
                first = addText(content.substring(start, matcher.start()), first);
                addImage(matcher.group(1));
                start = matcher.end();
            }
        }
        // The rest after the last image, or all of plain content, which is never scanned for img
        // tags.
        addText(content.substring(start), first);
    }

    /** Adds one run of text; answers whether the next text is still the first. */
    private boolean addText(String text, boolean first) {
        // Html.fromHtml ends paragraphs with line breaks, so the result is trimmed at both ends. A
        // run of whitespace only, such as between two adjacent images, adds no view.
        CharSequence shown = html ? trim(Html.fromHtml(text)) : text.trim();
        if (TextUtils.isEmpty(shown)) {
            return first;
        }
        if (lines != null) {
            // The trimmed text goes to the shared line list, without the leading image spans or
            // the tail.
            lines.add(shown.toString());
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Each leading image takes one space that its ImageSpan draws over, followed by a real
        // space as a gap; only the first view of the content gets them.
        if (first) {
            for (ImageSpan span : imageSpans) {
                builder.append(" ");
                builder.setSpan(span, builder.length() - 1, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(" ");
            }
        }
        int textStart = builder.length();
        builder.append(shown);
        if (underline) {
            builder.setSpan(new UnderlineSpan(), textStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        // collapse measures with this TextView's paint, so the text size must be set on the view
        // before this line.
        builder = collapse(builder, view.getPaint());
        if (tailSpan != null) {
            // Two spaces: the span covers the second, and the first stays as a gap before the tail
            // image.
            builder.append("  ");
            builder.setSpan(tailSpan, builder.length() - 1, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (textColor != 0) {
            view.setTextColor(color(textColor));
        }
        if (linkColor != 0) {
            view.setLinkTextColor(color(linkColor));
        }
        if (bold) {
            view.setTypeface(Typeface.DEFAULT_BOLD);
        }
        if (gravity >= 0) {
            view.setGravity(gravity);
        }
        if (lineSpacing != 0) {
            view.setLineSpacing(size(lineSpacing), 1f);
        }
        int edge = size(padding);
        // The top padding is the margin for the first view and the paragraph spacing for later
        // ones, each plus the all-round padding; padding 8 and spacing 12 give 20 px above the
        // second paragraph.
        view.setPadding(edge, (first ? size(marginTop) : size(spacing)) + edge, edge, size(paddingBottom) + edge);
        view.setText(builder);
        if (linkEnabled) {
            // Anchors from the HTML only react to taps when the view has a LinkMovementMethod.
            if (html && builder.length() > 0) {
                view.setMovementMethod(LinkMovementMethod.getInstance());
            }
            // Linkify.addLinks removes the URLSpans already on the text before adding its own, so
            // the HTML anchors are recorded here and put back after it.
            URLSpan[] anchors = builder.getSpans(0, builder.length(), URLSpan.class);
            int[] anchorStarts = new int[anchors.length];
            int[] anchorEnds = new int[anchors.length];
            for (int i = 0; i < anchors.length; i++) {
                anchorStarts[i] = builder.getSpanStart(anchors[i]);
                anchorEnds[i] = builder.getSpanEnd(anchors[i]);
            }
            // Bare web addresses and phone numbers become links too; the movement method is set
            // here when any are found, which plain text needs.
            if (Linkify.addLinks(builder, Linkify.WEB_URLS | Linkify.PHONE_NUMBERS)) {
                view.setMovementMethod(LinkMovementMethod.getInstance());
            }
            for (int i = 0; i < anchors.length; i++) {
                builder.setSpan(anchors[i], anchorStarts[i], anchorEnds[i], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // setText took a copy of the text, so the linked version must be set again.
            view.setText(builder);
        }
        view.setTag(tag);
        view.setEnabled(enabled);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        // A listener given with setClickListener wins over the url; either way the click is
        // counted first.
        if (clickListener != null) {
            view.setOnClickListener(v -> {
                countClick();
                clickListener.onClick(v);
            });
        } else if (clickable && !TextUtils.isEmpty(url)) {
            view.setOnClickListener(v -> {
                countClick();
                openUrl();
            });
        }
        view.setClickable(clickable || clickListener != null);
        container.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Once a view has been added, the next run is no longer the first.
        return false;
    }

    /**
     * Within maxLines lines of maxWidth: the text as it is; longer text is cut at the last line and
     * ended with "...", leaving room for the tail image.
     */
    private SpannableStringBuilder collapse(SpannableStringBuilder text, TextPaint paint) {
        // Collapsing needs both a line limit and a width; without either, the text is kept whole.
        if (maxLines <= 0 || maxWidth <= 0) {
            return text;
        }
        StaticLayout layout = new StaticLayout(text, paint, maxWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
        if (layout.getLineCount() <= maxLines) {
            return text;
        }
        int lineStart = layout.getLineStart(maxLines - 1);
        // The room left on that line after the ellipsis, and, when a tail image follows, also
        // after the width of its drawable's bounds and the two spaces placed before it.
        float room = maxWidth - paint.measureText(ELLIPSIS);
        if (tailSpan != null) {
            room -= tailSpan.getDrawable().getBounds().width() + paint.measureText("  ");
        }
        // breakText counts how many characters of that last line, from its start, fit into the
        // room; a negative room counts as none.
        int count = paint.breakText(text, lineStart, layout.getLineEnd(maxLines - 1), true, Math.max(0f, room), null);
        int end = lineStart + count;
        // Whitespace before the cut is dropped, so the ellipsis follows the last word.
        while (end > lineStart && Character.isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        // The copy keeps the spans of the kept part, such as the leading images and the underline.
        SpannableStringBuilder cut = new SpannableStringBuilder(text, 0, end);
        cut.append(ELLIPSIS);
        return cut;
    }

    private void countClick() {
        if (!TextUtils.isEmpty(clickEvent)) {
            // Reports the event id given by setClickEvent; without one, nothing is counted.
            StatisticsUtils.onEvent(context, clickEvent);
        }
    }

    private void addImage(final String imageUrl) {
        // An address already seen, in this content or in another that shares the list, is recorded
        // only once, so the list keeps the order of first appearance.
        if (imageUrls != null && !imageUrls.contains(imageUrl)) {
            imageUrls.add(imageUrl);
        }
        ImageView image = new ImageView(context);
        image.setAdjustViewBounds(true);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // An image has the paragraph spacing above it, like a later paragraph.
        image.setPadding(0, size(spacing), 0, 0);
        if (placeholder != 0) {
            image.setImageResource(placeholder);
        }
        ImageLoader.displayImage(imageUrl, image);
        // An image opens large only when tapping is enabled, the builder is in full mode and an
        // overlay layer is given.
        if (imageClickable && fullMode && frame != null) {
            image.setOnClickListener(v -> openImage(imageUrl));
        }
        image.setVisibility(visible ? View.VISIBLE : View.GONE);
        container.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void openImage(String imageUrl) {
        final ImageView large = new ImageView(context);
        // The opaque black background hides the screen underneath. Each tap on an inline image
        // stacks a new view, and a tap on it removes only that one.
        large.setBackgroundColor(0xFF000000);
        large.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ImageLoader.displayImage(imageUrl, large);
        large.setOnClickListener(v -> frame.removeView(large));
        frame.addView(large, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        frame.setVisibility(View.VISIBLE);
    }

    private void openUrl() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Android refuses to start an activity from a context that is not an Activity unless the
        // intent carries the new task flag.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Unlike String.trim, this works on a Spanned and uses Character.isWhitespace; the result
     * keeps the spans of the kept part.
     */
    private static CharSequence trim(CharSequence text) {
        int start = 0;
        int end = text.length();
        while (start < end && Character.isWhitespace(text.charAt(start))) {
            start++;
        }
        while (end > start && Character.isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        return text.subSequence(start, end);
    }

    /** A colour resource, or the value itself when it names none. */
    private int color(int value) {
        try {
            // getColor throws NotFoundException for a number that is not a resource id, which is
            // how a literal colour is told apart from a resource.
            return context.getResources().getColor(value);
        } catch (Resources.NotFoundException e) {
            return value;
        }
    }

    /** A dimension resource in pixels, or the value itself (pixels) when it names none. */
    private int size(int value) {
        // 0 means no size and skips the lookup.
        if (value == 0) {
            return 0;
        }
        try {
            // A dimension resource is converted to whole pixels for the screen density, so 8dp at
            // density 2 gives 16.
            return context.getResources().getDimensionPixelSize(value);
        } catch (Resources.NotFoundException e) {
            return value;
        }
    }
}
