/*
 * Lets the user enter a proxy host and port, mark it enabled or not, and save it through a
 * ProxySettingStore. initViews, which the base class runs after the layout is set, loads the
 * stored history and the current proxy and prefills the form. The activity registers itself as
 * click listener for the save and cancel views, and onClick tells them apart by id. Saving
 * validates the inputs, writes through the store and closes only on success; cancel just closes,
 * and both paths hide the soft keyboard first.
 */
package com.jalrevo.moerfinance.flutter.proxy;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.utils.KeyboardUtils;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.core.utils.ToastUtil;
import com.jalrevo.moerfinance.flutter.proxy.model.ProxyConfig;
import com.jalrevo.moerfinance.framework.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ArticleProxySettingActivity extends BaseActivity {

    private RelativeLayout contentArea;
    private LinearLayout operateArea;
    private RelativeLayout topBarLoginArea;

    private TextView proxyAddressView;
    private EditText ipInput;
    private EditText portInput;
    private TextView useProxyView;
    private TextView setProxyView;
    private ImageView cancelView;
    private RadioButton proxyYesButton;
    private RadioButton proxyNoButton;
    private RadioGroup proxyGroup;
    private ImageView switchProxyView;

    private List<ProxyConfig> proxyHistory = new ArrayList<>();
    private ProxySettingStore proxyStore;
    /**
     * Most recently saved entry, or the system proxy when the history is empty; null when neither
     * exists.
     */
    private ProxyConfig currentProxy;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_proxy;
    }

    @Override
    protected View createContentView() {
        // Null is fine here because setupContent falls back to this view only when getLayoutId
        // returns 0.
        return null;
    }

    @Override
    protected void initStatusBar() {
        setupDefaultStatusBar();
    }

    @Override
    protected void initViews() {
        contentArea = (RelativeLayout) findViewById(R.id.content_area);
        operateArea = (LinearLayout) findViewById(R.id.operate_area);
        topBarLoginArea = (RelativeLayout) findViewById(R.id.top_bar_login_area);


        proxyAddressView = (TextView) findViewById(R.id.proxy_address);
        ipInput = (EditText) findViewById(R.id.ip);
        switchProxyView = (ImageView) findViewById(R.id.switch_proxy);
        portInput = (EditText) findViewById(R.id.port_number);
        useProxyView = (TextView) findViewById(R.id.use_proxy);
        cancelView = (ImageView) findViewById(R.id.cancel);
        setProxyView = (TextView) findViewById(R.id.set_proxy);
        proxyYesButton = (RadioButton) findViewById(R.id.proxy_yes);
        proxyNoButton = (RadioButton) findViewById(R.id.proxy_no);
        proxyGroup = (RadioGroup) findViewById(R.id.proxy_group);

        proxyStore = new ArticleProxyStore(this);
        proxyHistory = proxyStore.getAllProxies();
        currentProxy = proxyStore.getCurrentProxy();
        if (currentProxy != null) {
            ipInput.setText(currentProxy.getHost());
            portInput.setText(currentProxy.getPort());
            // One radio button is checked from the saved flag; with no current proxy neither is,
            // which submitProxySetting reads as disabled.
            if (currentProxy.isEnabled()) {
                proxyYesButton.setChecked(true);
            } else {
                proxyNoButton.setChecked(true);
            }
            proxyAddressView.setText(getString(R.string.proxy_address, currentProxy.getHost()));
        } else {
            // With no stored or system proxy the label shows a fixed placeholder instead of a
            // host.
            proxyAddressView.setText(getString(R.string.proxy_address, "无"));
        }
        setProxyView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onErrorCode(int errorCode) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.set_proxy:
                submitProxySetting();
                break;
            case R.id.cancel:
                resetAndClose();
                break;
        }
    }

    /**
     * Builds a ProxyConfig from the trimmed inputs and stops with a toast at the first empty
     * field, host before port. The port is kept as the trimmed text. Enabled is true only when the
     * yes button is the checked one, so an unchecked group saves a disabled entry. A failed save
     * leaves the screen open for another try.
     */
    private void submitProxySetting() {
        ProxyConfig proxyConfig = new ProxyConfig();
        String ip = ipInput.getText().toString().trim();
        String port = portInput.getText().toString().trim();
        if (TextViewUtils.isEmptyOrNull(ip)) {
            ToastUtil.showShortToast("代理ip地址不能为空");
            return;
        }
        if (TextViewUtils.isEmptyOrNull(port)) {
            ToastUtil.showShortToast("端口号不能为空");
            return;
        }
        proxyConfig.setHost(ip);
        proxyConfig.setPort(port);
        proxyConfig.setEnabled(proxyGroup.getCheckedRadioButtonId() == R.id.proxy_yes);
        boolean b = proxyStore.saveProxy(proxyConfig);
        if (b) {
            ToastUtil.showShortToast("设置成功");
            resetAndClose();
        } else {
            ToastUtil.showShortToast("设置失败");
        }
    }

    /**
     * Hides the keyboard for both inputs since either may hold focus, then finishes.
     */
    private void resetAndClose() {
        KeyboardUtils.hideSoftInput(getContext(), ipInput);
        KeyboardUtils.hideSoftInput(getContext(), portInput);
        finish();
    }
}
