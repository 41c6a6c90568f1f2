package com.jalrevo.moerfinance.preferencestock.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.application.LoginTestApplication;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.login.AccountTesting;
import com.jalrevo.moerfinance.mainpage.content.preferencestock.PreferenceStockPage;
import com.jalrevo.moerfinance.preferencestock.StockDetailActivity;
import com.jalrevo.moerfinance.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.backend.Backend;

import static com.jalrevo.moerfinance.preferencestock.detail.StockDetailPortraitViewTest.openDetail;
import static com.jalrevo.moerfinance.preferencestock.detail.StockDetailPortraitViewTest.signIn;

/** The detail's news, announcement and research report tabs list the stock's documents, newest first. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginTestApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StockDetailTabsTest {

    private static void document(Backend backend, String code, String kind, String title, String date) {
        Map<String, Object> document = new LinkedHashMap<>();
        document.put("code", code);
        document.put("kind", kind);
        document.put("title", title);
        document.put("content", title + "。");
        document.put("source", "交易所");
        document.put("url", backend.url() + "/files/" + title + ".pdf");
        document.put("date", date);
        backend.store.add("stockDocument", document);
    }

    @Test
    public void theTabsListTheStocksDocuments() throws Exception {
        Backend backend = signIn("13400000024");
        document(backend, "600519", "news", "茅台提价", "2026-12-10 09:00");
        document(backend, "600519", "news", "茅台新品发布", "2026-12-12 09:00");
        document(backend, "000858", "news", "五粮液新闻", "2026-12-12 10:00");
        document(backend, "600519", "notice", "年度分红公告", "2026-12-11 18:00");
        document(backend, "600519", "report", "白酒行业深度报告", "2026-12-09 08:00");
        Activity detail = openDetail("600519", "贵州茅台");
        ViewGroup tabs = (ViewGroup) ((ViewGroup) detail.findViewById(R.id.tab_strip)).getChildAt(0);

        String[][] expected = {{"2", "茅台新品发布", "茅台提价"}, {"3", "年度分红公告"}, {"6", "白酒行业深度报告"}};
        for (String[] tab : expected) {
            tabs.getChildAt(Integer.parseInt(tab[0])).performClick();
            AccountTesting.await(() -> Screens.text(detail).contains(tab[tab.length - 1]));
            String text = Screens.text(detail);
            assertTrue(text, text.indexOf(tab[1]) >= 0 && text.indexOf(tab[1]) <= text.indexOf(tab[tab.length - 1]));
            assertTrue(text, !text.contains("五粮液新闻"));
        }
        detail.findViewById(R.id.header_view_pager).scrollTo(0, Integer.MAX_VALUE); // the header scrolled away
        Screens.png(detail, new File("target/screens/stock-detail-tabs.png"));
    }
}
