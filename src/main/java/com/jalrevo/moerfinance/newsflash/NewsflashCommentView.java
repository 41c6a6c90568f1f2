/*
 * Renders one comment under a newsflash list item, with avatar, VIP badge, name, reply prefix,
 * text, time and praise count. onInitView looks up the child views once and gives every clickable
 * view the same listener from getClickListener. bindComment then fills the views and stores in
 * their tags the data each one hands to that listener. setNewsflash must be called before
 * bindComment, because bindComment copies the current newsflash into the share button's tag at
 * bind time.
 */
package com.jalrevo.moerfinance.newsflash;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.login.UserUtil;
import com.jalrevo.moerfinance.newsflash.model.Newsflash;
import com.jalrevo.newsflash.R;

/**
 * 快讯列表项评论
 *
 */
public class NewsflashCommentView extends BaseViewGroup {
    private ImageView portrait;
    private ImageView userType;
    private View portraitArea;
    private ImageView commentIcon;
    private TextView name;
    private TextView commentContent;
    private TextView time;
    private TextView praise;
    private TextView shareComment;
    private TextView reply;
    private View commentItem;
    /**
     * The newsflash this comment belongs to. It is read only when bindComment tags the share
     * button, so changing it later has no effect until the next bind.
     */
    private Newsflash newsflash;

    public NewsflashCommentView(Context context) {
        super(context);
    }

    @Override
    public void onInitView() {
        super.onInitView();
        portrait = getRootView2().findViewById(R.id.portrait);
        userType = getRootView2().findViewById(R.id.user_type);
        portraitArea = getRootView2().findViewById(R.id.portrait_area);
        commentIcon = getRootView2().findViewById(R.id.comment_icon);
        name = getRootView2().findViewById(R.id.name);
        commentContent = getRootView2().findViewById(R.id.comment_content);
        time = getRootView2().findViewById(R.id.time);
        praise = getRootView2().findViewById(R.id.praise);
        shareComment = getRootView2().findViewById(R.id.share_comment);
        reply = getRootView2().findViewById(R.id.reply);
        commentItem = getRootView2().findViewById(R.id.newsflash_comment_item);

        // The six clickable views share one listener, so that listener can tell them apart only by
        // view and tag. The tags are set in bindComment, which means a click before the first bind
        // carries no data.
        commentItem.setOnClickListener(getClickListener());
        portraitArea.setOnClickListener(getClickListener());
        name.setOnClickListener(getClickListener());
        praise.setOnClickListener(getClickListener());
        shareComment.setOnClickListener(getClickListener());
        reply.setOnClickListener(getClickListener());
    }

    public void bindComment(Newsflash.NewsflashComment comment) {
        ImageLoader.displayImage(comment.getUserPortraitUrl(), portrait);
        UserUtil.setVipIcon(comment.getUserLevel(), userType);
        commentItem.setTag(comment);
        // The avatar area and the name carry only the user id, while the item, reply and praise
        // views carry the whole comment object.
        portraitArea.setTag(comment.getUserId());
        name.setTag(comment.getUserId());
        name.setText(comment.getUserName());
        // A comment that replies to another user starts with a reply prefix and never shows the
        // comment icon. A top-level comment clears the text and shows the icon unless the user
        // level is "1".
        if (!TextUtils.isEmpty(comment.getCommentReplyUserId())) {
            commentContent.setText(String.format("", comment.getCommentReplyUser()));
            commentIcon.setVisibility(View.GONE);
        } else {
            commentContent.setText("");
            commentIcon.setVisibility("1".equals(comment.getUserLevel()) ? View.GONE : View.VISIBLE);
        }
        // Appending after setText keeps the comment text after any reply prefix set just above.
        commentContent.append(comment.getCommentContent());
        time.setText(comment.getCommentCreateTime());

        // A count of exactly "0" shows the plain praise label. Any other value, including an empty
        // or non-numeric one, is formatted into a counted string whose wording depends on whether
        // the current user has already praised.
        if ("0".equals(comment.getCommentPraiseCount())) {
            praise.setText(R.string.praise_bottom);
        } else {
            praise.setText(getContext2().getString(
                    comment.getIsPraise() ? R.string.newsflash_commented_praise_count : R.string.newsflash_comment_praise_count,
                    comment.getCommentPraiseCount()
            ));
        }
        // The colour follows isPraise on its own, so a praised comment is highlighted even when
        // its count reads "0".
        praise.setTextColor(getContext2().getResources().getColor(comment.getIsPraise() ? R.color.new_function_orange_text : R.color.tutorial_bottom_count_color));

        reply.setTag(comment);
        // The share button needs both the parent newsflash and the comment, so it stores them
        // under two separate tag keys.
        shareComment.setTag(R.id.tag_first, newsflash);
        shareComment.setTag(R.id.tag_second, comment);
        praise.setTag(comment);
    }

    public void setNewsflash(Newsflash newsflash) {
        this.newsflash = newsflash;
    }
}
