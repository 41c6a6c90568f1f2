/*
 * Searches users and lists them so they can be invited to answer a question, whose id the intent
 * must carry. The search title bar sends input to SearchBarListener. loadInvitableUsers copies the
 * current search results from UserInfoManager into InviteAdapter, which shows each user's counts
 * and an invite button that reflects whether that user is already invited. The right text in the
 * title bar cancels and closes the page.
 */
package com.jalrevo.moerfinance.ask.questionandanswers.questioninfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.ask.AskIntentKeys;
import com.jalrevo.moerfinance.statistics.AnalyticsEventIds;
import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.core.utils.StatisticsUtils;
import com.jalrevo.moerfinance.core.utils.StringUtils;
import com.jalrevo.moerfinance.core.userinfo.UserInfoManager;
import com.jalrevo.moerfinance.core.user.model.InvitableUser;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.SearchTitleBarController;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请回答问题
 *
 */
public class InviteActivity extends BaseActivity {
    private final String TAG = "InviteActivity";

    private SearchTitleBarController titleBar;

    TextView searchTipView;

    FrameLayout searchResultContainer;

    PullToRefreshListView resultListView;
    private InviteAdapter adapter;

    String searchKeyword;

    String questionId;

    @Override
    protected boolean initIntentData() {
        questionId = getIntent().getStringExtra(AskIntentKeys.QUESTION_ID);
        // An empty id makes this return false, reporting failure to BaseActivity.
        return !StringUtils.isEmpty(questionId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_user;
    }

    @Override
    protected View getContentView() {
        return null;
    }

    @Override
    protected void initTopBar() {
        titleBar = new SearchTitleBarController(this);
        titleBar.setTopBarView(findViewById(R.id.top_bar));
        titleBar.init();

        // This view is handled in onClick as cancel: it logs an analytics event and finishes.
        titleBar.setViewClickListener(R.id.right_text, getClickListener());
        titleBar.setHint(R.string.search_bar_tip_user);
        titleBar.setSearchListener(new SearchBarListener(this));
    }

    @Override
    protected void onDataUpdated(int index) {
    }

    @Override
    protected void initViews() {
        searchTipView = (TextView)findViewById(R.id.search_tip);
        searchResultContainer = (FrameLayout)findViewById(R.id.search_result);

        // The list is built in code and added into the search_result container, filling it in both
        // directions.
        resultListView = new PullToRefreshListView(getActivityContext());
        resultListView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adapter = new InviteAdapter(getActivityContext());
        resultListView.setAdapter(adapter);
        resultListView.setOnItemClickListener(itemClickListener);
        ((ListView) resultListView.getRefreshableView()).setDividerHeight(0);
        resultListView.setOnItemClickListener(new ResultItemClickListener(this));

        searchResultContainer.addView(resultListView);
    }

    private final AdapterView.OnItemClickListener itemClickListener = new UserItemClickListener(this);

    @Override
    protected void initData() {
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_text:
                StatisticsUtils.onEvent(getActivityContext(), AnalyticsEventIds.INVITE_CANCEL_CLICK);
                finish();
                break;
        }
    }

    /**
     * A null result leaves the current rows unchanged, because setUsers ignores null.
     */
    final void loadInvitableUsers() {
        adapter.setUsers(UserInfoManager.getInstance().getSearchResultUsers());
    }

    /**
     * Holds a private copy of the users to show and binds one row layout per user.
     */
    class InviteAdapter extends BaseAdapter {
        private final List<InvitableUser> users = new ArrayList<InvitableUser>();
        private final LayoutInflater inflater;

        public InviteAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public void setUsers(List<InvitableUser> invitableUsers) {
            // Null is ignored so the old rows stay, while an empty list clears them. Entries are
            // copied, so later changes to the caller's list do not show until setUsers is called
            // again.
            if (invitableUsers == null) {
                return;
            }
            users.clear();
            users.addAll(invitableUsers);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return users.size();
        }

        @Override
        public Object getItem(int position) {
            return getUser(position);
        }

        public InvitableUser getUser(int position) {
            // A position past the end returns null instead of throwing.
            return position >= users.size() ? null : users.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A new row is inflated only when there is none to recycle. Its child views are cached
            // in a ViewHolder tag so a reused row skips the findViewById lookups.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.ask_invite_user_item, null);

                viewHolder = new ViewHolder();
                viewHolder.fansCountView = (TextView) convertView.findViewById(R.id.user_fans_count);
                viewHolder.articleCountView = (TextView) convertView.findViewById(R.id.user_article_count);
                viewHolder.questionCountView = (TextView) convertView.findViewById(R.id.user_question_count);
                viewHolder.writerNameView = (TextView) convertView.findViewById(R.id.writer_name);
                viewHolder.portraitView = (ImageView) convertView.findViewById(R.id.portrait);
                viewHolder.inviteButton = (Button) convertView.findViewById(R.id.ask_invite);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            //填充值

            final InvitableUser user = getUser(position);

            ImageLoader.displayImage(user.getPortraitUrl(), viewHolder.portraitView);
            viewHolder.fansCountView.setText(String.valueOf(user.getFansCount()));
            viewHolder.articleCountView.setText(String.valueOf(user.getArticleCount()));
            // The question count is a string, and an empty value shows as "0".
            viewHolder.questionCountView.setText(StringUtils.isEmpty(user.getQuestionCount()) ? "0" : user.getQuestionCount());
            viewHolder.writerNameView.setText(user.getName());

            // The invited flag sets the button's selected state, its label and its text colour
            // together.
            viewHolder.inviteButton.setSelected(user.isInvited());
            viewHolder.inviteButton.setText(user.isInvited() ? R.string.ask_question_invited : R.string.ask_question_invite);
            viewHolder.inviteButton.setTextColor(getResources().getColor(user.isInvited() ? R.color.color18 : R.color.color3));
            // A new listener is bound on each call so a recycled row never keeps the previous
            // user's listener.
            viewHolder.inviteButton.setOnClickListener(new InviteClickListener(this,user));
            return convertView;
        }

        class ViewHolder {
            TextView fansCountView;
            TextView articleCountView;
            TextView questionCountView;
            TextView writerNameView;
            ImageView portraitView;
            Button inviteButton;
        }
    }
}
