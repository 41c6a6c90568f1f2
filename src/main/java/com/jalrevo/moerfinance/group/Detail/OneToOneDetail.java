/*
 * Shows a one-to-one chat partner's profile (portrait, user-type badge, name, description) with
 * three switches: pin the chat, mute notifications and the blacklist action. onInitView finds the
 * views, builds the switches, mounts them into their frame slots and attaches listeners. A caller
 * then supplies the user via setUserInfo and the group id via setGroupId, and refreshView copies
 * the user's state into the views and switches. Switch changes go out through StudioManager,
 * StudioNavigator and BlackListUtil, and a successful blacklist request flips the user's favorite
 * flag and saves the user back to StudioManager.
 */
package com.jalrevo.moerfinance.group.Detail;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.studio.StudioManager;
import com.jalrevo.moerfinance.core.studio.StudioNavigator;
import com.jalrevo.moerfinance.core.studio2.StudioChatUser;
import com.jalrevo.moerfinance.core.utils.BlackListUtil;
import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.framework.view.CheckSwitchButton;
import com.jalrevo.moerfinance.login.UserUtil;

public class OneToOneDetail extends BaseViewGroup {

    private ImageView portraitView;

    private ImageView userTypeView;

    private TextView userNameView;

    private TextView userDescView;

    private LinearLayout detailArea;

    private LinearLayout topSwitcherArea;

    private CheckSwitchButton topSwitchButton;

    private CheckSwitchButton notDisturbButton;

    private CheckSwitchButton blacklistButton;

    /**
     * Set by setUserInfo. refreshView reads it without a null check, so it must be set first; the
     * blacklist listener does tolerate null.
     */
    private StudioChatUser userInfo;

    /**
     * Group id passed to the pin and mute calls. addSwitchesToLayout also compares it, so its
     * value at the moment onInitView runs decides whether the pin switch is mounted.
     */
    private String groupId;

    public OneToOneDetail(Context context) {
        super(context);
    }

    @Override
    public void onInitView() {
        portraitView = (ImageView) getRootView2().findViewById(R.id.portrait);
        userTypeView = (ImageView) getRootView2().findViewById(R.id.user_type);
        userNameView = (TextView) getRootView2().findViewById(R.id.user_name);
        userDescView = (TextView) getRootView2().findViewById(R.id.user_desc);
        detailArea = (LinearLayout) getRootView2().findViewById(R.id.detail_area);
        topSwitcherArea = (LinearLayout) getRootView2().findViewById(R.id.top_switcher_area);
        getRootView2().findViewById(R.id.user_info).setOnClickListener(getClickListener());
        getRootView2().findViewById(R.id.clear_chat_logs).setOnClickListener(getClickListener());
        // Order matters: the switches must exist before they are added to their frame slots and
        // before listeners are attached to them.
        createSwitches();
        addSwitchesToLayout();
        initSwitchListeners();
    }

    public void setUserInfo(StudioChatUser userInfo) {
        this.userInfo = userInfo;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void refreshView(){
        ImageLoader.loadPortrait(userInfo.getPortrait(), portraitView);
        UserUtil.showUserType(userInfo.getUserType(), userTypeView);
        userNameView.setText(userInfo.getName());
        // A null or empty description falls back to the no-individual-resume string.
        userDescView.setText(TextUtils.isEmpty(userInfo.getDescription()) ? getContext2().getString(R.string.no_individual_resume) : userInfo.getDescription());
        // The blacklist switch is driven by the user's favorite flag, which the blacklist callback
        // below toggles.
        blacklistButton.setSwitchState(userInfo.isFavorite());
        detailArea.setVisibility(View.VISIBLE);

        topSwitchButton.setSwitchState(userInfo.isPinned());
        // The mute switch is the inverse of the member's notify flag, so enabled notifications
        // show the switch off.
        notDisturbButton.setSwitchState(!userInfo.getMemberInfo().isNotifyEnabled());
    }

    private void createSwitches() {
        topSwitchButton = new CheckSwitchButton(getContext2(), false);
        notDisturbButton = new CheckSwitchButton(getContext2(), false);
        blacklistButton = new CheckSwitchButton(getContext2(), false);
    }

    private void addSwitchesToLayout() {
        // For this one fixed group id the whole pin row is hidden and the pin switch is never
        // attached, though its listener is still set in initSwitchListeners.
        if ("100115326".equals(groupId)) {
            topSwitcherArea.setVisibility(View.GONE);
        } else {
            ((FrameLayout)getRootView2().findViewById(R.id.group_top_switcher)).addView(topSwitchButton);
        }
        ((FrameLayout)getRootView2().findViewById(R.id.group_message_not_disturb)).addView(notDisturbButton);
        ((FrameLayout)getRootView2().findViewById(R.id.group_add_to_blacklist)).addView(blacklistButton);
    }

    private void initSwitchListeners() {
        topSwitchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Pinned maps to 1 and unpinned to 0.
                StudioManager.getInstance().setGroupTop(groupId, isChecked ? 1 : 0);
            }
        });

        notDisturbButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The switch itself is passed along with the new state and the group id.
                StudioNavigator.setNotDisturb(getContext2(), groupId, isChecked, notDisturbButton);
            }
        });
        blacklistButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Toggles made before setUserInfo has been called send no request.
                if (null == userInfo)
                    return;
                // The favorite flag is sent as it stood before the toggle, and the local flag
                // changes only after the request reports success.
                BlackListUtil.requestBlacklist(getContext2(), false, userInfo.getUserId(), userInfo.isFavorite(), new BlackListUtil.BlacklistCallback() {
                    @Override
                    public void onResult(boolean isSuccess) {
                        if (isSuccess) {
                            // On success the flag is flipped and the updated user is stored back
                            // in StudioManager; on failure nothing is changed here.
                            userInfo.setFavorite(!userInfo.isFavorite());
                            StudioManager.getInstance().updateChatUser(userInfo);
                        }
                    }
                });
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.group_one_to_one_detail;
    }
}
