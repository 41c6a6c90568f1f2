/*
 * A newsflash detail page driven by a presenter. The newsflash text sits in a list header above
 * its comments, with a collect button and a comment box. Loading runs as a chain: a task calls
 * reload, the presenter answers through showNewsflash, which asks for the VIP-comment check and
 * for the comments, and showAllComments then fills the list and hides the progress. One click
 * listener routes every action by view id; praise, reply, collect and send need a login first.
 * Open options set before init decide whether the list jumps to the comments, whether the input
 * takes focus and whom a reply goes to.
 */
package com.jalrevo.moerfinance.newsflash.detail;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrevo.api.ApiManager;
import com.jalrevo.moerfinance.api.IContentApi;
import com.jalrevo.moerfinance.core.utils.KeyboardUtils;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.framework.TimedMessage;
import com.jalrevo.moerfinance.i.widget.SizeProvider;
import com.jalrevo.moerfinance.login.UserUtil;
import com.jalrevo.moerfinance.newsflash.NewsflashCommentView;
import com.jalrevo.moerfinance.newsflash.model.Newsflash;
import com.jalrevo.moerfinance.newsflash.model.NewsflashAllComment;
import com.jalrevo.moerfinance.newsflash.service.NewsflashRepository;
import com.jalrevo.moerfinance.newsflash.share.ShareCommentCard;
import com.jalrevo.newsflash.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 快讯详情：快讯正文、收藏、评论列表和评论输入框
 */
public class NewsflashDetailPage extends BaseViewGroup<NewsflashDetailContract.NewsflashDetailPresenter>
        implements NewsflashDetailContract.NewsflashDetailView {

    /**
     * Task id that runTask matches to start loading.
     */
    private static final int MSG_LOAD = 270794754;

    private String newsflashId;
    /**
     * Used only once: showAllComments clears it after the first jump to the comments.
     */
    private boolean toComment;
    /**
     * Read only in onInitView, so it must be set before then.
     */
    private boolean openInput;
    /**
     * The comment being replied to; when it is null, send passes empty comment and user ids.
     */
    private Newsflash.NewsflashComment replyComment;

    private Newsflash newsflash;
    private final List<Newsflash.NewsflashComment> comments = new ArrayList<>();
    /**
     * Reset to 1 on every refresh; no code here ever moves it past the first page.
     */
    private int currentPage = 1;

    private ListView listView;
    private View header;
    private TextView timeView;
    private TextView titleView;
    private LinearLayout contentContainer;
    private TextView commentCountView;
    private TextView vipCommentView;
    private ImageView collectView;
    private View progressView;
    private EditText inputView;

    /**
     * Adapter over the comments only; the list header is not part of it, so adapter position 0 is
     * list row 1.
     */
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return comments.size();
        }

        @Override
        public Object getItem(int position) {
            return comments.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Builds a new comment view for every row without using convertView. Each row gets the
            // shared click listener and the newsflash held at that moment.
            NewsflashCommentView commentView = new NewsflashCommentView(getContext2());
            commentView.bindView(LayoutInflater.from(getContext2()).inflate(R.layout.newsflash_list_item_comment_item, parent, false));
            commentView.setClickListener(actionClick);
            commentView.setUpView();
            commentView.setNewsflash(newsflash);
            commentView.bindComment(comments.get(position));
            return commentView.getRootView2();
        }
    };

    /**
     * One listener for the header, the input bar and the row buttons; each branch reads what it
     * needs from the clicked view's tags.
     */
    private final View.OnClickListener actionClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.praise) {
                if (UserUtil.checkLogin(getContext2())) {
                    // The comment comes from the view tag, and the adapter goes to the presenter
                    // along with it.
                    presenter.praiseComment((Newsflash.NewsflashComment) v.getTag(), adapter);
                }
            } else if (id == R.id.reply || id == R.id.newsflash_comment_item) {
                if (UserUtil.checkLogin(getContext2())) {
                    // Setting the reply target also changes the input hint to name the comment's
                    // author before the keyboard opens.
                    setReplyComment((Newsflash.NewsflashComment) v.getTag());
                    KeyboardUtils.showSoftInput(getContext2(), inputView);
                }
            } else if (id == R.id.share_comment) {
                ShareCommentCard card = new ShareCommentCard(getContext2());
                card.attachTo(null);
                card.setUpView();
                // Share reads the comment from the second tag (R.id.tag_second), not from the
                // plain tag.
                card.share(newsflash, (Newsflash.NewsflashComment) v.getTag(R.id.tag_second));
            } else if (id == R.id.portrait_area || id == R.id.name) {
                // For the portrait and the name, the plain tag holds the user id, which is passed
                // as "theId".
                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/user/UserDetail")
                        .withString("theId", (String) v.getTag()).navigation();
            } else if (id == R.id.collect) {
                // Ignored until the newsflash has loaded; the progress shows until hideLoading.
                if (newsflash != null && UserUtil.checkLogin(getContext2())) {
                    showLoading();
                    presenter.collectNewsflash(newsflash);
                }
            } else if (id == R.id.send) {
                if (UserUtil.checkLogin(getContext2())) {
                    // The trimmed text is sent. Without a reply target, the comment and user ids
                    // are empty strings; the last argument is always false here.
                    presenter.submitComment(newsflashId, replyComment == null ? "" : replyComment.getCommentId(),
                            replyComment == null ? "" : replyComment.getUserId(), inputView.getText().toString().trim(), false);
                }
            }
        }
    };

    public NewsflashDetailPage(Context context) {
        super(context);
    }

    public void setNewsflashId(String newsflashId) {
        this.newsflashId = newsflashId;
    }

    /**
     * @param toComment      打开后定位到评论
     * @param openInput      打开后弹出输入框
     * @param toReplyComment 要回复的评论，可为空
     */
    public void setOpenOptions(boolean toComment, boolean openInput, Newsflash.NewsflashComment toReplyComment) {
        this.toComment = toComment;
        this.openInput = openInput;
        this.replyComment = toReplyComment;
    }

    @Override
    public void initialize() {
        // The presenter is created here with a new repository, before any load can run.
        presenter = new NewsflashDetailPresenter(new NewsflashRepository());
    }

    @Override
    public int getLayoutId() {
        return R.layout.newsflash_detail_page;
    }

    @Override
    public void onInitView() {
        super.onInitView();
        listView = getRootView2().findViewById(R.id.comment_list);
        progressView = getRootView2().findViewById(R.id.progress);
        inputView = getRootView2().findViewById(R.id.comment_input);
        // The header is inflated against the list for layout params, then added as the list header
        // before setAdapter.
        header = LayoutInflater.from(getContext2()).inflate(R.layout.newsflash_detail_header, listView, false);
        timeView = header.findViewById(R.id.time);
        titleView = header.findViewById(R.id.title);
        contentContainer = header.findViewById(R.id.news_content_container);
        commentCountView = header.findViewById(R.id.comment_count);
        vipCommentView = header.findViewById(R.id.vip_comment);
        collectView = header.findViewById(R.id.collect);
        listView.addHeaderView(header);
        listView.setAdapter(adapter);
        // The collect button lives in the header and the send button in the root layout; both go
        // to actionClick, while row buttons are wired in getView.
        collectView.setOnClickListener(actionClick);
        getRootView2().findViewById(R.id.send).setOnClickListener(actionClick);
        // Applies the reply target from setOpenOptions to the hint, now that the input exists.
        setReplyComment(replyComment);
        // A reply target alone is enough to focus the input.
        if (openInput || replyComment != null) {
            inputView.requestFocus();
        }
    }

    /** 页面显示后加载一次 */
    @Override
    public List<SizeProvider> getTasks() {
        // Returns one TimedMessage that carries MSG_LOAD.
        List<SizeProvider> items = new ArrayList<>();
        items.add(new TimedMessage(MSG_LOAD, 0));
        return items;
    }

    @Override
    public void runTask(int viewType) {
        // Any other id is ignored, so MSG_LOAD is the only task that triggers loading.
        if (viewType == MSG_LOAD) {
            reload();
        }
    }

    /** 重新加载快讯和评论 */
    public void reload() {
        // Shows the progress first; the presenter answers through showNewsflash.
        showLoading();
        presenter.loadNewsflash(newsflashId);
    }

    private void setReplyComment(Newsflash.NewsflashComment comment) {
        replyComment = comment;
        // With a target, the reply hint is formatted with that comment's user name; without one,
        // the plain comment hint comes back.
        inputView.setHint(comment == null ? getContext2().getString(R.string.newsflash_comment_hint)
                : getContext2().getString(R.string.newsflash_reply_hint, comment.getUserName()));
    }

    @Override
    public void showNewsflash(Newsflash newsflash) {
        // Kept for the collect and share actions and for every comment row.
        this.newsflash = newsflash;
        timeView.setText(newsflash.getDateWeekTime());
        titleView.setText(newsflash.getMessageTitle());
        // The collect state is shown as the button's selected state.
        collectView.setSelected(newsflash.getMessageCollect());
        IContentApi contentApi = ApiManager.getInstance().getApi(IContentApi.class);
        // Cleared first so that a reload does not stack a second copy of the content.
        contentContainer.removeAllViews();
        // When the content API is available, the description goes through its HTML builder at size
        // 15 into the container. Otherwise it falls back to one plain TextView with the raw text.
        if (contentApi.isAvailable()) {
            contentApi.getHtmlContentBuilder(getContext2()).setTextSize(15).setTextColor(R.color.color_303E44)
                    .setLinearContainer(contentContainer).setContent(newsflash.getMessageDescription()).build();
        } else {
            TextView text = new TextView(getContext2());
            text.setText(newsflash.getMessageDescription());
            contentContainer.addView(text);
        }
        presenter.checkVipComment(newsflashId);
        // Every newsflash load also reloads the first comment page.
        refreshComments();
    }

    @Override
    public void showAllComments(NewsflashAllComment allComments) {
        // Replaces the list rather than appending to it, so it always equals the latest page
        // delivered.
        comments.clear();
        if (allComments.getNewsflashCommentList() != null) {
            comments.addAll(allComments.getNewsflashCommentList());
        }
        // The total comes from the response's count, not from the list size.
        commentCountView.setText(getContext2().getString(R.string.newsflash_comment_total, allComments.getCount()));
        adapter.notifyDataSetChanged();
        hideLoading();
        if (toComment) {
            toComment = false;
            // Position 1 is the first row after the header, that is, the first comment.
            listView.setSelection(1);
        }
    }

    @Override
    public void refreshComments() {
        currentPage = 1;
        // Passes a copy of the current comments, so the presenter never holds the adapter's own
        // list.
        presenter.loadComments(currentPage, newsflashId, "", true, new ArrayList<>(comments));
    }

    @Override
    public void showLoading() {
        progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progressView.setVisibility(View.GONE);
        // Reads the collect flag again, so a change to the held newsflash shows when loading ends.
        if (newsflash != null) {
            collectView.setSelected(newsflash.getMessageCollect());
        }
    }

    /** 评论已发出：清空输入框并取消回复对象 */
    @Override
    public void clearInput() {
        // Skips setText when the box is already empty.
        if (!TextUtils.isEmpty(inputView.getText())) {
            inputView.setText("");
        }
        setReplyComment(null);
    }

    @Override
    public void setCommentsVisible(boolean visible) {
        // Only the VIP comment view is toggled; the comment list itself stays visible.
        vipCommentView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
