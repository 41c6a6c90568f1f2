/*
 * Shows one question's detail screen: the question itself in a QuestionInfoView and, below it, an
 * AnswerWidget, both built in initViews for the id taken from the launching Intent. The screen's
 * main state is the status string received by setStatus. It decides which title-bar button appears
 * and what a click on that button does. In status "3" the activity also keeps the reply text and
 * size returned from another screen. It uses them to gate publishing and to ask for confirmation
 * before leaving with an unsent reply.
 */
package com.jalrevo.moerfinance.ask.questiondetail;

import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.ask.questiondetail.answerpanel.AnswerWidget;
import com.jalrevo.moerfinance.ask.reply.ReplyAnswerHelper;
import com.jalrevo.moerfinance.core.ask.AskConstants;
import com.jalrevo.moerfinance.core.ask.answer.AnswerManager;
import com.jalrevo.moerfinance.core.ask.parser.AskManager;
import com.jalrevo.moerfinance.core.utils.ToastUtil;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.ListenerManager;
import com.jalrevo.moerfinance.framework.view.ConfirmDialog;
import com.jalrevo.moerfinance.framework.view.TitleBar;
import com.jalrevo.moerfinance.network.EmptyHttpCallback;

/**
 * 问股详情页。
 */
public class QuestionDetailActivity extends BaseActivity {

    private String questionId;

    /**
     * Stays null until setStatus is called, so every status check puts the literal first and is
     * false before then.
     */
    private String status;

    /**
     * 分享到工作室。默认值为 true
     */
    private boolean shareToStudio = true;

    /**
     * The reply text and its size as last returned with result code 3001. They drive the publish
     * text's alpha, the minimum-length check in onClick and the exit confirmation.
     */
    private String replyContent;

    private int replyContentSize;

    private TitleBar titleBar;

    private TextView rightText;

    private ImageView rightIcon;

    private AnswerWidget answerWidget;

    private QuestionInfoView questionInfoView;

    private FrameLayout contentContainer;

    @Override
    protected boolean shouldContinueLaunch() {
        // The id is stored before the check so initViews can use it. The method returns false when
        // the Intent has no non-empty question id.
        questionId = getIntent().getStringExtra("bundle_key_question_id");
        return !TextUtils.isEmpty(questionId);
    }

    @Override
    protected void initStatusBar() {
        titleBar = new TitleBar(QuestionDetailActivity.this);
        titleBar.attachView(getWindow().findViewById(R.id.top_bar));
        titleBar.setTitleClickListener(getClickListener());
        titleBar.initialize();
        titleBar.setupTitleBarWithoutSecond(getString(R.string.back), R.drawable.back_white,
                getString(R.string.questions_and_answers),
                getString(R.string.publish), R.drawable.share_white);
        rightText = titleBar.getRightText();
        rightIcon = titleBar.getRightIcon();
        // Both right-side buttons start hidden, with the text dimmed to 0.3 alpha.
        // updateButtonsForStatus later reveals one of them, and onActivityResult brightens the
        // text once a reply exists.
        rightText.setAlpha(0.3f);
        rightText.setVisibility(View.GONE);
        rightIcon.setVisibility(View.GONE);

        setupStatusBarView(titleBar.getRootView2(), false);
    }

    public void setStatus(String status) {
        // Must not run before initStatusBar, because updateButtonsForStatus uses rightText and
        // rightIcon, which that method sets.
        this.status = status;
        updateButtonsForStatus(status);
    }

    /**
     * 根据问题状态显示标题栏右侧的按钮
     */
    public void updateButtonsForStatus(String status) {
        // Statuses "0" and "1" show the icon, "3" shows the text button and retitles the bar, and
        // "2" and "4" hide both. Any other value leaves the buttons as they were.
        if ("0".equals(status)) {
            rightText.setVisibility(View.GONE);
            rightIcon.setVisibility(View.VISIBLE);
        } else if ("1".equals(status)) {
            rightText.setVisibility(View.GONE);
            rightIcon.setVisibility(View.VISIBLE);
        } else if ("2".equals(status)) {
            rightText.setVisibility(View.GONE);
            rightIcon.setVisibility(View.GONE);
        } else if ("3".equals(status)) {
            rightText.setVisibility(View.VISIBLE);
            rightIcon.setVisibility(View.GONE);
            titleBar.setTitle(getContext().getString(R.string.reply_ask));
        } else if ("4".equals(status)) {
            rightText.setVisibility(View.GONE);
            rightIcon.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results count only for request 3000 while in status "3". For example, a 3001 result with
        // a 120-character reply puts that text in the answer widget and raises the publish text to
        // full alpha, while an empty reply sets it back to 0.3.
        if (requestCode == 3000 && "3".equals(status)) {
            if (resultCode == 3001) {
                // A 3001 result is expected to carry an Intent, since data is read here without a
                // null check.
                replyContent = data.getStringExtra("bundle_key_reply_answer_content");
                replyContentSize = data.getIntExtra("bundle_key_reply_answer_content_size", 0);
                // A missing share flag falls back to true, the same default as the field.
                shareToStudio = data.getBooleanExtra("bundle_key_answerer_share_to_studio", true);
                if (answerWidget != null) {
                    answerWidget.setReplyContent(replyContent, replyContentSize);
                }
                if (TextUtils.isEmpty(replyContent)) {
                    rightText.setAlpha(0.3f);
                } else {
                    rightText.setAlpha(1.0f);
                }
            } else if (resultCode == 3002) {
                // Result 3002 notifies the listeners registered for this id, then opens the
                // publish dialog with the question text.
                ListenerManager.getInstance().refresh(268828683);
                questionInfoView.openReply(true);
            }
        }
    }


    public void setShareToStudio(boolean shareToStudio) {
        this.shareToStudio = shareToStudio;
    }

    public boolean isShareToStudio() {
        return shareToStudio;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_question_detail;
    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        // The request gets an EmptyHttpCallback. QuestionInfoView reads the loaded detail from
        // AskManager when its subscribed message arrives.
        AskManager.getInstance().loadQuestionDetail(questionId, new EmptyHttpCallback());
        FrameLayout infoContainer = (FrameLayout) findViewById(R.id.question_info_container);
        FrameLayout answerContainer = (FrameLayout) findViewById(R.id.answer_or_input_container);

        // Each child view gets the question id before setUpView, is attached to null rather than
        // to a parent, and is then added to its container here.
        questionInfoView = new QuestionInfoView(getContext());
        questionInfoView.setQuestionId(questionId);
        questionInfoView.attachTo(null);
        questionInfoView.setUpView();
        infoContainer.addView(questionInfoView.getRootView2());


        answerWidget = new AnswerWidget(getContext());
        answerWidget.setQuestionId(questionId);
        answerWidget.attachTo(null);
        answerWidget.setUpView();
        answerContainer.addView(answerWidget.getRootView2());
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    private void confirmExit() {
        // Only an unsent reply in status "3" brings up the confirmation, and confirming clears
        // AnswerManager before finishing. In every other case the screen finishes at once.
        if (!TextUtils.isEmpty(replyContent) && "3".equals(status)) {
            ConfirmDialog dialog = new ConfirmDialog(this, R.string.common_warm_tip, R.string.common_cancel, R.string.common_determine);
            dialog.setPositiveListener(new ConfirmDialog.ConfirmClickListener() {
                @Override
                public boolean onClick() {

                    AnswerManager.getInstance().clear();
                    finish();
                    return true;
                }
            });
            TextView textView = new TextView(getContext());
            textView.setText(R.string.cancel_answer_dialog);
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.text_18));
            dialog.addContentView(textView);
            dialog.show();
        } else {
            finish();
        }
    }

    @Override
    protected void onErrorCode(int errorCode) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left:
                confirmExit();
                break;
            case R.id.right:
                // In statuses "0" and "1" the right button shares through openReply(false). In "3"
                // it publishes, but only once the reply is long enough.
                if ("0".equals(status)
                        || "1".equals(status)) {
                    questionInfoView.openReply(false);
                } else if ("3".equals(status)) {
                    // A size below MAX_SHOW_COUNT shows a toast naming the minimum, and a size
                    // equal to it passes. If the minimum were 50, a size of 49 would be refused
                    // and a size of 50 would reach the publish confirmation.
                    if (AskConstants.MAX_SHOW_COUNT > replyContentSize) {
                        ToastUtil.showShortToast(String.format(getString(R.string.words_shall_not_be_less_than), AskConstants.MAX_SHOW_COUNT));
                    } else {
                        ReplyAnswerHelper.showPublishConfirm(getContext(), questionId, answerWidget.getAnswerContent(), shareToStudio, answerWidget.getAnswerExtra());
                    }
                }
                break;
            default:
                break;
        }
    }
}
