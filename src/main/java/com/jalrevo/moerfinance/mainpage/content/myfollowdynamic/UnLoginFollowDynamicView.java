/*
 * Shows logged-out users up to three recommended authors, each with a portrait, name, yield and
 * follow button. runTask loads the list through AttentionManager and parses it into fetchedUsers,
 * and refreshRecommendList copies that into recommendUsers and fills the slots by index.
 * onInitView must run before any load finishes, because the fill dereferences the views bound
 * there. Clicks are routed by view id: follow buttons pass the chosen user to the lifecycle
 * callback and open login, containers open the author's detail page, and the login link opens
 * login.
 */
package com.jalrevo.moerfinance.mainpage.content.myfollowdynamic;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.common.StatCodes;
import com.jalrevo.moerfinance.core.attention2.AttentionManager;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.StatisticsUtils;
import com.jalrevo.moerfinance.framework.BaseLifecycleView;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.i.user.UserDetail;
import com.jalrevo.moerfinance.user.UserDetailActivity;

import java.util.ArrayList;

public class UnLoginFollowDynamicView extends FollowDynamicBaseView implements View.OnClickListener {

    private final String logTag = "UnLoginFollowDynamic";
    /**
     * The callback is null when the one-argument constructor was used. Then the login link is
     * hidden, and follow buttons only record a statistics event.
     */
    private BaseLifecycleView callback;
    private ImageView firstPortrait;
    private TextView writerName;
    private TextView earnings;
    private ImageView secondPortrait;
    private ImageView thirdPortrait;
    private TextView secondWriterName;
    private TextView secondEarnings;
    private TextView thirdWriterName;
    private TextView thirdEarnings;
    private ImageView addPreference;
    private ImageView secondAddPreference;
    private ImageView thirdAddPreference;
    /**
     * Holds the result of the last successful parse and stays null until then. If parsing throws,
     * the previous value is kept.
     */
    private ArrayList<UserDetail> fetchedUsers;
    /**
     * The list that drives both the slots and the area visibility. It is cleared and refilled in
     * place, never replaced.
     */
    private final ArrayList<UserDetail> recommendUsers = new ArrayList<>();
    private View recommendArea;

    public UnLoginFollowDynamicView(Context context) {
        super(context);
    }

    public UnLoginFollowDynamicView(Context context, BaseLifecycleView callback){
        super(context);
        this.callback = callback;
    }

    @Override
    public void runTask(int what) {
        // message id that triggers loading the recommended users
        if (what == 269025283){
            AttentionManager.getInstance().loadPreferenceStockList(new HttpCallback() {
                @Override
                public <T> void onSuccess(HttpResult<T> result) {
                    Logger.info(logTag, result.value.toString());
                    try {
                        // If fetchPreferenceStockUsers throws, onUsersLoaded is skipped, so the
                        // list on screen stays as it was.
                        fetchedUsers = AttentionManager.getInstance().fetchPreferenceStockUsers(result.value.toString());
                        onUsersLoaded();
                    } catch (MoerException e) {
                        MoerExceptionHandler.getInstance().showErrorInfo(getContext2(), (MoerErrorInfo) e);
                    }

                }

                @Override
                public void onFailure(HttpException exception, String msg) {
                    Logger.error(logTag, "onFailure: " + msg, exception);
                }
            });
        }
    }

    @Override
    public void onInitView() {
        // Binds every slot view. refreshRecommendList uses these fields directly, so this must
        // happen before data arrives.
        secondPortrait = (ImageView) getRootView2().findViewById(R.id.second_portrait);
        firstPortrait = (ImageView) getRootView2().findViewById(R.id.the_first_user_portrait);
        thirdPortrait = (ImageView) getRootView2().findViewById(R.id.third_portrait);
        writerName = (TextView) getRootView2().findViewById(R.id.writer_name);
        earnings = (TextView)  getRootView2().findViewById(R.id.earnings);
        secondWriterName = (TextView) getRootView2().findViewById(R.id.second_writer_name);
        secondEarnings = (TextView)getRootView2().findViewById(R.id.second_earnings);
        thirdWriterName = (TextView)  getRootView2().findViewById(R.id.third_writer_name);
        thirdEarnings = (TextView)getRootView2().findViewById(R.id.third_earnings);
        addPreference = (ImageView) getRootView2().findViewById(R.id.add_preference);
        secondAddPreference = (ImageView) getRootView2().findViewById(R.id.second_add_preference);
        thirdAddPreference = (ImageView) getRootView2().findViewById(R.id.third_add_preference);
        TextView login = (TextView) getRootView2().findViewById(R.id.login);
        // Without a callback there is nowhere to hand a chosen user after login, so the login link
        // is removed. Its listener is still attached below.
        if (callback == null){
            login.setVisibility(View.GONE);
        }
        login.setOnClickListener(this);
        getRootView2().findViewById(R.id.first_container).setOnClickListener(this);
        getRootView2().findViewById(R.id.second_container).setOnClickListener(this);
        getRootView2().findViewById(R.id.third_container).setOnClickListener(this);
        secondAddPreference.setOnClickListener(this);
        addPreference.setOnClickListener(this);
        thirdAddPreference.setOnClickListener(this);
        recommendArea = getRootView2().findViewById(R.id.recommend_area);
        // On first init recommendUsers is empty, so the whole area starts hidden until a load
        // fills it.
        updateRecommendVisibility();
    }

    private void updateRecommendVisibility() {
        // The area is visible only with at least one recommended user.
        recommendArea.setVisibility(recommendUsers.size() > 0 ? View.VISIBLE : View.GONE);
    }

    /***
     * 更新为未关注播主后显示的推荐列表
     */
    private void refreshRecommendList() {
        // An empty or missing result returns early, keeping the earlier recommendUsers and slot
        // contents. A later empty response therefore never hides a list that is already shown.
        if (fetchedUsers == null || fetchedUsers.size() == 0) {
            return;
        }
        recommendUsers.clear();
        recommendUsers.addAll(fetchedUsers);

        updateRecommendVisibility();

        // Slots are filled by list index. For example, with two users the first two blocks run and
        // the third is skipped (2 >= 3 is false), so the third slot keeps whatever it held before,
        // including its tags.
        if (recommendUsers.size() > 0){
            UserDetail firstUser = recommendUsers.get(0);

                ImageLoader.loadPortrait(firstUser.getPortraitUrl(), firstPortrait);
                writerName.setText(firstUser.getNickName());

                // The yield is shown followed by a percent sign.
                earnings.setText(firstUser.getYield() + "%");
                // The button's tag holds the whole UserDetail, which onClick reads to get the id
                // to pass on. The container's tag holds only the id string.
                addPreference.setTag(firstUser);

                // isVerified picks the followed icon, and otherwise the add icon.
                addPreference.setImageResource(firstUser.isVerified() ? R.drawable.followed : R.drawable.add_preference_stock);

                // This id string is what the container click sends to UserDetailActivity as
                // "theId".
                getRootView2().findViewById(R.id.first_container).setTag(firstUser.getId());

        }
        if (recommendUsers.size() > 1){
            UserDetail secondUser = recommendUsers.get(1);

                ImageLoader.loadPortrait(secondUser.getPortraitUrl(), secondPortrait);
                secondWriterName.setText(secondUser.getNickName());

                secondEarnings.setText(secondUser.getYield() + "%");
                secondAddPreference.setTag(secondUser);

                getRootView2().findViewById(R.id.second_container).setTag(secondUser.getId());
                secondAddPreference.setImageResource(secondUser.isVerified() ? R.drawable.followed : R.drawable.add_preference_stock);

        }
        if (recommendUsers.size() >= 3){
            UserDetail thirdUser = recommendUsers.get(2);

            ImageLoader.loadPortrait(thirdUser.getPortraitUrl(), thirdPortrait);
            thirdWriterName.setText(thirdUser.getNickName());

            thirdEarnings.setText(thirdUser.getYield() + "%");
            thirdAddPreference.setTag(thirdUser);

            getRootView2().findViewById(R.id.third_container).setTag(thirdUser.getId());
            thirdAddPreference.setImageResource(thirdUser.isVerified() ? R.drawable.followed : R.drawable.add_preference_stock);


        }
    }

    private void onUsersLoaded() {
        refreshRecommendList();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id. The three follow buttons share one branch, and the three
        // containers share another.
        switch (v.getId()){
            case R.id.add_preference:
            case R.id.second_add_preference:
            case R.id.third_add_preference:
                // Follow buttons and containers log the same click event.
                StatisticsUtils.onEvent(getContext2(), StatCodes.UNLOGIN_FOLLOW_RECOMMEND_CLICK);
                if (callback != null) {
                    // The chosen user's id is passed on before login opens, so the follow can be
                    // completed after signing in. A button whose slot was never filled has a null
                    // tag, so no user is passed on and only login opens.
                    if (v.getTag() != null) {
                        callback.onDataChanged("user", ((UserDetail) v.getTag()).getId());
                    }
                    // Login opens even when the tag is null.
                    AccountManager.getInstance().showLogin(getContext2());
                }
                break;
            case R.id.first_container:
            case R.id.second_container:
            case R.id.third_container:
                StatisticsUtils.onEvent(getContext2(), StatCodes.UNLOGIN_FOLLOW_RECOMMEND_CLICK);
                Intent intent = new Intent(getContext2(), UserDetailActivity.class);
                // An unfilled container has no tag, so the activity is started with a null
                // "theId".
                intent.putExtra("theId", (String) v.getTag());
                getContext2().startActivity(intent);
                break;
            case R.id.login:
                AccountManager.getInstance().showLogin(getContext2());
                break;
        }
    }

    @Override
    public void onViewAttached(View holder) {
        super.onViewAttached(holder);
        // The show event is logged on every attach, not once per instance.
        StatisticsUtils.onEvent(getContext2(), StatCodes.UNLOGIN_FOLLOW_DYNAMIC_SHOW);
    }
    @Override
    public int getLayoutId() {
        return R.layout.unlogin_follow_dynamic;
    }

}
