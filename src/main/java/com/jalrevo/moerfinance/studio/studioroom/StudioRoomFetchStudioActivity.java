/*
 * Loading screen shown before a live room: it shows a spinner, loads the room's details through
 * StudioManager, then opens either the room or the subscribe page and closes itself. Every start
 * overload funnels into start with an area type, which defaults to 0 and is passed on to the next
 * screen. If loading fails, it shows the server message or a default text and closes.
 */
package com.jalrevo.moerfinance.studio.studioroom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.chat.ChatSession;
import com.jalrevo.moerfinance.core.studio.StudioManager;
import com.jalrevo.moerfinance.core.utils.ToastUtil;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.interfaces.studio.StudioLoadCallback;

/**
 * 进入直播间前取直播间详情：已订阅（或是主持人、管理员）进直播间，否则进订阅页
 */
public class StudioRoomFetchStudioActivity extends BaseActivity {

    /**
     * These must match the full class names exactly; a renamed class breaks the launch only at run
     * time.
     */
    private static final String ROOM = "com.jalrevo.moerfinance.studio.studioroom.StudioRoomActivity";
    private static final String SUBSCRIBE = "com.jalrevo.moerfinance.studio.subscribe.StudioUnSubscribeDetailActivity";

    private String groupId;
    private int areaType;

    public static void start(Context context, String groupId) {
        start(context, groupId, 0);
    }

    /**
     * The cast makes the call resolve to the Context overload instead of calling itself again.
     */
    public static void start(Activity activity, String groupId) {
        start((Context) activity, groupId);
    }

    public static void launch(Context context, String groupId) {
        start(context, groupId);
    }

    public static void startWithAreaType(Context context, String groupId, int areaType) {
        start(context, groupId, areaType);
    }

    /** areaType：进入直播间后先显示的区域 */
    public static void start(Context context, String groupId, int areaType) {
        Intent intent = new Intent(context, StudioRoomFetchStudioActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("areaType", areaType);
        // A non-activity context has no task to start in, so NEW_TASK is needed or startActivity
        // fails.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected boolean shouldContinueLaunch() {
        groupId = getIntent().getStringExtra("groupId");
        areaType = getIntent().getIntExtra("areaType", 0);
        return !TextUtils.isEmpty(groupId);
    }

    @Override
    protected int getLayoutId() {
        // No layout resource; the view comes from createContentView instead.
        return 0;
    }

    @Override
    protected View createContentView() {
        FrameLayout frame = new FrameLayout(this);
        frame.addView(new ProgressBar(this), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return frame;
    }

    @Override
    protected void initStatusBar() {
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
        StudioManager.getInstance().loadStudioInfo(getContext(), groupId, new StudioLoadCallback() {
            @Override
            public void onLoaded(ChatSession session) {
                // Member means status "1", or role "1" or "2". For example, status "0" with role
                // "2" still enters the room, while status "0" with role "3" goes to the subscribe
                // page.
                boolean member = "1".equals(session.getStatus()) || "1".equals(session.getRole()) || "2".equals(session.getRole());
                // By name: the room and the subscribe page are built after this entry, which many screens use.
                Intent intent = new Intent().setClassName(getContext(), member ? ROOM : SUBSCRIBE);
                intent.putExtra("groupId", groupId);
                intent.putExtra("areaType", areaType);
                startActivity(intent);
                // Finishing removes this loading screen, so Back returns to the screen before it.
                finish();
            }

            @Override
            public void onFailure(String code, String msg) {
                // An empty server message falls back to the studio_is_null text.
                ToastUtil.showShortToast(TextUtils.isEmpty(msg) ? getString(R.string.studio_is_null) : msg);
                finish();
            }
        });
    }

    @Override
    protected void onErrorCode(int errorCode) {
    }

    @Override
    protected void initListeners() {
    }

    @Override
    public void onClick(View v) {
    }
}
