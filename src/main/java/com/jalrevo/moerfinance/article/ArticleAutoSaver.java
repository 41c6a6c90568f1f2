/*
 * Builds its view only in init, so setClickListener, setHost and setRefreshable's host must come
 * before it. The click listener is attached once during init, and later changes to it are not
 * seen. After init the page drives the bar through setActionState, bindArticle, setToggled and
 * onScroll, which all write to the views init found. The comment buttons depend on both authorSelf
 * and the article, so both setActionState and bindArticle refresh them.
 */
package com.jalrevo.moerfinance.article;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.article.ArticleDetail;
import com.jalrevo.moerfinance.core.utils.AttentionUtils;
import com.jalrevo.moerfinance.i.widget.Refreshable;
import com.jalrevo.moerfinance.login.UserUtil;
import com.jalrevo.moerfinance.model.LikeToggleListener;

/**
 * The top bar of the article page: back, the article's title once the page has scrolled past it,
 * following the author, the extra action (the author edits the article, a reader asks the
 * service), reporting, opening or closing the comments (the author) and sharing. Its views carry
 * the ids the page's click listener handles; following goes through AttentionUtils and tells the
 * toggle listener the new state.
 */
public class ArticleAutoSaver {

    private final Activity activity;
    private final LikeToggleListener toggleListener;
    private View.OnClickListener clickListener;
    private ViewGroup host;
    private Refreshable refreshable;
    private View view;
    private TextView titleView;
    private TextView followView;
    private TextView extraActionView;
    private ArticleDetail article;
    /**
     * Set only by setActionState; refreshArticle and shouldOpenChat read it.
     */
    private boolean authorSelf;
    /**
     * The state last given to setToggled; follow passes it to AttentionUtils as the current state.
     */
    private boolean followed;
    /**
     * Running sum of scroll deltas, kept at zero or above and compared with the title offset.
     */
    private int scrolled;

    public ArticleAutoSaver(Activity activity, LikeToggleListener toggleListener) {
        this.activity = activity;
        this.toggleListener = toggleListener;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setHost(ViewGroup host) {
        this.host = host;
    }

    public void setRefreshable(Refreshable refreshable) {
        this.refreshable = refreshable;
    }

    public void init() {
        // The host is only the parent used for inflation; nothing here adds the bar to it, so
        // callers place getView themselves.
        view = LayoutInflater.from(activity).inflate(R.layout.article_top_bar, host, false);
        // without a host the bar keeps its own height wherever the page adds it
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                activity.getResources().getDimensionPixelSize(R.dimen.top_bar_height)));
        titleView = (TextView) view.findViewById(R.id.title);
        followView = (TextView) view.findViewById(R.id.top_bar_follow);
        extraActionView = (TextView) view.findViewById(R.id.right_extra_action);
        // Each of these ids must exist in the layout, or findViewById returns null and the call
        // throws. If clickListener was not set before init, null is attached and those taps do
        // nothing here.
        for (int id : new int[]{R.id.left, R.id.right, R.id.right_extra_action, R.id.social_extra_action_report,
                R.id.social_extra_action_open_comment, R.id.social_extra_action_close_comment}) {
            view.findViewById(id).setOnClickListener(clickListener);
        }
        // refreshable is read at tap time, so unlike the click listener it may be set after init.
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshable != null) {
                    refreshable.refreshData();
                }
            }
        });
        followView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                follow();
            }
        });
        // Starts as a reader's bar with follow and contact hidden and report shown; it needs
        // followView and extraActionView found above.
        setActionState(false, false, false);
    }

    public View getView() {
        return view;
    }

    /** The author's extra action edits the article; a reader's opens the service chat. */
    public boolean shouldOpenChat() {
        return !authorSelf;
    }

    /** Shows the title once the page has scrolled past the article's own title. */
    public void onScroll(int dy, int titleOffset) {
        // Example: scrolled is 100 and dy is -150, which gives 0 rather than -50, so scrolling
        // past the top cannot push the threshold further away.
        scrolled = Math.max(0, scrolled + dy);
        // INVISIBLE rather than GONE keeps the title's space in the layout while it is hidden.
        titleView.setVisibility(scrolled > titleOffset ? View.VISIBLE : View.INVISIBLE);
    }

    public void bindArticle(ArticleDetail article) {
        this.article = article;
        refreshArticle();
    }

    public void refreshArticle() {
        // setActionState calls this from init before any article is bound, so a null article must
        // be a no-op.
        if (article == null) {
            return;
        }
        titleView.setText(article.getTitle());
        // Only the exact string "1" forbids comments; null or any other value counts as open.
        boolean open = !"1".equals(article.getCommentForbidden());
        // The author sees exactly one of the two buttons, the one that flips the current state;
        // readers see neither.
        view.findViewById(R.id.social_extra_action_open_comment).setVisibility(authorSelf && !open ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.social_extra_action_close_comment).setVisibility(authorSelf && open ? View.VISIBLE : View.GONE);
    }

    public void setActionState(boolean authorSelf, boolean showContact, boolean showFollow) {
        this.authorSelf = authorSelf;
        followView.setVisibility(showFollow ? View.VISIBLE : View.GONE);
        // showContact matters only for readers; the author always gets the extra action, labelled
        // as edit.
        extraActionView.setVisibility(authorSelf || showContact ? View.VISIBLE : View.GONE);
        extraActionView.setText(authorSelf ? R.string.edit : R.string.article_top_bar_contact);
        view.findViewById(R.id.social_extra_action_report).setVisibility(authorSelf ? View.GONE : View.VISIBLE);
        refreshArticle();
    }

    /**
     * Only the label changes here; follow reads the stored value on its next tap.
     */
    public void setToggled(boolean followed) {
        this.followed = followed;
        followView.setText(followed ? R.string.followed : R.string.follow);
    }

    private void follow() {
        // Does nothing before an article is bound or while the user is not logged in.
        if (article == null || !UserUtil.checkLogin(activity)) {
            return;
        }
        AttentionUtils.changeAttention(activity, false, article.getAuthorId(), article.getAuthorName(), followed,
                new AttentionUtils.AttentionStateListener() {
                    @Override
                    public void onAttentionStateChange(boolean success) {
                        if (success && toggleListener != null) {
                            // Reports the flipped state but changes neither followed nor the
                            // label; both change only if the listener calls setToggled.
                            toggleListener.onToggled(!followed);
                        }
                    }
                });
    }
}
