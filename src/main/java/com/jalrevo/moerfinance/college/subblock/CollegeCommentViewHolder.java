/*
 * Renders a course item's comments inside one RecyclerView row and handles the actions on them.
 * bind stores the item. renderComments then reuses or inflates one row holder per comment and
 * attaches it, and bindComments fills each row and routes its clicks to a shared listener. Tapping
 * a comment opens a menu chosen by whether the current user wrote the comment or owns the item.
 * Menu choices copy, praise, delete, reply or report, through ArticleService or the host
 * activity's footer editor. Praise results update the Comment object and are redrawn by
 * bindComments. A successful delete makes the host activity refresh.
 */
package com.jalrevo.moerfinance.college.subblock;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.common.DisplayConfig;
import com.jalrevo.moerfinance.college.BaseCollegeDetailActivity;
import com.jalrevo.moerfinance.college.CollegeCommentFooter;
import com.jalrevo.moerfinance.core.article.Comment;
import com.jalrevo.moerfinance.core.article.interaction.ArticleService;
import com.jalrevo.moerfinance.core.course.CourseBase;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.ProgressDialogUtil;
import com.jalrevo.moerfinance.core.utils.ToastUtil;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.empty.EmptyViewFactory;
import com.jalrevo.moerfinance.framework.view.BottomListDialog;
import com.jalrevo.moerfinance.framework.view.OptionListAdapter;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.login.UserUtil;
import com.jalrevo.moerfinance.user.UserDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class CollegeCommentViewHolder extends BaseCollegeViewHolder {
    private static final String TAG = "CollegeCommentViewHolder";
    private static final int MODE_PLAIN = 0;
    private static final int MODE_REPLY = 2;
    private static final int STATE_PICK_REASON = 1;
    private static final int STATE_SUBMIT_REPORT = 2;
    private static final int MODE_NONE = 0;
    private static final int STATE_EXTRA = 3;
    private LinearLayout commentContainer;
    /**
     * Pool of row holders, indexed like comments. It grows and never shrinks, so rows made for a
     * longer earlier list stay available for reuse.
     */
    private ArrayList<CommentItemHolder> commentHolders = new ArrayList<>();

    private BottomListDialog optionsDialog;
    /**
     * The list last given to renderComments. bindComments walks it by index against
     * commentHolders, so the two must stay in step.
     */
    private List<Comment> comments;
    /**
     * Item from the last bind. Its user name decides the author tag, its author id decides which
     * menu opens, and its author id and start time feed submitReport.
     */
    private CourseBase boundItem;
    /**
     * Set only by the three-argument constructor and copied into a comment's comment type when a
     * reply starts; otherwise it stays null.
     */
    private String replyTargetId;
    /**
     * Footer editor from the host activity. It is null when the context is not a
     * BaseCollegeDetailActivity, and then replying and the editor-based report steps return
     * without doing anything.
     */
    private CollegeCommentFooter editor;
    private BottomListDialog reportDialog;
    /**
     * Rebuilt on each report. The position a user picks in the report dialog indexes into this
     * list.
     */
    private ArrayList<String> reportReasons;
    /**
     * Decides what a tap in the report dialog does. showReportDialog sets it to STATE_PICK_REASON.
     */
    private int reportStep;
    /**
     * Shared by every clickable view in every row. It reads the Comment that bindClickTarget
     * stored as the view's tag, and ignores views that carry none.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Comment storedComment = (Comment) v.getTag();
            if (storedComment == null) {
                return;
            }
            switch (v.getId()) {
                // 全部评论 点击评论内容回复或复制或删除
                case R.id.content:// 这个是评论的TextView
                case R.id.evaluate_content:// 收到评论的TextView
                    // Opening the comment menu and praising both need a login; when checkLogin is
                    // false nothing else happens.
                    if (UserUtil.checkLogin(getContext())) {
                        onCommentClick(storedComment);
                    }
                    break;
                // Both the portrait and the author name open the profile of the comment's author.
                case R.id.evaluate_portrait:// 这个是头像的点击事件
                    openUserDetail(storedComment.getUserId());
                    break;
                case R.id.observer:
                    if (storedComment != null) {
                        Intent intent = new Intent(getContext(), UserDetailActivity.class);
                        intent.putExtra("theId", storedComment.getUserId());
                        getContext().startActivity(intent);
                    }
                    break;
                // A tap on the praise area toggles the praise directly, without going through a
                // menu.
                case R.id.praise_area:
                    if (UserUtil.checkLogin(getContext())) {
                        togglePraise(storedComment);
                    }
                    break;
            }
        }
    };

    public CollegeCommentViewHolder(Context context, View itemView) {
        super(context, itemView);
        commentContainer = itemView.findViewById(R.id.container);
        // Only a BaseCollegeDetailActivity can supply the editor.
        if (context instanceof BaseCollegeDetailActivity) {
            editor = ((BaseCollegeDetailActivity) context).initStatusBarManager();
        }
    }

    public CollegeCommentViewHolder(Context context, View itemView, String replyTargetId) {
        this(context, itemView);
        this.replyTargetId = replyTargetId;
    }

    @Override
    public void bind(CourseBase item) {
        // An item with a null comment list is ignored, and the rows from the previous bind stay on
        // screen.
        if (item != null && item.getComments() != null) {
            this.boundItem = item;
            // Rendering must come first, because bindComments reads holders by the same indexes
            // that renderComments just made sure exist.
            renderComments(item.getComments());
            bindComments();
        }
    }

    private void renderComments(List<Comment> comments) {
        this.comments = comments;
        commentContainer.removeAllViews();
        int commentCount = comments.size();

        // For an empty list only the empty view is added, since the loop below then adds nothing.
        if (commentCount < 1) {
            commentContainer.addView(EmptyViewFactory.createEmptyViewForType(getContext(), 268828676));
        }

        for (int index = 0; index < commentCount; index++) {
            // A holder is inflated only when the pool is too short. For example, a first bind of 3
            // comments creates 3 holders, and a later bind of 5 reuses those 3 and inflates 2
            // more.
            if (index >= commentHolders.size()) {
                View root = LayoutInflater.from(getContext()).inflate(R.layout.course_evaluate_list_item, null);
                CommentItemHolder holder = new CommentItemHolder();
                holder.itemView = root;
                holder.authorTagView = (TextView) root.findViewById(R.id.author_tag);
                holder.authorView = (TextView) root.findViewById(R.id.observer);
                holder.timeView = (TextView) root.findViewById(R.id.time);
                holder.contentView = (TextView) root.findViewById(R.id.evaluate_content);
                holder.praiseCountView = (TextView) root.findViewById(R.id.praise_count);
                holder.praiseIconView = (ImageView) root.findViewById(R.id.praise_icon);
                holder.praiseAreaView = root.findViewById(R.id.praise_area);
                commentHolders.add(holder);
            }
            // removeAllViews detached every row, so each reused row is attached again here in list
            // order.
            commentContainer.addView(commentHolders.get(index).itemView);
        }
    }

    /**
     * Also called after a praise changes, to redraw all rows. It needs renderComments to have run
     * on the same list so that there is one holder per comment.
     */
    public void bindComments() {
        int commentCount = comments.size();
        for (int index = 0; index < commentCount; index++) {
            final Comment record = comments.get(index);
            CommentItemHolder holder = commentHolders.get(index);
            holder.praiseCountView.setText(record.getZanCount());
            holder.praiseCountView.setTextColor(getContext().getResources().getColor(record.hasZan() ? R.color.color2 : R.color.color18));
            holder.praiseIconView.setSelected(record.hasZan());
            holder.authorView.setText(record.getUserName());
            // The text is cleared, then an optional reply prefix is written, then the content is
            // appended. A reply to someone therefore reads as the prefix, the clickable name, a
            // colon, and then the comment text.
            holder.contentView.setText("");
            // getReplyUser must not be null; an empty value means the comment is not a reply and
            // gets no prefix.
            if (!record.getReplyUser().isEmpty()) {
                setReplySpan(holder, record);
            }
            holder.contentView.append(record.getContent());
            holder.timeView.setText(record.getCreateTime());

            // The tag is chosen by comparing display names, not ids: a comment shows it when its
            // user name matches the item's user name.
            if (holder.authorView.getText().equals(boundItem.getUserName())) {
                holder.authorTagView.setVisibility(View.VISIBLE);
            } else {
                holder.authorTagView.setVisibility(View.GONE);
            }

            // Each of these views gets this row's Comment as its tag, so the shared listener knows
            // which comment was tapped.
            bindClickTarget(record, holder.itemView);
            bindClickTarget(record, holder.contentView);
            bindClickTarget(record, holder.praiseAreaView);
            bindClickTarget(record, holder.authorView);
        }
    }

    private void setReplySpan(CommentItemHolder holder, final Comment record) {
        // The span covers the whole reply-user name, from 0 to its length.
        SpannableString span = new SpannableString(record.getReplyUser());
        ClickableSpan clickSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(DisplayConfig.linkNormalColor);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                // Opens the profile of the person being replied to, not of the comment's author.
                openUserDetail(record.getRecipientId());
            }
        };
        span.setSpan(clickSpan, 0, record.getReplyUser().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.contentView.setText("回复");
        holder.contentView.append(span);
        holder.contentView.append(":");
        // ClickableSpan receives clicks only when the TextView uses a movement method such as
        // LinkMovementMethod.
        holder.contentView.setMovementMethod(LinkMovementMethod.getInstance());
        holder.contentView.setFocusable(false);
    }

    private void bindClickTarget(Comment storedComment, View target) {
        target.setTag(storedComment);
        target.setOnClickListener(itemClickListener);
    }

    private void onCommentClick(Comment storedComment) {
        // Before any bind there is no item to check ownership against, so a toast is shown and no
        // menu opens.
        if (boundItem == null) {
            ToastUtil.showShortToast(R.string.common_operation_fast);
            return;
        }

        // A user always gets the owner menu on their own comment. On other people's comments, the
        // item's author gets the menu with delete, and everyone else gets the guest menu.
        if (UserUtil.isCurrentUser(boundItem.getAuthorId())) {
            if (UserUtil.isCurrentUser(storedComment.getUserId())) {
                showOwnerMenu(storedComment);
            } else {
                showOtherMenu(storedComment);
            }
        } else {
            if (UserUtil.isCurrentUser(storedComment.getUserId())) {
                showOwnerMenu(storedComment);
            } else {
                showGuestMenu(storedComment);
            }
        }
    }

    private void showOwnerMenu(final Comment storedComment) {
        // showMenu creates optionsDialog before the listener is attached. Click positions follow
        // this array order, and the praise label matches the current hasZan state.
        showMenu(new String[]{getString(R.string.copy), getString(storedComment.hasZan() ? R.string.praise_cancel : R.string.praise), getString(R.string.delete)});
        optionsDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        copyComment(storedComment);
                        break;
                    case 1:
                        togglePraise(storedComment);
                        break;
                    case 2:
                        deleteComment(storedComment);
                        break;
                }
                // The dialog is dismissed after any choice, including positions no case handles.
                optionsDialog.dismiss();
            }
        });
        optionsDialog.show();
    }

    private void showOtherMenu(final Comment storedComment) {
        // Menu for the item's author on someone else's comment: reply, praise, report and delete,
        // at positions 0 to 3.
        showMenu(new String[]{getString(R.string.reply),
                getString(storedComment.hasZan() ? R.string.praise_cancel : R.string.praise),
                getString(R.string.common_report),
                getString(R.string.common_delete)});
        optionsDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        startReply(storedComment);
                        break;
                    case 1:
                        togglePraise(storedComment);
                        break;
                    case 2:
                        showReportDialog(storedComment);
                        break;
                    case 3:
                        deleteComment(storedComment);
                        break;
                }
                optionsDialog.dismiss();
            }
        });
        optionsDialog.show();
    }

    private void showGuestMenu(final Comment storedComment) {
        // Guest menu: the same as the author's menu but without delete.
        showMenu(new String[]{getString(R.string.reply),
                getString(storedComment.hasZan() ? R.string.praise_cancel : R.string.praise),
                getString(R.string.common_report)});
        optionsDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        startReply(storedComment);
                        break;
                    case 1:
                        togglePraise(storedComment);
                        break;
                    case 2:
                        showReportDialog(storedComment);
                        break;
                }
                optionsDialog.dismiss();
            }
        });
        optionsDialog.show();
    }

    private void togglePraise(final Comment storedComment) {
        // Asks for the opposite of the current praise state. The local flag and count change only
        // after the server call succeeds.
        ArticleService.getInstance().praiseComment(storedComment.getCommentId(), !storedComment.hasZan(), "2", new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                Logger.debug(TAG, "# zanComment #" + result.value.toString());
                try {
                    ArticleService.getInstance().parsePraiseResult(result.value.toString());
                    // Example: a count of "3" with hasZan true becomes flag "false" and count "2".
                    // A count of "0" with hasZan false becomes "true" and "1".
                    int count = Integer.valueOf(storedComment.getZanCount());
                    if (storedComment.hasZan()) {
                        storedComment.setZanFlag("false");
                        count--;
                    } else {
                        storedComment.setZanFlag("true");
                        count++;
                    }
                    // The count is clamped so it never shows below zero.
                    if (count < 0) {
                        count = 0;
                    }
                    storedComment.setZanCount(String.valueOf(count));
                    // All rows are redrawn from the changed Comment objects.
                    bindComments();
                } catch (MoerException e) {
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext(), (MoerErrorInfo) e);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Logger.log(TAG, "# zanComment # onFailure " + msg, error);
            }
        });
    }

    private void copyComment(Comment storedComment) {
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // The comment content is used as both the clip label and the copied text.
        ClipData clip = ClipData.newPlainText(storedComment.getContent(), storedComment.getContent());
        clipboard.setPrimaryClip(clip);
    }

    private void deleteComment(final Comment storedComment) {
        // The progress dialog is dismissed in both callbacks, so it closes whether the request
        // succeeds or fails.
        ProgressDialogUtil.showProgress(getContext(), R.string.edit_delete_favorite_message);
        ArticleService.getInstance().deleteComment(storedComment.getCommentId(), new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                Logger.log(TAG, "OWNER_DELETE" + result.value.toString());
                ProgressDialogUtil.dismissProgress(getContext());
                try {
                    boolean result2 = ArticleService.getInstance().parseDeleteResult(result.value.toString());
                    if (result2) {
                        ((BaseCollegeDetailActivity) getContext()).onRefresh();
                        ToastUtil.showShortToast(R.string.delete_comment_success);
                    }
                } catch (MoerException e) {
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext(), (MoerErrorInfo) e);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Logger.log(TAG, "OWNER_DELETE" + msg, error);
                ProgressDialogUtil.dismissProgress(getContext());
            }
        });
    }

    private void startReply(Comment storedComment) {
        // The reply stops when requireBindPhone returns false.
        if (!UserUtil.requireBindPhone(getContext())) {
            return;
        }
        if (editor == null) {
            return;
        }
        // A comment with target id "0" gets its own comment id as its target. A comment that
        // already has a target keeps it.
        if (storedComment.getTargetId().equals("0")) {
            storedComment.setTargetId(storedComment.getCommentId());
        }
        // These setters change the Comment object held in comments, so the reply fields stay on it
        // after the editor closes.
        storedComment.setRecipientId(storedComment.getUserId());
        storedComment.setType("2");
        storedComment.setCommentType(replyTargetId);
        // When the editor is already showing, its hint, comment and mode are left as they are.
        if (!editor.isShown()) {
            editor.getViews().getInputArea().setHint("回复" + storedComment.getUserName() + ":");
            editor.setComment(storedComment);
            editor.setMode(1);
            editor.show();
        }
    }

    private void showReportDialog(final Comment storedComment) {
        // There are five reasons. The last one, at position 4, is handled by onReasonSelected as a
        // free-text report.
        reportReasons = new ArrayList<>();
        reportReasons.add(getString(R.string.ask_question_opretion_report_advert));
        reportReasons.add(getString(R.string.ask_question_opretion_report_unfriendly));
        reportReasons.add(getString(R.string.ask_question_opretion_report_illegal));
        reportReasons.add(getString(R.string.ask_question_opretion_report_sensitive));
        reportReasons.add(getString(R.string.ask_question_opretion_report_other));
        // The step is reset on each report, so the dialog's next tap is read as a reason choice.
        reportStep = STATE_PICK_REASON;
        showReasonDialog(storedComment, reportReasons);
    }

    private void showReasonDialog(Comment storedComment, ArrayList<String> populatedMenu) {
        // The adapter is set only on the first call. Later calls replace just the listener, so the
        // dialog keeps showing the list given the first time.
        if (reportDialog == null) {
            reportDialog = new BottomListDialog((BaseActivity) getContext());
            AdapterView.OnItemClickListener handler = new ReportItemClickListener(storedComment);
            reportDialog.setOnItemClickListener(handler);
            OptionListAdapter adapter = new OptionListAdapter(getContext(), populatedMenu);
            reportDialog.setAdapter(adapter);
        } else {
            // the dialog is reused, so point it at the comment being reported now
            reportDialog.setOnItemClickListener(new ReportItemClickListener(storedComment));
        }
        reportDialog.showDialog();
    }

    protected void onReasonSelected(Comment storedComment, int position) {
        // With five reasons, position 4 opens the editor in mode 2 so the user can type a report.
        // Positions 0 to 3 send that reason to the editor straight away with empty content.
        if (position == reportReasons.size() - 1) {
            if (editor == null) {
                return;
            }
            editor.getViews().getInputArea().setHint("请输入举报内容~");
            editor.setComment(storedComment);
            editor.setMode(2);
            editor.show();
        } else {
            forwardToEditor(storedComment.getCommentId(), reportReasons.get(position), STATE_PICK_REASON, "");
        }
    }

    private void forwardToEditor(String commentId, String reason, int state, String content) {
        // Without an editor the report is dropped.
        if (editor != null) {
            editor.reportComment(commentId, reason, state, content);
        }
    }

    private void submitReport(final String reason) {
        // Reports the bound item rather than a single comment, using its author id and start time
        // values.
        ProgressDialogUtil.showProgress(getContext(), R.string.common_operationed);
        // A success toast appears only when parseReportResult returns true. Parse errors are shown
        // through MoerExceptionHandler.
        ArticleService.getInstance().reportArticle(boundItem.getAuthorId(), boundItem.getStartTime(), reason, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                Logger.debug(TAG, "# reportArticle #" + result.value.toString());
                ProgressDialogUtil.dismissProgress(getContext());
                try {
                    boolean res = ArticleService.getInstance().parseReportResult(result.value.toString());
                    if (res) {
                        ToastUtil.showShortToast(R.string.common_submit_success);
                    }
                } catch (MoerException e) {
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext(), (MoerErrorInfo) e);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Logger.log(TAG, "# reportArticle # onFailure " + msg, error);
                ProgressDialogUtil.dismissProgress(getContext());
            }
        });
    }

    private void showMenu(String[] populatedMenu) {
        // A new dialog is built on every call, so the listener each menu method sets applies only
        // to the menu it just built.
        optionsDialog = new BottomListDialog((BaseActivity) getContext());
        optionsDialog.setCanceledOnTouchOutside(true);
        OptionListAdapter adapter = new OptionListAdapter(getContext(), populatedMenu);
        optionsDialog.setAdapter(adapter);
    }

    private String getString(int stringResId) {
        return getContext().getString(stringResId);
    }

    private void openUserDetail(String authorId) {
        Intent intent = new Intent(getContext(), UserDetailActivity.class);
        intent.putExtra("theId", authorId);
        getContext().startActivity(intent);
    }

    /**
     * View references for one comment row, filled once when the row is inflated and reused across
     * binds.
     */
    class CommentItemHolder {
        View itemView;
        TextView authorTagView;
        TextView authorView;
        TextView timeView;
        TextView contentView;
        TextView praiseCountView;
        ImageView praiseIconView;
        View praiseAreaView;
    }

    /**
     * Bound to one comment; showReasonDialog installs a new instance for each report.
     */
    private class ReportItemClickListener implements AdapterView.OnItemClickListener {
        private Comment comment;

        public ReportItemClickListener(Comment comment) {
            this.comment = comment;

        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The dialog is closed first, so it also closes when a branch below returns early.
            reportDialog.dismiss();
            if (reportStep == STATE_PICK_REASON) {
                onReasonSelected(comment, position);
            } else if (reportStep == STATE_SUBMIT_REPORT) {
                // When the item has no start time, no report request is sent.
                if (TextUtils.isEmpty(boundItem.getStartTime())) {
                    return;
                }
                submitReport(reportReasons.get(position));
            }
        }
    }
}
