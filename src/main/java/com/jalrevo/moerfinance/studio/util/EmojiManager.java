/*
 * Turns emoji codes inside text into image spans. registerAll pulls every EmojiItem from
 * EmojiLoader and stores a literal-match Pattern for each code along with its bitmap. toSpannable
 * copies the text into a Spannable, and applyEmojis replaces each match with an ImageSpan, or an
 * EmojiSpan when size equals EmojiSpan.LARGE_SIZE. Until registration has run the map is empty, so
 * text comes back with no spans.
 */
package com.jalrevo.moerfinance.studio.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.style.ImageSpan;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiManager {
    
    private static final Spannable.Factory spannableFactory = Spannable.Factory.getInstance();
    private static final Map<Pattern, Bitmap> patterns = new HashMap<Pattern, Bitmap>();
    public static final String DELETE_KEY = "em_delete_delete_expression";
    
    public static void registerAll(Context context) {
        for (EmojiItem emoji : EmojiLoader.getEmojis(context)) register(emoji.getCode(), emoji.getIcon());
    }
    
    /**
     * Pattern.quote makes the code match literally. Pattern does not override equals, so
     * registering the same code again adds a second entry instead of replacing the first.
     */
    public static void register(String emoticon, Bitmap bm) {
        patterns.put(
                Pattern.compile(Pattern.quote(emoticon)),
                bm);
    }
    
    public static boolean applyEmojis(Context ctx, Spannable spannable, int size) {
        boolean hasChanges = false;
        // HashMap order is unspecified, so when one code contains another, which span stays
        // depends on that order.
        for (Map.Entry<Pattern, Bitmap> entry : patterns.entrySet()) {
            Matcher matcher = entry.getKey().matcher(spannable);
            while (matcher.find()) {
                boolean set = true;
                // An image span lying wholly inside the match is removed and replaced, but one
                // that extends past the match blocks the new span.
                for (ImageSpan span : spannable.getSpans(matcher.start(),
                    matcher.end(), ImageSpan.class))
                    if (spannable.getSpanStart(span) >= matcher.start()
                        && spannable.getSpanEnd(span) <= matcher.end())
                        spannable.removeSpan(span);
                    else {
                        set = false;
                        break;
                    }
                if (set) {
                    hasChanges = true;
                    Bitmap bm = entry.getValue();
                    // Only LARGE_SIZE selects EmojiSpan; any other size, including the 0 used by
                    // the two-argument toSpannable, gives a plain ImageSpan.
                    if (size == EmojiSpan.LARGE_SIZE) {
                        spannable.setSpan(new EmojiSpan(ctx, bm), matcher.start(), matcher.end(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        spannable.setSpan(new ImageSpan(ctx, bm) , matcher.start(), matcher.end(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        }
        return hasChanges;
    }
    
    public static Spannable toSpannable(Context ctx, CharSequence sequence) {
        return toSpannable(ctx, sequence, 0);
    }
    
    public static Spannable toSpannable(Context ctx,
        CharSequence sequence, int size) {
        Spannable spannable = spannableFactory.newSpannable(sequence);
        applyEmojis(ctx, spannable, size);
        return spannable;
    }
    
    public static boolean containsEmoji(String sequence) {
        // Returns true on the first literal match of any registered code, and false when nothing
        // is registered.
        for (Map.Entry<Pattern, Bitmap> entry : patterns.entrySet()) {
            Matcher matcher = entry.getKey().matcher(sequence);
            if (matcher.find()) {
                return true;
            }
        }
        return false;
    }

    public static int getEmojiCount() {
        // Counts map entries, so a code registered twice is counted twice.
        return patterns.size();
    }
}
