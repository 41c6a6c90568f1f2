/*
 * Hosts the post-registration nickname and portrait screen as a floating activity. initViews
 * builds a RegisterSettingView over the layout's content container and registers this activity as
 * its Callback. Clicks, permission results and activity results flow into that view and its
 * presenter, and presenter outcomes come back through onRegisterSuccess, onError and
 * onPortraitUploaded. Leaving by close, back or a successful save posts an
 * Events.BooleanEvent(true) before finishing.
 */
package com.jalrevo.moerfinance.login.registersetting;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrevo.login.R;
import com.jalrevo.moerfinance.common.StatCodes;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.utils.DeviceUtil;
import com.jalrevo.moerfinance.core.utils.StatisticsUtils;
import com.jalrevo.moerfinance.event.Events;
import com.jalrevo.moerfinance.framework.BasePluginActivity;
import com.jalrevo.moerfinance.framework.view.TransparentDialog;
import com.jalrevo.statistics.StatisticsManager;

import org.greenrobot.eventbus.EventBus;

public class RegisterNicknameFloatingActivity extends BasePluginActivity implements RegisterSettingView.Callback {

    TransparentDialog loadingDialog;
    private RegisterSettingView presenter;
    private static final String TAG = "RegisterPortraitAct";

    /**
     * 打开当前应用的设置页面
     */
    private static void openAppSettings(Activity activity) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        activity.startActivity(intent);
    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity_register_portrait_floating;
    }

    @Override
    protected void initViews() {
        findViewById(R.id.close).setOnClickListener(getClickListener());

        // setCallback forwards straight to the presenter that the view creates in initialize.
        // Entry type "normal" selects the normal-register statistics codes in the view.
        presenter = new RegisterSettingView(getContext());
        presenter.setEntryType("normal");
        presenter.setCallback(this);
        presenter.setClickListener(getClickListener());
        presenter.bindView(findViewById(R.id.register_setting_content));
        presenter.setUpView();
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // The close button goes through exitRegister. dialog_nagative finishes without posting the
        // event, and dialog_positive opens this app's system settings page.
        if (viewId == R.id.close) {
            exitRegister();
        }else if (viewId == R.id.dialog_nagative){
            finish();
        }else if (viewId == R.id.dialog_positive){
            openAppSettings(this);
        }
    }

    @Override
    public void onPermissionResult(boolean granted, int requestCode) {
        // presenter stays null until initViews runs. The view opens the camera only when granted
        // is true and the request code is 211.
        if (presenter != null){
            presenter.onVisibilityChanged(granted,requestCode);
        }
    }

    int permissionRequestCode = 202;

    @Override
    protected void initListeners() {}

    @Override
    protected void initData() {}

    @Override
    protected void initStatusBar() {}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatisticsUtils.onEvent(getContext(), StatCodes.REGISTER_SETTING_SHOW);
    }

    @Override
    protected void onErrorCode(int code) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes camera or gallery results to the view, whose photo callback sends the picked
        // image path on to the presenter's upload.
        if (null != presenter) {
            presenter.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        exitRegister();
    }

    /**
     * Posts Events.BooleanEvent(true) and then finishes. onBackPressed calls this instead of
     * super, so back also posts the event.
     */
    public void exitRegister() {
        EventBus.getDefault().post(new Events.BooleanEvent(true));
        finish();
    }

    @Override
    public void onRegisterSuccess(String nickname) {
        EventBus.getDefault().post(new Events.BooleanEvent(true));
        ARouter.getInstance().build("/mainpage/MainPage").navigation(this);
        finish();
    }

    @Override
    public void onError(MoerErrorInfo info) {
        // Every error the presenter forwards here is a MoerErrorInfo, and each one goes to the
        // session-expiry handler.
        MoerExceptionHandler.getInstance().handleSessionExpired(info);
    }

    @Override
    public void onPortraitUploaded() {
        //结束
        EventBus.getDefault().post(new Events.ExitEvent());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Refreshes the device info held by statistics after any permission result, whatever was
        // granted.
        StatisticsManager.getInstance().updateDeviceInfo(DeviceUtil.getDeviceInfoJson());
    }
}
