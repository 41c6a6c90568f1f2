/*
 * Shows a list of hot studios on a message page that has no studio sessions of its own, and opens
 * a studio room or the login flow on a tap. getTasks registers one task under a fixed id. The
 * framework's runTask call starts a network fetch, and the parsed list is stored in StudioManager
 * under that same id. onDataLoaded then reads the list back and rebuilds the rows. Subclasses
 * supply the layout, which must contain the hot_studio and tips views looked up here.
 */
package com.jalrevo.moerfinance.mainpage.content.message;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.common.StatCodes;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.studio.data.StudioLiveRoom;
import com.jalrevo.moerfinance.core.studio.StudioManager;
import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.StatisticsUtils;
import com.jalrevo.moerfinance.framework.TimedMessage;
import com.jalrevo.moerfinance.i.widget.SizeProvider;
import com.jalrevo.moerfinance.login.UserUtil;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.studio.studioroom.StudioRoomFetchStudioActivity;
import com.jalrevo.moerfinance.core.account.AccountManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Also serves as the click listener of every studio row it inflates. Subclasses can route more
 * views here, and onClick tells them apart by view id.
 */
public class BaseEmptyStudioContent extends MessageContentBase implements View.OnClickListener {
    private static final String TAG = "BaseEmptyStudio";
    private LinearLayout hotStudioLayout;
    private TextView tipsView;


    public BaseEmptyStudioContent(Context context) {
        super(context);
    }

    /**
     * Runs against the subclass layout from getLayoutId, which must hold a LinearLayout with id
     * hot_studio and a TextView with id tips, or the casts and setText fail.
     */
    @Override
    public void onInitView() {
        hotStudioLayout = (LinearLayout) getRootView2().findViewById(R.id.hot_studio);
        tipsView = (TextView) getRootView2().findViewById(R.id.tips);
        tipsView.setText(R.string.unlogin_main_page_group_tips);
    }

    /**
     * Records a page-show statistic each time this view is attached.
     */
    @Override
    public void onViewAttached(View view) {
        super.onViewAttached(view);
        StatisticsUtils.onEvent(getContext2(), StatCodes.EMPTY_STUDIO_PAGE_SHOW);
    }

    /**
     * Registers a single item with delay 0 under the id that runTask and onDataLoaded match
     * against.
     */
    @Override
    public List<SizeProvider> getTasks() {
        List<SizeProvider> items = new ArrayList<>();
        TimedMessage timedMessage = new TimedMessage(269680641, 0);
        items.add(timedMessage);
        return items;
    }

    /**
     * A change for this id starts a hot-studio fetch. The result arrives later through
     * onDataLoaded for the same id.
     */
    @Override
    public void runTask(int id) {
        if (id == 269680641) {
            loadStudios();
        }
    }

    /**
     * Rebuilds the rows from the rooms cached for this id. A null list leaves the current rows in
     * place, while an empty list clears them all.
     */
    @Override
    public void onDataLoaded(int id) {
        if (id == 269680641) {
            ArrayList<StudioLiveRoom> rooms = StudioManager.getInstance().getStudioList(id);
            if (rooms != null) {
                // Clearing first keeps repeated loads from stacking duplicate rows.
                hotStudioLayout.removeAllViews();
                for (int i = 0; i < rooms.size(); i++) {
                    hotStudioLayout.addView(createStudioItem(rooms.get(i)));
                }
            }
        }
    }

    /**
     * Builds one row for a room. The time is only set when a last message exists, and the message
     * text and the topic rows are hidden when their text is empty. The studio id goes into the
     * view tag so that onClick can read it back.
     */
    private View createStudioItem(StudioLiveRoom room) {
        // Inflated with no parent, so the row is only attached when onDataLoaded adds it.
        View view = LayoutInflater.from(getContext2()).inflate(R.layout.live_item, null);
        ImageView portraitView = (ImageView) view.findViewById(R.id.portrait);
        ImageView typeIconView = (ImageView) view.findViewById(R.id.type_icon);
        TextView lastMessageTimeView = (TextView) view.findViewById(R.id.last_message_time);
        TextView studioNameView = (TextView) view.findViewById(R.id.studio_name);
        TextView lastMessageView = (TextView) view.findViewById(R.id.last_message);
        TextView topicTitleView = (TextView) view.findViewById(R.id.topic_title);
        TextView topicView = (TextView) view.findViewById(R.id.topic);
        ImageLoader.displayPortrait(room.getPortraitUrl(), portraitView);
        UserUtil.setVipIcon(room.getUserType(), typeIconView);
        studioNameView.setText(room.getStudioName());
        if (room.getLastMessage() != null) {
            lastMessageTimeView.setText(room.getLastMessage().getTime());
            if (TextUtils.isEmpty(room.getLastMessage().getContent())) {
                lastMessageView.setVisibility(View.GONE);
            } else {
                lastMessageView.setVisibility(View.VISIBLE);
                lastMessageView.setText(room.getLastMessage().getContent());
            }
        } else {
            // With no last message the time view is left unset.
            lastMessageView.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(room.getTopic())) {
            topicTitleView.setVisibility(View.GONE);
            topicView.setVisibility(View.GONE);
        } else {
            topicTitleView.setVisibility(View.VISIBLE);
            topicView.setVisibility(View.VISIBLE);
            topicView.setText(room.getTopic());
        }
        // onClick casts this tag to String, so the value from getStudioId must be a String or
        // null.
        view.setTag(room.getStudioId());
        view.setOnClickListener(this);
        return view;
    }

    private void loadStudios() {
        // Only a successful, parseable response updates the cache. onFailure just logs, and a
        // parse error shows an error message, and neither path touches hotStudioLayout here.
        StudioManager.getInstance().fetchHotStudios(new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                Logger.debug(TAG, result.value.toString());
                try {
                    // Stores the parsed list under the same id that onDataLoaded reads.
                    StudioManager.getInstance().parseStudioList(result.value.toString(), 269680641, true);
                } catch (MoerException e) {
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext2(), (MoerErrorInfo) e);
                }
            }

            @Override
            public void onFailure(HttpException exception, String message) {
                Logger.d(TAG, "onFailure: " + message, exception);
            }
        });
    }

    /**
     * Any clicked view other than the login button is treated as a studio row and needs a studio
     * id tag. Studio rows open the room and record a click statistic. UnloginStudioChatContent
     * registers the login button with this listener.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.login) {
            String studioId = (String) v.getTag();
            StudioRoomFetchStudioActivity.start(getContext2(), studioId);
            StatisticsUtils.onEvent(getContext2(), StatCodes.EMPTY_STUDIO_ITEM_CLICK);
        } else {
            AccountManager.getInstance().startLogin(getContext2());
        }

    }
}
