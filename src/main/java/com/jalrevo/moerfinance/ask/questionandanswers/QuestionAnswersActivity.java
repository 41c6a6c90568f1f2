/*
 * Shows a single question and routes the user's actions on it: opening the author's profile,
 * inviting answerers, adding an answer, editing, deleting, sharing, reporting and asking a new
 * question. A QuestionPresenter loads and displays the question into the content view. Each click
 * pulls the presenter's current QuestionInfo so that later checks use fresh data. Popups and the
 * comment dialog are created once and reused. All of them share one item listener, and menuMode
 * records which popup is open. Child screens are started with request code 0, and their result
 * codes decide how the presenter refreshes.
 */
package com.jalrevo.moerfinance.ask.questionandanswers;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.analytics.AnalyticsEventIds;
import com.jalrevo.moerfinance.ask.AskActivity;
import com.jalrevo.moerfinance.ask.AskInputStockCodeActivity;
import com.jalrevo.moerfinance.ask.AskIntentKeys;
import com.jalrevo.moerfinance.ask.AskTopicActivity;
import com.jalrevo.moerfinance.ask.questionandanswers.questioninfo.AskAddAnswerActivity;
import com.jalrevo.moerfinance.ask.questionandanswers.questioninfo.InviteActivity;
import com.jalrevo.moerfinance.core.ask.AnswerTextBuilder;
import com.jalrevo.moerfinance.core.ask.QuestionInfo;
import com.jalrevo.moerfinance.core.ask.QuestionTopic;
import com.jalrevo.moerfinance.core.ask.api.QuestionAnswerService;
import com.jalrevo.moerfinance.core.common.CommonTransfer;
import com.jalrevo.moerfinance.core.stock.model.UserSummary;
import com.jalrevo.moerfinance.core.user.UserManager;
import com.jalrevo.moerfinance.core.utils.KeyboardUtils;
import com.jalrevo.moerfinance.core.utils.PermissionUtils;
import com.jalrevo.moerfinance.core.utils.StatisticsUtils;
import com.jalrevo.moerfinance.core.utils.ToastUtils;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.ActionSheetDialog;
import com.jalrevo.moerfinance.framework.view.CustomDialog;
import com.jalrevo.moerfinance.framework.view.StringListAdapter;
import com.jalrevo.moerfinance.socialshare.ShareDialogFactory;
import com.jalrevo.moerfinance.user.UserDetailActivity;

import java.util.ArrayList;

/**
 * 问题页面
 */
public class QuestionAnswersActivity extends BaseActivity {

    /**
     * Id of the question this screen shows, read from the intent extra AskIntentKeys.QUESTION_ID;
     * isQuestionReady compares the loaded question's summary against it.
     */
    private String questionId;

    @Override
    public void onClick(View v) {

        // Re-fetches the presenter's data whenever nothing is cached or the cached summary no
        // longer matches questionId, so every branch below sees the current question once it has
        // loaded.
        if (questionInfo == null || !questionInfo.getSummary().equals(questionId)) {
            questionInfo = questionPresenter.getQuestionInfo();
        }

        switch (v.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.right:
                showOptionsMenu();
                StatisticsUtils.onEvent(getContext(), AnalyticsEventIds.QUESTION_MORE);
                break;
            case R.id.topic_questions_answer_portrait:

                // Until the question has loaded, the user gets a "too fast" toast instead of
                // navigation; the author's id is taken from getLink.
                if (isQuestionReady()) {
                    if (PermissionUtils.checkLogin(getContext())) {
                        Intent intent = new Intent(getContext(),
                                UserDetailActivity.class);
                        intent.putExtra("theId", questionInfo.getLink());
                        getContext().startActivity(intent);
                    }
                } else {
                    Toast.makeText(this, R.string.common_operation_fast, Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.ask_question_invite:
                // Login and verification are checked first; the analytics event fires for any
                // verified user, even when the question has not loaded yet.
                if (PermissionUtils.checkLogin(getContext()) && PermissionUtils.checkVerified(getContext())) {
                    if (isQuestionReady()) {
                        Intent intent = new Intent(this, InviteActivity.class);
                        intent.putExtra(AskIntentKeys.QUESTION_ID, questionInfo.getSummary());
                        // Request code 0 routes the result back into onActivityResult, which may
                        // refresh the presenter.
                        startActivityForResult(intent, 0);
                    } else {
                        Toast.makeText(this, R.string.common_operation_fast, Toast.LENGTH_SHORT).show();
                    }
                    StatisticsUtils.onEvent(getContext(), AnalyticsEventIds.QUESTION_INVITE);
                }

                break;
            case R.id.ask_question_add_answer:

                if (PermissionUtils.checkLogin(getContext()) && PermissionUtils.checkVerified(getContext())) {
                    if (isQuestionReady()) {
                        Intent intent = new Intent(this, AskAddAnswerActivity.class);
                        intent.putExtra(AskIntentKeys.QUESTION_ID, questionInfo.getSummary());
                        startActivityForResult(intent, 0);
                    } else {
                        Toast.makeText(this, R.string.common_operation_fast, Toast.LENGTH_SHORT).show();
                    }
                    StatisticsUtils.onEvent(getContext(), AnalyticsEventIds.QUESTION_ADD_ANSWER);
                }

                break;
            case R.id.send:
                // The send button belongs to the comment dialog built in initCommentFooter; the
                // text typed there becomes a free-form report reason.
                if (isQuestionReady()) {
                    String comment = footerHolder.inputArea.getText().toString();
                    if (TextUtils.isEmpty(comment)) {
                        Toast.makeText(getContext(), R.string.ask_question_report_null, Toast.LENGTH_SHORT).show();
                    } else {
                        sendComment(comment);
                    }
                    // The input is closed and cleared even when it was empty, so the user must
                    // reopen it to try again.
                    hideCommentInput();
                } else {
                    Toast.makeText(this, R.string.common_operation_fast, Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.add_ask_question:
                if (PermissionUtils.checkLogin(getContext()) && PermissionUtils.checkVerified(getContext())) {

                    Intent intent = new Intent(this, AskActivity.class);
                    startActivity(intent);

                }

                // Unlike the other actions, this event is recorded even when the login or
                // verification check fails.
                StatisticsUtils.onEvent(getContext(), AnalyticsEventIds.ADD_QUESTION);
                break;

        }
    }

    @Override
    protected boolean parseIntent() {
        // Reads the same extra twice; the method returns true only when it is non-empty.
        this.questionId = getIntent().getStringExtra(AskIntentKeys.QUESTION_ID);
        String temp = getIntent().getStringExtra(AskIntentKeys.QUESTION_ID);

        // questionId 已在上面赋为同一个值，下面的条件不会成立
        if (!TextUtils.isEmpty(temp) && !(temp.equals(this.questionId))) {
            // questionPresenter is null on the first call, before initViews creates it, so only
            // later calls (for example from loadData) can push a new id into it.
            if (questionPresenter != null) {
                questionPresenter.setQuestionId(temp);
            }

            this.questionId = temp;
        }

        return !TextUtils.isEmpty(temp);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_question_answers;
    }

    @Override
    protected View getHeaderView() {
        return null;
    }

    private TopBarController topBar;

    @Override
    protected void initTopBar() {
        // The top bar is created with no data and then handed to the presenter in initViews, which
        // can fill it once the question has loaded.
        topBar = new TopBarController(this);
        topBar.setClickListener(getClickListener());
        topBar.setData(null);
        topBar.initialize();
        FrameLayout topBarFrame = (FrameLayout) findViewById(R.id.top_bar);
        topBarFrame.addView(topBar.getRootView());
    }

    private QuestionPresenter questionPresenter;

    @Override
    protected void initViews() {

        // questionId must be set before bindView and initialize, so the presenter knows which
        // question to load.
        questionPresenter = new QuestionPresenter(this);

        questionPresenter.setClickListener(getClickListener());
        questionPresenter.setQuestionId(questionId);
        questionPresenter.bindView(findViewById(R.id.ask_question_answers_content));

        questionPresenter.initialize();
        questionPresenter.setTopBar(topBar);
    }

    @Override
    protected void setListeners() {
        initPopups();
        initCommentFooter();
    }

    @Override
    protected void loadData() {
        // Re-reads the intent; if it now carries a different non-empty id, parseIntent updates
        // both this field and the presenter.
        parseIntent();
    }

    @Override
    protected void onTabSelected(int index) {
    }

    //弹出菜单
    ActionSheetDialog optionsPopup, reportPopup, editPopup;
    /**
     * Adapter for the options popup; showOptionsMenu gives it the rebuilt menuItems each time the
     * popup opens.
     */
    private StringListAdapter optionsAdapter;

    private void initPopups() {
        optionsPopup = new ActionSheetDialog(this);
        optionsAdapter = new StringListAdapter(this, menuItems);
        optionsPopup.setAdapter(optionsAdapter);
        optionsPopup.setOnItemClickListener(itemClickListener);
    }

    /**
     * Positions follow the owner's list: 0 edit, 1 delete, 2 share, 3 report. Positions above 1
     * are shifted down by two, so position 3 becomes secondary item 1, which is report.
     */
    final void onMenuItemSelected(int position) {
        if (position > 1) {
            onSecondaryMenuItemSelected(position - 2);
        } else if (position == 1) {
            showDeleteDialog();
        } else if (position == 0) {
            showEditMenu();
        }
    }

    final void onSecondaryMenuItemSelected(int position) {
        if (position == 0) {
            shareQuestion();
            StatisticsUtils.onEvent(getContext(), AnalyticsEventIds.SHARE);
        } else if (position == 1) {
            showReportMenu();
            StatisticsUtils.onEvent(getContext(), AnalyticsEventIds.QUESTION_REPORT);
        }
    }

    //最后一项打开输入框，其余直接提交所选原因
    final void onReportReasonSelected(int position) {
        // Seven reasons are built in showReportMenu, so index 6 ("other") opens free-text input
        // and indices 0 to 5 send the reason's own text.
        if (position > 5) {
            showCommentInput();
        } else {
            sendComment(reportReasons.get(position));
        }
    }

    //显示更多操作菜单
    private void showOptionsMenu() {
        if (isQuestionReady()) {
            // The list is rebuilt on every open because ownership and report permission can differ
            // between questions.
            menuItems.clear();
            // Ownership means the question's link equals the current user's id; only the owner
            // gets the edit and delete entries ahead of share.
            if (questionInfo.getLink().equals(UserManager.getInstance().getCurrentUser().getUserId())) {
                menuItems.add(getString(R.string.ask_question_opretion_edit));
                menuItems.add(getString(R.string.ask_question_opretion_delete));
                menuMode = modeOwner;
            } else {
                menuMode = modeNone;
            }
            menuItems.add(getString(R.string.common_share));
            if (PermissionUtils.isReportAllowed()) {
                menuItems.add(getString(R.string.common_report));
            }
            optionsAdapter.setItems(menuItems);
            optionsPopup.showMenu();
        } else {
            Toast.makeText(this, R.string.common_operation_fast, Toast.LENGTH_SHORT).show();
        }
    }

    //显示投诉原因
    private void showReportMenu() {
        // Checks only that an id exists, not that the question has loaded.
        if (questionId == null) {
            Toast.makeText(this, R.string.common_operation_fast, Toast.LENGTH_SHORT).show();
            return;
        }

        if (reportPopup == null) {
            reportReasons = new ArrayList<String>();
            reportReasons.add(getString(R.string.ask_question_opretion_report_advert));
            reportReasons.add(getString(R.string.ask_question_opretion_report_unfriendly));
            reportReasons.add(getString(R.string.ask_question_opretion_report_illegal));
            reportReasons.add(getString(R.string.ask_question_opretion_report_sensitive));
            reportReasons.add(getString(R.string.ask_question_opretion_report_overdue));
            reportReasons.add(getString(R.string.ask_question_opretion_report_unperfect));
            reportReasons.add(getString(R.string.ask_question_opretion_report_other));

            StringListAdapter reportAdapter = new StringListAdapter(this, reportReasons);
            reportPopup = new ActionSheetDialog(this);
            reportPopup.setAdapter(reportAdapter);
            reportPopup.setOnItemClickListener(itemClickListener);
        }

        // Set each time the popup opens, so the shared itemClickListener can tell which list a
        // position came from.
        menuMode = modeReport;
        reportPopup.showMenu();
    }

    //显示编辑菜单
    private void showEditMenu() {
        if (questionId == null) {
            Toast.makeText(this, R.string.common_operation_fast, Toast.LENGTH_SHORT).show();
            return;
        }

        // Built once; the three entries match indices 0 to 2 of openEditPage (description, stock,
        // topic).
        if (editPopup == null) {
            ArrayList<String> options = new ArrayList<String>();
            options.add(getString(R.string.ask_question_opretion_edit_description));
            options.add(getString(R.string.ask_question_opretion_edit_stock));
            options.add(getString(R.string.ask_question_opretion_edit_topic));

            StringListAdapter adapter = new StringListAdapter(this, options);
            editPopup = new ActionSheetDialog(this);
            editPopup.setAdapter(adapter);
            editPopup.setOnItemClickListener(itemClickListener);
        }

        menuMode = modeEdit;
        editPopup.showMenu();
    }

    //打开编辑页面
    final void openEditPage(int index) {
        // Only indices 0 to 2 build an intent.
        Intent intent = null;

        if (index == 0) {
            intent = new Intent(this, AskActivity.class);
            intent.putExtra("TITLE", questionInfo.getTitle());
            String string = AnswerTextBuilder.buildText(questionInfo.getContentItems());
            // If the content items produce no text, the image URL field is sent as the description
            // instead.
            String content = TextUtils.isEmpty(string) ? questionInfo.getImageUrl() : string;
            intent.putExtra("DESCRIPTION", content);
            intent.putExtra(AskIntentKeys.QUESTION_ID, questionInfo.getSummary());
        } else if (index == 1) {
            intent = new Intent(this, AskInputStockCodeActivity.class);
            ArrayList<CommonTransfer> data = new ArrayList<>();

            // Related users are converted into CommonTransfer id/name pairs, so the stock screen
            // gets a parcelable list under "STOCK".
            for (UserSummary mUserSummary : questionInfo.getRelatedUsers()) {
                CommonTransfer mCommonTransfer = new CommonTransfer();
                mCommonTransfer.setId(mUserSummary.getId());
                mCommonTransfer.setName(mUserSummary.getName());
                data.add(mCommonTransfer);
            }

            intent.putParcelableArrayListExtra("STOCK", data);
            intent.putExtra(AskIntentKeys.QUESTION_ID, questionInfo.getSummary());
        } else if (index == 2) {
            intent = new Intent(this, AskTopicActivity.class);
            ArrayList<CommonTransfer> data = new ArrayList<>();

            for (QuestionTopic mTopic : questionInfo.getTopics()) {
                CommonTransfer mCommonTransfer = new CommonTransfer();
                mCommonTransfer.setId(mTopic.getId());
                mCommonTransfer.setName(mTopic.getName());
                data.add(mCommonTransfer);
            }

            intent.putParcelableArrayListExtra("TOPIC", data);
            intent.putExtra(AskIntentKeys.QUESTION_ID, questionInfo.getSummary());
        }
        // All three edit screens return here with request code 0.
        startActivityForResult(intent, 0);
    }

    private void shareQuestion() {
        if (questionInfo == null) {
            Toast.makeText(this, R.string.common_operation_fast, Toast.LENGTH_SHORT).show();
            return;
        }

        String descrip;

        // The image URL field is preferred when it is non-empty, and the title is used otherwise.
        // Html.fromHtml strips any markup, so the description is plain text; a null value becomes
        // an empty string.
        if (TextUtils.isEmpty(questionInfo.getImageUrl())) {
            descrip = questionInfo.getTitle();
        } else {
            descrip = questionInfo.getImageUrl();
        }

        if (descrip == null) {
            descrip = "";
        } else {
            descrip = Html.fromHtml(descrip).toString();
        }

        // The share link is built from the question's summary, which is used as its id.
        ShareDialogFactory.createShareDialog(this, questionInfo.getTitle(), descrip, "http://finance.example/showQuestionDetail.htm?mQuestion_id=" + questionInfo.getSummary(), null).show();
    }

    //评论输入框
    private CustomDialog commentDialog;
    /**
     * Inflated layout shown inside commentDialog, holding the input field and the send button.
     */
    private RelativeLayout commentFooter;
    private CommentFooterHolder footerHolder;

    /**
     * Holds the two views of the comment footer so they are looked up only once.
     */
    class CommentFooterHolder {
        EditText inputArea;
        Button sendButton;
    }

    private void initCommentFooter() {
        commentFooter = (RelativeLayout) getLayoutInflater().inflate(R.layout.comment_input_footer, null);
        footerHolder = new CommentFooterHolder();
        footerHolder.inputArea = (EditText) commentFooter.findViewById(R.id.inputarea);
        footerHolder.sendButton = (Button) commentFooter.findViewById(R.id.send);
        // Routes the send tap into onClick under R.id.send.
        footerHolder.sendButton.setOnClickListener(getClickListener());

        commentDialog = new CustomDialog(this, commentFooter);
        commentDialog.getWindow().setBackgroundDrawableResource(R.drawable.round_corner_shape);
        commentDialog.getWindow().setWindowAnimations(R.style.popup_animation);
        Window window = commentDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The dialog spans the full screen width and sits at the bottom, like an input bar above
        // the keyboard.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(lp);
        commentDialog.setOnKeyListener(new DialogKeyListener(this));
        commentDialog.setDismissCallback(new DialogDismissListener(this));
    }

    private void showCommentInput() {
        commentDialog.show();
        // The keyboard is requested after show() so the input field is on screen when it takes
        // focus.
        KeyboardUtils.showSoftInput(getContext(), footerHolder.inputArea);
    }

    final void hideCommentInput() {
        // The keyboard is hidden before the text is cleared and the dialog is dismissed, so
        // nothing stays open over the page.
        KeyboardUtils.hideSoftInput(getContext(), footerHolder.inputArea);
        footerHolder.inputArea.setText("");
        commentDialog.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 0, which every child screen here uses, is handled. Result codes 5, 7
        // and 1 each map to their own refresh argument, and other codes leave the page as it is.
        if (requestCode == 0) {
            if (resultCode == 5) {
                questionPresenter.refresh(268828680);
            } else if (resultCode == 7) {
                questionPresenter.refresh(268828681);
            } else if (resultCode == 1) {
                questionPresenter.refresh(1);
            }
        }
    }

    //问题信息
    private QuestionInfo questionInfo;

    // 菜单类型
    private final int modeNone = 0;
    /**
     * Values stored in menuMode to tell the options, report and edit popups apart.
     */
    private final int modeOwner = 1;
    private final int modeReport = 2;
    private final int modeEdit = 3;
    /**
     * Package-visible so the shared item listener can read which popup was last shown.
     */
    int menuMode;
    /**
     * Final and reused: it is cleared and refilled on every open of the options popup, so the
     * adapter always shows the current entries.
     */
    private final ArrayList<String> menuItems = new ArrayList<>();

    //投诉列表内容
    private ArrayList<String> reportReasons;

    //对话框
    private CustomDialog deleteDialog;

    //删除问题
    public void showDeleteDialog() {

        // The dialog is built on first use and kept for later calls; its confirm button goes to
        // DeleteDialogListener.
        if (deleteDialog == null) {
            deleteDialog = new CustomDialog((Activity) getContext(), R.string.ask_question_opretion_delete, R.string.common_cancel, R.string.common_confirm);
            TextView textView = new TextView(getContext());
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.text_18));
            textView.setText(R.string.ask_question_delete);
            deleteDialog.setBodyView(textView);
            deleteDialog.setConfirmListener(new DeleteDialogListener(this));
        }

        // Shown at a fixed offset of -230 on the second axis.
        deleteDialog.showAtOffset(0, -230);
    }

    final void deleteQuestion() {
        // The "done" toast appears as soon as the request is sent, before DeleteQuestionCallback
        // receives any result.
        ToastUtils.show(getContext(), R.string.common_operationed);
        QuestionAnswerService.getInstance().deleteQuestion(questionInfo.getSummary(), new DeleteQuestionCallback(this));
    }

    private void sendComment(String content) {
        ToastUtils.show(getContext(), R.string.common_operationed);
        // A report sends the question's summary, the reason text and the link value, which is the
        // same value that showOptionsMenu compares against the current user id.
        QuestionAnswerService.getInstance().reportQuestion(questionInfo.getSummary(), content, questionInfo.getLink(), new SendCommentCallback(this));
    }

    private boolean isQuestionReady() {
        // The loaded info must belong to the question this screen was opened for; a null info or a
        // different summary means the data is not ready.
        return questionInfo != null && questionInfo.getSummary().equals(questionId);
    }

    /**
     * One listener is shared by the options, report and edit popups; it is created when the field
     * is initialised, before initPopups uses it.
     */
    AdapterView.OnItemClickListener itemClickListener = new OptionItemClickListener(this);

}
