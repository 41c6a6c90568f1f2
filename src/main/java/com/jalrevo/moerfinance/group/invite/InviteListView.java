/*
 * Lists the group owner's fans as invite candidates and lets the user tick them. Once createView
 * has built the view, initialize binds the ListView and starts loadCandidates. The load's answer
 * refills candidates and runs filter with the last keyword; filter copies the matching entries
 * into shown, which the adapter reads. Ticks are not kept here: a row tap calls
 * GroupInviteManager.showMessage with the user's id, and each row reads its state back through
 * checkMessage.
 */
package com.jalrevo.moerfinance.group.invite;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.attention.AttentionParser;
import com.jalrevo.moerfinance.core.attention.AttentionRemote;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.group.invite.GroupInviteManager;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.user.attention.FollowedUser;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请入群的候选人列表：群主的粉丝，点一下勾选或取消（勾选的人记在 GroupInviteManager 里）。
 */
public class InviteListView extends BaseViewGroup {

    private static final String TAG = "InviteListView";

    /**
     * Every loaded candidate; the whole list is replaced on each successful load.
     */
    private final List<FollowedUser> candidates = new ArrayList<>();
    /**
     * The subset the adapter displays. filter always rebuilds it from candidates, so list
     * positions index this list, not candidates.
     */
    private final List<FollowedUser> shown = new ArrayList<>();
    private String groupMasterId;
    /**
     * The last filter keyword, kept so that a load finishing after a search still applies it.
     */
    private String keyword;
    private ListView listView;
    private BaseAdapter adapter;
    /**
     * Set by createView; until then initialize does nothing.
     */
    private boolean created;

    public InviteListView(Context context) {
        super(context);
    }

    public void setGroupMasterId(String groupMasterId) {
        this.groupMasterId = groupMasterId;
    }

    @Override
    public int getLayoutId() {
        return R.layout.group_invite_list;
    }

    public void createView(ViewGroup container) {
        attachTo(container);
        created = true;
    }

    public View getView() {
        return getRootView2();
    }

    /**
     * Called by the base constructor before a view exists (then it does nothing), and again by the
     * screen once createView built it: binds the list and loads the candidates.
     */
    @Override
    public void initialize() {
        // The base constructor runs this before this class's field initializers, so candidates and
        // shown are still null at that point; created is false then, so the method returns. A
        // non-null listView means the method already ran, so a second call neither rebinds nor
        // reloads.
        if (listView != null || !created) {
            return;
        }
        listView = (ListView) getRootView2().findViewById(R.id.invite_list);
        adapter = new CandidateAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tap reads shown, not candidates, because the list displays the filtered
                // subset. notifyDataSetChanged makes every row reread its checked state.
                GroupInviteManager.getInstance().showMessage(shown.get(position).getId());
                adapter.notifyDataSetChanged();
            }
        });
        loadCandidates();
    }

    /** Shows only the candidates whose nickname holds the keyword (all of them for an empty one). */
    protected void filter(String keyword) {
        this.keyword = keyword;
        shown.clear();
        for (FollowedUser user : candidates) {
            // String.contains is case-sensitive, and users with a null nickname match only a null
            // or empty keyword. Example: with nicknames Ann and Bob, keyword "An" keeps only Ann,
            // and keyword null keeps both.
            if (keyword == null || keyword.isEmpty() || (user.getNickName() != null && user.getNickName().contains(keyword))) {
                shown.add(user);
            }
        }
        // The adapter is null before initialize; shown is still filled, and the adapter reads it
        // once it is set.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void loadCandidates() {
        // Without a group master id, the current user's fans are loaded.
        String ownerId = groupMasterId != null ? groupMasterId : AccountManager.getInstance().getCurrentUser().getId();
        new AttentionRemote().fetchFollowers(ownerId, null, "fans", new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                try {
                    // The list is cleared first so that a reload replaces the old entries instead
                    // of adding to them.
                    candidates.clear();
                    candidates.addAll(new AttentionParser().parseUsers(result.value.toString()));
                    // Reapplies the stored keyword, which also notifies the adapter.
                    filter(keyword);
                } catch (MoerException e) {
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext2(), (MoerErrorInfo) e);
                }
            }

            @Override
            public void onFailure(HttpException e, String message) {
                Logger.error(TAG, "onFailure: " + message, e);
            }
        });
    }

    private class CandidateAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return shown.size();
        }

        @Override
        public FollowedUser getItem(int position) {
            return shown.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids, so an id changes whenever filter changes shown.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row can be cast to CheckedTextView because the framework's
            // multiple-choice row layout has one as its root.
            CheckedTextView view = (CheckedTextView) convertView;
            if (view == null) {
                view = (CheckedTextView) LayoutInflater.from(getContext2()).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
            }
            FollowedUser user = getItem(position);
            view.setText(user.getNickName());
            // The check mark is set on every bind, because a recycled row still carries the
            // previous user's mark.
            view.setChecked(GroupInviteManager.getInstance().checkMessage(user.getId()));
            return view;
        }
    }
}
