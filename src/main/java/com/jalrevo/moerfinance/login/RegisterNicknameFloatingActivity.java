/*
 * Hosts the nickname step of registration in a floating window and hands the real form to a
 * NicknameRegisterPresenter. The presenter reports back through the callback methods here, and
 * each of them is forwarded to the LoginNavigator singleton. Closing by the close button or by
 * back records a tracking event and closes registration. A successful nickname closes registration
 * and then completes it.
 */
package com.jalrevo.moerfinance.login;

import android.content.Intent;
import android.view.View;

import com.jalrevo.login.R;
import com.jalrevo.moerfinance.config.EventIds;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.utils.EventTracker;
import com.jalrevo.moerfinance.framework.BaseFragmentStub;
import com.jalrevo.moerfinance.framework.BasePluginActivity;

/**
 * 注册时的昵称注册activity
 */

public class RegisterNicknameFloatingActivity extends BasePluginActivity implements NicknameRegisterPresenter.NicknameRegisterCallback {

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.close){
            closeNicknameRegistration();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_portrait_floating;
    }

    @Override
    protected View getLayoutView() {
        return null;
    }

    @Override
    protected void initTopBar() {

    }

    @Override
    protected void initViews() {
        findViewById(R.id.close).setOnClickListener(getOnClickListener());
        // The presenter gets the activity's shared click listener as well, so clicks from its
        // views also arrive in onClick.
        presenter = new NicknameRegisterPresenter(getContext());
        presenter.setCallback(this);
        presenter.setOnClickListener(getOnClickListener());
        presenter.setRootView(findViewById(R.id.register_setting_content));
        presenter.init();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The presenter exists only once initViews has run. A result delivered before that is
        // passed to the base class alone.
        if (presenter != null ) {
            presenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onRefresh(int moduleId) {

    }

    @Override
    protected void initFragment() {
        setFragmentStub(new BaseFragmentStub());
    }

    @Override
    public void onBackPressed() {
        // Back does the same as the close button, so registration is closed rather than just
        // leaving this screen.
        closeNicknameRegistration();
    }

    private NicknameRegisterPresenter presenter;
    private static final String TAG = "RegisterPortraitAct";

    public void closeNicknameRegistration() {
        //            关闭设置头像页面
        EventTracker.track(getContext(), EventIds.CLOSE_REGISTER_PORTRAIT);
        LoginNavigator.getInstance().closeRegistration();
        finish();
    }


    @Override
    public void onNicknameRegistered(String message) {
        // closeRegistration is called before completeRegistration, and this success path records
        // no tracking event.
        LoginNavigator.getInstance().closeRegistration();
        LoginNavigator.getInstance().completeRegistration();
        finish();
    }

    @Override
    public void onRegisterError(MoerException e) {
        LoginNavigator.getInstance().handleError(e);
    }

    @Override
    public void onSkip() {
        LoginNavigator.getInstance().skip();
    }
}
