/*
 * Shows a subscribed studio's details. onInitView sends taps on each area to getClickListener and
 * starts loadStudio, whose callback fills topic, subtitle, announcement and host from the
 * StudioInfo loaded for groupId. reload runs the same load again, so setGroupId must be called
 * before the view is initialised.
 */
package com.jalrevo.moerfinance.studio.subscribe;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.chat.ChatSession;
import com.jalrevo.moerfinance.core.studio.StudioManager;
import com.jalrevo.moerfinance.core.studio.data.StudioInfo;
import com.jalrevo.moerfinance.core.studio.data.StudioLiveRoom;
import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.interfaces.studio.StudioLoadCallback;

/**
 * 已订阅研究号的资料：主题、简介、主持人、公告与各项入口；资料从服务端载入，reload时重新载入
 */
public class StudioSubscribedInfoView extends BaseViewGroup {

    private String groupId;

    public StudioSubscribedInfoView(Context context) {
        super(context);
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public int getLayoutId() {
        return R.layout.studio_subscribed_info;
    }

    @Override
    public void onInitView() {
        // Every listed id must exist in the layout, because the result of findViewById is used
        // without a null check.
        int[] clickable = {R.id.theme_area, R.id.description_area, R.id.studio_host_area, R.id.announcement_area,
                R.id.stock_area, R.id.studio_users_area, R.id.enter_studio, R.id.studio_invite_area, R.id.reminded_me};
        for (int id : clickable) {
            getRootView2().findViewById(id).setOnClickListener(getClickListener());
        }
        loadStudio();
    }

    /** Called when a page opened from here returns: the studio may have been edited there. */
    @Override
    public void reload(int what) {
        loadStudio();
    }

    private void loadStudio() {
        StudioManager.getInstance().loadStudioInfo(getContext2(), groupId, new StudioLoadCallback() {
            @Override
            public void onLoaded(ChatSession session) {
                // A session that is not a StudioInfo is ignored, and the fields keep what they
                // showed.
                if (session instanceof StudioInfo) {
                    showStudio((StudioInfo) session);
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                // A failure that carries no message is silent.
                if (!TextUtils.isEmpty(msg)) {
                    Toast.makeText(getContext2(), msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void showStudio(StudioInfo studio) {
        ((TextView) getRootView2().findViewById(R.id.studio_topic_text)).setText(studio.getTopic());
        ((TextView) getRootView2().findViewById(R.id.studio_description_text)).setText(studio.getSubtitle());
        // Only live rooms have an announcement; for other studios that text is left unchanged.
        if (studio instanceof StudioLiveRoom) {
            ((TextView) getRootView2().findViewById(R.id.studio_announcement_text)).setText(((StudioLiveRoom) studio).getAnnouncement());
        }
        // Without a host, the name and portrait keep whatever they showed before.
        if (studio.getHost() != null) {
            ((TextView) getRootView2().findViewById(R.id.host_name)).setText(studio.getHost().getNickName());
            ImageLoader.displayPortrait(studio.getHost().getPortraitUrl(), (ImageView) getRootView2().findViewById(R.id.host_portrait));
        }
    }
}
