/*
 * Shows one user's Q&A service card: a title, subtitle, answer and praise counts, a feature
 * description and a single action button. onInitView looks up the child views and builds two click
 * listeners, and bindData later fills the views and attaches one of them, so onInitView must run
 * before bindData. The button opens the settings home page when the card belongs to the signed-in
 * account and starts a question otherwise.
 */
package com.jalrevo.moerfinance.personal.personalservice;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.ask.AskHomePageActivity;
import com.jalrevo.moerfinance.common.StatCodes;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.ask.AskHelper;
import com.jalrevo.moerfinance.core.utils.StatisticsUtils;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.personal.model.PersonalServiceDetailInfo;

/**
 * 问答
 */
public class QuestionAnswerView extends BaseViewGroup {

    private LinearLayout descContainer;
    private TextView questionTitle;
    private TextView descText;
    private LinearLayout numberContainer;
    private TextView answerCount;
    private TextView praiseCount;
    private TextView introduceText;
    private TextView askButton;

    private String userId;
    private PersonalServiceDetailInfo.QaBean qaInfo;

    public QuestionAnswerView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.personal_services_question_and_answer_view;
    }

    @Override
    public void onInitView() {
        descContainer = (LinearLayout) getRootView2().findViewById(R.id.question_answer_desc);
        numberContainer = (LinearLayout) getRootView2().findViewById(R.id.number_container);
        questionTitle = (TextView) getRootView2().findViewById(R.id.question_answer);
        descText = (TextView) getRootView2().findViewById(R.id.question_answer_desc_text);
        answerCount = (TextView) getRootView2().findViewById(R.id.number_of_answer);
        praiseCount = (TextView) getRootView2().findViewById(R.id.number_of_praise);
        introduceText = (TextView) getRootView2().findViewById(R.id.introduce);
        askButton = (TextView) getRootView2().findViewById(R.id.ask);

        // The listener reads the userId field when clicked, not when created, so it always acts on
        // the most recently bound user.
        askClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                AskHelper.askAnswererIfOpen(getContext2(), userId, null);
                StatisticsUtils.onEvent(getContext2(), StatCodes.PERSONAL_SERVICE_ASK_NOW);
            }
        };

        // Opens the Q&A home page for the bound user, passing the id under the
        // "ask_home_page_user_id" extra.
        homePageClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext2(), AskHomePageActivity.class);
                intent.putExtra("ask_home_page_user_id", userId);
                getContext2().startActivity(intent);
            }
        };
    }

    /**
     * Both listeners are created once in onInitView and reused by every bindData call, which only
     * swaps which one the button holds.
     */
    private View.OnClickListener askClickListener;
    private View.OnClickListener homePageClickListener;

    public void bindData(String userId, PersonalServiceDetailInfo.QaBean qaInfo) {
        this.userId = userId;
        this.qaInfo = qaInfo;

        // TextUtils.isEmpty is true for null or a zero-length title, and either one hides the
        // whole card and skips binding, so the other views keep their earlier text. qaInfo itself
        // must be non-null.
        if (TextUtils.isEmpty(qaInfo.getTitle())) {
            getRootView2().setVisibility(View.GONE);
            return;
        } else {
            // Visibility is reset here because a card hidden by an earlier bind with an empty
            // title would otherwise stay gone.
            getRootView2().setVisibility(View.VISIBLE);
        }

        questionTitle.setText(qaInfo.getTitle());
        descText.setText(qaInfo.getSubTitle());
        answerCount.setText(qaInfo.getAnswer());
        praiseCount.setText(qaInfo.getZan());
        // The feature description is substituted into the service_description format string.
        introduceText.setText(getContext2().getString(R.string.service_description, qaInfo.getFeatureDesc()));

        // 自己的问答主页显示设置入口，否则显示提问
        if (userId.equals(AccountManager.getInstance().getUserInfo().getId())) {
            // This branch is taken when the bound user is the signed-in account. The test above
            // calls equals on userId, so userId must be non-null.
            askButton.setText(R.string.ask_home_page_setting);
            askButton.setOnClickListener(homePageClickListener);
        } else {
            // Any other user gets the ask-now label and the listener that starts a question.
            askButton.setText(R.string.ask_now);
            askButton.setOnClickListener(askClickListener);
        }
    }
}
