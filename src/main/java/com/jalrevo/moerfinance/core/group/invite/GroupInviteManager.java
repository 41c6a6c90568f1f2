/*
 * Singleton that fronts group network requests and keeps the set of user ids picked for a group
 * invite. Each asynchronous method passes its arguments to a GroupRequester and each synchronous
 * one to a GroupParser, both made once in the private constructor. Only fetchResult keeps a
 * result, which getCurrentGroup then returns. The selection methods edit invitedUsers, which is
 * capped at maxInvites, and showMessage, bindItems and bindLabels rewrite the bound count label
 * through refreshCountText. The label only shows counts after bindTitleView has been called, and
 * bindSubtitleView detaches it.
 */
package com.jalrevo.moerfinance.core.group.invite;

import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.chat.ChatSession;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.studio2.GroupEntry;
import com.jalrevo.moerfinance.core.studio2.GroupSettings;
import com.jalrevo.moerfinance.core.studio2.StudioChatUser;
import com.jalrevo.moerfinance.core.studio2.StudioGroupInfo;
import com.jalrevo.moerfinance.core.studio.StudioManager;
import com.jalrevo.moerfinance.core.utils.ToastUtil;
import com.jalrevo.moerfinance.api.AsyncNetworkService;
import com.jalrevo.moerfinance.api.FlagSettings;
import com.jalrevo.moerfinance.api.ItemInfo;
import com.jalrevo.moerfinance.api.ItemState;
import com.jalrevo.moerfinance.api.NetworkService;
import com.jalrevo.moerfinance.api.SyncNetworkService;
import com.jalrevo.moerfinance.api.ViewBinder;
import com.jalrevo.moerfinance.i.listener.PagerState;
import com.jalrevo.moerfinance.network.HttpCallback;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GroupInviteManager implements NetworkService, ViewBinder {

    /**
     * Volatile so that the unlocked first check in getInstance never sees a half-built instance.
     */
    private static volatile GroupInviteManager instance;

    private AsyncNetworkService groupRequester;
    private SyncNetworkService groupDataSource;

    private int maxInvites; // 设置最大邀请数量为500
    /**
     * Selected user ids; as a HashSet it drops duplicates and gives no fixed iteration order.
     */
    private Set<String> invitedUsers;
    /**
     * Label showing the selection count; it may be null, and refreshCountText then does nothing.
     */
    private TextView inviteCountView;

    /**
     * Last value loaded by fetchResult; null until that method has run.
     */
    private StudioGroupInfo currentGroup;

    @Override
    public FlagSettings readSettings(String id, StudioChatUser user) throws MoerException {
        // The StudioChatUser from loadGroupInfo is returned as the FlagSettings result.
        return loadGroupInfo(id, user);
    }

    private GroupInviteManager() {
        invitedUsers = new HashSet<>();
        maxInvites = 500;
        groupRequester = new GroupRequester();
        groupDataSource = new GroupParser();
    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists, and the second
     * check stops two threads that both saw null from building two instances.
     */
    public static GroupInviteManager getInstance() {
        if (instance == null) {
            synchronized (GroupInviteManager.class) {
                if (instance == null) {
                    instance = new GroupInviteManager();
                }
            }
        }
        return instance;
    }

    @Override
    public boolean hasLocalCache(String id) throws MoerException {
        return groupDataSource.isCachedKey(id);
    }

    @Override
    public String readToken(String id) throws MoerException {
        return groupDataSource.readTokenSync(id);
    }

    @Override
    public void loadListByKey(String n, String g, HttpCallback c) {
        groupRequester.loadByKeyAsync(n, g, c);
    }

    @Override
    public boolean checkValid(String id) throws MoerException {
        return groupDataSource.removeSync(id);
    }

    @Override
    public void loadPagedList(String n, String g, int s, HttpCallback c) {
        // The code s chooses which single group field is sent: 101 sends name, 102 notice and 103
        // description through group/update, and 105 sends a nickname through
        // member/modifynickname; for any other value no request is made and c is never called.
        if (101 == s) {
            groupRequester.deleteByKeyAsync(n, g, c);
        } else if (102 == s) {
            groupRequester.refreshAsync(n, g, c);
        } else if (103 == s) {
            groupRequester.cancelByKeyAsync(n, g, c);
        } else if (105 == s) {
            groupRequester.removeByKeyAsync(n, g, c);
        }
    }

    @Override
    public boolean verifyKey(String id) throws MoerException {
        return groupDataSource.clearSync(id);
    }

    @Override
    public void loadDetail(String n, HttpCallback c) {
        groupRequester.loadDetailAsync(n, c);
    }

    @Override
    public ArrayList<ItemState> listAccounts(String id) throws MoerException {
        return groupDataSource.listAccountsSync(id);
    }

    @Override
    public void loadMainList(HttpCallback c) {
        groupRequester.loadMainAsync(c);
    }

    @Override
    public GroupEntry fetchBundle(String id) throws MoerException {
        return groupDataSource.fetchBundleSync(id);
    }

    @Override
    public void deleteRemote(String p, HttpCallback c) {
        groupRequester.deleteAsync(p, c);
    }

    @Override
    public StudioGroupInfo fetchRecordWith(String id, StudioGroupInfo i) throws MoerException {
        return groupDataSource.fetchRecordWith(id, i);
    }

    @Override
    public String fetchTextValue(String id) throws MoerException {
        return groupDataSource.fetchTextSync(id);
    }

    @Override
    public void sendNotice(String t, String g, String y, String m, HttpCallback c) {
        groupRequester.sendNoticeAsync(t, g, y, m, c);
    }

    @Override
    public boolean isEnabled(String id) throws MoerException {
        return groupDataSource.isEnabledSync(id);
    }

    @Override
    public void uploadEntry(PagerState s, HttpCallback c) {
        groupRequester.sendEntryAsync(s, c);
    }

    @Override
    public ArrayList<ItemInfo> listItems(String id) throws MoerException {
        return groupDataSource.listItemsSync(id);
    }

    @Override
    public void createGroup(String n, String i, String d, String t, String p, HttpCallback c) {
        groupRequester.createGroupAsync(n, i, d, t, p, c);
    }

    @Override
    public StudioGroupInfo fetchResult(String id) throws MoerException {
        // Stored before returning so that later getCurrentGroup calls give the same object.
        currentGroup = groupDataSource.fetchResultSync(id);
        return currentGroup;
    }

    public StudioGroupInfo getCurrentGroup() {
        return currentGroup;
    }

    @Override
    public void setFlagRemote(String id, boolean s, HttpCallback c) {
        groupRequester.setFlagAsync(id, s, c);
    }

    @Override
    public boolean isLocked(String id) throws MoerException {
        return groupDataSource.isLockedSync(id);
    }

    @Override
    public void cancelRequest(String p, HttpCallback c) {
        groupRequester.cancelAsync(p, c);
    }

    public StudioChatUser loadGroupInfo(String id, StudioChatUser u) throws MoerException {
        return groupDataSource.fetchQueryParams(id, u);
    }

    @Override
    public void deletePagedItem(String p, String b, int t, HttpCallback c) {
        groupRequester.loadPagedAsync(p, b, t, c);
    }

    @Override
    public boolean isAllowed(String id) throws MoerException {
        return groupDataSource.isFinalSync(id);
    }

    @Override
    public void inviteMembers(String g, String u, String a, String p, HttpCallback c) {
        groupRequester.inviteMembersAsync(g, u, a, p, c);
    }

    @Override
    public boolean isPending(String id) throws MoerException {
        return groupDataSource.isPendingSync(id);
    }

    @Override
    public void removeRemote(String p, HttpCallback c) {
        // Passing a null PagerState makes GroupRequester send no page field in the group/inviteset
        // request.
        groupRequester.uploadEntryAsync(p, null, c);
    }

    @Override
    public void uploadEntryForId(String g, PagerState s, HttpCallback c) {
        groupRequester.uploadEntryAsync(g, s, c);
    }

    @Override
    public GroupSettings fetchStatus(String id) throws MoerException {
        return groupDataSource.fetchStatusSync(id);
    }

    @Override
    public void deleteByKey(String i, String p, HttpCallback c) {
        groupRequester.reportAsync(i, p, c);
    }

    @Override
    public boolean isExpired(String id) throws MoerException {
        return groupDataSource.isExpiredSync(id);
    }

    @Override
    public void cancelByKey(String p, String g, HttpCallback c) {
        groupRequester.syncAsync(p, g, c);

    }

    /**
     * Returns the session only when one exists for id and its chat type is "2"; otherwise returns
     * null.
     */
    public StudioGroupInfo findStudioGroup(String id) {
        ChatSession groupInfo = StudioManager.getInstance().findChatSession(id);
        if(groupInfo != null && "2".equals(groupInfo.getChatType())) {
            Object chatGroupInfo = StudioManager.getInstance().findChatSession(id);
            return (StudioGroupInfo) chatGroupInfo;
        } else {
            return null;
        }
    }

    /**
     * Joins the ids with commas and then drops the trailing comma, so {"a","b"} gives "a,b" or
     * "b,a" (set order), and an empty set gives "".
     */
    public String buildInvitedIdsString() {
        StringBuilder invitedIdsBuilder = new StringBuilder();
        for (String uid : invitedUsers) {
            invitedIdsBuilder.append(uid).append(",");
        }
        if (invitedIdsBuilder.toString().endsWith(",")) {
            invitedIdsBuilder.deleteCharAt(invitedIdsBuilder.length() - 1);
        }

        return invitedIdsBuilder.toString();
    }

    @Override
    public void bindTitleView(TextView view) {
        // Binds the label and draws the current count on it at once.
        this.inviteCountView = view;
        refreshCountText();
    }

    @Override
    public void bindSubtitleView(TextView view) {
        // A null argument always unbinds; any other view unbinds only when it equals the bound
        // label.
        if (view == null) {
            inviteCountView = null;
            return;
        }

        if (view.equals(inviteCountView)) {
            inviteCountView = null;
        }
    }

    private void refreshCountText() {
        if (inviteCountView != null) {
            // Fills the invite_confirm_size resource format with the selection size as a string.
            inviteCountView.setText(String.format(inviteCountView.getResources().getString(R.string.invite_confirm_size), String.valueOf(invitedUsers.size())));
        }
    }

    @Override
    public void showMessage(String uId) {
        // Toggles one id: a selected id is removed; a new id is added only below the cap, so at
        // 500 selected the toast shows and nothing changes.
        if (checkMessage(uId)) {
            invitedUsers.remove(uId);
        } else {
            if (invitedUsers.size() < maxInvites) {
                invitedUsers.add(uId);
            } else {
                ToastUtil.showShortToast("一次最多邀请500人");
            }
        }
        refreshCountText();
    }

    @Override
    public void bindItems(List<String> uIds) {
        // The cap is checked before each id, so adding stops as soon as the limit is reached. With
        // 498 selected and five new ids, two are added, the toast shows and the loop ends. Ids
        // already selected are skipped.
        for (String uId : uIds) {
            if (invitedUsers.size() >= maxInvites) {
                ToastUtil.showShortToast("一次最多邀请500人");
                break;
            }

            if (!checkMessage(uId)) {
                invitedUsers.add(uId);
            }
        }
        refreshCountText();
    }

    @Override
    public void bindLabels(List<String> uIds) {
        // Removes every listed id; ids that are not selected are ignored.
        invitedUsers.removeAll(uIds);
        refreshCountText();
    }

    @Override
    public boolean hasAllItems(List<String> uIds) {
        // True for an empty list, since containsAll holds trivially.
        return invitedUsers.containsAll(uIds);
    }

    @Override
    public boolean checkMessage(String uId) {
        return invitedUsers.contains(uId);
    }

    @Override
    public void refresh() {
        // Empties the selection, so getSelectedIndex returns 0 afterwards.
        invitedUsers.clear();
    }

    @Override
    public int getSelectedIndex() {
        // Returns the number of selected ids.
        return invitedUsers.size();
    }
}
