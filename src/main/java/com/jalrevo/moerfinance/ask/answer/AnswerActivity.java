/*
 * Shows one answer in an AnswerInfoView, loaded through QuestionAnswerService by the id from the
 * launch intent. The screen also offers the actions on that answer: collect, previous and next,
 * comment, share, and an action sheet with edit, delete and report. Shared state ties these
 * together. answerId is the answer wanted, and answer is the answer loaded. menuMode marks whether
 * the report flow is active, and replyingTo and draft shape the outgoing comment. Most actions
 * first check isAnswerLoaded and show an "operation too fast" toast otherwise. One bottom input
 * dialog serves both comment text and a free-text report reason, and menuMode decides which one
 * the send button submits.
 */
package com.jalrevo.moerfinance.ask.answer;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.ask.AskIntentKeys;
import com.jalrevo.moerfinance.ask.questionandanswers.QuestionAnswersActivity;
import com.jalrevo.moerfinance.ask.questionandanswers.questioninfo.AskAddAnswerActivity;
import com.jalrevo.moerfinance.core.ask.AnswerComment;
import com.jalrevo.moerfinance.core.ask.QuestionAnswer;
import com.jalrevo.moerfinance.core.ask.service.QuestionAnswerService;
import com.jalrevo.moerfinance.core.user.ImageUploader;
import com.jalrevo.moerfinance.core.utils.KeyboardUtils;
import com.jalrevo.moerfinance.core.util.PermissionUtils;
import com.jalrevo.moerfinance.core.utils.StatisticsUtils;
import com.jalrevo.moerfinance.core.utils.StringUtils;
import com.jalrevo.moerfinance.core.utils.ToastUtils;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.ActionSheetDialog;
import com.jalrevo.moerfinance.framework.view.CommonDialog;
import com.jalrevo.moerfinance.framework.view.StringListAdapter;
import com.jalrevo.moerfinance.socialshare.SocialShare;
import com.jalrevo.moerfinance.statistics.AnalyticsEventIds;
import com.jalrevo.moerfinance.user.UserDetailActivity;

import java.util.ArrayList;

public class AnswerActivity extends BaseActivity {

    private static final String TAG = "AnswerActivity";

    /**
     * Answer's ID
     */
    String answerId;

    /** Currently loaded answer */
    QuestionAnswer answer;

    /** Comment being composed for the current answer */
    AnswerComment draft;

    /** Answer content view */
    AnswerInfoView answerInfo;

    /**
     * Holds the input dialog's text field and send button, both taken from the inflated comment
     * footer.
     */
    InputViews inputViews;

    private RelativeLayout inputFooter;
    
    /**
     * When true, submitComment keeps the draft's existing reply target instead of pointing it at
     * the answer itself. hideInputDialog resets it to false.
     */
    boolean replyingTo = false;
    
    /**
     * Used as the input hint only while replyingTo is true. Otherwise the hint is empty.
     */
    String replyHint;
    
    private ImageView collectIcon;
    private TextView collectText;

    private CommonDialog inputDialog;

    private CommonDialog deleteDialog;

    private final AnswerInfoView.Callback answerListener = new AnswerInfoCallback(this);

    private final ArrayList<String> menuItems = new ArrayList<String>();
    
    /**
     * ACTION_EDIT and ACTION_DELETE double as the action sheet positions 0 and 1 checked in
     * onMenuAction. menuMode is ACTION_REPORT while the report sheet or the free-text report input
     * is in use, and ACTION_NONE after a report is sent.
     */
    private final int ACTION_EDIT = 0;
    private final int ACTION_DELETE = 1;
    private final int ACTION_REPORT = 2;
    private final int ACTION_NONE = -1;
    int menuMode = ACTION_NONE;
    private StringListAdapter actionMenuAdapter;
    ActionSheetDialog actionMenu;
    ActionSheetDialog reportMenu;
    private ArrayList<String> reportItems;

    /**
     * Answer-dependent branches check isAnswerLoaded, so taps made while a newly requested answer
     * is still loading only show a toast.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.question_title_area:
                if (isAnswerLoaded()) {
                    Intent intent = new Intent(this, QuestionAnswersActivity.class);
                    intent.putExtra(AskIntentKeys.QUESTION_ID, answer.getQuestionId());
                    startActivity(intent);
                    StatisticsUtils.logEvent(getContext(), AnalyticsEventIds.ANSWER_QUESTION_TITLE);
                    finish();
                } else {
                    Toast.makeText(getContext(), R.string.common_operation_fast, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.portrait:
                if (isAnswerLoaded()) {
                    // Anonymous answers keep the author hidden: tapping the portrait does nothing.
                    if (!answer.isAnonymous()) {
                        Intent intent = new Intent(getContext(), UserDetailActivity.class);
                        intent.putExtra("theId", answer.getUserId());
                        getContext().startActivity(intent);
                    }
                } else {
                    Toast.makeText(getContext(), R.string.common_operation_fast, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.send:
                if (isAnswerLoaded()) {
                    // In report mode, the input dialog holds a free-text report reason instead of
                    // a comment. An empty report still closes the dialog and ends report mode,
                    // while an empty comment keeps it open.
                    if (menuMode == ACTION_REPORT) {
                        String content = inputViews.inputArea.getText().toString();
                        if (StringUtils.isEmpty(content)) {
                            Toast.makeText(getContext(), R.string.ask_question_report_null, Toast.LENGTH_SHORT).show();
                        } else {
                            sendReport(content);
                        }
                        menuMode = ACTION_NONE;
                        hideInputDialog();
                    } else {
                        String content = inputViews.inputArea.getText().toString();
                        if (StringUtils.isEmpty(content)) {
                            Toast.makeText(getContext(), R.string.answer_comment_input_null, Toast.LENGTH_SHORT).show();
                        } else {
                            submitComment(content);
                            hideInputDialog();
                        }
                    }
                } else {
                    Toast.makeText(getContext(), R.string.common_operation_fast, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.collect_area:
                toggleCollect();
                break;
            case R.id.left:
                // Result code 7 is returned to the caller on back, before the screen finishes.
                setResult(7);
                finish();
                break;
            case R.id.right:
                showMenu();
                break;
            case R.id.prev_area:
            case R.id.next_area:
                navigateAnswer(v.getId() == R.id.prev_area);
                break;
            case R.id.write_comment_area:
                if(PermissionUtils.checkLogin(getContext())) {
                    showInputDialog();
                    StatisticsUtils.logEvent(getContext(), AnalyticsEventIds.ANSWER_WRITE_COMMENT);
                }
                break;
            case R.id.ask_answer_share:
                shareAnswer();
                StatisticsUtils.logEvent(getContext(), AnalyticsEventIds.ANSWER_SHARE);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_answer_info;
    }

    @Override
    protected View getHeaderView() {
        return null;
    }

    /**
     * Returns false when the "ID" extra is missing or empty.
     */
    @Override
    protected boolean parseIntent() {
        answerId = getIntent().getStringExtra("ID");
        return !StringUtils.isEmpty(answerId);
    }

    @Override
    protected void initTopBar() {
        AnswerTopBar topbar = new AnswerTopBar(this);
        topbar.setClickListener(getOnClickListener());
        topbar.setParent(null);
        topbar.initialize();
        FrameLayout topbarContainer = (FrameLayout) findViewById(R.id.top_bar);
        topbarContainer.addView(topbar.getView());
    }

    /**
     * The dialog opens only for a loaded answer. Its hint is set each time, so a reply hint never
     * carries over to a plain comment.
     */
    final void showInputDialog() {
        if(isAnswerLoaded()) {
            inputDialog.show();
            inputViews.inputArea.setHint(replyingTo ? replyHint : "");
            KeyboardUtils.showKeyboard(getContext(), inputViews.inputArea);
        }
    }

    /**
     * Clears the typed text and replyingTo, so the next opening starts as a plain comment on the
     * answer.
     */
    final void hideInputDialog() {
        KeyboardUtils.hideKeyboard(getContext(), inputViews.inputArea);
        inputViews.inputArea.setText("");
        replyingTo = false;
        inputDialog.dismiss();
    }

    /**
     * Wraps inputFooter, so initViews must inflate the footer first. The dialog fills the width
     * and sits at the bottom of the window.
     */
    private void setupInputDialog() {
        inputDialog = new CommonDialog(this, inputFooter);
        inputDialog.getWindow().setBackgroundDrawableResource(R.drawable.round_corner_shape);
        inputDialog.getWindow().setWindowAnimations(R.style.popup_animation);
        Window window = inputDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(layoutParams);
        inputDialog.setOnKeyListener(new InputKeyListener(this));
        inputDialog.setOnCloseListener(new InputDialogListener(this));
    }

    /**
     * The answer view starts with the intent's answerId and reports back through answerListener.
     * The menus are built last, after the input dialog.
     */
    @Override
    protected void initViews() {
        inputFooter = (RelativeLayout) getLayoutInflater().inflate(R.layout.comment_input_footer, null);
        inputViews = new InputViews();
        inputViews.inputArea = (EditText) inputFooter.findViewById(R.id.inputarea);
        inputViews.sendButton = (Button) inputFooter.findViewById(R.id.send);

        answerInfo = new AnswerInfoView(getContext(), answerId);
        answerInfo.setClickListener(getOnClickListener());
        answerInfo.attachView(findViewById(R.id.answer_info_content));
        answerInfo.initialize();
        answerInfo.setCallback(answerListener);

        setupInputDialog();
        collectIcon = (ImageView) findViewById(R.id.collect_icon);
        collectText = (TextView) findViewById(R.id.collect_text);
        findViewById(R.id.write_comment_area).setOnClickListener(getOnClickListener());
        findViewById(R.id.collect_area).setOnClickListener(getOnClickListener());
        findViewById(R.id.next_area).setOnClickListener(getOnClickListener());
        findViewById(R.id.prev_area).setOnClickListener(getOnClickListener());
        findViewById(R.id.portrait).setOnClickListener(getOnClickListener());
        inputViews.sendButton.setOnClickListener(getOnClickListener());
        setupMenus();
    }

    private void loadAnswer(String id) {
        QuestionAnswerService.getInstance().loadAnswer(new LoadAnswerCallback(this), id);
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void loadData() {
        loadAnswer(answerId);
    }

    @Override
    protected void onTabSelected(int resId) {

    }

    /**
     * Asks for the opposite of the current collected flag, passing the answer id and the constant
     * 3. The toast appears before the request completes.
     */
    private void toggleCollect() {
        if (isAnswerLoaded()) {
            ToastUtils.show(AnswerActivity.this, R.string.common_operation_fast);
            QuestionAnswerService.getInstance().setCollected(!answer.isCollected(), answer.getAnswerId(), 3, new CollectCallback(this));
        } else {
            Toast.makeText(getContext(), R.string.common_operation_fast, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * An empty previous or next id means there is no neighbouring answer, and only a toast
     * follows. Otherwise answerId changes first, so loadData fetches the new id. Until that answer
     * arrives, isAnswerLoaded is false.
     */
    private void navigateAnswer(boolean isPrev) {
        if (isAnswerLoaded()) {
            String id = isPrev ? answer.getPrevAnswerId() : answer.getNextAnswerId();
            if(isPrev) {
                StatisticsUtils.logEvent(getContext(), AnalyticsEventIds.ANSWER_PREV);
            } else {
                StatisticsUtils.logEvent(getContext(), AnalyticsEventIds.ANSWER_NEXT);
            }
            if (StringUtils.isEmpty(id)) {
                Toast.makeText(this, isPrev ? R.string.prev_text_failed : R.string.next_text_failed,
                        Toast.LENGTH_SHORT).show();
            } else {
                answerId = id;
                ToastUtils.show(this, R.string.trun_page);
                loadData();
                answerInfo.setAnswerId(answerId);
            }
        } else {
            Toast.makeText(getContext(), R.string.common_operation_fast, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Reads answer, so it needs a loaded answer. The answer type is stored as its string form.
     */
    final void prepareDraft() {
        draft = new AnswerComment();
        draft.setQuestionId(answer.getQuestionId());
        draft.setAnswerId(answer.getAnswerId());
        draft.setAnswerType(String.valueOf(answer.getAnswerType()));
    }

    /**
     * draft must already exist from prepareDraft. For a plain comment, the reply target becomes
     * the answer and its author. When replyingTo is true, the target already on the draft is kept.
     */
    private void submitComment(String content) {
        if (!replyingTo) {
            draft.setReplyId(answer.getAnswerId());
            draft.setReplyUserId(answer.getUserId());
        }

        draft.setContent(content);

        ToastUtils.show(getContext(), R.string.common_operationed);
        QuestionAnswerService.getInstance().submitComment(new CommentCallback(this), draft);
    }

    private void updateCollectState(boolean isOn) {
        collectIcon.setSelected(isOn);
        collectText.setText(isOn ? R.string.collected : R.string.collect);
    }

    /**
     * The author, matched by comparing the answer's user id with the current user's id, gets edit,
     * delete and report at positions 0, 1 and 2. Anyone else gets only report at position 0.
     * menuMode is set to ACTION_DELETE for the author and ACTION_EDIT otherwise.
     */
    private void showMenu() {
        if (isAnswerLoaded()) {
            menuItems.clear();
            if(answer.getUserId().equals(ImageUploader.getInstance().getCurrentUser().getId())) {
                menuItems.add(getString(R.string.ask_answer_opretion_edit));
                menuItems.add(getString(R.string.ask_answer_opretion_delete));
                menuMode = ACTION_DELETE;
            } else {
                menuMode = ACTION_EDIT;
            }
            menuItems.add(getString(R.string.common_report));
            actionMenuAdapter.setItems(menuItems);
            actionMenu.open();
        } else {
            Toast.makeText(this, R.string.common_operation_fast, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * HTML content is reduced to plain text for the share description, and empty content gives "".
     * The share link carries the answer id.
     */
    private void shareAnswer() {
        if(isAnswerLoaded()) {
            String desc = StringUtils.isEmpty(answer.getContent()) ? null : answer.getContent();
            SocialShare.createShareDialog(this, answer.getTitle(), desc == null ? "" : Html.fromHtml(desc).toString(), "http://share.example/showMainAnswerDetail.htm?mAnswer_id=" + answer.getAnswerId(), null).show();
        } else {
            Toast.makeText(this, R.string.common_operation_fast, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The adapter is built over menuItems, the same list showMenu clears and refills before
     * calling setItems.
     */
    private void setupMenus() {
        actionMenu = new ActionSheetDialog(this);
        actionMenuAdapter = new StringListAdapter(this, menuItems);
        actionMenu.setAdapter(actionMenuAdapter);
        actionMenu.setOnItemClickListener(itemClickListener);
    }

    /**
     * One listener serves both the action sheet and the report sheet.
     */
    private final AdapterView.OnItemClickListener itemClickListener = new MenuItemClickListener(this);

    /**
     * The report sheet and its seven reasons are built once and reused. Index 6 is the free-text
     * option. This guard checks only that answerId is non-null.
     */
    private void showReportMenu() {
        if(answerId != null) {
            if (reportMenu == null) {
                reportItems = new ArrayList<String>();
                reportItems.add(getString(R.string.ask_question_opretion_report_advert));
                reportItems.add(getString(R.string.ask_question_opretion_report_unfriendly));
                reportItems.add(getString(R.string.ask_question_opretion_report_illegal));
                reportItems.add(getString(R.string.ask_question_opretion_report_sensitive));
                reportItems.add(getString(R.string.ask_question_opretion_report_overdue));
                reportItems.add(getString(R.string.ask_question_opretion_report_unperfect));
                reportItems.add(getString(R.string.ask_question_opretion_report_other));

                reportMenu = new ActionSheetDialog(this);
                StringListAdapter adapter = new StringListAdapter(this, reportItems);
                reportMenu.setOnItemClickListener(itemClickListener);
                reportMenu.setAdapter(adapter);
            }
            menuMode = ACTION_REPORT;
            reportMenu.open();
        } else {
            Toast.makeText(this, R.string.common_operation_fast, Toast.LENGTH_SHORT).show();
        }
    }

    final void reportAnswer() {
        showReportMenu();
    }

    /**
     * Position 0 opens the edit screen with request code 0, which onActivityResult checks.
     * Position 1 asks for delete confirmation, and any other position opens the report sheet.
     */
    private void onMenuAction(int position) {
        if(position == ACTION_EDIT) {
            Intent intent = new Intent(this, AskAddAnswerActivity.class);
            intent.putExtra("ANSWER", answer);
            startActivityForResult(intent, 0);
        } else if(position == ACTION_DELETE) {
            showDeleteConfirm();
        } else {
            showReportMenu();
        }
    }

    // The last report reason asks for free text input
    private void onReportSelected(int position) {
        // Positions 0 to 5 send that reason's label and end report mode. Position 6 opens the
        // input dialog while menuMode stays ACTION_REPORT, so the send button routes the typed
        // text to sendReport.
        if (position > 5) {
            showInputDialog();
        } else {
            sendReport(reportItems.get(position));
            menuMode = ACTION_NONE;
        }
    }

    /**
     * Sends the answer id, the reason text and the answer author's id. The toast shows before the
     * reply arrives.
     */
    private void sendReport(String feedback) {
        ToastUtils.show(getContext(), R.string.common_operationed);
        QuestionAnswerService.getInstance().reportAnswer(answer.getAnswerId(), feedback, answer.getUserId(), new ReportCallback(this));
    }

    /**
     * The confirmation dialog is created on first use and reused afterwards. It is shown at offset
     * (0, -230).
     */
    public void showDeleteConfirm() {
        if (null == deleteDialog) {
            deleteDialog = new CommonDialog((Activity) getContext(), R.string.ask_answer_opretion_delete, R.string.common_cancel, R.string.common_confirm);
            TextView content = new TextView(getContext());
            content.setGravity(Gravity.CENTER_HORIZONTAL);
            content.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.text_18));
            content.setText(R.string.ask_answer_delete);
            deleteDialog.setBodyView(content);
            deleteDialog.setOnConfirmListener(new DeleteConfirmListener(this));
        }
        deleteDialog.showAtOffset(0, -230);
    }

    final void deleteAnswer() {
        ToastUtils.show(getContext(), R.string.common_operationed);
        QuestionAnswerService.getInstance().deleteAnswer(answer.getAnswerId(), new DeleteAnswerCallback(this));
    }

    /**
     * Only request code 0 from the edit screen is handled. Result code 0 reloads the current
     * answerId. Since 0 is also Activity.RESULT_CANCELED, leaving the edit screen without an
     * explicit result reloads too.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == 0) {
            switch (resultCode) {
                case 0:
                    loadAnswer(answerId);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * True only when the loaded answer's id equals answerId. For example, after navigateAnswer
     * sets answerId to B while answer still holds A, this returns false until B loads.
     */
    private boolean isAnswerLoaded() {
        return answer != null && answer.getAnswerId().equals(answerId);
    }

    class InputViews {
        EditText inputArea;
        Button sendButton;
    }

    interface ItemActionListener {
        void onItemAction(View view, int position);
    }

}
