/*
 * Builds a title as one SpannableString in which enabled tags appear as icons around the text, and
 * can set it on a TextView. Each enable call ORs one bit into flags. At build time the bits are
 * walked in TAG_FLAG_VALUES order, and each set bit adds a "^" placeholder, or the raw text for
 * FLAG_BIT_13. Each "^" then gets an image span whose drawable is taken from tagIconRes at the
 * same index. The replace methods swap entries in this builder's own copy of the icon table, and
 * alternateMode chooses other bits for three tags, so it must be set before those enable calls.
 * Flags only accumulate; resetFlags is the only call that clears them.
 */
package com.jalrevo.moerfinance.core.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.widget.TextView;

import com.jalrevo.lib.R;
import com.jalrevo.moerfinance.framework.view.WeakDrawableImageSpan;

/**
 * 创建带 ICON 样式的标签
 */
public class TagSpanBuilder {

    /**
     * Each used caret becomes this character, so the next indexOf(CARET) finds the next caret.
     * Both are one character long, so the span offsets do not shift.
     */
    private static final String PLACEHOLDER = "`";
    private static final String CARET = "^";
    /**
     * Escaped because String.replaceFirst takes a regex, where a bare ^ would anchor to the start
     * instead of matching the character.
     */
    private static final String CARET_ESCAPED_REGEX = "\\^";
    /**
     * Index-aligned with TAG_FLAG_VALUES: entry i is the icon for flag TAG_FLAG_VALUES[i], so both
     * arrays must be edited together. The entry at index 9 pairs with FLAG_BIT_13, which stands
     * for the text, and buildSpannable never reads it. Flags listed before FLAG_BIT_13 draw their
     * icons ahead of the text, and those after it draw behind.
     */
    private static final int[] TAG_ICON_RES = new int[]{
            R.drawable.title_qa_label,
            R.drawable.title_studio_label,
            R.drawable.title_private_studio_label,
            R.drawable.title_question_label,
            R.drawable.top_icon,
            R.drawable.stock_hero_article_flag,
            R.drawable.hot_icon_homepage,
            R.drawable.present_record_question_and_answer_tag,
            R.drawable.present_record_course_tag,
            8192,
            R.drawable.title_recharge_label,
            R.drawable.title_stock_label,
            R.drawable.video_icon,
            R.drawable.preview_icon_in_title,
            R.drawable.training_campus_icon,
            R.drawable.course_try_and_see,
            R.drawable.course_play,
            R.drawable.course_lock,
            R.drawable.little_preview_card_in_title,
            R.drawable.article_title_recharge_label,
            R.drawable.article_title_stock_label,
            R.drawable.article_preview_icon_in_title,
    };
    /**
     * Each constant is a single bit, so tags combine with | and are tested with &. FLAG_BIT_0
     * appears nowhere in the order array, so setting it changes nothing in the output.
     */
    public static final int FLAG_BIT_0 = 0x1 << 0;
    public static final int FLAG_BIT_1 = 0x1 << 1;
    public static final int FLAG_BIT_2 = 0x1 << 2;
    public static final int FLAG_BIT_3 = 0x1 << 3;
    public static final int FLAG_BIT_4 = 0x1 << 4;
    public static final int FLAG_BIT_5 = 0x1 << 5;
    public static final int FLAG_BIT_6 = 0x1 << 6;
    public static final int FLAG_BIT_7 = 0x1 << 7;
    public static final int FLAG_BIT_8 = 0x1 << 8;
    public static final int FLAG_BIT_9 = 0x1 << 9;
    public static final int FLAG_BIT_10 = 0x1 << 10;
    public static final int FLAG_BIT_11 = 0x1 << 11;
    public static final int FLAG_BIT_12 = 0x1 << 12;
    public static final int FLAG_BIT_13 = 0x1 << 13;
    public static final int FLAG_BIT_14 = 0x1 << 14;
    public static final int FLAG_BIT_15 = 0x1 << 15;
    public static final int FLAG_BIT_16 = 0x1 << 16;
    public static final int FLAG_BIT_17 = 0x1 << 17;
    public static final int FLAG_BIT_18 = 0x1 << 18;
    public static final int FLAG_BIT_19 = 0x1 << 19;
    public static final int FLAG_BIT_20 = 0x1 << 20;
    public static final int FLAG_BIT_21 = 0x1 << 21;
    public static final int FLAG_BIT_22 = 0x1 << 22;

    /**
     * 定义图标显示顺序
     */
    private static final int[] TAG_FLAG_VALUES = new int[]{
            FLAG_BIT_4,
            FLAG_BIT_2,
            FLAG_BIT_3,
            FLAG_BIT_8,
            FLAG_BIT_9,
            FLAG_BIT_10,
            FLAG_BIT_14,
            FLAG_BIT_11,
            FLAG_BIT_12,
            FLAG_BIT_13,
            FLAG_BIT_5,
            FLAG_BIT_1,
            FLAG_BIT_7,
            FLAG_BIT_6,
            FLAG_BIT_15,
            FLAG_BIT_16,
            FLAG_BIT_17,
            FLAG_BIT_18,
            FLAG_BIT_19,
            FLAG_BIT_20,
            FLAG_BIT_21,
            FLAG_BIT_22,
    };

    /**
     * 默认 flag
     * 占位无效
     */
    private int flags = FLAG_BIT_13;
    /**
     * A per-builder copy, so the replace methods never change the shared static table or any other
     * builder.
     */
    private final int[] tagIconRes = TAG_ICON_RES.clone();
    /**
     * 当前任务相关的 Context
     */
    private Context context;
    /**
     * 目标显示 View
     */
    private TextView targetView;
    /**
     * Holds the trimmed title. buildPlaceholderText appends it whenever FLAG_BIT_13 is set, which
     * the default flags already are.
     */
    private String rawText;
    /**
     * 开启二级样式
     */
    private boolean alternateMode;
    /**
     * prefix and suffix are never written into the text. render and applyText only check whether
     * either is non-empty, to turn on the stock label.
     */
    private String prefix;
    private String suffix;

    /**
     * Only the context is set here. targetView must be set before render or applyText.
     */
    public TagSpanBuilder(Context context) {
        this.context = context;
    }

    /**
     * Null or empty counts as "0". Anything Float.parseFloat rejects prints a stack trace and
     * gives false, so only a value parsed above zero, such as "+1.5" or "0.01", returns true.
     */
    public static boolean isPositiveNumber(String numberText) {
        try {
            return Float.parseFloat(TextViewUtils.isEmptyOrNull(numberText) ? "0" : numberText) > 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public SpannableString buildSpannable() {
        // Only the local placeholder text is rewritten after this, so the caret offsets in the
        // SpannableString stay valid. After the build, getRawText still returns the text that
        // was set.
        String placeholderText = buildPlaceholderText();
        SpannableString spannableString = new SpannableString(placeholderText);
        // Walks the same order as buildPlaceholderText, so the k-th set icon bit meets the k-th
        // caret. Example: flags FLAG_BIT_4 | FLAG_BIT_13 | FLAG_BIT_5 with text "Hi" give "^Hi^".
        // The QA icon spans 0..1, that caret becomes "`", and the recharge icon then finds the
        // next caret at 3.
        for (int i = 0; i < TAG_FLAG_VALUES.length; i++) {
            int flagValue = TAG_FLAG_VALUES[i];
            if ((flags & flagValue) == flagValue) {
                if (FLAG_BIT_13 == flagValue) {
                    // the text itself carries no icon
                } else {
                    // indexOf must be taken before replaceFirst consumes this caret; otherwise the
                    // next icon would land on the same character.
                    applyIconSpan(spannableString, tagIconRes[i], placeholderText.indexOf(CARET));
                    placeholderText = placeholderText.replaceFirst(CARET_ESCAPED_REGEX, PLACEHOLDER);
                }
            }
        }
        return spannableString;
    }

    private void applyIconSpan(SpannableString spannableString, int iconRes, int startOffset) {
        // Loads the icon through the builder's current context, and the span covers exactly one
        // placeholder character.
        WeakDrawableImageSpan imageSpan = new WeakDrawableImageSpan(context, iconRes);
        spannableString.setSpan(imageSpan, startOffset, startOffset + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Appends one caret per set icon bit and the raw text at FLAG_BIT_13's position. With only the
     * default flag, the result is just the text.
     */
    private String buildPlaceholderText() {
        StringBuilder builder = new StringBuilder();
        for (int value : TAG_FLAG_VALUES) {
            if ((flags & value) == value) {
                if (FLAG_BIT_13 == value) {
                    builder.append(rawText);
                } else {
                    builder.append(CARET);
                }
            }
        }
        return builder.toString();
    }

    /**
     * Replaces the context used to load icon drawables in later builds.
     */
    public TagSpanBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    public TagSpanBuilder setTargetView(TextView targetView) {
        this.targetView = targetView;
        return this;
    }

    /**
     * Can only add the recharge label. A zero, negative or unparsable value leaves flags as they
     * were and does not clear a label set earlier.
     */
    public TagSpanBuilder setValueText(String signedValue) {
        enableRechargeLabel(isPositiveNumber(signedValue));
        return this;
    }

    public TagSpanBuilder setPrefix(String prefix) {
        this.prefix = prefix;
        return this;
    }

    public TagSpanBuilder setSuffix(String suffix) {
        this.suffix = suffix;
        return this;
    }

    /**
     * alternateMode is read at call time, choosing FLAG_BIT_20 over FLAG_BIT_5. Passing false
     * never removes a bit set earlier.
     */
    public TagSpanBuilder enableRechargeLabel(boolean enable) {
        if (enable) {
            flags |= alternateMode ? FLAG_BIT_20 : FLAG_BIT_5;
        }
        return this;
    }

    /**
     * Chooses FLAG_BIT_21 in alternate mode, otherwise FLAG_BIT_1. updateSecondaryFlag also calls
     * this during render and applyText.
     */
    public TagSpanBuilder enableStockLabel(boolean enable) {
        if (enable) {
            flags |= alternateMode ? FLAG_BIT_21 : FLAG_BIT_1;
        }
        return this;
    }

    /**
     * Only the first slot still holding the default studio icon is changed. After one replacement,
     * later calls on this builder find no match and do nothing.
     */
    public TagSpanBuilder replaceStudioIcon(int studioIconRes) {
        for (int i = 0; i < TAG_ICON_RES.length; i++) {
            if (R.drawable.title_studio_label == tagIconRes[i]) {
                tagIconRes[i] = studioIconRes;
                break;
            }
        }
        return this;
    }

    /**
     * Works like replaceStudioIcon but for the private studio slot. The loop bound uses the static
     * array's length, which equals the copy's length.
     */
    public TagSpanBuilder replacePrivateStudioIcon(int privateStudioIconRes) {
        for (int i = 0; i < TAG_ICON_RES.length; i++) {
            if (R.drawable.title_private_studio_label == tagIconRes[i]) {
                tagIconRes[i] = privateStudioIconRes;
                break;
            }
        }
        return this;
    }

    public TagSpanBuilder enableStudioLabel(boolean enable) {
        if (enable) {
            flags |= FLAG_BIT_2;
        }
        return this;
    }

    public TagSpanBuilder enablePrivateStudioLabel(boolean enable) {
        if (enable) {
            flags |= FLAG_BIT_3;
        }
        return this;
    }

    /**
     * Replaces the QA label icon in the first slot that still holds the default, so only the first
     * call on a builder takes effect.
     */
    public TagSpanBuilder replaceQaIcon(int qaIconRes) {
        for (int i = 0; i < TAG_ICON_RES.length; i++) {
            if (R.drawable.title_qa_label == tagIconRes[i]) {
                tagIconRes[i] = qaIconRes;
                break;
            }
        }
        return this;
    }

    /**
     * Replaces only the first slot still holding the default preview icon, so the alternate
     * preview slot keeps its own icon.
     */
    public TagSpanBuilder replacePreviewIcon(int newIconRes) {
        for (int i = 0; i < TAG_ICON_RES.length; i++) {
            if (R.drawable.preview_icon_in_title == tagIconRes[i]) {
                tagIconRes[i] = newIconRes;
                break;
            }
        }
        return this;
    }

    public TagSpanBuilder enableQaLabel(boolean enable) {
        if (enable) {
            flags |= FLAG_BIT_4;
        }
        return this;
    }

    public TagSpanBuilder enableVideoIcon(boolean enable) {
        if (enable) {
            flags |= FLAG_BIT_7;
        }
        return this;
    }

    public TagSpanBuilder enableQuestionLabel(boolean enable) {
        if (enable) {
            flags |= FLAG_BIT_8;
        }
        return this;
    }

    /**
     * Chooses FLAG_BIT_22 in alternate mode, otherwise FLAG_BIT_6. Each has its own slot in the
     * icon table.
     */
    public TagSpanBuilder enablePreviewIcon(boolean enable) {
        if (enable) {
            flags |= alternateMode ? FLAG_BIT_22 : FLAG_BIT_6;
        }
        return this;
    }

    public TagSpanBuilder enableLittlePreviewCard(boolean enable) {
        if (enable) {
            flags |= FLAG_BIT_19;
        }
        return this;
    }

    public TagSpanBuilder enableTopIcon(boolean enable) {
        if (enable) {
            flags |= FLAG_BIT_9;
        }
        return this;
    }

    public TagSpanBuilder enableHotIcon(boolean enable) {
        if (enable) {
            flags |= FLAG_BIT_14;
        }
        return this;
    }

    public TagSpanBuilder enableCourseTryAndSee(boolean enable) {
        if (enable) {
            flags |= FLAG_BIT_16;
        }
        return this;
    }

    public TagSpanBuilder enableCoursePlay(boolean enable) {
        if (enable) {
            flags |= FLAG_BIT_17;
        }
        return this;
    }

    public TagSpanBuilder enableCourseLock(boolean enable) {
        if (enable) {
            flags |= FLAG_BIT_18;
        }
        return this;
    }

    public TagSpanBuilder enableTrainingCampusIcon(boolean enable) {
        if (enable) {
            flags |= FLAG_BIT_15;
        }
        return this;
    }

    public TagSpanBuilder enableStockHeroArticleFlag(boolean enable) {
        if (enable) {
            flags |= FLAG_BIT_10;
        }
        return this;
    }

    public TagSpanBuilder enableQuestionAndAnswerRecordTag(boolean enable) {
        if (enable) {
            flags |= FLAG_BIT_11;
        }
        return this;
    }

    public TagSpanBuilder enableCourseRecordTag(boolean enable) {
        if (enable) {
            flags |= FLAG_BIT_12;
        }
        return this;
    }

    public int getFlags() {
        return flags;
    }

    /**
     * ORs raw bits straight into flags. Bits that are missing from TAG_FLAG_VALUES are ignored at
     * build time.
     */
    public TagSpanBuilder addFlags(int flags) {
        this.flags |= flags;
        return this;
    }

    /**
     * Returns flags to the text bit alone. Icon replacements, text, prefix, suffix and
     * alternateMode are kept.
     */
    public TagSpanBuilder resetFlags() {
        flags = FLAG_BIT_13;
        return this;
    }

    /**
     * Returns the trimmed text that was set, not the placeholder string.
     */
    public String getRawText() {
        return rawText;
    }

    public TagSpanBuilder setRawText(String rawText) {
        // Null or empty becomes "", and any other text is trimmed before it is stored.
        this.rawText = TextViewUtils.isEmptyOrNull(rawText) ? "" : rawText.trim();
        this.flags |= FLAG_BIT_13;
        return this;
    }

    /**
     * Affects only enable calls made after it, including the stock label that render enables.
     */
    public TagSpanBuilder setAlternateMode(boolean alternateMode) {
        this.alternateMode = alternateMode;
        return this;
    }

    /**
     * Requires targetView. It adds the stock label first when prefix or suffix is non-empty.
     */
    public void render() {
        updateSecondaryFlag();
        targetView.setText(buildSpannable());
    }

    /**
     * Does the same as render, but also returns the spannable it set.
     */
    public SpannableString applyText() {
        updateSecondaryFlag();
        SpannableString spannable = buildSpannable();
        targetView.setText(spannable);
        return spannable;
    }

    private void updateSecondaryFlag() {
        // One-way: if prefix and suffix are later empty, a stock label added by an earlier render
        // stays set.
        enableStockLabel(!TextViewUtils.isEmptyOrNull(prefix) || !TextViewUtils.isEmptyOrNull(suffix));
    }

}
