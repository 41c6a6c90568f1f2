/*
 * Shows an unsubscribed studio's details and lets the reader share it. onInitView wires the
 * tappable areas and loads the StudioInfo for groupId once, keeping it in studio for showStudio
 * and shareStudio. Sharing before that load has finished only shows a toast.
 */
package com.jalrevo.moerfinance.studio.subscribe;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.chat.ChatSession;
import com.jalrevo.moerfinance.core.studio.StudioManager;
import com.jalrevo.moerfinance.core.studio.StudioNavigator;
import com.jalrevo.moerfinance.core.studio.data.StudioInfo;
import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.interfaces.studio.StudioLoadCallback;
import com.jalrevo.moerfinance.socialshare.builder.ShareBuilder;

/**
 * 未订阅研究号的资料：主题、简介、主持人，推荐给朋友与订阅按钮；资料从服务端载入
 */
public class StudioUnsubscribedInfoView extends BaseViewGroup {

    private String groupId;
    /**
     * Set only by a successful load; getStudio and shareStudio depend on it.
     */
    private StudioInfo studio;

    public StudioUnsubscribedInfoView(Context context) {
        super(context);
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /** 载入前为null */
    public StudioInfo getStudio() {
        return studio;
    }

    @Override
    public int getLayoutId() {
        return R.layout.studio_unsubscribed_info;
    }

    @Override
    public void onInitView() {
        int[] clickable = {R.id.theme_area, R.id.description_area, R.id.host_name, R.id.host_portrait, R.id.invite, R.id.subscribe};
        for (int id : clickable) {
            getRootView2().findViewById(id).setOnClickListener(getClickListener());
        }
        // The load runs once, during onInitView, so groupId must already be set.
        StudioManager.getInstance().loadStudioInfo(getContext2(), groupId, new StudioLoadCallback() {
            @Override
            public void onLoaded(ChatSession session) {
                if (session instanceof StudioInfo) {
                    // Stored before showStudio, which reads the field instead of taking an
                    // argument.
                    studio = (StudioInfo) session;
                    showStudio();
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                if (!TextUtils.isEmpty(msg)) {
                    Toast.makeText(getContext2(), msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void showStudio() {
        ((TextView) getRootView2().findViewById(R.id.studio_topic_text)).setText(studio.getTopic());
        ((TextView) getRootView2().findViewById(R.id.studio_description_text)).setText(studio.getSubtitle());
        if (studio.getHost() != null) {
            ((TextView) getRootView2().findViewById(R.id.host_name)).setText(studio.getHost().getNickName());
            ImageLoader.displayPortrait(studio.getHost().getPortraitUrl(), (ImageView) getRootView2().findViewById(R.id.host_portrait));
        }
    }

    /** 分享研究号；资料未载入时提示稍后 */
    public void shareStudio() {
        if (studio == null) {
            Toast.makeText(getContext2(), R.string.common_operation_fast, Toast.LENGTH_SHORT).show();
            return;
        }
        // getContext2 must be an Activity for this cast. The share text falls back to the title
        // when the subtitle is empty, and the link is built from the studio's own group id, not
        // the groupId field.
        new ShareBuilder((Activity) getContext2()).setTitle(studio.getTitleText())
                .setContent(TextUtils.isEmpty(studio.getSubtitle()) ? studio.getTitleText() : studio.getSubtitle())
                .setUrl(StudioNavigator.buildShareUrl(studio.getGroupId()))
                .show();
    }
}
