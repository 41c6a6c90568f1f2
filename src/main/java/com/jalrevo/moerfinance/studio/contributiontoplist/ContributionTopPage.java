/*
 * Shows one contribution ranking for a studio group, either weekly or overall, depending on the
 * rank type sent with the request. setUpView finds the three podium containers and the list,
 * starts loadRanking and installs a RankingAdapter. When the response arrives, StudioManager
 * parses it and the adapter's setItems splits the ranking: the first three entries go into
 * topUsers, where addTopThreeViews inflates one view per podium container, and the rest become
 * list rows. Tapping a podium view or a list row opens UserDetailActivity with that entry's link
 * URL as the "theId" extra. Both kinds of item show a send-money button only when
 * isCurrentUserManager holds for the current account.
 */
package com.jalrevo.moerfinance.studio.contributiontoplist;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.chat.ChatSession;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.studio.StudioManager;
import com.jalrevo.moerfinance.core.studio.data.BannerItem;
import com.jalrevo.moerfinance.core.studio.data.StudioUser;
import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.user.UserDetailActivity;

import java.util.ArrayList;

/**
 * 贡献排行榜页面（周榜或总榜）
 */
public class ContributionTopPage extends BaseViewGroup {

    /**
     * Tag under which the raw response and request failures are logged.
     */
    private static final String LOG_TAG = "ContributionTopList";
    /**
     * 第一名容器
     */
    private LinearLayout firstContainer;

    /**
     * 第二名容器
     */
    private LinearLayout secondContainer;

    /**
     * 第三名容器
     */
    private LinearLayout thirdContainer;

    /**
     * 其他名次的适配器
     */
    private RankingAdapter rankingAdapter;

    /**
     * 其他名次列表的点击事件
     */
    private final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The adapter holds only the entries after the top three, so list position 0 is the
            // fourth entry of the fetched ranking; for example, with five entries, positions 0 and
            // 1 open entries four and five.
            final Intent intent = new Intent(getContext2(), UserDetailActivity.class);
            intent.putExtra("theId", rankingAdapter.getItemAt(position).getLinkUrl());
            getContext2().startActivity(intent);
        }
    };

    /**
     * 排行榜排行类型。
     */
    private int rankType;

    /**
     * 当前工作室ID。
     */
    private String groupId;

    /**
     * 前三名的数据模型。
     */
    private ArrayList<BannerItem> topUsers = new ArrayList<>();

    /**
     * Each podium view carries its index into topUsers as its tag (0, 1 or 2, set in
     * createTopItemView), so the cast to Integer recovers which of the first three entries was
     * tapped.
     */
    private View.OnClickListener topItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final Intent intent = new Intent(getContext2(), UserDetailActivity.class);
            intent.putExtra("theId", topUsers.get((Integer) v.getTag()).getLinkUrl());
            getContext2().startActivity(intent);
        }
    };

    /**
     * rankType is sent to the server as a string, so 1 becomes "1"; groupId selects the ranking to
     * fetch and also the member and chat session data checked by isCurrentUserManager.
     */
    public ContributionTopPage(Context context, int rankType, String groupId) {
        super(context);
        this.rankType = rankType;
        this.groupId = groupId;
    }

    @Override
    public int getLayoutId() {
        return R.layout.contribution_top;
    }

    @Override
    public void setUpView() {
        super.setUpView();

        firstContainer = (LinearLayout) getRootView2().findViewById(R.id.the_first);

        secondContainer = (LinearLayout) getRootView2().findViewById(R.id.the_second);

        thirdContainer = (LinearLayout) getRootView2().findViewById(R.id.the_third);

        ListView listView = (ListView) getRootView2().findViewById(R.id.contribution_other_list);
        // The request starts here, and its success callback fills the adapter created on the next
        // line; until then the podium and the list are empty.
        loadRanking();
        listView.setAdapter(rankingAdapter = new RankingAdapter(getContext2()));
        // A divider height of zero removes the separators between ranking rows.
        listView.setDividerHeight(0);
        listView.setOnItemClickListener(itemClickListener);
    }


    /**
     * 加载排行
     */
    private void loadRanking() {
        StudioManager.getInstance().fetchContributionTopList(groupId, String.valueOf(rankType), new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                // The full raw response is logged before it is parsed.
                Logger.log(LOG_TAG, result.value.toString());
                try {
                    // Parsing stores the ranking inside StudioManager, and the next line reads it
                    // back; a MoerException from parsing is shown to the user as an error, and
                    // setItems is then skipped.
                    StudioManager.getInstance().parseContributionTopList(result.value.toString());
                    rankingAdapter.setItems(StudioManager.getInstance().getContributionTopList());
                } catch (MoerException e) {
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext2(), (MoerErrorInfo) e);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A failed request is only logged, so the podium and the list keep what they
                // showed before.
                Logger.logError(LOG_TAG, "onFailure: " + msg, error);
            }
        });
    }

    private void addTopThreeViews() {
        if (topUsers != null) {
            // Math.min caps this at three entries, so a ranking with two entries fills only the
            // first and second containers and leaves the third empty.
            int length = Math.min(3, topUsers.size());
            for (int i = 0; i < length; i++) {
                if (i == 0) {
                    firstContainer.addView(createTopItemView(i));
                } else if (i == 1) {
                    secondContainer.addView(createTopItemView(i));
                } else {
                    thirdContainer.addView(createTopItemView(i));
                }
            }
        }
    }

    private View createTopItemView(int i) {

        View view = LayoutInflater.from(getContext2()).inflate(R.layout.contribution_top_list, null);

        BannerItem item = topUsers.get(i);
        //第一名
        RelativeLayout firstUser = (RelativeLayout) view.findViewById(R.id.first_container);
        //其他名次
        RelativeLayout otherUser = (RelativeLayout) view.findViewById(R.id.other_container);
        // 第一名头像
        ImageView theFirstUserPortrait = (ImageView) view.findViewById(R.id.the_first_user_portrait);
        // 其它名次头像
        ImageView theOtherUserPortrait = (ImageView) view.findViewById(R.id.other_user_portrait);
        // 第二、三名头像上的名次图标
        ImageView theOtherType = (ImageView) view.findViewById(R.id.the_other_user_portrait);
        // 发打赏按钮
        View sendMoneyOutLayout = view.findViewById(R.id.send_out_money);
        // 头像名字
        TextView theFirstUsername = (TextView) view.findViewById(R.id.the_first_name);
        // 头像金额
        TextView theFirstUserMoney = (TextView) view.findViewById(R.id.the_first_money);
        // 当前用户是否能发打赏，只有同时是管理员和创建者才有发打赏功能
        Boolean hasRight = isCurrentUserManager();
        // The send-money button appears only when the current account is both an administrator and
        // the group's creator, as decided by isCurrentUserManager.
        if (hasRight) {
            sendMoneyOutLayout.setVisibility(View.VISIBLE);
        } else {
            sendMoneyOutLayout.setVisibility(View.GONE);
        }
        // The entry's content is shown as the amount and its title as the name; its button text is
        // passed to ImageLoader as the portrait source below.
        theFirstUserMoney.setText(item.getContent());
        theFirstUsername.setText(item.getTitle());

        // Index 0 shows the first-place layout with its own portrait; indices 1 and 2 show the
        // other layout and pick the second-place or third-place badge drawable.
        if (i == 0) {
            theOtherUserPortrait.setVisibility(View.GONE);
            firstUser.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(item.getButtonText(), theFirstUserPortrait);
        } else {
            theFirstUserPortrait.setVisibility(View.GONE);
            otherUser.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(item.getButtonText(), theOtherUserPortrait);
            if (i == 1) {
                theOtherType.setBackgroundResource(R.drawable.fans_rankinglist_second);
            } else {
                theOtherType.setBackgroundResource(R.drawable.fans_rankinglist_third);
            }
        }


        // The tag is the index that topItemClickListener reads back to find this entry in
        // topUsers.
        view.setTag(i);
        view.setOnClickListener(topItemClickListener);

        return view;
    }

    /**
     * 判断当前用户是否既是管理员又是群创建人
     *
     * @return true表示是  false表示不是
     */
    private Boolean isCurrentUserManager() {
        boolean hasLevel = false;
        String theUsername = AccountManager.getInstance().getUser().getId();
        // The current account id is the key into the group's member map; a role of "1" counts as
        // administrator, and the chat session's studio user id must equal the account id for the
        // creator check.
        StudioUser studioUser = StudioManager.getInstance().getStudioMembers(groupId).get(theUsername);
        ChatSession chatSession = StudioManager.getInstance().getChatSession(groupId);
        // 不是管理员，无权限
        if (studioUser == null || !"1".equals(studioUser.getRole())) {
            // A missing member entry, or any role other than "1", fails the check.
            return false;
        } else if (chatSession == null || chatSession.getStudioUser() == null || !theUsername.equals(chatSession.getStudioUser().getId())) {
            // 不是创建者，无权限
            return false;
        } else {
            hasLevel = true;
        }
        return hasLevel;
    }

    /**
     * Adapter for the ListView that holds only the entries after the top three; setItems also
     * fills the outer topUsers list and the podium views as a side effect.
     */
    class RankingAdapter extends BaseAdapter {

        private final LayoutInflater inflater;
        private ArrayList<BannerItem> items = new ArrayList<>();

        public RankingAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        /**
         * A null list leaves the current rows in place but still notifies the list view.
         */
        public void setItems(ArrayList<BannerItem> items) {
            if (items != null) {
                this.items.clear();//更新数据
                appendItems(items);
            }
            notifyDataSetChanged();
        }

        private void appendItems(ArrayList<BannerItem> items) {
            for (int i = 0; i < items.size(); i++) {
                // Indices 0 to 2 go to topUsers and everything from index 3 on becomes a list row;
                // for example, a ranking of ten entries gives three podium entries and seven rows.
                if (i < 3) {
                    topUsers.add(items.get(i));
                } else {
                    this.items.add(items.get(i));
                }
            }
            // The podium views are built after the split, from what topUsers now holds.
            addTopThreeViews();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return getItemAt(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is simply the row's position.
            return position;
        }

        public BannerItem getItemAt(int position) {
            return items.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemViewHolder viewHolder;
            View view;
            // Row views are inflated once and then recycled through convertView; the
            // ItemViewHolder stored in the view's tag saves repeating the findViewById lookups on
            // each bind.
            if (convertView == null) {
                view = inflater.inflate(R.layout.contribution_top_item, null);
                viewHolder = new ItemViewHolder();
                viewHolder.nameView = (TextView) view.findViewById(R.id.name);
                viewHolder.rankingView = (TextView) view.findViewById(R.id.ranking_no);
                viewHolder.moneyView = (TextView) view.findViewById(R.id.money);
                viewHolder.portraitView = (ImageView) view.findViewById(R.id.user_portrait);
                viewHolder.sendOutLayout = (LinearLayout) view.findViewById(R.id.send_out_money);
                view.setTag(viewHolder);
            } else {
                view = convertView;
                viewHolder = (ItemViewHolder) view.getTag();
            }
            bindView(position, viewHolder);
            return view;
        }

        private void bindView(int position, ItemViewHolder viewHolder) {
            BannerItem item = getItemAt(position);

            // The rank number comes from the entry's sort order, not from its list position.
            viewHolder.rankingView.setText(String.valueOf(item.getSortOrder()));
            viewHolder.nameView.setText(item.getTitle());
            // 当前用户是否能发打赏，只有同时是管理员和创建者才有发打赏功能
            Boolean hasRight = isCurrentUserManager();
            // This check runs again for every bound row, reading member and session data from
            // StudioManager each time.
            if (hasRight) {
                viewHolder.sendOutLayout.setVisibility(View.VISIBLE);
            } else {
                viewHolder.sendOutLayout.setVisibility(View.GONE);
            }
            // 每个名次的赚取金额
            String money = item.getContent();
            viewHolder.moneyView.setText(money);
            // 头像
            String icon = item.getButtonText();
            ImageLoader.loadImage(icon, viewHolder.portraitView);
        }
    }

    /**
     * Holds a row's child views and is stored as the row's tag by getView.
     */
    class ItemViewHolder {
        // 排行
        TextView rankingView;
        // 头像
        ImageView portraitView;
        // 名字
        TextView nameView;
        // 挣取金额
        TextView moneyView;
        // 发打赏按钮
        LinearLayout sendOutLayout;
    }
}
