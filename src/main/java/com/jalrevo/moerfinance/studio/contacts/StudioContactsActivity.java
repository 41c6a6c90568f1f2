/*
 * Lists the studios and groups in the subscribed list kept by StudioManager, grouped under sticky
 * headers for the ones the user owns and the ones they subscribe to. shouldContinueLaunch reads
 * share parameters from the launching intent before the views exist, and those parameters decide
 * the mode. In share mode, tapping a row opens a confirmation dialog whose layout depends on the
 * share type; confirming calls ShareHelper and closes the screen on success. Without share
 * parameters, tapping a row opens the group chat or studio room for that conversation.
 */
package com.jalrevo.moerfinance.studio.contacts;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.chat.ChatSession;
import com.jalrevo.moerfinance.core.studio.StudioManager;
import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.core.utils.ProgressDialogUtil;
import com.jalrevo.moerfinance.core.utils.TagSpanBuilder;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.core.utils.ToastUtil;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.TitleBar;
import com.jalrevo.moerfinance.framework.view.TransparentDialog;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshBase;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshStickyListView;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.StickyHeaderAdapter;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.StickyListHeadersListView;
import com.jalrevo.moerfinance.group.GroupChatActivity;
import com.jalrevo.moerfinance.i.channel.ChannelCallback;
import com.jalrevo.moerfinance.i.widget.Refreshable;
import com.jalrevo.moerfinance.login.UserUtil;
import com.jalrevo.moerfinance.socialshare.ShareHelper;
import com.jalrevo.moerfinance.studio.discovery.StudioDiscoveryActivity;
import com.jalrevo.moerfinance.studio.studioroom.StudioRoomActivity;

import java.util.ArrayList;

public class StudioContactsActivity extends BaseActivity {
    private PullToRefreshStickyListView listView;
    private ContactsAdapter adapter;
    private FrameLayout contentView;
    private RelativeLayout emptyView;
    private TextView findMoreStudiosView;
    private TransparentDialog shareDialog;
    private TextView studioNameView, dialogTitle, determineButton, shareArticleName, authorView;
    private ImageView articleImage;
    private LinearLayout articleContent;

    /**
     * Filled from intent extras in shouldContinueLaunch; together they decide isShareMode and are
     * passed unchanged to ShareHelper.share.
     */
    private String shareType, code, shareId, shareSource;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_studio_contacts;
    }

    @Override
    protected void initStatusBar() {
        TitleBar titleBar = new TitleBar(this);
        titleBar.setTopBarView(findViewById(R.id.top_bar));
        titleBar.setTitleClickListener(getClickListener());
        titleBar.setRefreshable((Refreshable) this);
        titleBar.init();
        titleBar.setupTitleBarResources(R.string.back, R.drawable.back, R.string.studio_subscribe_list,
                0, 0);
        setupStatusBar(titleBar.getRootView());
    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected void initViews() {
        contentView = (FrameLayout) findViewById(R.id.studio_contacts);
        emptyView = (RelativeLayout) findViewById(R.id.empty);
        findMoreStudiosView = (TextView) findViewById(R.id.find_more_studios);
        findMoreStudiosView.setOnClickListener(getClickListener());
        // The pull-to-refresh list is built in code rather than from the layout and is attached to
        // the studio_contacts frame at the end of initViews.
        listView = new PullToRefreshStickyListView(getContext());
        StickyListHeadersListView refreshableView = (StickyListHeadersListView) listView.getRefreshableView();
        refreshableView.setSelector(R.color.TRANSPARENT);
        refreshableView.setDividerHeight(0);
        refreshableView.setBackgroundResource(R.color.WHITE);
        adapter = new ContactsAdapter(getContext());
        listView.setAdapter(adapter);
        // Pull-to-refresh is turned off; the wrapper is used only for its sticky-header list.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.setPullUpLoadingMode(PullToRefreshBase.EnterLoadingMode.VISIBLE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Click positions count list header views, so they are shifted back to adapter
                // indexes. For example, with one header view, clicked position 3 becomes item 2. A
                // negative result means a header view was tapped.
                position = position - ((StickyListHeadersListView) listView.getRefreshableView()).getHeaderViewsCount();
                if (position < 0) {
                    return;
                }
                ChatSession item = adapter.getItemAt(position);
                if (null != item) {
                    if (isShareMode()) {
                        showShareDialog(item);
                    } else {
                        Intent intent;
                        // Chat type "2" opens a group chat and "1" opens a studio room; any other
                        // type does nothing. Both activities receive the chat id under the
                        // "groupId" extra.
                        if ("2".equals(item.getChatType())) {
                            intent = new Intent(getContext(), GroupChatActivity.class);
                        } else if ("1".equals(item.getChatType())) {
                            intent = new Intent(getContext(), StudioRoomActivity.class);
                        } else {
                            return;
                        }
                        intent.putExtra("groupId", item.getChatId());
                        startActivity(intent);
                    }
                }
            }
        });
        contentView.addView(listView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.cancel:
                dismissShareDialog();
                break;
            case R.id.determine:
                // The session comes from the tag that showShareDialog puts on the confirm button.
                // The progress dialog shown here is dismissed in either ShareHelper callback.
                ChatSession session = (ChatSession) v.getTag();
                dismissShareDialog();
                ProgressDialogUtil.showProgress(getContext(), R.string.share_loading);
                shareToContact(session.getChatId());
                break;
            case R.id.find_more_studios:
                startActivity(new Intent(getContext(), StudioDiscoveryActivity.class));
                break;
            default:
                break;
        }
    }

    private void showShareDialog(ChatSession session) {
        // The dialog and its child views are inflated once and cached in fields. Later calls only
        // rebind the content for the tapped session, so anything they do not reset keeps its value
        // from the previous showing.
        if (null == shareDialog) {
            shareDialog = new TransparentDialog(this);
            shareDialog.setBackgroundRes(R.drawable.round_corner_shape);
            View root = LayoutInflater.from(this).inflate(R.layout.share_studio_tips_dialog, null);
            root.findViewById(R.id.cancel).setOnClickListener(this);
            determineButton = (TextView) root.findViewById(R.id.determine);
            determineButton.setOnClickListener(this);
            dialogTitle = (TextView) root.findViewById(R.id.dialog_title);
            studioNameView = (TextView) root.findViewById(R.id.share_studio_name);
            articleImage = (ImageView) root.findViewById(R.id.article_image);
            authorView = (TextView) root.findViewById(R.id.author);
            articleContent = (LinearLayout) root.findViewById(R.id.article_content);
            shareArticleName = (TextView) root.findViewById(R.id.share_article_name);
            shareDialog.addContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        determineButton.setTag(session);
        Intent intent = getIntent();
        // Article-like share types ("4", "12", "13") show a preview built from the launching
        // intent's article extras, with the title and price rendered through TagSpanBuilder.
        if ("4".equals(shareType) || "12".equals(shareType) || "13".equals(shareType)) {
            shareArticleName.setVisibility(View.VISIBLE);
            articleContent.setVisibility(View.VISIBLE);
            dialogTitle.setText(session.getSubtitle());
            ImageLoader.displayImage(intent.getStringExtra("article_url"), articleImage);
            authorView.setText(String.format(getContext().getResources().getString(R.string.author),
                    intent.getStringExtra("article_author")));
            new TagSpanBuilder(getContext()).setTargetView(shareArticleName).setRawText(intent.getStringExtra("article_title")).setValueText(intent.getStringExtra("article_price")).render();
        } else if ("3".equals(shareType) || "18".equals(shareType)) {
            dialogTitle.setText(R.string.share_tips_title_news);
            studioNameView.setText(session.getSubtitle());
            articleContent.setVisibility(View.GONE);
            studioNameView.setVisibility(View.VISIBLE);
        } else if ("10".equals(shareType)) {
            dialogTitle.setText(session.getSubtitle());
            articleImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.share_question_icon));
            String name = intent.getStringExtra("share_name");
            // The share name has the form author + "回答了“" + question + "”". For "Tom回答了“Why”",
            // indexOf gives 3, the author is substring(0, 3) = "Tom", and the question runs from
            // index 7 up to the last character, which drops the closing quote and gives "Why".
            // position > 0 requires a non-empty author, and position + 4 < length requires at
            // least one character after the marker.
            if (!TextViewUtils.isEmptyOrNull(name) && name.length() > 3) {
                // 分享名称形如：某人回答了“问题”
                int position = name.indexOf("回答了“");
                if (position > 0 && position + 4 < name.length()) {
                    articleContent.setVisibility(View.VISIBLE);
                    shareArticleName.setVisibility(View.VISIBLE);
                    authorView.setText(String.format(getString(R.string.who_is_answer), name.substring(0, position)));
                    shareArticleName.setText(name.substring(position + 4, name.length() - 1));
                }
            }
        } else {
            // Any other share type, including a null one, uses the generic title and shows the
            // studio name.
            dialogTitle.setText(R.string.share_tips_title);
            studioNameView.setText(session.getSubtitle());
            articleContent.setVisibility(View.GONE);
            studioNameView.setVisibility(View.VISIBLE);
        }


        shareDialog.show();
    }

    private void dismissShareDialog() {
        if (null != shareDialog && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected boolean shouldContinueLaunch() {
        Intent intent = getIntent();
        shareType = intent.getStringExtra("moerShare");
        code = intent.getStringExtra("code");
        shareSource = intent.getStringExtra("share_src_source");
        // The content id gets the source appended after an underscore when one is given, for
        // example "123" and "wx" give "123_wx".
        shareId = intent.getStringExtra("moerContentId") + (TextViewUtils.isEmptyOrNull(shareSource) ?
                "" : ("_" + shareSource));
        return true;
    }

    @Override
    protected void initListeners() {
        // Only share type "4" switches to the empty view when there are no subscriptions. Other
        // modes hand the list to the adapter directly, and the adapter treats null as empty.
        ArrayList<ChatSession> subscribeList = StudioManager.getInstance().getSubscribedList();
        if ("4".equals(shareType)) {
            if (null == subscribeList || 0 == subscribeList.size()) {
                contentView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                contentView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                adapter.setData(subscribeList);
            }
        } else {
            adapter.setData(subscribeList);
        }
    }

    @Override
    protected void onErrorCode(int error_code) {

    }

    @Override
    public void refreshData() {
        // Invoked through the title bar's Refreshable hook; it only scrolls to the top and reloads
        // nothing.
        StickyListHeadersListView sticky = (StickyListHeadersListView) listView.getRefreshableView();
        if (sticky.getChildCount() > 0) {
            sticky.scrollToPosition(0);
        }
    }

    /**
     * Share mode needs both a share id and a share type to be non-empty.
     */
    private boolean isShareMode() {
        return !(TextViewUtils.isEmptyOrNull(shareId) || TextViewUtils.isEmptyOrNull(shareType));
    }

    private void shareToContact(final String chatId) {
        // On success the chat is marked as shared in StudioManager and the screen closes. On
        // failure the screen stays open so another contact can be picked, and the failure text is
        // shown.
        ShareHelper.share(getContext(), shareType, chatId, code, shareId, new ChannelCallback() {

            @Override
            public void onShareDone(int channelId) {
                ProgressDialogUtil.dismissProgress(getContext());
                ToastUtil.showShortToast(R.string.share_success);
                StudioManager.getInstance().markShared(chatId, true);
                finish();
            }

            @Override
            public void onShareFailed(String text) {
                ProgressDialogUtil.dismissProgress(getContext());
                ToastUtil.showShortToast(text);
            }
        });
    }

    /**
     * Feeds the sticky list from a private copy of the sessions. Each row's view type doubles as
     * its header id, which splits rows into the owner and subscribed groups.
     */
    private class ContactsAdapter extends BaseAdapter implements StickyHeaderAdapter {
        public ContactsAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        LayoutInflater inflater;
        /**
         * Owner is 0 and subscriber is 1. These values are also returned as header ids, so they
         * must stay distinct and within getViewTypeCount.
         */
        private final int ownerType = 0, subscribeType = 1;
        private final ArrayList<ChatSession> items = new ArrayList<>();

        /**
         * Copies the list, so later changes to the caller's list do not reach the adapter until
         * setData is called again.
         */
        public void setData(ArrayList<ChatSession> list) {
            items.clear();
            if (null != list) {
                items.addAll(list);
            }
            notifyDataSetChanged();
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
            return position;
        }

        public ChatSession getItemAt(int index) {
            return items.get(index);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Row views are recycled through a ViewHolder kept in the view's tag, so the
            // findViewById lookups happen only when a row is first inflated.
            if (null == convertView) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.studio_contacts_item, null);
                viewHolder.portrait = (ImageView) convertView.findViewById(R.id.portrait);
                viewHolder.userType = (ImageView) convertView.findViewById(R.id.user_type);
                viewHolder.studioName = (TextView) convertView.findViewById(R.id.studio_name);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            ChatSession session = getItemAt(position);
            ImageLoader.displayImage(session.getPortraitUrl(), viewHolder.portrait);
            // When a session has no studio user, the VIP icon is left unchanged, so a recycled row
            // may still show the icon of its previous session.
            if (null != session.getStudioUser()) {
                UserUtil.setVipIcon(session.getStudioUser().getVipType(), viewHolder.userType);
            }
            viewHolder.studioName.setText(session.getSubtitle());
            return convertView;
        }

        private class ViewHolder {
            ImageView portrait;
            ImageView userType;
            TextView studioName;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            ChatSession item = getItemAt(position);
            // A member role code of "1" puts the row in the owner group; a missing item, missing
            // member info or any other code puts it with the subscriptions.
            if (null != item && null != item.getMemberInfo() && "1".equals(item.getMemberInfo().getRoleCode())) {
                return ownerType;
            }
            return subscribeType;
        }

        @Override
        public long getHeaderId(int position) {
            // Adjacent rows with the same id share one sticky header, so owner rows and subscribed
            // rows each appear under a single title only when they are contiguous.
            return getItemViewType(position);
        }

        @Override
        public View getHeaderView(int position, View convertView, ViewGroup parent) {
            // A new header view is inflated on every call, and convertView is not reused.
            convertView = inflater.inflate(R.layout.studio_subscribe_user_header_item, null);
            TextView headerTitle = (TextView) convertView.findViewById(R.id.header_title);
            if (getItemViewType(position) == ownerType) {
                headerTitle.setText(R.string.chat_owner);
            } else {
                headerTitle.setText(R.string.studio_my_subscribe);
            }
            return convertView;
        }

        /**
         * Returns null, so no footer view is supplied for any position.
         */
        public View getFooterView(int position, View convertView, ViewGroup parent) {
            return null;
        }
    }

}
