/*
 * Shows the answer area under a question. Loading runs as a task: runTask requests the detail from
 * AskManager, and onDataLoaded reads it back and calls showDetail. showDetail passes the status to
 * the page, then shows the answer, an input prompt (status "3" with no answer yet) or a waiting
 * message. Clicking the prompt opens ReplyAnswerActivity for a result. The host activity then
 * hands the text back through setReplyContent, and it can be read with getAnswerContent.
 */
package com.jalrevo.moerfinance.ask.questiondetail.answerpanel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.ask.questiondetail.AnswerContentInReply;
import com.jalrevo.moerfinance.ask.questiondetail.QuestionDetailActivity;
import com.jalrevo.moerfinance.ask.reply.ReplyAnswerActivity;
import com.jalrevo.moerfinance.core.ask.QuestionAndAnswerDetail;
import com.jalrevo.moerfinance.core.ask.parser.AskManager;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.framework.TimedMessage;
import com.jalrevo.moerfinance.i.widget.SizeProvider;
import com.jalrevo.moerfinance.network.EmptyHttpCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 问股详情页问题下方：有回答时显示回答；轮到当前答主回答时（状态 "3"）显示输入框，点击打开回答编辑页
 * （请求码 3000，结果交回 QuestionDetailActivity）；否则显示等待回答。
 */
public class AnswerWidget extends BaseViewGroup implements View.OnClickListener {

    /**
     * Holds the draft answer returned from the editor. Its content is sent back into the editor on
     * each click, so editing resumes from the last draft.
     */
    private final AnswerContentInReply reply = new AnswerContentInReply();

    private String questionId;

    private TextView answerText;

    private TextView inputView;

    public AnswerWidget(Context context) {
        super(context);
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    /**
     * The same task id is matched in runTask and onDataLoaded; changing it in one place only would
     * stop the detail from loading or from showing.
     */
    @Override
    public List<SizeProvider> getTasks() {
        List<SizeProvider> items = new ArrayList<>();
        items.add(new TimedMessage(268828683, 0));
        return items;
    }

    /** Refresh (also run when the panel is first bound): reloads the question's detail. */
    @Override
    public void runTask(int id) {
        if (id == 268828683) {
            // The detail is read back from AskManager in onDataLoaded, not from this callback.
            AskManager.getInstance().loadQuestionDetail(questionId, new EmptyHttpCallback());
        }
    }

    @Override
    public void onDataLoaded(int id) {
        if (id == 268828683) {
            showDetail(AskManager.getInstance().getQuestionDetail());
        }
    }

    @Override
    public void onInitView() {
        answerText = (TextView) getRootView2().findViewById(R.id.answer_text);
        inputView = (TextView) getRootView2().findViewById(R.id.answer_input);
        inputView.setOnClickListener(this);
    }

    private void showDetail(QuestionAndAnswerDetail detail) {
        // A missing detail leaves the panel as it was.
        if (detail == null) {
            return;
        }
        // The status is passed on only when the widget sits inside a QuestionDetailActivity.
        if (getContext2() instanceof QuestionDetailActivity) {
            ((QuestionDetailActivity) getContext2()).setStatus(detail.getRemark());
        }
        // An existing answer takes priority over the status: even with status "3" the answer is
        // shown and the input stays hidden.
        if (detail.getAnswer() != null) {
            // the parser keeps the answer's text as its title
            answerText.setText(detail.getAnswer().getContent());
            answerText.setVisibility(View.VISIBLE);
            inputView.setVisibility(View.GONE);
        } else if ("3".equals(detail.getRemark())) {
            answerText.setVisibility(View.GONE);
            inputView.setVisibility(View.VISIBLE);
        } else {
            answerText.setText(R.string.question_wait_for_answer);
            answerText.setVisibility(View.VISIBLE);
            inputView.setVisibility(View.GONE);
        }
    }

    /**
     * Stores content and size even when content is empty or null; in that case the prompt text
     * returns instead of the draft.
     */
    public void setReplyContent(String content, int contentSize) {
        reply.setContent(content);
        reply.setContentSize(contentSize);
        if (TextUtils.isEmpty(content)) {
            inputView.setText(R.string.write_your_answer);
        } else {
            inputView.setText(content);
        }
    }

    public String getAnswerContent() {
        return reply.getContent();
    }

    public String getAnswerExtra() {
        return reply.getExtra();
    }

    @Override
    public void onClick(View v) {
        // The context must be an Activity. The editor receives the question id and the current
        // draft, and its result returns to that activity under request code 3000.
        Activity activity = (Activity) getContext2();
        Intent intent = new Intent(activity, ReplyAnswerActivity.class);
        intent.putExtra("bundle_key_question_id", questionId);
        intent.putExtra("bundle_key_reply_answer_content", reply.getContent());
        activity.startActivityForResult(intent, 3000);
    }

    @Override
    public int getLayoutId() {
        return R.layout.question_detail_answer_widget;
    }
}
