/*
 * Hosts one of six studio content screens. The screen is picked from the intent's contentType
 * extra, and the studio is loaded from StudioManager using the groupId extra. shouldContinueLaunch
 * fills studioInfo, contentType and, for the subscribe type, the fallback title and content, and
 * the other hooks read these values. initStatusBar builds the title bar, whose right button reads
 * Finish except on the users and subscribe pages or for a read-only role. initViews builds the
 * matching child view in a frame and keeps it as the ContentEditor. The right button then calls
 * submit on that editor, and refreshData reloads the subscriber list.
 */
package com.jalrevo.moerfinance.studio.subscribe.content;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.chat.ChatSession;
import com.jalrevo.moerfinance.core.studio.StudioManager;
import com.jalrevo.moerfinance.core.studio.StudioNavigator;
import com.jalrevo.moerfinance.core.studio.data.StudioLiveRoom;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.TitleBar;
import com.jalrevo.moerfinance.i.widget.Refreshable;

/**
 * 工作室订阅详情，公告，简介等内容的容器类
 */
public class StudioInfoContentActivity extends BaseActivity {

    private StudioLiveRoom studioInfo;
    private String fallbackTitle;
    private String fallbackContent;

    /**
     * Holds one of the TYPE_ constants 1 to 6, or -1 when parseContentType did not recognize the
     * extra.
     */
    private int contentType;

    private final int TYPE_THEME = 1;
    private final int TYPE_DESCRIPTION = 2;
    private final int TYPE_ANNOUNCEMENT = 3;
    private final int TYPE_USERS = 4;
    private final int TYPE_SUBSCRIBE = 5;
    private final int TYPE_STOCK_DESCRIPTION = 6;

    /**
     * Receives the submit call from the right title-bar button. initViews assigns it for every
     * type except subscribe.
     */
    private ContentEditor contentView;
    /**
     * Set only for the users page, so refreshData can ask that view to load its first page again.
     */
    private StudioSubscribeUsersView contentRef;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.left:// 取消编辑或返回关注用户
            finish();
            break;
        case R.id.right:// 完成完毕
            // Delegates Finish to whichever editor initViews stored. Each editor validates, shows
            // its own progress dialog and finishes the activity on success.
            contentView.submit();
            break;

        default:
            break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_studio_subscribe_item_content;
    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected void initStatusBar() {
        TitleBar titleBar = new TitleBar(this);
        titleBar.bindRootView(findViewById(R.id.top_bar));
        titleBar.setTitleClickListener(getClickListener());
        // The activity itself is cast to Refreshable, so it must implement that interface.
        titleBar.setRefreshable((Refreshable) this);
        titleBar.setUpView();
        // The users and subscribe pages get an empty right text. Every other page shows Finish
        // unless StudioNavigator.isReadOnly reports the role as read-only, and it reads
        // getUserInfo() without a null check.
        if (contentType == TYPE_USERS || contentType == TYPE_SUBSCRIBE) {
            titleBar.setTitleContent(getString(R.string.back), R.drawable.back, getTitleText(), "", 0);
        } else {
            titleBar.setTitleContent(getString(R.string.back), R.drawable.back, getTitleText(), StudioNavigator.isReadOnly(studioInfo.getUserInfo().getRole())?"":getString(R.string.finish), 0);
        }
        setupStatusBar(titleBar.getRootView2());
    }

    @Override
    protected void initViews() {
        FrameLayout itemContainer = (FrameLayout) findViewById(R.id.studio_info_content_item);
        // Clears any earlier child so the frame hosts exactly one content view.
        itemContainer.removeAllViews();
        if (contentType == TYPE_THEME) {
            StudioSubscribeTopicView content = new StudioSubscribeTopicView(getContext());
            content.setClickListener(getClickListener());
            content.setStudioContent(studioInfo);
            // Every branch uses the same sequence: listener, data, attachTo(null), setUpView(),
            // then add the root view.
            content.attachTo(null);
            content.setUpView();
            itemContainer.addView(content.getRootView2());
            // The theme view is stored as the editor, so Finish on the theme page calls its
            // submit.
            contentView = content;
        } else if (contentType == TYPE_DESCRIPTION) {
            StudioSubscribeDescriptionView content = new StudioSubscribeDescriptionView(getContext());
            content.setClickListener(getClickListener());
            content.setStudioContent(studioInfo);
            content.attachTo(null);
            content.setUpView();
            itemContainer.addView(content.getRootView2());
            contentView = content;
        } else if (contentType == TYPE_ANNOUNCEMENT) {
            AnnouncementEditView content = new AnnouncementEditView(getContext());
            content.setClickListener(getClickListener());
            content.setStudioInfo(studioInfo);
            content.attachTo(null);
            content.setUpView();
            itemContainer.addView(content.getRootView2());
            contentView = content;
        } else if (contentType == TYPE_USERS) {
            // The users view is stored both as the editor and in contentRef, which refreshData
            // needs.
            StudioSubscribeUsersView content = new StudioSubscribeUsersView(getContext());
            content.setClickListener(getClickListener());
            content.setStudioContent(studioInfo);
            content.attachTo(null);
            content.setUpView();
            itemContainer.addView(content.getRootView2());
            contentRef = content;
            contentView = content;
        } else if (contentType == TYPE_SUBSCRIBE) {
            // The subscribe view gets no studio and is not stored as an editor. It only shows the
            // name passed in the intent.
            StudioSubscribeTitleView content = new StudioSubscribeTitleView(getContext());
            content.setClickListener(getClickListener());
            content.attachTo(null);
            content.setUpView();
            itemContainer.addView(content.getRootView2());
            // The name is taken from the intent fallback content, which is read for the
            // subscribe page type.
            content.setName(fallbackContent);
        } else if (contentType == TYPE_STOCK_DESCRIPTION) {
            StockDescriptionEditView content = new StockDescriptionEditView(getContext());
            content.setClickListener(getClickListener());
            content.setStudioInfo(studioInfo);
            content.attachTo(null);
            content.setUpView();
            itemContainer.addView(content.getRootView2());
            // The stock description editor receives the same studio object and submits through its
            // own manager.
            contentView = content;
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected boolean shouldContinueLaunch() {
        Intent intent = getIntent();
        String groupId = intent.getStringExtra("groupId");
        // A studio is taken only when a session exists for the group id and its chat type is "1".
        // Only such sessions are cast to StudioLiveRoom.
        ChatSession s = StudioManager.getInstance().getChatSession(groupId);
        if (s != null && "1".equals(s.getChatType())){
            studioInfo = (StudioLiveRoom) StudioManager.getInstance().getChatSession(groupId);
        }
        
        // An unknown value makes parseContentType call finish() and return -1.
        contentType = parseContentType(getIntent().getStringExtra("contentType"));
        // These extras are read only for the subscribe type, under the keys spelled exactly as
        // written here.
        if (contentType == TYPE_SUBSCRIBE) {
            fallbackTitle = intent.getStringExtra("SubsrcibenfoTitle");
            fallbackContent = intent.getStringExtra("SubsrcibenfoContent");
        }
        // Launch depends only on the studio being found. Even the subscribe page, whose view never
        // uses the studio, needs a group id that resolves to a chat type "1" session.
        return studioInfo != null;
    }

    @Override
    protected void onErrorCode(int error) {
    }

    @Override
    public void refreshData() {
        // Only the users page reacts. On other pages contentRef is null, so a refresh does
        // nothing.
        if (contentType == TYPE_USERS && contentRef != null) {
            contentRef.onFirstLoad();
        }
    }

    /**
     * Maps intent values to types. For example, "4" gives TYPE_ANNOUNCEMENT (3) and "200" gives
     * TYPE_STOCK_DESCRIPTION (6).
     */
    private int parseContentType(String from) {
        if ("104".equals(from)) {
            return TYPE_THEME;
        } else if ("105".equals(from)) {
            return TYPE_DESCRIPTION;
        } else if ("4".equals(from)) {
            return TYPE_ANNOUNCEMENT;
        } else if ("users".equals(from)) {
            return TYPE_USERS;
        } else if ("studioSubsrcibeType".equals(from)) {
            return TYPE_SUBSCRIBE;
        } else if ("200".equals(from)) {
            return TYPE_STOCK_DESCRIPTION;
        } else {
            // finish() is requested, and -1 matches no branch in initViews or getTitleText. The
            // frame stays empty and the title text is "" until the activity closes.
            finish();
            return -1;
        }
    }

    private String getTitleText() {
        switch (contentType) {
        case TYPE_THEME:
            return getString(R.string.studio_theme);
        case TYPE_DESCRIPTION:
            return getString(R.string.studio_description);
        case TYPE_ANNOUNCEMENT:
            return getString(R.string.announcement);
        case TYPE_USERS:
            // Each level is null-checked before isReadOnly is called. A missing role falls back to
            // the plain users title.
            if (studioInfo != null && studioInfo.getUserInfo() != null && studioInfo.getUserInfo().getRole() != null) {
                return StudioNavigator.isReadOnly(studioInfo.getUserInfo().getRole())?getString(R.string.studio_subscribe_users):getString(R.string.studio_subscribe_users_edit);
            } else {
                return getString(R.string.studio_subscribe_users);
            }
        case TYPE_SUBSCRIBE:
            // Taken from the fallback extras, which are read for the subscribe page type.
            return fallbackTitle;
        case TYPE_STOCK_DESCRIPTION:
            return getString(R.string.studio_stock_description);
        default:
            return "";
        }
    }

    /**
     * 用于右上角完成的操作
     *
     */
    public interface ContentEditor {
        /**
         * Called when the user taps the right title-bar button. Each editor checks its own input
         * and reports problems with toasts.
         */
        void submit();
    }
}
