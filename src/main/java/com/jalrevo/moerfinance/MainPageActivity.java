/*
 * Debug screen that reads runtime values and shows them in text views: version name and code, the
 * client status string, the server host and the user id. Its buttons also start a test recharge,
 * send a statistics event and show a debug toast. onCreate closes the screen unless a debug flag
 * or a debug-looking version name is present. initViews binds four text views and gives all eight
 * buttons the same click listener, and onClick dispatches on the clicked view's id. Preference
 * reads can throw RemoteException, which is printed and otherwise leaves the text unchanged.
 */
package com.jalrevo.moerfinance;

import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalrevo.moerfinance.common.AppFlags;
import com.jalrevo.moerfinance.common.StatCodes;
import com.jalrevo.moerfinance.core.runtime.CallbackBroadcaster;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.core.utils.StatisticsUtils;
import com.jalrevo.moerfinance.core.utils.ToastUtil;
import com.jalrevo.moerfinance.framework.BasePluginActivity;
import com.jalrevo.moerfinance.preferences.ServerPreferences;
import com.jalrevo.moerfinance.preferences.UserPreferences;
import com.jalrevo.moerfinance.preferences.VersionPreferences;
import com.jalrevo.moerfinance.pay.PaymentMethodActivity;
import com.jalrevo.moerfinance.pay.state.PaymentStateManager;
import com.jalrevo.pay.R;

public class MainPageActivity extends BasePluginActivity{
    /**
     * Bound to the view with id balance in initViews, though it shows version data.
     */
    private TextView versionText;
    private TextView macText;
    private TextView serverText;
    private TextView uidText;
    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.get_ver) {
            try {
                // A null preferences object gives a toast; a RemoteException from the getters is
                // only printed.
                VersionPreferences versionInfo = PreferencesManager.getInstance().getVersionPreferences();
                if(versionInfo==null){
                    ToastUtil.showShortToast("versionInfo is null");
                }else {
                    versionText.setText("VerName"+ versionInfo.getVersionName()+"      VerCode"+versionInfo.getVersionCode());
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }else if(id==R.id.get_mac){
            // The client status string is shown in the mac field; a null or empty result gives a
            // toast instead.
            String deviceInfo = CallbackBroadcaster.getInstance().queryClientStatus();
            if (TextUtils.isEmpty(deviceInfo)) {
                ToastUtil.showShortToast("deviceInfo is null");
            } else {
                macText.setText(deviceInfo);
            }
        } else if (id == R.id.get_server) {
            ServerPreferences serverPreferences = PreferencesManager.getInstance().getServerPreferences();
            if(serverPreferences==null) {
                ToastUtil.showShortToast("serverPreferences is null");
            }else{
                try {
                    // Host lookup can throw RemoteException, so it sits in its own try while the
                    // null check on the preferences object stays outside.
                    String sever = serverPreferences.getServerHost();
                    if (TextUtils.isEmpty(sever)) {
                        ToastUtil.showShortToast("server host is null");
                    } else {
                        serverText.setText(sever);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        } else if (id == R.id.get_uid) {
            UserPreferences userPreferences = PreferencesManager.getInstance().getUserPreferences();
            if(userPreferences ==null) {
                ToastUtil.showShortToast("serverPreferences is null");
            }else{
                try {
                    String token = userPreferences.getUserId();
                    if (TextUtils.isEmpty(token)) {
                        ToastUtil.showShortToast("server host is null");
                    } else {
                        uidText.setText(token);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        } else if (id == R.id.logout) {
            // The logout button only calls queryClientStatus and discards the returned string.
            CallbackBroadcaster.getInstance().queryClientStatus();
        } else if (id == R.id.recharge) {
            // Payment state is reset before launch so the payment screen starts from a clean
            // state; the amount goes as the string "0.01" under key recharge_amount.
            PaymentStateManager.getInstance().reset();
            Intent intent = new Intent(getContext(), PaymentMethodActivity.class);
            intent.putExtra("recharge_amount", "0.01");
            startActivity(intent);
        } else if (id == R.id.onclick) {
            // Sends the ON_CLICK statistics event with the string value "8".
            StatisticsUtils.onEventValueString(getContext(), StatCodes.ON_CLICK, "8");
        } else if (id == R.id.is_debug) {
            // Shows "is debug false" on every tap, because the literal false is concatenated.
            ToastUtil.showShortToast("is debug " + false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!AppFlags.DEBUG && !isDebugBuild()) {
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected void initStatusBar() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onErrorCode(int errorCode) {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initViews() {
        // Each text view is looked up once here, and onClick writes results into these fields.
        versionText = findViewById(R.id.balance);
        macText  = findViewById(R.id.mac);
        serverText = findViewById(R.id.server);
        uidText = findViewById(R.id.uid);

        // All eight buttons get the listener from getClickListener; onClick then separates them by
        // view id.
        findViewById(R.id.get_ver).setOnClickListener(getClickListener());
        findViewById(R.id.get_mac).setOnClickListener(getClickListener());
        findViewById(R.id.get_server).setOnClickListener(getClickListener());
        findViewById(R.id.get_uid).setOnClickListener(getClickListener());
        findViewById(R.id.logout).setOnClickListener(getClickListener());
        findViewById(R.id.recharge).setOnClickListener(getClickListener());
        findViewById(R.id.onclick).setOnClickListener(getClickListener());
        findViewById(R.id.is_debug).setOnClickListener(getClickListener());
    }

    /**
     * A null options object or null version name counts as a non-debug build.
     */
    private boolean isDebugBuild() {
        try {
            // A RemoteException here skips to the final return false.
            VersionPreferences options = PreferencesManager.getInstance().getVersionPreferences();
            String versionName = options == null ? null : options.getVersionName();
            if (versionName == null) {
                return false;
            }
            // This is a substring match, so any version name containing "dev", "build" or "beta"
            // counts.
            return versionName.contains("dev") || versionName.contains("build") || versionName.contains("beta");
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }
}
