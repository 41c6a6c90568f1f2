/*
 * Turns parts of a chat message's SpannableStringBuilder into tappable links that open stock,
 * topic, article, user or studio screens. Each apply method except the studio one takes a JSON
 * object whose "text" value names the substring to link. It searches the builder's current text
 * and puts a ClickableSpan over each match (stock and topic) or over the first match only (article
 * and user). The spans keep the Context they were built with and start activities from it when
 * tapped. Most of the tap handlers do nothing while the StudioManager popup is showing.
 */
package com.jalrevo.moerfinance.studio.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.article.ContentFactory;
import com.jalrevo.moerfinance.commentary.CommentaryTopicActivity;
import com.jalrevo.moerfinance.core.studio.StudioManager;
import com.jalrevo.moerfinance.framework.view.HighlightClickableSpan;
import com.jalrevo.moerfinance.preferencestock.StockDetailActivity;
import com.jalrevo.moerfinance.studio.PrivateStudioIntroduceActivity;
import com.jalrevo.moerfinance.user.UserDetailActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class ClickSpanHelper {

    /**
     * Reads stock_name and stock_id with getString, so a missing key throws JSONException before
     * any span is set. Every occurrence of text gets its own span. Example: in "AB AB" with text
     * "AB", the first span covers 0..2. The rest, " AB", finds the text at offset 1, so index
     * becomes 0 + 2 + 1 = 3 and the second span covers 3..5. The empty tail then gives -1 and the
     * loop stops.
     */
    public static void applyStockLinks(final Context context, SpannableStringBuilder ssb, JSONObject jsonObject) throws JSONException {
        final String stockName = jsonObject.getString("stock_name");
        final String stockId = jsonObject.getString("stock_id");
        String text = jsonObject.optString("text");
        int index = 0;
        index = TextUtils.isEmpty(text) ? -1 : ssb.toString().indexOf(text);
        int len = text.length();
        int subIndexPlus = 0;

        // An empty text is not searched, as it would never advance the index.
        while (index >= 0 && subIndexPlus >= 0) {
            ClickableSpan clickableSpan = new HighlightClickableSpan() {

                @Override
                public void onClick(View view) {
                    // Taps are ignored while the studio popup is visible, so a tap meant for the
                    // popup does not also open the stock page.
                    if (StudioManager.getInstance().getPopup() != null && StudioManager.getInstance().getPopup().isShowing()) {
                        return;
                    }
                    Intent intent = new Intent(context, StockDetailActivity.class);
                    intent.putExtra("stock_name", stockName);
                    intent.putExtra("stock_code", stockId);
                    context.startActivity(intent);
                }
            };
            int end = index + len;
            ssb.setSpan(clickableSpan, index, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Searches only the text after the current match, so subIndexPlus is relative to end;
            // a -1 here ends the loop through the while condition.
            subIndexPlus = ssb.toString().substring(end, ssb.length()).indexOf(text);
            index = index + len + subIndexPlus;
        }
    }

    /**
     * Uses the same occurrence-by-occurrence loop as applyStockLinks but reads every key with
     * optString, so missing keys give empty strings instead of throwing, and an empty text links
     * nothing. Only the topic name is passed to CommentaryTopicActivity.
     */
    public static void applyTopicLinks(final Context context, SpannableStringBuilder ssb, JSONObject jsonObject) {
        final String topicName = jsonObject.optString("topic_name");
        jsonObject.optString("topic_id");
        String text = jsonObject.optString("text");
        int index = 0;
        index = TextUtils.isEmpty(text) ? -1 : ssb.toString().indexOf(text);
        int len = text.length();
        int subIndexPlus = 0;

        while (index >= 0 && subIndexPlus >= 0) {
            ClickableSpan clickableSpan = new ClickableSpan() {

                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, CommentaryTopicActivity.class);
                    intent.putExtra("topic_name", topicName);
                    context.startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(context.getResources().getColor(R.color.color3));
                    ds.setUnderlineText(false);
                }
            };

            ssb.setSpan(clickableSpan, index, index + len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            subIndexPlus = ssb.toString().substring(index + len).indexOf(text);
            index = index + len + subIndexPlus;
        }
    }

    /**
     * Links only the first occurrence of text. Both url and text are required: getString throws
     * JSONException when either is missing.
     */
    public static void applyArticleLinks(final Context context, SpannableStringBuilder ssb, JSONObject jsonObject) throws JSONException {
        final String url = jsonObject.getString("url");
        String text = jsonObject.getString("text");
        int index = ssb.toString().indexOf(text);
        if (index > -1) {
            ClickableSpan clickableSpan = new HighlightClickableSpan() {
                @Override
                public void onClick(View view) {
                    if (StudioManager.getInstance().getPopup() != null && StudioManager.getInstance().getPopup().isShowing()) {
                        return;
                    }
                    // A null intent from buildUrlIntent leaves the tap with no effect.
                    Intent intent = ContentFactory.buildUrlIntent(context,url);
                    if (intent != null) {
                        context.startActivity(intent);
                    }
                }
            };
            ssb.setSpan(clickableSpan, index, index + text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Trims the text before searching, so spaces around the JSON value do not stop a match. Only
     * the first occurrence is linked.
     */
    public static void applyUserLinks(final Context context, SpannableStringBuilder ssb, final JSONObject jsonObject) {
        String text = jsonObject.optString("text");
        if (TextUtils.isEmpty(text)) {
            return;
        }
        text = text.trim();
        int index = ssb.toString().indexOf(text);
        if (index > -1) {
            ClickableSpan clickableSpan = new HighlightClickableSpan() {

                @Override
                public void onClick(View view) {
                    // The uid is read at tap time from the same JSONObject, so changes made to
                    // that object after the span is set are seen. An empty uid or "0" makes the
                    // tap do nothing.
                    String userId = jsonObject.optString("uid");
                    if (!TextUtils.isEmpty(userId) && !userId.equals("0")) {
                        if (StudioManager.getInstance().getPopup() != null && StudioManager.getInstance().getPopup().isShowing()) {
                            return;
                        }
                        Intent intent = new Intent(context, UserDetailActivity.class);
                        intent.putExtra("theId", userId);
                        context.startActivity(intent);
                    }
                }
            };
            ssb.setSpan(clickableSpan, index, index + text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Links the last four characters of ssb, whatever the caller placed at its end; a builder
     * shorter than four characters makes setSpan throw. The context must be an Activity, because
     * the tap casts it to start PrivateStudioIntroduceActivity for a result with request code 558,
     * delivered to that Activity's onActivityResult.
     */
    public static void applyStudioLinks(final Context context, final String groupId, SpannableStringBuilder ssb) {
        ClickableSpan clickableSpan = new HighlightClickableSpan() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PrivateStudioIntroduceActivity.class);
                intent.putExtra("groupId", groupId);
                ((Activity) context).startActivityForResult(intent, 558);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Keeps the parent's drawing, then replaces the color with color2 and removes any
                // shadow layer.
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.color2));
                ds.clearShadowLayer();
            }
        };

        ssb.setSpan(clickableSpan, ssb.length() - 4, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
