/*
 * Renders a shared article, news item or tool card in chat and routes taps by share_type. bind
 * reads the stock code and name from the JSON, builds a name(code) label, then fills the title,
 * source, abstract and icon, and stores an id as the root view's tag. The tap handler reads that
 * tag and the JSON from the last bind. setUp must run before bind so the views and the listener
 * exist.
 */
package com.jalrevo.moerfinance.studio.studioroom.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.utils.TagSpanBuilder;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.navigation.ActivityNavigator;
import com.jalrevo.moerfinance.navigation.ArticleNavigator;
import com.jalrevo.moerfinance.news.NewsDetailActivity;

import org.json.JSONObject;

/**
 * 转发文章或者新闻的view
 */
public class ShareArticleView extends BaseViewGroup {

    private String stockCode;
    private String stockName;
    /**
     * Built in bind as name(code). For example, stock_name "Acme" with stock_code "600000" gives
     * "Acme(600000)". It is shown as the source when article_src is empty.
     */
    private String stockLabel;

    private JSONObject shareJson;
    private TextView articleSource;
    private TextView articleName;
    private TextView articleAbstract;
    private ImageView portrait;

    public ShareArticleView(Context context) {
        super(context);
    }

    /**
     * Types "3", "14", "16" and "15" open news detail with newsType 0, 1, 2 and 3. Of these, only
     * "3" omits the stock extras, and only "14" adds src_crawl. Types "20" to "23" call
     * ActivityNavigator and start no intent here. Any other non-empty type opens an article
     * intent, and an empty share_type ignores the tap.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String shareType = shareJson.optString("share_type");
            // The id is the root view's tag set in updateView: article_id, or id when article_id
            // is empty.
            String id = (String) v.getTag();
            if (TextViewUtils.isEmptyOrNull(shareType)) {
                return;
            }

            Intent intent = null;
            if ("3".equals(shareType)) {
                intent = new Intent(getContext2(), NewsDetailActivity.class);
                intent.putExtra("newsId", id);
                intent.putExtra("newsType", 0);
            } else if ("14".equals(shareType)) {
                intent = createDetailIntent(id);
                intent.putExtra("newsType", 1);
                intent.putExtra("newsSourceCode", shareJson.optString("src_crawl"));
            } else if ("16".equals(shareType)) {
                intent = createDetailIntent(id);
                intent.putExtra("newsType", 2);
            } else if ("15".equals(shareType)) {
                intent = createDetailIntent(id);
                intent.putExtra("newsType", 3);
            } else if ("20".equals(shareType)) {
                ActivityNavigator.getInstance().openBigData(getContext2());
            } else if ("21".equals(shareType)) {
                ActivityNavigator.getInstance().openCommodityMonitoring(getContext2());
            } else if ("22".equals(shareType)) {
                ActivityNavigator.getInstance().openBoardSecretary(getContext2());
            } else if ("23".equals(shareType)) {
                ActivityNavigator.getInstance().openIncomeStatistics(getContext2());
            }else {
                intent = ArticleNavigator.createArticleIntent(getContext2(), (String) v.getTag());
            }
            if (intent != null) {
                getContext2().startActivity(intent);
            }
        }
    };

    /**
     * Shared by types "14", "15" and "16". It adds the stock code and name read in bind as stockId
     * and newsTitle.
     */
    private Intent createDetailIntent(String id) {
        Intent intent = new Intent(getContext2(), NewsDetailActivity.class);
        intent.putExtra("newsId", id);
        intent.putExtra("stockId",stockCode);
        intent.putExtra("newsTitle",stockName);
        return intent;
    }

    @Override
    public void setUp() {
        super.setUp();
        articleName = (TextView) getRootView2().findViewById(R.id.article_name);
        articleSource = (TextView) getRootView2().findViewById(R.id.article_source);
        articleAbstract = (TextView) getRootView2().findViewById(R.id.article_abstract);
        portrait = (ImageView) getRootView2().findViewById(R.id.article_portrait);
        getRootView2().setOnClickListener(clickListener);
    }

    public void bind(JSONObject shareJson) {
        this.shareJson = shareJson;
        this.stockCode =shareJson.optString("stock_code");
        this.stockName = shareJson.optString("stock_name");
        stockLabel = stockName +"("+ stockCode +")";
        updateView();
    }

    private void updateView() {
        // The title uses article_title, or title when article_title is empty. The price is passed
        // to TagSpanBuilder as the value text.
        new TagSpanBuilder(getContext2())
                .setTargetView(articleName)
                .setRawText(TextViewUtils.isEmptyOrNull(shareJson.optString("article_title")) ? shareJson.optString("title") : shareJson.optString("article_title"))
                .setValueText(shareJson.optString("price"))
                .render();
        // Type "14" shows media as the source. Other types show article_src, or the stock label
        // when article_src is empty. Tool types hide this line further down.
        String sourceString = "14".equals(shareJson.optString("share_type")) ?
                String.format(getContext2().getResources().getString(R.string.source), shareJson.optString("media")) :
                String.format(getContext2().getResources().getString(R.string.source), TextViewUtils.isEmptyOrNull(shareJson.optString("article_src")) ? stockLabel : shareJson.optString("article_src"));
        articleSource.setText(sourceString);

        String summery = shareJson.optString("summary");
        if (!TextViewUtils.isEmptyOrNull(summery)) {
            // Cuts to at most 100 characters before removing all whitespace, so the result can be
            // shorter. For example, 150 characters with 10 spaces in the first 100 leave 90.
            summery = summery.substring(0, Math.min(100, summery.length())).replaceAll("\\s*|\t|\r|\n", "");
        }
        String shareType = shareJson.optString("share_type");
        boolean isToolShare = isToolShare(shareType);
        // Non-tool shares wrap the summary in the article_abstract format string, preferring
        // article_summary. Tool shares show article_summary, or the trimmed summary, as plain
        // text.
        if (!isToolShare) {
            String articleAbstractPrefix = getContext2().getResources().getString(R.string.article_abstract);
            articleAbstract.setText(String.format(articleAbstractPrefix,
                    TextViewUtils.isEmptyOrNull(shareJson.optString("article_summary")) ? summery : shareJson.optString("article_summary")));
        } else if (!TextViewUtils.isEmptyOrNull(shareJson.optString("article_summary"))) {
            articleAbstract.setText(shareJson.optString("article_summary"));
        } else {
            articleAbstract.setText(summery);
        }
        // This tag becomes the id that the click listener reads.
        getRootView2().setTag(TextViewUtils.isEmptyOrNull(shareJson.optString("article_id")) ? shareJson.optString("id") : shareJson.optString("article_id"));
        portrait.setImageResource(getIconRes(shareType));
        articleSource.setVisibility(isToolShare ? View.GONE : View.VISIBLE);
    }

    /**
     * Types "20" to "23" are the tool shares, which hide the source line and navigate through
     * ActivityNavigator.
     */
    private boolean isToolShare(String shareType) {
        return "20".equals(shareType) || "21".equals(shareType) || "22".equals(shareType) ||"23".equals(shareType);
    }

    /**
     * Unlisted types, including "3", "14", "15" and "16", fall back to the article icon.
     */
    private int getIconRes(String shareType) {
        if ("12".equals(shareType)) {
            return R.drawable.share_course_icon;
        } else if ("13".equals(shareType)) {
            return R.drawable.share_salong_icon;
        } else if ("20".equals(shareType)) {
            return R.drawable.share_big_data;
        } else if ("21".equals(shareType)) {
            return R.drawable.share_commodity_monitoring;
        } else if ("22".equals(shareType)) {
            return R.drawable.share_board_secretary;
        }else if ("23".equals(shareType)){
            return R.drawable.share_income_statistics_icon;
        } else {
            return R.drawable.share_article_icon;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.chat_share_article_and_news;
    }
}
