/*
 * Renders a shared question or answer as a chat-bubble card and opens QuestionDetailActivity with
 * the card's qid when tapped. Views are looked up in onInitView rather than setUpView. The bubble
 * background depends on isSelf and isMaster, so setSelf and setMaster must be called before
 * setData to get the right background. bindData fills the title and author, rebuilds a row of
 * stock tags from a comma-separated list, then switches fields by type: "113" shows answer size
 * and praise, while "112" shows price and the ask labels.
 */
package com.jalrevo.moerfinance.studio.studioroom.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.ask.questiondetail.QuestionDetailActivity;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.framework.BaseViewGroup;

import org.json.JSONObject;

/**
 * 分享提问或回答卡片
 */
public class ShareQuestionOrAnswerView extends BaseViewGroup {


    private ImageView questionPortrait;
    private TextView authorNameText;
    private TextView questionTitleText;
    private LinearLayout answerSizeArea;
    private TextView answerSizeText;
    private TextView praiseText;
    private TextView toText;
    private TextView askOrAnswerText;
    private TextView priceText;
    private LinearLayout stockLayout;
    private View contentContainer;

    private JSONObject data;
    /**
     * Read only inside bindData, so changing this or isMaster after setData has no effect until
     * the next setData call.
     */
    private boolean isSelf;
    private boolean isMaster;
    /**
     * Set in bindData, so a tap before setData sends null as the question id.
     */
    private String questionId;

    public ShareQuestionOrAnswerView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.chat_share_question_or_answer;
    }

    @Override
    public void onInitView() {
        contentContainer = getRootView2().findViewById(R.id.content_container);
        authorNameText = (TextView) getRootView2().findViewById(R.id.answerer_name);
        toText = (TextView) getRootView2().findViewById(R.id.to);
        askOrAnswerText = (TextView) getRootView2().findViewById(R.id.ask_or_answer);
        priceText = (TextView) getRootView2().findViewById(R.id.question_price);
        questionPortrait = (ImageView) getRootView2().findViewById(R.id.question_portrait);
        stockLayout = (LinearLayout) getRootView2().findViewById(R.id.stock_layout);
        answerSizeArea = (LinearLayout) getRootView2().findViewById(R.id.answer_size_area);
        answerSizeText = (TextView) getRootView2().findViewById(R.id.answer_size);
        questionTitleText = (TextView) getRootView2().findViewById(R.id.question_title);
        praiseText = (TextView) getRootView2().findViewById(R.id.praise);
        getRootView2().setOnClickListener(clickListener);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getContext2(), QuestionDetailActivity.class);
            intent.putExtra("bundle_key_question_id",questionId);
            getContext2().startActivity(intent);
        }
    };

    public void setSelf(boolean self) {
        isSelf = self;
    }

    public void setMaster(boolean master) {
        isMaster = master;
    }

    public void setData(JSONObject data) {
        this.data = data;
        bindData();
    }

    private void bindData() {
        // Self wins over master: with isSelf true the send bubble is used whatever isMaster is;
        // otherwise the master bubble, else the receive bubble.
        contentContainer.setBackgroundResource(isSelf ?
                R.drawable.chat_send_background_no_padding
                : isMaster ?
                R.drawable.studio_chat_bubble_left_master_no_padding
                : R.drawable.chat_receive_background_no_padding);
        String type = data.optString("type");
        String title = data.optString("title");
        questionId = data.optString("qid");
        String stockNames = data.optString("stockNames");
        String authorName = data.optString("authorName");
        // A title that TextViewUtils judges empty or null is shown as an empty string.
        questionTitleText.setText(TextViewUtils.isEmptyOrNull(title) ? "" : title);
        authorNameText.setText(authorName);
        // Clearing first stops tags from an earlier bind piling up when setData is called again.
        stockLayout.removeAllViews();
        if (!TextViewUtils.isEmptyOrNull(stockNames)) {
            stockLayout.setVisibility(View.VISIBLE);
            // With tags, the title is forced onto one line. Without tags the title may wrap, and
            // the tag row goes INVISIBLE rather than GONE, so it still takes up its space.
            questionTitleText.setSingleLine(true);
            // "AAA,BBB" splits into two tags, and only the second gets the gap_10 left margin.
            // String.split drops trailing empty pieces, so "AAA," gives one tag.
            String[] stockArr = stockNames.split(",");
            for (int i = 0; i < stockArr.length; i++) {
                TextView textView = createStockTag(stockArr[i]);
                if (i > 0) {
                    ((LinearLayout.LayoutParams) textView.getLayoutParams()).leftMargin = getContext2().getResources().getDimensionPixelSize(R.dimen.gap_10);
                }
                stockLayout.addView(textView);
            }
        } else {
            stockLayout.setVisibility(View.INVISIBLE);
            questionTitleText.setSingleLine(false);
        }
        // A type other than "113" or "112" leaves the icon, labels and visibilities as the layout
        // or the previous bind left them.
        if ("113".equals(type)) {
            //回答卡片 113
            questionPortrait.setImageResource(R.drawable.share_answer_icon);
            // optInt gives 0 for missing fields, so absent counts show as 0.
            int picCount = data.optInt("picCount");
            int praise = data.optInt("praiseCount");
            int wordCount = data.optInt("wordCount");
            // Word count fills the first placeholder and picture count the second; for example,
            // 120 words and 3 pictures are passed in that order.
            answerSizeText.setText(String.format(getContext2().getString(R.string.answer_size), wordCount, picCount));
            praiseText.setText(String.valueOf(praise));

            toText.setVisibility(View.GONE);
            askOrAnswerText.setText(R.string.is_answer);
            priceText.setVisibility(View.GONE);
            answerSizeArea.setVisibility(View.VISIBLE);
            praiseText.setVisibility(View.VISIBLE);

        } else if ("112".equals(type)) {
            //提问卡片 112
            questionPortrait.setImageResource(R.drawable.share_question_icon);
            String price = data.optString("price");
            priceText.setText(price);

            toText.setVisibility(View.VISIBLE);
            askOrAnswerText.setText(R.string.ask);
            priceText.setVisibility(View.VISIBLE);
            answerSizeArea.setVisibility(View.GONE);
            praiseText.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one single-line stock tag that is cut off with an ellipsis at its end and sized by
     * wrap-content LinearLayout params, ready for the stock row.
     */
    private TextView createStockTag(String name) {
        TextView packageName = new TextView(getContext2());
        packageName.setText(name);
        // The single-argument setTextSize uses scaled pixels, so the tag is 10sp.
        packageName.setTextSize(10);
        packageName.setSingleLine();
        packageName.setEllipsize(TextUtils.TruncateAt.END);
        packageName.setTextColor(getContext2().getResources().getColor(R.color.color37_37));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        packageName.setLayoutParams(lp);
        return packageName;
    }

}
