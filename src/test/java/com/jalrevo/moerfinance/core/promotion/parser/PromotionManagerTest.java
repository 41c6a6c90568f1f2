package com.jalrevo.moerfinance.core.promotion.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.jalrevo.moerfinance.core.promotion.model2.PromotionInfo;
import com.jalrevo.moerfinance.core.runtime.ApplicationContextHelper;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.testing.ServerSetting;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.Map;

import stubs.backend.Backend;

/**
 * The invitation page's data (what PromotionsInviteContentView loads) from the stand-in: the
 * invited friends and the prize text the stand-in computes from who of them logged in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PromotionManagerTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
        Runtime.getRuntime().addShutdownHook(new Thread(backend::stop));
    }

    @Test
    public void theInvitationListsTheInvitedFriends() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ApplicationContextHelper.getInstance().setContext(host.getApplication());
        PreferencesManager.getInstance().attach(host.getApplication());
        ServerSetting.pointAt(host.getApplication(), backend.url());
        invitee("138****0001", "1");
        invitee("138****0002", "0");

        String[] answer = new String[1];
        PromotionManager.getInstance().getStockFinanceAsync(new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                answer[0] = result.value.toString();
            }

            @Override
            public void onFailure(HttpException e, String message) {
                answer[0] = "failed: " + message;
            }
        });
        for (int i = 0; i < 200 && answer[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertNotNull(answer[0]);
        PromotionInfo info = PromotionManager.getInstance().getStockFinance(answer[0]);
        assertEquals(2, info.getUsers().size());
        assertEquals("138****0001", info.getUsers().get(0).getPhone());
        assertEquals("Invited 2, logged in 1, rewards 1", info.getPrizeContent());
    }

    private static void invitee(String phone, String loginState) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("phone", phone);
        user.put("loginState", loginState);
        backend.store.add("invitee", user);
    }
}
