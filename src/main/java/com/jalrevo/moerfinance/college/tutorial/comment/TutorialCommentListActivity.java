/*
 * Lists the first page of a camp's comments as inflated rows in a LinearLayout. The camp id and
 * the writer id come from intent extras, and launch stops without a camp id. Each row carries its
 * UserDetail as the tag of its like area. The shared click handler uses that tag to hand the
 * tapped comment to TutorialUtil.toggleCollect, and only for logged-in users.
 */
package com.jalrevo.moerfinance.college.tutorial.comment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.college.tutorial.TutorialUtil;
import com.jalrevo.moerfinance.core.camp.api.CampManager;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.Paginator;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.login.UserUtil;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.userservice.UserDetail;

import java.util.ArrayList;

/**
 * 训练营的全部点评（营介绍页"查看更多点评"打开）：按营 id 取点评，作者本人的点评带作者标记，可点赞。
 */
public class TutorialCommentListActivity extends BaseActivity {

    private static final String TAG = "TutorialCommentListActivity";

    private String campId;
    private String writerId;
    private LinearLayout commentList;

    @Override
    protected boolean shouldContinueLaunch() {
        campId = getIntent().getStringExtra("camp_id");
        // May be absent, and then no comment gets the author mark, since equals(null) is false.
        writerId = getIntent().getStringExtra("tutorial_writer_id");
        return !TextViewUtils.isEmptyOrNull(campId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tutorial_comment_list;
    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected void initStatusBar() {
        findViewById(R.id.left).setOnClickListener(getClickListener());
        setupStatusBar(findViewById(R.id.top_bar));
    }

    @Override
    protected void initViews() {
        commentList = findViewById(R.id.comment_list);
    }

    @Override
    protected void initData() {
        // Only the page named by Paginator(0) is fetched; no later pages are requested here.
        CampManager.getInstance().loadComments(campId, new Paginator(0), new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                try {
                    bindComments(CampManager.getInstance().parseCampComments(result.value.toString()));
                } catch (MoerException e) {
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext(), e);
                }
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                Logger.error(TAG, "comments: " + msg, e);
            }
        });
    }

    private void bindComments(ArrayList<UserDetail> comments) {
        // Old rows are removed first, so a repeat load replaces the list instead of adding to it.
        commentList.removeAllViews();
        for (UserDetail comment : comments) {
            View item = LayoutInflater.from(getContext()).inflate(R.layout.tutorial_comment_item, commentList, false);
            ((TextView) item.findViewById(R.id.observer)).setText(comment.getUserName());
            ((TextView) item.findViewById(R.id.time)).setText(comment.getCreateTime());
            ((TextView) item.findViewById(R.id.collect_count)).setText(comment.getPraiseCount());
            ((TextView) item.findViewById(R.id.tutorial_comment_content)).setText(comment.getContent());
            // The mark shows only when the commenter's id equals the writer id; a null commenter
            // id hides it.
            item.findViewById(R.id.author_tag).setVisibility(
                    comment.getUserId() != null && comment.getUserId().equals(writerId) ? View.VISIBLE : View.GONE);
            // The selected state mirrors whether this comment is marked as praised.
            item.findViewById(R.id.collect_icon).setSelected(comment.isPraised());
            final RelativeLayout collectArea = item.findViewById(R.id.collect_area);
            // The tag is how onClick finds which comment was tapped, since all like areas share
            // one listener.
            collectArea.setTag(comment);
            collectArea.setOnClickListener(getClickListener());
            commentList.addView(item);
        }
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void onErrorCode(int errorCode) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.collect_area:
                // Logged-out users are stopped here before anything is toggled.
                if (UserUtil.checkLogin(getContext())) {
                    TutorialUtil.toggleCollect(getContext(), (UserDetail) v.getTag(), (RelativeLayout) v);
                }
                break;
            default:
                break;
        }
    }
}
