/*
 * Builds a home page card that cycles through hot questions in a marquee and shows two tip lines.
 * loadData and onRefreshRequested start loadHotQuestions, whose success callback passes the reply
 * text to AskManager for parsing. onDataUpdated then reads the parsed question list and summary
 * back from AskManager. An empty result hides the card; otherwise the marquee is rebuilt. The
 * title and find_to_ask views open the question list, and marquee items open a question's detail
 * screen.
 */
package com.jalrevo.moerfinance.ask.hotquestion;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.ask.questionandanswererlist.QuestionListActivity;
import com.jalrevo.moerfinance.ask.questiondetail.QuestionDetailActivity;
import com.jalrevo.moerfinance.core.ask.AskSummary;
import com.jalrevo.moerfinance.core.ask.QuestionAndAnswer;
import com.jalrevo.moerfinance.core.ask.parser.AskManager;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.framework.TimedMessage;
import com.jalrevo.moerfinance.framework.view.marquee.MarqueeFactory;
import com.jalrevo.moerfinance.framework.view.marquee.MarqueeView;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.i.widget.SizeProvider;
import com.jalrevo.moerfinance.mainpage.content.homepage.view.BaseHomepageView;

import java.util.ArrayList;
import java.util.List;

public class HotQuestionEntrance extends BaseHomepageView {

    private static final String TAG = "HotQuestionEntranceHomePage";

    private TextView tipTextFirst;
    private TextView tipTextSecond;
    private MarqueeView marqueeView;

    /**
     * Both targets open QuestionListActivity. Only find_to_ask adds the tab type extra "1".
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.title:
                    Intent intent = new Intent(getContext(), QuestionListActivity.class);
                    getContext().startActivity(intent);
                    break;
                case R.id.find_to_ask:
                    Intent ask = new Intent(getContext(), QuestionListActivity.class);
                    ask.putExtra("QUESTION_LIST_TAB_TYPE", "1");
                    getContext().startActivity(ask);
                    break;
                default:break;
            }
        }
    };
    /**
     * Stays null until onDataUpdated stores a non-null list from AskManager. onRefreshRequested
     * treats null as "not loaded yet".
     */
    private List<QuestionAndAnswer> questions;

    public HotQuestionEntrance(Context context) {
        super(context);
    }

    @Override
    public void initViews() {
        super.initViews();
        getContentView().findViewById(R.id.title).setOnClickListener(clickListener);
        getContentView().findViewById(R.id.find_to_ask).setOnClickListener(clickListener);
        tipTextFirst = (TextView) getContentView().findViewById(R.id.tip_text_first);
        tipTextSecond = (TextView) getContentView().findViewById(R.id.tip_text_second);
        marqueeView = (MarqueeView) getContentView().findViewById(R.id.marquee);
    }

    @Override
    public void loadData() {
        loadHotQuestions();
    }

    @Override
    public List<SizeProvider> getObservedMessages() {
        // Only one message id is observed. The same id is matched in onRefreshRequested and
        // onDataUpdated.
        List<SizeProvider> default_ = new ArrayList<>();
        // 268828690 是热门问答数据的消息 id
        default_.add(new TimedMessage(268828690, 0));
        return default_;
    }

    @Override
    public void onRefreshRequested(int id) {
        // Once a non-null list is stored, even an empty one, later refresh requests for this id do
        // nothing.
        if (id == 268828690 && questions == null) {
            loadHotQuestions();
        }
    }

    @Override
    public void onDataUpdated(int id) {
        if (id == 268828690) {
            // Reads the list AskManager holds at this moment, replacing the earlier one.
            questions = AskManager.getInstance().getQuestionAnswers();
            updateVisibility();
            AskSummary askSummary = AskManager.getInstance().getAskSummary();
            // With no summary, both tip texts keep whatever they showed before.
            if (askSummary != null) {
                tipTextFirst.setText(askSummary.getFirstTip());
                tipTextSecond.setText(askSummary.getSecondTip());
            }
        }
    }

    /**
     * Issues no request itself: it registers a callback with AskManager, and the reply body is
     * handed to loadRecommendQuestionAnswers as a string.
     */
    private void loadHotQuestions() {
        AskManager.getInstance().requestRecommendList(new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> tHttpResult) {
                Logger.debug(TAG, tHttpResult.value.toString());
                // Parse failures are shown to the user, while network failures below are only
                // logged.
                try {
                    AskManager.getInstance().loadRecommendQuestionAnswers(tHttpResult.value.toString());
                } catch (MoerException e) {
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext(), (MoerErrorInfo) e);
                }
            }

            @Override
            public void onFailure(HttpException e, String message) {
                Logger.error(TAG, "onFailure: " + message, e);
            }
        });
    }

    private void updateVisibility() {
        // Null and empty lists both hide the whole card view, not just the marquee.
        if (questions == null || questions.isEmpty()) {
            getView().setVisibility(View.GONE);
        } else {
            getView().setVisibility(View.VISIBLE);
            // Each non-empty update rebuilds the marquee from the current list.
            setupMarquee();
        }
    }

    private void setupMarquee() {
        // A new factory is built on every call and replaces the previous one on the marquee view.
        MarqueeFactory<RelativeLayout, QuestionAndAnswer> factory = new HotQuestionMarqueeFactory(getContext());
        factory.loadData(questions);
        factory.setOnItemClickListener(new MarqueeFactory.OnItemClickListener<RelativeLayout, QuestionAndAnswer>() {
            @Override
            public void onItemClick(MarqueeFactory.ItemHolder<RelativeLayout, QuestionAndAnswer> holder) {
                QuestionAndAnswer data = holder.data;
                Intent intent = new Intent(getContext(), QuestionDetailActivity.class);
                // An item with no data still opens the detail screen, with an empty question id
                // instead of null.
                intent.putExtra("bundle_key_question_id", data == null ? "" : data.getId());
                getContext().startActivity(intent);
            }
        });
        marqueeView.setMarqueeFactory(factory);
        marqueeView.startFlipping();
    }

    @Override
    public int getLayoutId() {
        return R.layout.ask_hot_question_in_home_page;
    }
}
