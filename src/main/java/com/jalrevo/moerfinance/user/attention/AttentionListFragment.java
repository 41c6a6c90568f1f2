/*
 * Shows a pull-to-refresh list of FollowedUser rows for one target user and one list type, with
 * the shared AttentionCache holding the data. runTask and pull-down clear the cache entry for the
 * (targetUserId, listType) pair and call requestList, while pull-up requests again without
 * clearing. The request callback only stores the raw response in the cache, and the adapter is
 * refilled when onDataLoaded is called with this list type. Tapping a row opens
 * UserDetailActivity. When the target user is the logged-in account, each row gets a follow toggle
 * that calls AccountManager and flips the row's flag after the server confirms.
 */
package com.jalrevo.moerfinance.user.attention;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.attention.AttentionCache;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.ProgressDialogUtil;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.framework.TimedMessage;
import com.jalrevo.moerfinance.framework.empty.EmptyViewFactory;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshBase;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshListView;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.i.widget.SizeProvider;
import com.jalrevo.moerfinance.login.UserUtil;
import com.jalrevo.moerfinance.user.UserDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class AttentionListFragment extends BaseViewGroup {

    private PullToRefreshListView listView;

    private AttentionAdapter adapter;

    private static final String TAG = "PersonList";

    private String searchKey;

    /**
     * Fixed at construction. Together with targetUserId it keys every AttentionCache call, and it
     * filters runTask and onDataLoaded so that only calls for this type act.
     */
    private final int listType;

    /**
     * Computed only in setTargetUserId, so it stays false and follow buttons stay hidden until a
     * target id is set.
     */
    private boolean isSelf;

    /** 当前页面的用户ID, isSelf字段需要用到.
     */
    private String targetUserId;

    public AttentionListFragment( final Context context, final int listType) {
        super(context);
        this.listType = listType;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    @Override
    public int getLayoutId() {
        return R.layout.my_attentions;
    }

    @Override
    public void onInitView() {
        adapter = new AttentionAdapter();
        listView = new PullToRefreshListView(getContext2());
        listView.setAdapter(adapter);
        ((ListView) listView.getRefreshableView()).setSelector(R.drawable.list_selector_transparent);
        //去除默认卡片间分割线
        ((ListView) listView.getRefreshableView()).setDividerHeight(0);
        // BOTH enables pull-down, which resets the cache and reloads, and pull-up, which requests
        // again with the cache kept.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setEnterLoadingMode(PullToRefreshBase.EnterLoadingMode.VISIBLE);
        // The empty view is chosen by list type, so each list kind shows its own empty state.
        listView.setEmptyView(EmptyViewFactory.createEmptyViewForType(getContext2(), listType));
        getRootView2().addView(listView);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                // The cache entry is cleared first, so this request starts from nothing rather
                // than adding to the rows already held.
                AttentionCache.getInstance().resetCache(targetUserId, listType);
                requestList();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                // No reset here, so fetchUsers works from whatever the cache already holds for
                // this pair.
                requestList();

            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(getContext2(),UserDetailActivity.class);
                // Positions include the pull-to-refresh header views, so the header count is
                // subtracted. With one header, a tap at position 1 opens item 0. The id goes out
                // under "theId", the same key AttentionActivity reads.
                intent.putExtra("theId",String.valueOf(adapter.getItemAt(position-((ListView) listView.getRefreshableView()).getHeaderViewsCount()).getId()));
                getContext2().startActivity(intent);

            }
        });


    }

    @Override
    public List<SizeProvider> getTasks() {
        List<SizeProvider> result = new ArrayList<SizeProvider>();
        // A single task keyed by this list type, which comes back through runTask.
        result.add(new TimedMessage(listType, 0));

        return result;
    }

    @Override
    public void runTask(final int listWithThisType) {
        if (listWithThisType == listType) {

            // Cached users are shown at once, before the reset below empties the cache. Reversing
            // the two steps would show an empty list until the request returns.
            if (!AttentionCache.getInstance().getCachedUsers(targetUserId, listType).isEmpty()) {
                onDataLoaded(listWithThisType);
            }

            AttentionCache.getInstance().resetCache(targetUserId, listType);
            requestList();
        }
    }

    /**
     * The success callback only caches the response; the adapter is filled when onDataLoaded is
     * called for this type.
     */
    private void requestList() {
        AttentionCache.getInstance().fetchUsers(targetUserId, listType, searchKey, new HttpCallback() {

            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                Logger.debug(TAG, "#" + listType + "# :" + result.value.toString());
                // The refresh spinner is stopped before parsing, so it ends even when refreshUsers
                // throws.
                stopRefreshing();
                try {
                    AttentionCache.getInstance().refreshUsers(result.value.toString(), targetUserId, listType);
                } catch (MoerException e) {
                    // A parse error is shown to the user and the adapter keeps its previous rows.
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext2(), (MoerErrorInfo) e);
                }
            }

            @Override
            public void onFailure(HttpException exception, String message) {
                Logger.error(TAG, "#" + listType + "# :" + message, exception);
                stopRefreshing();
                // Redraws the list with whatever the adapter already holds, since nothing new was
                // cached.
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void stopRefreshing() {
        // onRefreshComplete runs 800 ms after the response rather than immediately.
        listView.postDelayed(new Runnable() {

            @Override
            public void run() {
                listView.onRefreshComplete();
            }
        }, 800);
    }

    @Override
    public void onDataLoaded(final int listWithThisType) {
        if (listWithThisType == listType) {
            List<FollowedUser> list = AttentionCache.getInstance().getCachedUsers(targetUserId, listType);
            // setItems ignores a null list, so the rows shown before stay in place in that case.
            adapter.setItems(list);
        }
    }

    class AttentionAdapter extends BaseAdapter {

        /**
         * The adapter keeps its own list of references, so later cache changes appear only on the
         * next setItems call.
         */
        private final List<FollowedUser> items = new ArrayList<FollowedUser>();

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return getItemAt(position);
        }

        public void setItems(final List<FollowedUser> items) {
            if(items!=null) {
                this.items.clear();
                this.items.addAll(items);
                notifyDataSetChanged();
            }
        }

        @Override
        public long getItemId(int position) {
            // The row id is simply the position, so it does not identify the user.
            return position;
        }

        public FollowedUser getItemAt(int position) {
            return items.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A new row is inflated and its views are looked up only once. Recycled rows take
            // their holder back from the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext2()).inflate(R.layout.attention_list_item, null);
                holder = new ViewHolder();
                holder.portrait = (ImageView) convertView.findViewById(R.id.attention_portrait);
                holder.nameText = (TextView) convertView.findViewById(R.id.attention_name);
                holder.fansText = (TextView) convertView.findViewById(R.id.attention_fans);
                holder.declareText = (TextView) convertView.findViewById(R.id.attention_declare);
                holder.followButton = (ImageView) convertView.findViewById(R.id.attention_btn);
                holder.vipIcon = (ImageView) convertView.findViewById(R.id.vip_type);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final FollowedUser user = getItemAt(position);
            // The tag keeps the last loaded URL so a recycled row is not reloaded. The VIP icon is
            // set on every bind.
            if(TextUtils.isEmpty(user.getPortraitUrl())){
                // Clearing the tag matters: when this recycled row later gets a URL, the
                // comparison below will not treat the old image as already loaded.
                holder.portrait.setImageDrawable(null);
                holder.portrait.setTag(null);
                holder.portrait.setBackgroundResource(R.drawable.default_portrait);
            } else if( !user.getPortraitUrl().equals(holder.portrait.getTag())){
                ImageLoader.display(user.getPortraitUrl(),holder.portrait);
                holder.portrait.setTag(user.getPortraitUrl());
            }
            UserUtil.setVipIcon(user.getType(),holder.vipIcon);
            holder.nameText.setText(user.getNickName());
            holder.fansText.setText("粉丝:" + user.getFansCount());
            holder.declareText.setText(user.getPersonalDescription());
            if (isSelf) { // 仅在查看自己的关注列表时可操作关注.
                holder.followButton.setVisibility(View.VISIBLE);
                // The verified flag serves as the follow state here: true shows the followed
                // drawable, false the follow drawable.
                holder.followButton.setImageResource(user.isVerified()?R.drawable.followed:R.drawable.follow);
                // A new listener is set on every bind so it captures this row's user and not the
                // user of an earlier bind of the recycled view.
                holder.followButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        toggleFollow(user);
                    }
                });
            } else {
                // INVISIBLE keeps the button's space, so rows line up the same whether or not the
                // button shows.
                holder.followButton.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }
    }
    static class ViewHolder {
        private ImageView portrait;
        private TextView nameText;
        private TextView fansText;
        private TextView declareText;
        private ImageView followButton;
        private ImageView vipIcon;
    }

    //关注用户
    private void toggleFollow(final FollowedUser user) {
        ProgressDialogUtil.showProgress(getContext2(), R.string.common_operationed);
        // Requests the opposite of the current flag. A user with isVerified true is sent false,
        // which asks to unfollow.
        AccountManager.getInstance().followUser(String.valueOf(user.getId()), !user.isVerified(), new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                ProgressDialogUtil.dismissProgress(getContext2());
                try {
                    boolean isFollowSuccess = AccountManager.getInstance().
                            isFollowSuccess(result.value.toString());
                    // The local flag flips only after the server reports success, and the redraw
                    // then swaps the button image.
                    if (isFollowSuccess) {
                        user.setVerified(!user.isVerified());
                        adapter.notifyDataSetChanged();
                    }
                } catch (MoerException e) {
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext2(), (MoerErrorInfo) e);
                }

            }

            @Override
            public void onFailure(HttpException exception, String message) {
                Logger.error(TAG, "onFailure: " + message, exception);
                ProgressDialogUtil.dismissProgress(getContext2());
                // A network failure leaves the flag untouched and only shows a toast after the
                // progress dialog closes.
                Toast.makeText(getContext2(), R.string.exception_network, Toast.LENGTH_SHORT).show();

            }
        });
    }

    public String getTargetUserId() {
        return targetUserId;
    }

    public void setTargetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
        // The comparison is made on the current user's id, so a null targetUserId gives false and
        // no follow buttons.
        isSelf = AccountManager.getInstance().getCurrentUser().getId().equals(targetUserId);
    }

    @Override
    public void onFirstLoad() {
        // Scrolls to the first position only when the ListView has entries; otherwise nothing
        // happens.
        if (((ListView) listView.getRefreshableView()).getCount() > 0) {
            ((ListView) listView.getRefreshableView()).smoothScrollToPosition(0);
        }
    }
}
