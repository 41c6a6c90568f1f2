/*
 * Lists a studio's members in a pull-to-refresh sticky-header list, with a search bar for
 * filtering them. Paged loads from StudioManager.getStudioUsers, 20 per page, are parsed on the io
 * scheduler and delivered on the main thread. The results are accumulated in users, split by role
 * onto the shared room, and handed to UserListAdapter, which groups rows under headers by role.
 * Typed keywords are debounced and sent to a server search whose results replace the adapter rows
 * without touching users. Clearing the keyword shows users again. Reloads from page 1 come from
 * the timed task ids and data-loaded events; tapping a row opens member management.
 */
package com.jalrevo.moerfinance.studio.subscribe.content;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.studio.StudioManager;
import com.jalrevo.moerfinance.core.studio.data.StudioItem;
import com.jalrevo.moerfinance.core.studio.data.StudioLiveRoom;
import com.jalrevo.moerfinance.core.studio.data.StudioUser;
import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.core.utils.ListUtil;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.framework.TimedMessage;
import com.jalrevo.moerfinance.framework.view.SearchBar;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshBase;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshStickyListView;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.StickyListHeadersAdapter;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.StickyListHeadersListView;
import com.jalrevo.moerfinance.i.widget.SizeProvider;
import com.jalrevo.moerfinance.network.CallbackObserver;
import com.jalrevo.moerfinance.login.UserUtil;
import com.jalrevo.moerfinance.studio.membermanager.StudioMemberManagerActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.subjects.Subject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class StudioSubscribeUsersView extends BaseViewGroup implements StudioInfoContentActivity.ContentEditor {

    private final String tag = getClass().getSimpleName();

    /**
     * what value of the delayed message that ends the refresh spinner; handleMessage reacts to it.
     */
    private static final int MSG_STOP_REFRESH = 3001;

    private PullToRefreshStickyListView listView;
    private UserListAdapter adapter;

    /**
     * 1-based page number sent to getStudioUsers. It is reset to 1 for full reloads and raised by
     * pull-up.
     */
    private int pageIndex = 1;

    private StudioLiveRoom studioContent;
    /**
     * Paged member list built up across loads. Search results never go into it, so clearing the
     * search can show it again.
     */
    private List<StudioUser> users;
    private Disposable loadSubscription;

    /**
     * Serialized wrapper of the search PublishSubject, so onNext calls from the text watcher are
     * safe to emit.
     */
    private Subject<String> searchSubject;
    private String keyword;
    private Disposable searchSubscription;

    public StudioSubscribeUsersView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.studio_subscribe_users;
    }

    /**
     * This screen has nothing to save, so submit does nothing.
     */
    @Override
    public void submit() {

    }

    public void setStudioContent(StudioLiveRoom studioContent) {
        this.studioContent = studioContent;
    }

    @Override
    public List<SizeProvider> getTasks() {
        List<SizeProvider> items = new ArrayList<>();
        // These two ids are the same ones matched in runTask and onDataLoaded to trigger a
        // reload.
        items.add(new TimedMessage(269484041, 0));
        items.add(new TimedMessage(269484049, 0));
        return items;
    }

    @Override
    public void onInitView() {
        // The list is created in code and added into the studio_user_content frame, not inflated
        // from the layout.
        FrameLayout content = (FrameLayout) getRootView2().findViewById(R.id.studio_user_content);
        listView = new PullToRefreshStickyListView(getContext2());
        StickyListHeadersListView refreshableView = (StickyListHeadersListView) listView.getRefreshableView();
        refreshableView.setSelector(R.color.TRANSPARENT);
        refreshableView.setDividerHeight(0);
        refreshableView.setBackgroundResource(R.color.WHITE);
        adapter = new UserListAdapter(getContext2());
        listView.setAdapter(adapter);
        // Only pulling up at the end is enabled, and it drives paging. Search switches the mode to
        // DISABLED while a keyword is present.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<StickyListHeadersListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<StickyListHeadersListView> pullToRefreshBase) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<StickyListHeadersListView> pullToRefreshBase) {
                // The page index grows before the load; a failed load steps it back.
                pageIndex++;
                loadUsers();
            }
        });
        listView.setPullUpLoadingMode(PullToRefreshBase.EnterLoadingMode.VISIBLE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Click positions include the list's header views. Subtracting them gives the
                // adapter index, and taps on a header come out negative and are ignored.
                position -= ((StickyListHeadersListView) listView.getRefreshableView()).getHeaderViewsCount();
                if (position < 0) return;
                Intent intent = new Intent(getContext2(), StudioMemberManagerActivity.class);
                // The member management screen receives the member id as "theId" and the room's
                // chat id as "chatId".
                intent.putExtra("theId", adapter.getUser(position).getId());
                intent.putExtra("chatId", studioContent.getChatId());
                getContext2().startActivity(intent);
            }
        });
        content.addView(listView);
        SearchBar searchBar = new SearchBar(getContext2());
        io.reactivex.subjects.PublishSubject<String> source = io.reactivex.subjects.PublishSubject.create();
        searchSubject = source.toSerialized();
        // debounce emits a keyword only after 300 ms with no newer one, then onSearch runs on the
        // main thread. Example: typing "abc" quickly leads to a single search for "abc".
        searchSubscription = source.debounce(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(str -> this.onSearch(str));

        searchBar.bindView(getRootView2().findViewById(R.id.search));
        searchBar.setUpView();
        searchBar.setHint(R.string.input_user_name);
        searchBar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The keyword is trimmed, so whitespace-only input counts as empty and restores
                // the full list.
                keyword = s.toString().trim();
                searchSubject.onNext(keyword);
            }
        });

    }

    /**
     * An empty keyword redisplays the accumulated pages and re-enables paging. Any other keyword
     * starts a server search and disables paging, so pull-up cannot mix pages into search results.
     */
    private void onSearch(String keyword) throws Exception {
        if (TextUtils.isEmpty(keyword)) {
            showUsers(users);
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        } else {
            searchUsers(keyword);
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
    }

    public void searchUsers(String keyword) {
        // The response string is parsed into StudioUser objects on the io scheduler, and the
        // adapter is updated on the main thread.
        StudioManager.getInstance().searchStudioUsers(studioContent.getChatId(), keyword).observeOn(io.reactivex.schedulers.Schedulers.io()).map(new Function() {
            @Override
            public Object apply(Object o) throws Exception {
                return queryUsers((String) o);
            }

            public List<StudioUser> queryUsers(String info) throws Exception {
                return StudioManager.getInstance().parseUsers(info);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new CallbackObserver<List<StudioUser>>(null) {
            @Override
            public void onValue(List<StudioUser> results) {
                // A null or empty result leaves whatever rows were shown before.
                if (results == null || results.isEmpty()) {
                    return;
                }

                if (null != adapter) {
                    adapter.setUsers(results);
                }
            }
        });
    }

    @Override
    public void onDataLoaded(int itemId) {
        // Only this event id triggers a reload; it restarts from page 1.
        if (itemId == 269484049) {
            pageIndex = 1;
            loadUsers();
        }
    }

    @Override
    public void onFirstLoad() {
        // Scrolls back to the top only when the list already has rows.
        if (((StickyListHeadersListView) listView.getRefreshableView()).getChildCount() > 0) {
            ((StickyListHeadersListView) listView.getRefreshableView()).scrollToPosition(0);
        }
    }

    @Override
    public void runTask(int itemId) {
        // This task id reloads from page 1; the ids it accepts come from getTasks.
        if (269484041 == itemId) {
            pageIndex = 1;
            loadUsers();
        }
    }

    public void scheduleStopRefresh() {
        // The spinner is stopped 300 ms later on the view's handler rather than immediately.
        getHandler().sendEmptyMessageDelayed(MSG_STOP_REFRESH, 300);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == MSG_STOP_REFRESH) {
            listView.onRefreshComplete();
        }
        // Returns true for every message, including ones it does not act on.
        return true;
    }

    public void loadUsers() {
        // Asks for page pageIndex with 20 users per page. The response string is parsed on the io
        // scheduler, and the callbacks below run on the main thread.
        StudioManager.getInstance().getStudioUsers(this.studioContent.getChatId(), pageIndex, 20).observeOn(io.reactivex.schedulers.Schedulers.io()).map(new Function() {
            @Override
            public Object apply(Object o) throws Exception {
                return queryUsers((String) o);
            }

            public List<StudioUser> queryUsers(String info) throws Exception {
                return StudioManager.getInstance().parseUsers(info);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new CallbackObserver<List<StudioUser>>(null) {
            @Override
            public void onSubscribe(Disposable d) {
                // The disposable is kept so onViewDetached can cancel a load still in flight.
                loadSubscription = d;
                super.onSubscribe(d);
            }

            @Override
            public void onValue(List<StudioUser> results) {
                // For page 1 the flag passed to mergeList is false, and for later pages it is
                // true, so later pages go to mergeList together with the list loaded so far.
                users = (ListUtil.mergeList(pageIndex != 1, users, results));
                showUsers(users);
            }

            @Override
            public void onErrorOccurred(Throwable e) {
                // Example: a failed pull-up for page 3 steps back to 2, so the next pull asks for
                // page 3 again. Page 1 never goes below 1.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                MoerExceptionHandler.getInstance().tryHandleMoerError(getContext2(), e);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Runs after a completed load and ends the pull-up spinner through the delayed
                // handler message.
                scheduleStopRefresh();
            }
        });
    }

    @Override
    public void onViewDetached(View parentView) {
        super.onViewDetached(parentView);
        // Clears the room's sellers list and cancels a load that is still running when the view
        // leaves the screen.
        if (studioContent != null && studioContent.getSellers() != null) studioContent.getSellers().clear();
        if (loadSubscription != null) {
            loadSubscription.dispose();
        }
    }

    /**
     * Splits users by role and stores the groups on the shared room, then shows the whole list. A
     * null list leaves the room and the adapter unchanged.
     */
    private void showUsers(List<StudioUser> users) {
        if (users == null) {
            return;
        }

        List<StudioUser> buyers = new ArrayList<>();
        List<StudioUser> sellers = new ArrayList<>();
        // Role "0" and any unknown or null role go into one list, and role "2" into another. Role
        // "1" becomes the room's compere, and if several users have that role, the last one wins.
        for (StudioUser user : users) {
            if ("0".equals(user.getRole())) {
                buyers.add(user);
            } else if ("2".equals(user.getRole())) {
                sellers.add(user);
            } else if ("1".equals(user.getRole())) {
                this.studioContent.setCompere(user);
            } else {
                buyers.add(user);
            }
        }

        studioContent.setBuyers(sellers);
        studioContent.setSellers(buyers);
        if (adapter != null) {
            // The adapter gets the full list, compere included, in its original order.
            adapter.setUsers(users);
        }
    }

    /**
     * Adapter for the sticky list. Each row shows one member, and consecutive rows with the same
     * role share a header.
     */
    class UserListAdapter extends BaseAdapter implements StickyListHeadersAdapter {
        /**
         * Type values 0, 1 and 2 come from the role strings. They must stay below
         * getViewTypeCount, which is 3.
         */
        private final int TYPE_NORMAL = Integer.valueOf("0");
        private final int TYPE_COMPERE = Integer.valueOf("1");
        private final int TYPE_ADMIN = Integer.valueOf("2");


        private final ArrayList<StudioUser> users = new ArrayList<>();
        private final LayoutInflater inflater;

        @Override
        public Object getItem(int position) {
            return this.getUser(position);
        }

        public UserListAdapter(Context context) {
            super();
            inflater = LayoutInflater.from(context);
        }

        /**
         * A null list keeps the old rows, but the adapter still notifies the list. Otherwise the
         * old rows are replaced by a copy of the given list.
         */
        public void setUsers(List<StudioUser> users) {
            if (users != null) {
                this.users.clear();
                this.users.addAll(users);
            }
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return users.size();
        }

        public StudioUser getUser(int position) {
            return users.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                // New rows are inflated once and their child views cached in a ViewHolder stored
                // as the tag.
                convertView = inflater.inflate(R.layout.studio_subscribe_users_item, null);
                holder = new ViewHolder();
                holder.portrait = (ImageView) convertView.findViewById(R.id.portrait);
                holder.userType = (ImageView) convertView.findViewById(R.id.user_type);
                holder.nameView = (TextView) convertView.findViewById(R.id.studio_user_name);
                holder.badges = (LinearLayout) convertView.findViewById(R.id.user_badges);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            StudioUser user = getUser(position);
            holder.nameView.setText(user.getNickName());
            ImageLoader.displayImage(user.getPortraitUrl(), holder.portrait);
            UserUtil.setVipIcon(user.getBio2(), holder.userType);
            // Recycled rows still hold badges from their previous user, so the old ones are
            // removed first.
            holder.badges.removeAllViews();
            List<StudioItem> items = user.getBadges();
            if (items != null) {
                for (StudioItem item : items) {
                    // Badges that produce no view are skipped. Every other badge gets a gap_5 left
                    // margin.
                    View badge = item.createView(getContext2());
                    if (badge == null) continue;
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.leftMargin = getContext2().getResources().getDimensionPixelSize(R.dimen.gap_5);
                    holder.badges.addView(badge, params);
                }
            }
            return convertView;
        }

        @Override
        public View getHeaderView(int position, View convertView, ViewGroup parent) {
            View header = inflater.inflate(R.layout.studio_subscribe_user_header_item, null);
            TextView headView = (TextView) header.findViewById(R.id.header_title);
            // A position at or past the end falls back to row 0 for choosing the header text.
            int type = getItemViewType(position >= getCount() ? 0 : position);
            if (type == TYPE_COMPERE) {
                headView.setText(R.string.studio_compere);
            } else if (type == TYPE_ADMIN) {
                headView.setText(R.string.administrator);
            } else {
                headView.setText(R.string.studio_subscribe_user);
            }
            return header;
        }

        @Override
        public long getHeaderId(int position) {
            // The header id equals the row's type, so the list starts a new header whenever the
            // role type changes between adjacent rows.
            return getItemViewType(position);
        }

        @Override
        public int getItemViewType(int position) {
            StudioUser user = getUser(position);
            if ("0".equals(user.getRole())) {
                return TYPE_NORMAL;
            }
            if ("2".equals(user.getRole())) {
                return TYPE_ADMIN;
            }
            if ("1".equals(user.getRole())) {
                return TYPE_COMPERE;
            }
            // Roles other than "0", "1" and "2", including null, are shown as ordinary
            // subscribers.
            return TYPE_NORMAL;
        }

        public View getFooterView(int position, View convertView, ViewGroup parent) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Must cover every value getItemViewType returns, which are 0, 1 and 2.
            return 3;
        }

        class ViewHolder {
            ImageView portrait;
            ImageView userType;
            TextView nameView;
            LinearLayout badges;
        }
    }
}
