/*
 * Renders the question header on the detail screen: the asker's portrait, name, price, time,
 * styled question text, optional investment scale and up to three stock rows. It subscribes to two
 * messages through getTasks. When the detail-loaded message arrives, onDataLoaded pulls the cached
 * question from AskManager and setQuestion renders it, while the other message opens the publish
 * dialog. renderQuestion does nothing until onInitView has found the views, so a question set
 * earlier appears only when setQuestion is called again. openReply hands the rendered question
 * text to ReplyAnswerHelper, either to publish or to share.
 */
package com.jalrevo.moerfinance.ask.questiondetail;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.ask.reply.ReplyAnswerHelper;
import com.jalrevo.moerfinance.core.ask.QuestionAndAnswerDetail;
import com.jalrevo.moerfinance.core.ask.QuestionEntity;
import com.jalrevo.moerfinance.core.ask.StockInQuestion;
import com.jalrevo.moerfinance.core.ask.parser.AskManager;
import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.core.utils.TextStyler;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.framework.TimedMessage;
import com.jalrevo.moerfinance.i.widget.SizeProvider;
import com.jalrevo.moerfinance.preferencestock.StockDetailActivity;
import com.jalrevo.moerfinance.user.UserDetailActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class QuestionInfoView extends BaseViewGroup {

    private ImageView portraitView;

    private TextView nameView;

    private TextView priceView;

    private TextView dateView;

    private LinearLayout contentArea;

    private LinearLayout stockLayout;

    /**
     * Row holders are created lazily and reused across renders. The fixed length of 3 is why at
     * most three stocks are shown.
     */
    private StockItemViews[] stockViews = new StockItemViews[3];

    private TextView scaleView;

    private LayoutInflater inflater;

    private QuestionEntity question;

    /**
     * Set at the end of onInitView. renderQuestion returns early while it is still false.
     */
    private boolean viewsReady = false;

    private String questionId;


    public void setQuestion(QuestionEntity question) {
        this.question = question;
        renderQuestion();
    }

    public QuestionInfoView(Context context) {
        super(context);
    }

    @Override
    public List<SizeProvider> getTasks() {
        List<SizeProvider> items = new ArrayList<>();
        // Subscribes to the question-detail-loaded message and the open-publish message handled in
        // onDataLoaded.
        items.add(new TimedMessage(268828684, 0));
        items.add(new TimedMessage(268828694, 0));
        return items;
    }

    @Override
    public void onDataLoaded(int id) {
        // Ids other than these two are ignored.
        if (id == 268828684) {
            QuestionAndAnswerDetail questionAndAnswerDetail = AskManager.getInstance().getQuestionDetail();
            // A missing detail or question leaves the current display untouched.
            if (null != questionAndAnswerDetail && questionAndAnswerDetail.getQuestion() != null) {
                setQuestion(questionAndAnswerDetail.getQuestion());
            }
        } else if (id == 268828694) {
            openReply(true);
        }
    }

    @Override
    public void onInitView() {
        inflater = LayoutInflater.from(getContext2());
        portraitView = (ImageView) getRootView2().findViewById(R.id.questioner_portrait);
        nameView = (TextView) getRootView2().findViewById(R.id.questioner_name);
        priceView = (TextView) getRootView2().findViewById(R.id.questioner_price);
        dateView = (TextView) getRootView2().findViewById(R.id.questioner_date);
        contentArea = (LinearLayout) getRootView2().findViewById(R.id.question_area);
        stockLayout = (LinearLayout) getRootView2().findViewById(R.id.question_detail_stock_layout);
        scaleView = (TextView) getRootView2().findViewById(R.id.personal_investment_scale);

        viewsReady = true;
    }

    private void renderQuestion() {
        if (!viewsReady) {
            return;
        }
        if (question == null) {
            return;
        }
        // Tapping the portrait opens the asker's profile, passing the user id under the "theId"
        // key.
        ImageLoader.displayPortrait(question.getCreateUserPortrait(), portraitView);

        portraitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext2(), UserDetailActivity.class);
                String userId = question.getCreateUserId();
                intent.putExtra("theId", userId);
                getContext2().startActivity(intent);
            }
        });

        nameView.setText(question.getCreateUserName());
        priceView.setText(question.getCostPrice());
        dateView.setText(question.getCreateTime());

        // setLinkEnabled is called twice; the later true call is the one in effect when apply
        // runs. The text of an earlier render is removed first, as the stock rows below are.
        contentArea.removeAllViews();
        new TextStyler(getContext2())
                .setTextSize(15)
                .setTextColor(R.color.color11)
                .setLinkEnabled(false)
                .setLinkColor(R.color.question_detail_link_text_color)
                .setContent(question.getContent())
                .setContainer(contentArea)
                .setLineSpacingEnabled(true)
                .setLineSpacing(R.dimen.gap_5)
                .setLinkEnabled(true)
                .apply();

        // The scale line shows only when the value is neither null nor empty, formatted into its
        // string resource. Otherwise the line is hidden with GONE.
        if (!TextViewUtils.isEmptyOrNull(question.getInvestmentScale())) {
            scaleView.setVisibility(View.VISIBLE);
            scaleView.setText(String.format(getContext2().getResources().getString(R.string.personal_investment_scale_in_question_detail), question.getInvestmentScale()));
        } else {
            scaleView.setVisibility(View.GONE);
        }

        // 股票的信息
        List<StockInQuestion> stocks = question.getStockList();
        // A null or empty list hides the whole stock section. Otherwise old rows are removed
        // before the current ones are added, so rendering again does not duplicate rows.
        if (null == stocks || stocks.size() == 0) {
            stockLayout.setVisibility(View.GONE);
        } else {
            stockLayout.setVisibility(View.VISIBLE);
            stockLayout.removeAllViews();

            // Stocks past the third are dropped. With five stocks, only indexes 0 to 2 get rows.
            for (int i = 0; i < stocks.size() && i < 3; ++i) {
                if (stockViews[i] == null) {
                    stockViews[i] = new StockItemViews();
                    // The row is inflated with a null parent. The same contentView is added again
                    // on each render, after removeAllViews has detached it from stockLayout.
                    View contentView = inflater.inflate(R.layout.stock_in_question_detail_item, null);
                    stockViews[i].contentView = contentView.findViewById(R.id.content);
                    stockViews[i].statusView = (TextView) contentView.findViewById(R.id.has_or_wait);
                    stockViews[i].positionView = (TextView) contentView.findViewById(R.id.stock_position);
                    stockViews[i].stockNameView = (TextView) contentView.findViewById(R.id.stock_name);
                    stockViews[i].stockPriceView = (TextView) contentView.findViewById(R.id.stock_price);
                }

                // Code and name are copied into final locals, so each row's listener opens the
                // stock it was built for and passes both as Intent extras.
                final String stockCode = stocks.get(i).getStockCode();
                final String stockName = stocks.get(i).getStockName();
                stockViews[i].contentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext2(), StockDetailActivity.class);
                        intent.putExtra("stock_code", stockCode);
                        intent.putExtra("stock_name", stockName);
                        getContext2().startActivity(intent);
                    }
                });

                stockViews[i].stockNameView.setText(stockName);
                // Relate type "1" fills in status, position and cost. Any other value shows the
                // waiting label and dashes.
                if ("1".equals(stocks.get(i).getRelateType())) {
                    stockViews[i].statusView.setText(getContext2().getString(R.string.has));
                    stockViews[i].positionView.setText(String.format(getContext2().getString(R.string.stock_position_in_question_detail), stocks.get(i).getPosition()));
                    String price = stocks.get(i).getCost();
                    // The cost is formatted to two decimals, so "12.5" becomes "12.50". A
                    // non-numeric string shows dashes instead.
                    try {
                        stockViews[i].stockPriceView.setText(String.format(getContext2().getString(R.string.stock_price_in_question_detail), new DecimalFormat("#0.00").format(Double.parseDouble(price))));
                    } catch (NumberFormatException e) {
                        stockViews[i].stockPriceView.setText("———");
                    }
                } else {
                    stockViews[i].statusView.setText(getContext2().getString(R.string.article_stock_operate_status_wait));
                    stockViews[i].positionView.setText("———");
                    stockViews[i].stockPriceView.setText("———");
                }

                stockLayout.addView(stockViews[i].contentView);
            }
        }
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void openReply(boolean publish) {
        // true shows the publish action dialog and false shares the answer. In both cases the
        // question id must already be set through setQuestionId.
        if (publish) {
            ReplyAnswerHelper.showPublishActionDialog(getContext2(), questionId, getReplyText());
        } else {
            ReplyAnswerHelper.shareAnswer(getContext2(), questionId, getReplyText());
        }
    }

    // 获取问题的文本。在第一个child
    private String getReplyText() {
        // Returns an empty string when contentArea has no children yet or its first child is not a
        // TextView, for example before any question has been rendered.
        View view = contentArea.getChildAt(0);
        if (null != view && view instanceof TextView) {
            TextView textView = (TextView) view;
            return textView.getText().toString();
        }
        return "";
    }

    /**
     * Holds the views of one inflated stock row, so later renders can refill them without looking
     * them up again.
     */
    protected class StockItemViews {
        private View contentView;
        private TextView statusView;
        private TextView positionView;
        private TextView stockNameView;
        private TextView stockPriceView;
    }


    @Override
    public int getLayoutId() {
        return R.layout.question_detail_header;
    }
}
