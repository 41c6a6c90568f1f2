/*
 * Turns rich text from an edit box into the HTML a question is submitted with, and turns content
 * item lists into HTML. It also handles the steps around opening the question screen. The two
 * editable converters share one pipeline: serialize with HtmlParser.toHtml, cut the text into
 * paragraph blocks, pass image blocks through, and rebuild every other block as escaped plain text
 * in a new paragraph with stock names linked. askAnswererIfOpen asks the server before opening the
 * question screen, and checkSettingThen runs the next step after a reminder or at once.
 */
package com.jalrevo.moerfinance.core.ask;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.ask.askone.AskActivity;
import com.jalrevo.moerfinance.article.htmlParser.HtmlParser;
import com.jalrevo.moerfinance.core.article.ContentItem;
import com.jalrevo.moerfinance.core.ask.parser.AskManager;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.ProgressDialogUtil;
import com.jalrevo.moerfinance.core.utils.ToastUtil;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.setting.SettingManager;
import com.jalrevo.moerfinance.utils.WebViewActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AskHelper {
    /**
     * Compared exactly and case-sensitively with ContentItem.getType in contentItemsToHtml; any
     * other type produces no output.
     */
    private static final String TYPE_TEXT = "text";
    private static final String TYPE_IMAGE = "image";

    public static void previewHtml(String askContent, TextView contentView, Html.ImageGetter imageGetter) {
        // Only parses the content; the result is not shown
        Spanned spanned = Html.fromHtml(askContent);
        char temp = spanned.charAt(0);
    }

    /**
     * Delegates with a null stock map, so no stock links are made on this path.
     */
    public static String editableToHtmlWithList(Editable editableHtml, List<String> contentList, HashMap<String, String> imgMap) {
        return editableToHtmlWithMaps(editableHtml, imgMap, null);
    }

    /**
     * Each imgMap key is replaced by its value with plain String.replace throughout the serialized
     * text, before the text is cut into blocks.
     */
    public static String editableToHtmlWithMaps(Editable editableHtml, HashMap<String, String> imgMap, HashMap<String, String> stockMap) {
        String html = HtmlParser.toHtml(editableHtml);
        if (imgMap!=null) {
            for (String key : imgMap.keySet()) {
                html = html.replace(key, imgMap.get(key));
            }
        }
        List<String> contentList = new ArrayList<>();
        // Each round takes the span from the first "<p" to the end of the first "</p>" and drops
        // everything up to that end, so text outside blocks is lost: "x<p>a</p><p><img
        // src=\"u\"></p>y" yields two blocks and "x" and "y" vanish.
        while (html.contains("<p")) {
            contentList.add(html.substring(html.indexOf("<p"), html.indexOf("</p>") + 4));
            html = html.substring(html.indexOf("</p>") + 4);
        }
        Logger.info("MainPageActivity", "contentList" + contentList.size());

        StringBuilder askHtmlBuilder = new StringBuilder();
        for (String s : contentList) {
            // Blocks containing "<img" keep their serialized markup, so image tags and attributes
            // survive.
            if (s.contains("<img")) {
                askHtmlBuilder.append(s);
            } else {
                // Other blocks are reduced to plain text and escaped with TextUtils.htmlEncode, so
                // inline styling is dropped and a typed "<" or "&" reaches the output as an
                // entity.
                String eachItem = HtmlParser.fromHtml(s).toString();
                eachItem = AskHelper.wrapParagraph(TextUtils.htmlEncode(eachItem));
                // Names are matched after escaping, so the inserted link markup stays live, but a
                // name holding a character htmlEncode rewrites, such as "&", no longer matches the
                // text.
                if (stockMap != null) {
                    for (String key : stockMap.keySet()) {
                        eachItem = eachItem.replace(key, buildStockLink(stockMap.get(key), key));
                    }
                }
                askHtmlBuilder.append(eachItem);
            }
        }

        return askHtmlBuilder.toString();
    }

    /**
     * Same pipeline as editableToHtmlWithMaps without placeholder replacement; each image block is
     * followed by "<br/>".
     */
    public static String editableToHtml(Editable editable, HashMap<String, String> stockMap) {
        String html = HtmlParser.toHtml(editable);

        List<String> contentList = new ArrayList<>();
        while (html.contains("<p")) {
            contentList.add(html.substring(html.indexOf("<p"), html.indexOf("</p>") + 4));
            html = html.substring(html.indexOf("</p>") + 4);
        }
        Logger.info("MainPageActivity", "contentList" + contentList.size());

        StringBuilder askHtmlBuilder = new StringBuilder();
        for (String s : contentList) {
            if (s.contains("<img")) {
                askHtmlBuilder.append(s).append("<br/>");
            } else {
                String eachItem = HtmlParser.fromHtml(s).toString();
                eachItem = AskHelper.wrapParagraph(TextUtils.htmlEncode(eachItem));
                if (stockMap != null) {
                    for (String key : stockMap.keySet()) {
                        eachItem = eachItem.replace(key, buildStockLink(stockMap.get(key), key));
                    }
                }
                askHtmlBuilder.append(eachItem);
            }
        }
        return askHtmlBuilder.toString();
    }

    private static String buildStockLink(String code, String name) {
        // The code goes into the query string and the name into both the title attribute and the
        // link text, with no escaping.
        return "<a href=\"http://www.stockapp.example/stockcode.htm?code=" + code + "\" title=" + name + " \">" + name + "</a>";
    }

    /**
     * Does not escape; the editable converters escape first, while contentItemsToHtml passes item
     * content as is.
     */
    private static String wrapParagraph(String text) {
        return "<p>" + text + "</p>";
    }

    private static String wrapImage(String url) {
        return "<p><img src=\"" + url + "\"></p>";
    }

    /**
     * A null list gives an empty string; items [text "hi", image "u"] give "<p>hi</p><p><img
     * src=\"u\"></p>", and items of any other or null type add nothing.
     */
    public static String contentItemsToHtml(List<ContentItem> list) {
        StringBuilder builder = new StringBuilder();
        if (list != null) {
            for (ContentItem item : list) {
                builder.append(TYPE_TEXT.equals(item.getType())?
                        wrapParagraph(item.getContent()):
                        TYPE_IMAGE.equals(item.getType())?
                        wrapImage(item.getContent()):
                        "");
            }
        }
        return builder.toString();
    }

    /**
     * The id extra is always set, even when null; the answerer is attached only when present, so
     * the screen may find no "key_answer" extra.
     */
    public static void startAskActivity(Context context, String answererId, Answerer answerer) {
        Intent i = new Intent(context, AskActivity.class);
        i.putExtra("key_answer_id", answererId);
        if (answerer!=null) {
            i.putExtra("key_answer", answerer);
        }
        context.startActivity(i);
    }

    public static void askAnswererIfOpen(final Context context, final String answererId, final Answerer answerer) {
        Logger.debug("startAskingAQuestion", "startAskingAQuestion() called with: context = ["
                + context + "], answererId = [" + answererId + "], answerer = [" + answerer
                + "]");
        // A null or empty id returns before any dialog or request, so nothing shows on screen.
        if (TextUtils.isEmpty(answererId)) {
            return;
        }
        ProgressDialogUtil.showProgress(context, R.string.loading);
        AskManager.getInstance().requestCanSetUpAuthor(answererId, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                // The dialog closes first, before the question screen, toast or error appears.
                ProgressDialogUtil.dismissProgress(context);
                Logger.info("startAskingAQuestion", result.value.toString());

                try {
                    // The raw response text is passed to isWriterQualified. A MoerException raised there
                    // is shown as an error to the user.
                    if (AskManager.getInstance().isWriterQualified(result.value.toString())) {
                        startAskActivity(context, answererId, answerer);
                    } else {
                        ToastUtil.showShortToast(R.string.ask_server_is_closed);
                    }
                } catch (MoerException e) {
                    MoerExceptionHandler.getInstance().showErrorInfo(context, (MoerErrorInfo) e);
                }
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                // A network failure only closes the dialog and logs; the user sees no message.
                Logger.debug("startAskingAQuestion", "onFailure: " + strMsg, exception);
                ProgressDialogUtil.dismissProgress(context);
            }
        });
    }

    public static void openAgreement(Context context) {
        Intent i = new Intent(context, WebViewActivity.class);
        i.putExtra("URL", "https://www.stockapp.example/wendaAgreement.htm");
        context.startActivity(i);
    }

    /**
     * When tryShowReminder returns false the listener is called at once with a null dialog, so it
     * must accept a null argument; when it returns true, this method does not call the listener
     * itself.
     */
    public static void checkSettingThen(final Context context, final DialogInterface.OnDismissListener listener) {
        boolean result = SettingManager.tryShowReminder(context, 3, listener);
        // use the listener to call next action.
        if (!result && listener != null) {
            listener.onDismiss(null);
        }
    }
}
