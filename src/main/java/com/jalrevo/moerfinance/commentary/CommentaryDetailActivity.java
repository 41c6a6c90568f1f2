/*
 * Launches only with a non-empty "commentaryId", then puts a header view above a ListView of
 * comments and a bottom bar in its own frame. initData sends two independent requests through the
 * CommentaryManager singleton: one parses the commentary for the header and bottom bar, the other
 * parses the first page of comments for the adapter, and they may finish in either order. The
 * activity is the bottom bar's PraisePresenter, and onClick routes the back, praise, follow,
 * comment and send taps. A sent reply runs initData again, so both parts reload.
 */
package com.jalrevo.moerfinance.commentary;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.commentary.presenter.PraisePresenter;
import com.jalrevo.moerfinance.core.commentary.Comment;
import com.jalrevo.moerfinance.core.commentary.CommentaryManager;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.TitleBar;
import com.jalrevo.moerfinance.i.listener.PagerState;
import com.jalrevo.moerfinance.core.utils.Paginator;
import com.jalrevo.moerfinance.i.widget.Refreshable;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.userservice.UserDetail;
import com.jalrevo.moerfinance.userservice.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 股评详情: the commentary ("commentaryId") with its author, its comments below, and the praise,
 * comment and share bar.
 */
public class CommentaryDetailActivity extends BaseActivity implements PraisePresenter {

    private static final String TAG = "CommentaryDetailActivity";

    private String commentaryId;
    private CommentaryDetailHeader header;
    private CommentaryDetailBottomBar bottomBar;
    private final CommentAdapter adapter = new CommentAdapter();
    /**
     * The same pager goes with every comments request, including the ones after a reply.
     */
    private final PagerState pager = new Paginator();

    @Override
    protected boolean shouldContinueLaunch() {
        // A missing or empty extra returns false.
        commentaryId = getIntent().getStringExtra("commentaryId");
        return !TextUtils.isEmpty(commentaryId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_commentary_detail;
    }

    @Override
    protected void initStatusBar() {
        TitleBar titleBar = new TitleBar(this);
        titleBar.bindView(getWindow().findViewById(R.id.top_bar));
        titleBar.setClickListener(getClickListener());
        titleBar.setTitleClickListener((Refreshable) this);
        titleBar.setUpView();
        titleBar.setupTitleBarWithoutSecond(getString(R.string.back), R.drawable.back, getString(R.string.commentary_detail), "", 0);
        setupStatusBar(titleBar.getRootView2());
    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected void initViews() {
        ListView listView = (ListView) findViewById(R.id.list_view);
        header = new CommentaryDetailHeader(getContext());
        // The header is attached to the ListView so it inflates with the list's layout parameters.
        // It is then added as a header before setAdapter, because older Android versions refuse
        // addHeaderView after an adapter is set.
        header.attachTo(listView);
        header.setClickListener(getClickListener());
        header.setUpView();
        listView.addHeaderView(header.getRootView2());
        listView.setAdapter(adapter);

        FrameLayout bottom = (FrameLayout) findViewById(R.id.bottom_bar);
        bottomBar = new CommentaryDetailBottomBar(getContext());
        bottomBar.attachTo(bottom);
        bottomBar.setClickListener(getClickListener());
        bottomBar.setUpView();
        // Praise requests from the bottom bar come back to praise() in this activity.
        bottomBar.setPresenter(this);
        bottom.addView(bottomBar.getRootView2());
    }

    @Override
    protected void initData() {
        CommentaryManager.getInstance().requestUserInfo(commentaryId, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                try {
                    UserInfo commentary = CommentaryManager.getInstance().getUserInfo(result.value.toString());
                    // A null result changes nothing, leaving the header and bottom bar as they
                    // were.
                    if (commentary != null) {
                        header.setCommentary(commentary);
                        bottomBar.setCommentary(commentary);
                    }
                } catch (MoerException e) {
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext(), (MoerErrorInfo) e);
                }
            }

            @Override
            public void onFailure(HttpException e, String message) {
                Logger.error(TAG, "commentary: " + message, e);
            }
        });
        CommentaryManager.getInstance().requestAttention(pager, null, commentaryId, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                try {
                    // getUserList parses the page into the manager and getComments reads it back,
                    // so these two calls must stay in this order.
                    CommentaryManager.getInstance().getUserList(result.value.toString(), true);
                    // setComments replaces rather than appends, so each response shows only the
                    // page just parsed.
                    adapter.setComments(CommentaryManager.getInstance().getComments());
                } catch (MoerException e) {
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext(), (MoerErrorInfo) e);
                }
            }

            @Override
            public void onFailure(HttpException e, String message) {
                Logger.error(TAG, "comments: " + message, e);
            }
        });
    }

    @Override
    protected void initListeners() {
    }

    @Override
    public void praise(String key, String action, HttpCallback callback) {
        CommentaryManager.getInstance().requestUserBinding(key, action, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                try {
                    // The bottom bar's praise state flips only when this check on the response
                    // returns true; a false check or a failure leaves it as it was.
                    if (CommentaryManager.getInstance().isUserFollowed(result.value.toString())) {
                        bottomBar.togglePraise();
                    }
                } catch (MoerException e) {
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext(), (MoerErrorInfo) e);
                }
            }

            @Override
            public void onFailure(HttpException e, String message) {
                Logger.error(TAG, "praise: " + message, e);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.praise_area:
                bottomBar.onPraiseClick();
                break;
            case R.id.add_concern:
                header.onFollowClick();
                break;
            case R.id.comment_area:
                // Opens the input with the write-comment hint.
                bottomBar.showInput(getString(R.string.bottom_tool_write_comment), -1, null);
                break;
            case R.id.send:
                // The reply targets this commentary, and its text is read from the input before
                // dismissInput hides it.
                Comment reply = new Comment();
                reply.setObjectId(commentaryId);
                reply.setContent(((TextView) v.getRootView().findViewById(R.id.inputarea)).getText().toString());
                bottomBar.dismissInput();
                CommentaryManager.getInstance().submitUserDetail(reply, new HttpCallback() {
                    @Override
                    public <T> void onSuccess(HttpResult<T> result) {
                        // Success reloads both the commentary and the comment list, so the new
                        // reply appears once the server lists it.
                        initData();
                    }

                    @Override
                    public void onFailure(HttpException e, String message) {
                        Logger.error(TAG, "reply: " + message, e);
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    protected void onErrorCode(int errorCode) {
    }

    @Override
    protected void onDestroy() {
        // The manager is a process-wide singleton, so this screen releases it before the base
        // teardown runs.
        CommentaryManager.getInstance().release();
        super.onDestroy();
    }

    /** The comments under the commentary: who wrote them, when, and what. */
    private class CommentAdapter extends BaseAdapter {

        /**
         * Replaced as a whole by setComments; ids are positions, as in CommentaryAdapter.
         */
        private final List<UserDetail> comments = new ArrayList<>();

        void setComments(List<UserDetail> items) {
            comments.clear();
            if (items != null) {
                comments.addAll(items);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return comments.size();
        }

        @Override
        public UserDetail getItem(int position) {
            return comments.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // getContext() here is the enclosing activity's, since this is an inner class.
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.commentary_comment_item, parent, false);
            }
            UserDetail comment = getItem(position);
            ImageLoader.displayAvatar(comment.getPortraitUrl(), (ImageView) convertView.findViewById(R.id.portrait));
            ((TextView) convertView.findViewById(R.id.name)).setText(comment.getUserName());
            ((TextView) convertView.findViewById(R.id.time)).setText(comment.getCreateTime());
            ((TextView) convertView.findViewById(R.id.content)).setText(comment.getContent());
            return convertView;
        }
    }
}
