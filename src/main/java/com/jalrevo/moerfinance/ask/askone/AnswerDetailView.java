/*
 * Collects a question for one answerer and submits it through AskManager. The price and free flag
 * come from setAnswerInfo or, when that has not run, from the Answerer set on the view, and
 * refresh shows them. On submit the question, investment scale and chosen stocks go out as one
 * QuestionStockList. A free question is saved with submitQuestion and the screen closes. A priced
 * one is sent through submitQuestionWithImage with the price, then paid through PayHelper as an
 * order for the returned question id, and the screen closes once the order succeeds.
 */
package com.jalrevo.moerfinance.ask.askone;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.ask.Answerer;
import com.jalrevo.moerfinance.core.ask.QuestionStockList;
import com.jalrevo.moerfinance.core.ask.StockInQuestion;
import com.jalrevo.moerfinance.core.ask.parser.AskManager;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.pay.Order;
import com.jalrevo.moerfinance.core.utils.ToastUtil;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.i.callback.OrderCallback;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.order.PayHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 向一位答主提问：问题、投资规模与相关股票，以及答主的价格（或免费）。免费的问题提交即保存；
 * 付费的问题保存后去支付。
 */
public class AnswerDetailView extends BaseViewGroup implements View.OnClickListener {

    /** The goods type a priced question is paid as. */
    private static final String ORDER_TYPE_QUESTION = "5";

    /**
     * The answerer's id, used both as the target of the submission and as the business id of the
     * pay order.
     */
    private String answerId;

    private Answerer answerer;

    private String price;

    /** "1": the answerer answers for free; otherwise the price is paid. */
    private String type;

    /**
     * Owned by this view: setStocks copies the chosen elements in, so later changes to the
     * caller's list do not reach it.
     */
    private final ArrayList<StockInQuestion> stocks = new ArrayList<>();

    private EditText questionInput;

    private EditText scaleInput;

    private TextView stocksView;

    private TextView priceView;

    public AnswerDetailView(Context context) {
        super(context);
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    public void setAnswerer(Answerer answerer) {
        this.answerer = answerer;
    }

    @Override
    public void onInitView() {
        questionInput = (EditText) getRootView2().findViewById(R.id.ask_question_input);
        scaleInput = (EditText) getRootView2().findViewById(R.id.ask_investment_scale);
        stocksView = (TextView) getRootView2().findViewById(R.id.ask_stocks);
        priceView = (TextView) getRootView2().findViewById(R.id.ask_price);
        getRootView2().findViewById(R.id.ask_submit).setOnClickListener(this);
        refresh();
    }

    public void setAnswerInfo(String price, String type) {
        this.price = price;
        this.type = type;
        refresh();
    }

    /** Shows the answerer's price, or that asking is free. */
    public void refresh() {
        if (priceView == null) {
            return;
        }
        // The Answerer's values fill in only while type is still null, so values given to
        // setAnswerInfo take precedence.
        if (answerer != null && type == null) {
            price = answerer.getPrice();
            type = answerer.getIsFree();
        }
        // Any type other than "1", null included, shows the priced text formatted with price.
        priceView.setText("1".equals(type) ? getContext2().getString(R.string.free_to_ask)
                : getContext2().getString(R.string.ask_price, price));
    }

    public void setStocks(List<StockInQuestion> chosen) {
        stocks.clear();
        if (chosen != null) {
            stocks.addAll(chosen);
        }
        StringBuilder names = new StringBuilder();
        for (StockInQuestion stock : stocks) {
            // Names are joined with two spaces; an empty or null choice shows empty text.
            names.append(names.length() == 0 ? "" : "  ").append(stock.getStockName());
        }
        stocksView.setText(names);
    }

    /** Leaving the screen: the keyboard goes with it. */
    public void onExit() {
        InputMethodManager manager = (InputMethodManager) getContext2().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard using the question field's window token.
        manager.hideSoftInputFromWindow(questionInput.getWindowToken(), 0);
    }

    @Override
    public void onClick(View v) {
        // the stock list, question text and investment scale travel in the question's stock list
        QuestionStockList question = QuestionStockList.of(questionInput.getText().toString(),
                scaleInput.getText().toString(), stocks);
        String uid = AccountManager.getInstance().getUser().getUserId();
        // free is fixed at click time, so the callback follows the type as it was when the
        // question was sent.
        final boolean free = "1".equals(type);
        HttpCallback saved = new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                String questionId;
                try {
                    // Both paths parse the reply for a question id; a parse failure shows the
                    // error and stops before the success toast or payment.
                    questionId = AskManager.getInstance().parsePaidQuestionId(String.valueOf(result.value));
                } catch (MoerException e) {
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext2(), (MoerErrorInfo) e);
                    return;
                }
                if (free) {
                    ToastUtil.showShortToast(R.string.ask_question_sent);
                    ((Activity) getContext2()).finish();
                } else {
                    // The question is already saved when payment starts; the screen stays open
                    // until the order succeeds.
                    pay(questionId);
                }
            }

            @Override
            public void onFailure(HttpException e, String message) {
                ToastUtil.showShortToast(message);
            }
        };
        if (free) {
            AskManager.getInstance().submitQuestion(answerId, uid, question, saved);
        } else {
            AskManager.getInstance().submitQuestionWithImage(answerId, uid, question, price, saved);
        }
    }

    private void pay(String questionId) {
        Order order = new Order();
        // Goods type "5" marks a question order: the goods id is the question and the business id
        // is the answerer.
        order.setType(ORDER_TYPE_QUESTION);
        order.setGoodsId(questionId);
        order.setBusinessId(answerId);
        PayHelper.pay(order, new OrderCallback() {
            @Override
            public void onError(MoerException exception) {
                MoerExceptionHandler.getInstance().showErrorInfo(getContext2(), (MoerErrorInfo) exception);
            }

            @Override
            public void onOrder(Order result) {
                ToastUtil.showShortToast(R.string.ask_question_sent);
                ((Activity) getContext2()).finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.ask_answer_detail;
    }
}
