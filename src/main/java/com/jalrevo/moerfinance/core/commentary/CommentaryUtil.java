/*
 * Static helpers for commentary screens. They render text with tappable stock, topic and article
 * spans plus emoji, show an image grid, turn a forecast result code into text, and build a type
 * key string. renderText is a thin entry point over renderSpannable, and no state is kept between
 * calls.
 */
package com.jalrevo.moerfinance.core.commentary;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.commentary.publish.ImageGridBuilder;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.SpanUtils;
import com.jalrevo.moerfinance.studio.util.EmojiManager;
import com.jalrevo.moerfinance.studio.message.ClickSpanHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentaryUtil {
    private static final String TAG = "CommentaryUtil";

    public static TextView renderText(TextView descriptionView, String link, JSONArray array, Context context) {
        SpannableStringBuilder s = new SpannableStringBuilder(link);
        return renderSpannable(descriptionView, s, array, context);
    }

    /**
     * Applies one span pass for each entry of array, chosen by its type field: 102 stock, 101
     * topic, 103 article; other types are skipped. An entry without type is reported and the loop
     * continues. array must not be null, since its length is read directly.
     */
    public static TextView renderSpannable(TextView descriptionView, SpannableStringBuilder s1, JSONArray array, Context context) {
        for (int i1 = 0; i1 < array.length(); i1++) {
            try {
                JSONObject object = array.getJSONObject(i1);
                if (object.getString("type").equals("102")) {
                    ClickSpanHelper.applyStockLinks(context, s1, object);
                } else if (object.getString("type").equals("101")) {
                    ClickSpanHelper.applyTopicLinks(context, s1, object);
                } else if (object.getString("type").equals("103")) {
                    ClickSpanHelper.applyArticleLinks(context, s1, object);
                }
            } catch (JSONException e) {
                Logger.reportError(TAG, "", e, array.toString());
            }
        }

        // Emoji conversion runs after all link spans are on the same builder, and the result is
        // set as SPANNABLE text.
        descriptionView.setText(EmojiManager.toSpannable(context, s1), TextView.BufferType.SPANNABLE);

        SpanUtils.disableTextInteraction(descriptionView);

        return descriptionView;
    }

    public static void showImages(FrameLayout binding, ArrayList<String> images) {
        if (images != null && images.size() > 0) {
            binding.setVisibility(View.VISIBLE);
            ImageGridBuilder builder = new ImageGridBuilder(binding.getContext());
            builder.setParentView(null);
            builder.initialize();
            // Clearing first keeps a single grid in the container when this is called again for
            // the same view.
            binding.removeAllViews();
            binding.addView(builder.createImageView(images, false));
        } else {
            binding.setVisibility(View.GONE);
        }
    }

    /**
     * Codes 0, 1 and 2 select the waiting, success and failure strings; any other code gives an
     * empty string.
     */
    public static String getResultText(Context context,int resultCode) {
        switch (resultCode){
            case 0:
                return context.getString(R.string.market_forecast_result_waiting);
            case 1:
                return context.getString(R.string.market_forecast_result_success);
            case 2:
                return context.getString(R.string.market_forecast_result_failure);
        }
        return "";
    }

    /**
     * Prefixes the id with 100_ for video and 101_ otherwise, e.g. tcid 42 gives 100_42 or 101_42.
     */
    public static String buildTypeKey(String tcid, boolean isVideo) {
        if (isVideo) {
            return "100_" + tcid;
        }
        return "101_" + tcid;
    }
}
