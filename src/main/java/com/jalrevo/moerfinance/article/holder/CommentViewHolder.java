/*
 * Renders an article's comment section as a count header plus one row per comment inside a
 * `LinearLayout`, reusing row views cached in `itemHolders` across binds. `bind` runs
 * `renderComments` to rebuild the container and then `refreshComments` to fill the rows;
 * `refreshComments` is run again on its own after a like changes. Tapping a row opens a bottom
 * menu whose entries depend on whether the current user wrote the comment or owns the article.
 * Likes and deletes go through `ArticleService`. Replies and typed report text go to the
 * activity's `CommentInputHolder`. Copy puts the comment text on the clipboard.
 */
package com.jalrevo.moerfinance.article.holder;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.article.ArticleDetailActivity;
import com.jalrevo.moerfinance.common.DisplayConfig;
import com.jalrevo.moerfinance.core.article.ArticleDetail;
import com.jalrevo.moerfinance.core.article.Comment;
import com.jalrevo.moerfinance.core.article.interaction.ArticleService;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.utils.ImageLoader;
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

/** 为渲染评论布局的holder类
 * 1：支持点赞回复
 */
public class CommentViewHolder extends BaseViewHolder {

    private static final String TAG = "CommentViewHolder";
    /**
     * These are menu positions. The three menus order their entries differently, so one value
     * names different actions: 0 is reply or copy, and 2 is delete or report, depending on which
     * menu is open.
     */
    private static final int ACTION_REPLY = 0;
    private static final int ACTION_PRAISE = 1;
    private static final int ACTION_DELETE = 2;
    private static final int ACTION_COPY = 0;
    private static final int ACTION_REPORT = 2;
    private static final int ACTION_OTHER = 3;
    private LinearLayout commentContainer;
    private TextView commentCountText;
    private ArticleDetail article;
    /**
     * Set by `bind` from the article's comment info. `refreshComments` indexes `itemHolders` by
     * the same positions, so `renderComments` must first create a holder for each comment.
     */
    private ArrayList<Comment> comments;
    /**
     * Only grows. Rows built for a longer list stay cached and are reattached when a later list is
     * long enough to need them.
     */
    private ArrayList<CommentItemHolder> itemHolders = new ArrayList<>();
    /**
     * Shared by every clickable view in every row. Each view's tag is its `Comment`, set in
     * `bindClickTarget`. A click on a view without a tag does nothing.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Comment comment = (Comment) v.getTag();
            if (comment == null) return;
            switch (v.getId()) {
                case R.id.content:
                case R.id.evaluate_content:
                    // The content and `evaluate_content` ids open the action menu, but only after
                    // the login check passes.
                    if (UserUtil.checkLogin(getContext())) {
                        onCommentClicked(comment);
                    }
                    break;
                case R.id.evaluate_portrait:
                    openUserDetail(comment.getUserId());
                    break;
                case R.id.praise_area:
                    if (UserUtil.checkLogin(getContext())) {
                        toggleLike(comment);
                    }
                    break;
            }
        }
    };
    private ArrayList<String> reportOptions;
    private BottomListDialog menuDialog;
    private BottomListDialog reportDialog;
    /**
     * Chooses what a click in the report list does. 1 routes to `onReportOptionSelected`; 2
     * submits the chosen reason as an article report. `reportComment` sets 1.
     */
    private int reportMode;
    /**
     * Taken from the hosting `ArticleDetailActivity`. In any other context it stays null, and
     * reply, report input and report forwarding are then skipped.
     */
    private CommentInputHolder articleDetailHolder;

    public CommentViewHolder(Context context, View itemView) {
        super(context, itemView);
        commentCountText = (TextView) itemView.findViewById(R.id.comment_text);
        commentContainer = (LinearLayout) itemView.findViewById(R.id.container);
        if(context instanceof ArticleDetailActivity){
            articleDetailHolder=((ArticleDetailActivity)context).getCommentHolder();
        }
    }

    @Override
    public void bind(ArticleDetail article) {
        this.article = article;
        // Nothing is redrawn unless the article, its comment info and the comment list are all
        // present. Otherwise the rows from the previous bind stay on screen.
        if(article != null && article.getCommentInfo() != null && this.article.getCommentInfo().getComments() != null) {
            comments = this.article.getCommentInfo().getComments();
            // An empty or null total count is shown as 0; otherwise the count string is formatted
            // into the header.
            commentCountText.setText(String.format(getContext().getString(R.string.article_comment_count), TextUtils.isEmpty(this.article.getCommentInfo().getTotalCount())? 0 : this.article.getCommentInfo().getTotalCount()));
            renderComments(comments);
            refreshComments();
        }
    }

    /**
     * 渲染评论列表
     */
    private void renderComments(ArrayList<Comment> comments) {
        // All rows are detached first. Cached row views can then be added again, since a view that
        // still has a parent cannot be added to another.
        commentContainer.removeAllViews();
        int commentCount = comments.size();

        if (commentCount < 1) {
            // An empty list gets an empty-state view from the factory instead of rows.
            View fixedEmpty = EmptyViewFactory.createEmptyViewForType(getContext(), 268828676);
            commentContainer.addView(fixedEmpty);
        }
        // 复用item的view
        for (int i = 0; i < commentCount; i++) {
            // Example: with 3 cached holders and 5 comments, rows 0 to 2 are reused, and rows 3
            // and 4 are inflated and cached. With 2 comments, holders 2 onward stay cached but are
            // not attached.
            if (i >= itemHolders.size()) {
                View itemView = LayoutInflater.from(getContext()).inflate(R.layout.evaluate_list_item, null);
                CommentItemHolder itemHolder = new CommentItemHolder();
                itemHolder.itemView = itemView;
                itemHolder.portraitView = (ImageView) itemView.findViewById(R.id.evaluate_portrait);
                itemHolder.authorTagText = (TextView) itemView.findViewById(R.id.author_tag);
                itemHolder.observerText = (TextView) itemView.findViewById(R.id.observer);
                itemHolder.timeText = (TextView) itemView.findViewById(R.id.time);
                itemHolder.contentText = (TextView) itemView.findViewById(R.id.evaluate_content);
                itemHolder.praiseCountText = (TextView) itemView.findViewById(R.id.praise_count);
                itemHolder.praiseIcon = (ImageView) itemView.findViewById(R.id.praise_icon);
                itemHolder.praiseArea = itemView.findViewById(R.id.praise_area);
                itemHolders.add(itemHolder);
            }
            commentContainer.addView(itemHolders.get(i).itemView);
        }

        // Pay status "3" or "4" appends a spacer below the rows, filled with `color11` and
        // `gap_90` high.
        if ("4".equals(article.getPayStatus()) || "3".equals(article.getPayStatus())) {
            // 底部添加空白
            View spaceView = new View(getContext());
            spaceView.setBackgroundColor(getContext().getResources().getColor(R.color.color11));
            commentContainer.addView(spaceView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getContext().getResources()
                    .getDimensionPixelSize(R.dimen.gap_90)));
        }
    }

    /**
     * 更新每条评论的内容、点赞数和点赞按钮的状态
     */
    public void refreshComments() {
        // Needs at least `comments.size()` entries in `itemHolders`, which `renderComments`
        // guarantees for the same list.
        int commentCount = comments.size();
        for (int i = 0; i < commentCount; i++) {
            Comment comment = comments.get(i);

            CommentItemHolder itemHolder = itemHolders.get(i);
            itemHolder.praiseCountText.setText(comment.getZanCount());
            int textColor = getContext().getResources().getColor(comment.hasZan() ? R.color.color2 : R.color.color18);
            itemHolder.praiseCountText.setTextColor(textColor);
            itemHolder.praiseIcon.setSelected(comment.hasZan());
            itemHolder.observerText.setText(comment.getUserName());
            // The text is cleared and then built by appending, so a reply prefix comes before the
            // content. Example: a reply to Bob saying "Hi" reads "回复Bob:Hi". `getReplyUser` must
            // not return null.
            itemHolder.contentText.setText("");
            if (!comment.getReplyUser().isEmpty())
                bindReplyText(itemHolder, comment);
            itemHolder.contentText.append(comment.getContent());
            itemHolder.timeText.setText(comment.getCreateTime());
            itemHolder.portraitView.setFocusable(false);
            ImageLoader.loadPortrait(comment.getPortraitUrl(), itemHolder.portraitView);
            // The author tag is chosen by comparing the displayed user name with the article's
            // author name, not by user id.
            if (itemHolder.observerText.getText().equals(article.getAuthorName())) {
                itemHolder.authorTagText.setVisibility(View.VISIBLE);
            } else {
                itemHolder.authorTagText.setVisibility(View.GONE);
            }
            // Tags each clickable part with this row's comment so the shared listener knows which
            // comment was hit. Rebinding a reused row replaces its tags.
            bindClickTarget(comment, itemHolder.itemView);
            bindClickTarget(comment, itemHolder.contentText);
            bindClickTarget(comment, itemHolder.portraitView);
            bindClickTarget(comment, itemHolder.praiseArea);
        }
    }

    /**
     * 回复评论时的样式
     */
    private void bindReplyText(CommentItemHolder itemHolder, final Comment comment) {
        // The span covers the whole reply-user name and opens the recipient's profile when tapped.
        // `LinkMovementMethod`, set below, is what lets the `ClickableSpan` receive the tap.
        SpannableString userString = new SpannableString(comment.getReplyUser());
        userString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Draws the name in the link color and removes the default underline.
                ds.setColor(DisplayConfig.linkNormalColor);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                openUserDetail(comment.getRecipientId());
            }
        }, 0, comment.getReplyUser().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        itemHolder.contentText.setText("回复");
        itemHolder.contentText.append(userString);
        itemHolder.contentText.append(":");
        itemHolder.contentText.setMovementMethod(LinkMovementMethod.getInstance());
        itemHolder.contentText.setFocusable(false);
    }

    /**
     * 绑定点击事件
     */
    private void bindClickTarget(Comment itemTarget, View targetView) {
        targetView.setTag(itemTarget);
        targetView.setOnClickListener(itemClickListener);
    }

    private void onCommentClicked(final Comment comment) {
        if (null == article) {
            ToastUtil.showShortToast(R.string.common_operation_fast);
            return;
        }
        // An article author whose comment-management flag is "0" gets the owner menu on their own
        // comments and the other menu on everyone else's. Everyone else gets the owner menu only
        // on their own comments and the guest menu otherwise.
        if(UserUtil.isCurrentUser(article.getAuthorId())&&"0".equals(article.getCommentManageFlag())){ //文章作者自己的评论框自己可以操作所有的评论
            if (UserUtil.isCurrentUser(comment.getUserId())){
            showOwnerMenu(comment);
             }else {
            showOtherMenu(comment);
             }
        }else{  //其他人只能操作自己的评论  可以举报其他人是评论
            if (UserUtil.isCurrentUser(comment.getUserId())) {
                showOwnerMenu(comment);
            } else {
                showGuestMenu(comment);
            }

        }
    }

    private void showOwnerMenu(final Comment comment) {
        // Entries are copy, like or unlike, and delete at positions 0, 1 and 2. The like label
        // follows the comment's current state.
        showMenu(new String[]{getStringRes(R.string.copy), getStringRes(comment.hasZan() ? R.string.praise_cancel : R.string.praise), getStringRes(R.string.delete)});
        // `showMenu` replaces `menuDialog` on each call, so this listener is attached to the
        // dialog that was just built.
        menuDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case ACTION_COPY:
                        copyComment(comment);
                        break;
                    case ACTION_PRAISE:
                        toggleLike(comment);
                        break;
                    case ACTION_DELETE:
                        deleteComment(comment);
                        break;
                    default:
                        break;
                }
                menuDialog.dismiss();
            }
        });
        menuDialog.show();
    }

    private void showOtherMenu(final Comment comment) {
        // Four entries: reply, like or unlike, report, and delete at positions 0 to 3. Delete is
        // reached through `ACTION_OTHER`.
        showMenu(new String[]{getStringRes(R.string.reply), getStringRes(comment.hasZan() ? R.string.praise_cancel : R.string.praise), getStringRes(R.string.common_report), getStringRes(R.string.common_delete)});
        menuDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case ACTION_REPLY:
                        replyToComment(comment);
                        break;
                    case ACTION_PRAISE:
                        toggleLike(comment);
                        break;
                    case ACTION_REPORT:
                        reportComment(comment);
                        break;
                    case ACTION_OTHER:
                        deleteComment(comment);
                        break;
                    default:
                        break;
                }
                menuDialog.dismiss();
            }
        });
        menuDialog.show();
    }

    private void showGuestMenu(final Comment comment) {
        // Three entries: reply, like or unlike, and report at positions 0, 1 and 2.
        showMenu(new String[]{getStringRes(R.string.reply), getStringRes(comment.hasZan() ? R.string.praise_cancel : R.string.praise), getStringRes(R.string.common_report)});
        menuDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case ACTION_REPLY:
                        replyToComment(comment);
                        break;
                    case ACTION_PRAISE:
                        toggleLike(comment);
                        break;
                    case ACTION_REPORT:
                        reportComment(comment);
                        break;
                    default:
                        break;
                }
                menuDialog.dismiss();
            }
        });
        menuDialog.show();
    }

    private void toggleLike(final Comment comment) {
        // Requests the opposite of the current like state. The local flag and count change only
        // after the reply parses without a `MoerException`, and the rows are then redrawn.
        ArticleService.getInstance().praiseComment(comment.getCommentId(), !comment.hasZan(), "", new HttpCallback() {

            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                Logger.debug(TAG, "# ArticleDetail zanComment #" + result.value.toString());
                try {
                    ArticleService.getInstance().parsePraiseComment(result.value.toString());
                    int value = Integer.valueOf(comment.getZanCount());
                    if (comment.hasZan()) {
                        comment.setZanFlag("false");  //取消点赞  减少评论的点赞
                        value--;
                    } else {
                        comment.setZanFlag("true");
                        value++;
                    }
                    // Example: a liked comment whose stored count is "0" drops to -1 on unlike and
                    // is clamped back to 0.
                    if (value < 0) value = 0;//点赞数最小为0
                    comment.setZanCount(String.valueOf(value));
                    refreshComments();
                } catch (MoerException e) {
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext(), (MoerErrorInfo) e);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Logger.error(TAG, "# ArticleDetailActivity zanComment # onFailure " + msg, error);

            }
        });

    }

    private void copyComment(Comment comment) {
        ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // The comment content is used as both the clip label and the clip text.
        clipboardManager.setPrimaryClip(ClipData.newPlainText(comment.getContent(), comment.getContent()));
    }

    private void deleteComment(final Comment comment) {
        // The progress dialog is dismissed in both the success and the failure callback.
        ProgressDialogUtil.showProgress(getContext(),R.string.edit_delete_favorite_message);
        ArticleService.getInstance().deleteComment(comment.getCommentId(), new HttpCallback() {

            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                Logger.info(TAG, "OWNER_DELETE" + result.value.toString());
                ProgressDialogUtil.dismissProgress(getContext());
                try {
                    // After a successful parse, the host activity reloads comments if it is an
                    // `ArticleDetailActivity`, and then the toast shows. A `MoerException` is only
                    // printed.
                    if (ArticleService.getInstance().parseDeleteComment(result.value.toString())) {
                        if (CommentViewHolder.this.getContext() instanceof ArticleDetailActivity) {
                            ((ArticleDetailActivity) CommentViewHolder.this.getContext()).reloadComments();
                        }
                        ToastUtil.showShortToast(R.string.delete_comment_success);
                    }
                } catch (MoerException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Logger.error(TAG, "OWNER_DELETE" + msg, error);
                ProgressDialogUtil.dismissProgress(getContext());

            }
        });
    }

    /**
     * 点击评论，进行回复操作
     */
    private void replyToComment(Comment comment) {
        // Returns early unless the user is a VIP or `requireBindPhone` returns true.
        if (!UserUtil.isCurrentUserVip()&& !UserUtil.requireBindPhone(getContext())){
            return;
        }

      // Replies are allowed when the reply restriction is "0" or the pay status is "1" or "2".
      // `canReply` then also checks the forbid-comment flag.
      if ("0".equals(article.getReplyRestriction())||"1".equals(article.getPayStatus())||"2".equals(article.getPayStatus())){
            if (canReply()) {
                if (articleDetailHolder != null) {
                    articleDetailHolder.getInputBar().getEditText().setHint("回复" + comment.getUserName() + ":");
                    // A top-level comment (target id "0") becomes its own target. The recipient
                    // becomes the comment's writer, and the type becomes "2". These fields change
                    // on the shared `Comment` object itself.
                    if (comment.getTargetId().equals("0"))
                        comment.setTargetId(comment.getCommentId());
                    comment.setRecipientId(comment.getUserId());
                    comment.setType("2");
                    // If the input bar is already open, only the hint changes; the comment and
                    // input mode are not replaced.
                    if (!articleDetailHolder.isInputShowing()) {
                     articleDetailHolder.setComment(comment);
                     articleDetailHolder.setInputMode(1);
                     articleDetailHolder.showInput();
                    }
                }
            } else {
                ToastUtil.showShortToast(R.string.author_forbid_comment);
            }
        }else{
            ToastUtil.showShortToast(R.string.forbid_reply);
        }

    }

    private boolean canReply() {
        return article != null && !"1".equals(article.getForbidComment());
    }

    private void reportComment(Comment comment) {
        // Builds five reasons. The last one, "other", leads to free-text input in
        // `onReportOptionSelected`.
        reportOptions = new ArrayList<>();
        reportOptions.add(getStringRes(R.string.ask_question_opretion_report_advert));
        reportOptions.add(getStringRes(R.string.ask_question_opretion_report_unfriendly));
        reportOptions.add(getStringRes(R.string.ask_question_opretion_report_illegal));
        reportOptions.add(getStringRes(R.string.ask_question_opretion_report_sensitive));
        reportOptions.add(getStringRes(R.string.ask_question_opretion_report_other));
        reportMode = 1;
        showReportOptions(comment, reportOptions);
    }

    private void showReportOptions(Comment comment, ArrayList<String> options) {
        if (reportDialog == null) {
            // Created once and then reused. The listener and adapter are replaced each time so
            // they point at the current comment and options. The context must be a `BaseActivity`.
            reportDialog = new BottomListDialog((BaseActivity) getContext());
        }
        reportDialog.setOnItemClickListener(new ReportOptionClickListener(comment));
        reportDialog.setAdapter(new OptionListAdapter(getContext(), options));
        reportDialog.showDialog();
    }

    /**
     * The last option (index 4 of five) opens the input bar in mode 2 for typed report text. Any
     * other option immediately forwards its label with type 1 and an empty user.
     */
    protected void onReportOptionSelected(Comment comment, int position) {
        // 点击其他，进行输入留言action
        if (position == reportOptions.size() - 1) {
            if (articleDetailHolder != null) {
                articleDetailHolder.getInputBar().getEditText().setHint( "请输入举报内容~");
                articleDetailHolder.setComment(comment);
                articleDetailHolder.setInputMode(2);
                articleDetailHolder.showInput();
            }
        } else {
            forwardToDetail(comment.getCommentId(), reportOptions.get(position), 1, "");
        }
    }


    private void forwardToDetail(String commentId,String content,int type,String user){
        // Without an input holder the report is not sent.
        if(articleDetailHolder!=null){
           articleDetailHolder.report(commentId,content,type,user);
        }
    }

    private void submitReport(String reason) {
        ProgressDialogUtil.showProgress(getContext(),R.string.common_operationed);
        // Reports the whole article, using its type and id together with the given reason.
        ArticleService.getInstance().reportArticle(article.getArticleType(), getArticleId(), reason, new HttpCallback() {

            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                Logger.debug(TAG, "# ArticleDetailActivity reportArticle #" + result.value.toString());
                ProgressDialogUtil.dismissProgress(getContext());
                try {
                    if (ArticleService.getInstance().parseReportArticle(result.value.toString())) {
                        ToastUtil.showShortToast(R.string.common_submit_success);
                    }
                } catch (MoerException e) {
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext(), (MoerErrorInfo) e);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Logger.error(TAG, "# ArticleDetailActivity reportArticle # onFailure " + msg, error);
                ProgressDialogUtil.dismissProgress(getContext());
            }
        });

    }

    private void showMenu(String[] actions) {
        // A new dialog is built for each menu, and it is shown only after the caller sets its item
        // listener. The context must be a `BaseActivity`, because it is cast.
        menuDialog = new BottomListDialog((BaseActivity) getContext());
        menuDialog.setCanceledOnTouchOutside(true);
        OptionListAdapter adapter = new OptionListAdapter(getContext(), actions);
        menuDialog.setAdapter(adapter);
    }

    private String getArticleId() {
        return article != null? article.getArticleId() : null;
    }

    private String getStringRes(int resId) {
        return getContext().getString(resId);
    }

    private void openUserDetail(String userId) {
        Intent intent = new Intent(getContext(), UserDetailActivity.class);
        // Passes the user id under the extra key "theId".
        intent.putExtra("theId", userId);
        getContext().startActivity(intent);
    }

    /**
     * 评论的Item每一条都对应一个holder对象
     * 该对象用于获取item中的各种元素
     */
    class CommentItemHolder {
        /**
         * Views of one comment row, looked up once when the row is inflated and kept for reuse in
         * `itemHolders`.
         */
        View itemView;
        ImageView portraitView;
        TextView observerText;
        TextView timeText;
        TextView contentText;
        TextView praiseCountText;
        TextView authorTagText;
        ImageView praiseIcon;
        View praiseArea;
    }

    private class ReportOptionClickListener implements AdapterView.OnItemClickListener {

        private Comment comment;

        public ReportOptionClickListener(Comment comment) {
            this.comment = comment;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Dismisses the list first, then acts by `reportMode`. Mode 2 submits the chosen
            // reason only when an article id exists.
            reportDialog.dismiss();
            if (reportMode == 1) {
                onReportOptionSelected(comment, position);
                return;
            }
            // 如果 Report article 模式
            if (reportMode == 2) {
                if (!TextUtils.isEmpty(getArticleId())) {
                    submitReport(reportOptions.get(position));
                }
            }
        }
    }
}
