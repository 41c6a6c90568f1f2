/*
 * A share card for one comment on a newsflash. It shows the news time and title, the commenter's
 * name, level icon, comment time and text, plus a QR code. It shares a description whose comment
 * text is cut to MAX_COMMENT_LENGTH characters.
 */
package com.jalrevo.moerfinance.newsflash.share;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevo.moerfinance.login.UserUtil;
import com.jalrevo.moerfinance.newsflash.model.Newsflash;
import com.jalrevo.newsflash.R;

public class ShareCommentCard extends ShareCard {

    private static final String TAG2 = "ShareCommentCard";

    private TextView timeView;
    private TextView titleView;
    private ImageView userTypeView;
    private TextView nameView;
    private TextView commentTimeView;
    private TextView commentContentView;
    private ImageView qrCodeView;

    /**
     * Example: a 25-character comment is shared as its first 20 characters plus "...", 23 in all.
     * A comment of exactly 20 characters is kept whole.
     */
    public static final int MAX_COMMENT_LENGTH = 20;

    public ShareCommentCard(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.newsflash_share_comment_card;
    }

    @Override
    public void onInitView() {
        super.onInitView();

        titleView = (TextView) getRootView2().findViewById(R.id.title);
        timeView = (TextView) getRootView2().findViewById(R.id.time);
        // Assigning the inherited portraitView here is what lets ShareCard.loadImage show the
        // commenter's portrait in the captured image.
        portraitView = (ImageView) getRootView2().findViewById(R.id.portrait);
        userTypeView = (ImageView) getRootView2().findViewById(R.id.user_type);
        nameView = (TextView) getRootView2().findViewById(R.id.name);
        commentTimeView = (TextView) getRootView2().findViewById(R.id.comment_time);
        commentContentView = (TextView) getRootView2().findViewById(R.id.comment_content);
        qrCodeView = (ImageView) getRootView2().findViewById(R.id.qr_code);
    }

    @Override
    public void bindContent(Newsflash newsflash, Newsflash.NewsflashComment comment) {
        timeView.setText(newsflash.getDateWeekTime());
        titleView.setText(newsflash.getMessageTitle());

        nameView.setText(comment.getUserName());
        // The comment's date string is inserted into the newsflash_commented_head format string.
        commentTimeView.setText(getContext2().getString(R.string.newsflash_commented_head, comment.getDateWeekTime()));
        UserUtil.setVipIcon(comment.getUserLevel(),userTypeView);

        commentContentView.setText(comment.getCommentContent());

        qrCodeView.setImageBitmap(createQrCode(newsflash));
    }

    @Override
    protected String getShareText(Newsflash newsflash, Newsflash.NewsflashComment comment) {

        String commentContent;
        // The length check runs before the substring call, so substring(0, 20) always has at least
        // 20 characters to take.
        if (comment.getCommentContent().length() > MAX_COMMENT_LENGTH) {
            commentContent = comment.getCommentContent().substring(0, MAX_COMMENT_LENGTH) + "...";
        } else {
            commentContent = comment.getCommentContent();
        }
        // The layout is the resource prefix, then the user name, a colon, the possibly shortened
        // comment, a space, and the detail URL for the message id.
        return getContext2().getString(R.string.newsflash_share_comment_umeng_title) + comment.getUserName() + ":" + commentContent + " https://www.newsflash.example/messageDetails.htm?messageId=" + newsflash.getMessageId();
    }

    @Override
    protected String getShareId(Newsflash newsflash, Newsflash.NewsflashComment comment) {
        // The comment id is the share id, not the message id used by the detail card.
        return comment.getCommentId();
    }

    @Override
    protected String getShareType() {
        // Passed to ShareDialogBuilder.setShareType; the detail card passes "18" instead.
        return "19";
    }
}
