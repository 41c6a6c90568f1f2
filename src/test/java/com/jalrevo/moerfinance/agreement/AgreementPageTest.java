/*
 * Starts its own Backend for the class and checks AgreementActivity against records stored in it.
 * open points the app context, preferences and server address at that backend, then builds the
 * activity with the agreementType extra. It then idles the main looper until the awaited text
 * shows, so the asserts see a loaded page. The monthly case stores one title record and two text
 * records under "agreement"; the private studio case stores a single record under
 * "studio_agreement".
 */
package com.jalrevo.moerfinance.agreement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.runtime.ApplicationContextHelper;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.testing.Screens;
import com.jalrevo.moerfinance.testing.ServerSetting;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.Map;

import stubs.backend.Backend;

/**
 * The agreement page: it loads the agreement its type names from the stand-in and shows the title
 * item as the page title and each other item as a paragraph; the private studio's agreement comes
 * from the studio service.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AgreementPageTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Backend.start() runs a fresh server; the shutdown hook stops it when the JVM exits,
        // since the class declares no teardown.
        backend = Backend.start();
        Runtime.getRuntime().addShutdownHook(new Thread(backend::stop));
    }

    @Test
    public void showsTheMonthlyAgreementTheStandInKeeps() throws Exception {
        // The record with type "title" is the one expected in the title view; the "text" records
        // are expected as paragraphs.
        backend.store.add("agreement", record("service", "user", "type", "title", "content", "包时段服务协议"));
        backend.store.add("agreement", record("service", "user", "type", "text", "content", "一、服务期内可阅读全部文章。"));
        backend.store.add("agreement", record("service", "user", "type", "text", "content", "二、服务到期后自动停止。"));

        // Waits for the last stored paragraph, then checks the title and the first paragraph.
        Activity page = open("agreementTypeMonthly", "二、服务到期后自动停止。");

        assertEquals("包时段服务协议", ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertTrue(Screens.text(page).contains("一、服务期内可阅读全部文章。"));
    }

    @Test
    public void showsThePrivateStudioAgreementFromTheStudioService() throws Exception {
        backend.store.add("studio_agreement", record("type", "text", "content", "私享直播间服务协议正文"));

        Activity page = open("agreementPrivateStudio", "私享直播间服务协议正文");

        // Screens.text(page) is passed as the assertion message, so a failure prints what the page
        // did show.
        assertTrue(Screens.text(page), Screens.text(page).contains("私享直播间服务协议正文"));
    }

    /**
     * Returns once the awaited text is on screen, or after 200 rounds of idling plus a 20 ms sleep
     * (about 4 seconds). It never fails on timeout and leaves that to the caller's asserts.
     */
    private static Activity open(String type, String awaited) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Context, preferences and server address are set before buildActivity, so they are in
        // place when the page's setup runs.
        ApplicationContextHelper.getInstance().setContext(app);
        PreferencesManager.getInstance().attach(app);
        ServerSetting.pointAt(app, backend.url());
        Intent intent = new Intent(app, AgreementActivity.class).putExtra("agreementType", type);
        Activity page = Robolectric.buildActivity(AgreementActivity.class, intent).setup().get();
        for (int i = 0; i < 200 && !Screens.text(page).contains(awaited); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return page;
    }

    /**
     * Builds a record from alternating keys and values, e.g. record("type", "text", "content", x)
     * gives {type=text, content=x}. An odd count throws ArrayIndexOutOfBoundsException on pairs[i
     * + 1].
     */
    private static Map<String, Object> record(String... pairs) {
        Map<String, Object> record = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            record.put(pairs[i], pairs[i + 1]);
        }
        return record;
    }
}
