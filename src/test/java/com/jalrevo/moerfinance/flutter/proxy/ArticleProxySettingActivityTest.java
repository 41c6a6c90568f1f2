/*
 * Tests ArticleProxySettingActivity by filling its ip and port fields and clicking its buttons. A
 * valid entry finishes the screen and leaves the proxy in ArticleProxyStore; an empty address
 * leaves the screen open and shows a toast. The open helper prepares the shared app state before
 * building the screen, because both outcomes depend on it.
 */
package com.jalrevo.moerfinance.flutter.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.runtime.ApplicationContextHelper;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.core.utils.ToastUtil;
import com.jalrevo.moerfinance.flutter.proxy.model.ProxyConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The article proxy screen keeps the proxy it is given; an empty address keeps it open. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ArticleProxySettingActivityTest {

    /**
     * The context, preferences and ToastUtil are set up first, so the screen can store the proxy
     * and the refusal toast can be read back through ShadowToast.
     */
    private ArticleProxySettingActivity open() {
        ApplicationContextHelper.getInstance().setContext(RuntimeEnvironment.getApplication());
        PreferencesManager.getInstance().attach(RuntimeEnvironment.getApplication());
        ToastUtil.init(RuntimeEnvironment.getApplication());
        return Robolectric.buildActivity(ArticleProxySettingActivity.class).setup().get();
    }

    @Test
    public void savesTheProxyAndCloses() {
        ArticleProxySettingActivity activity = open();
        ((EditText) activity.findViewById(R.id.ip)).setText("10.0.2.2");
        ((EditText) activity.findViewById(R.id.port_number)).setText("8888");
        // proxy_yes is clicked before saving so that the stored config is enabled, which isEnabled
        // checks below.
        activity.findViewById(R.id.proxy_yes).performClick();
        activity.findViewById(R.id.set_proxy).performClick();

        assertTrue(activity.isFinishing());
        // A new ArticleProxyStore reads back what the screen stored, so the check goes through
        // storage and not through the screen's fields; the port comes back as the string "8888".
        ProxyConfig saved = new ArticleProxyStore(activity).getCurrentProxy();
        assertEquals("10.0.2.2", saved.getHost());
        assertEquals("8888", saved.getPort());
        assertTrue(saved.isEnabled());
    }

    @Test
    public void anEmptyAddressIsRefused() {
        ArticleProxySettingActivity activity = open();
        ((EditText) activity.findViewById(R.id.port_number)).setText("8888");
        // Only the port is filled, so the address is the one missing field; the screen must not
        // finish, and the toast must say that the proxy ip address can't be empty.
        activity.findViewById(R.id.set_proxy).performClick();
        assertFalse(activity.isFinishing());
        assertEquals("代理ip地址不能为空", ShadowToast.getTextOfLatestToast());
    }
}
