/*
 * Checks the commodity monitor and its detail screen as reached through ActivityNavigator, against
 * a local Backend seeded once with three commodities priced over twenty-one days, two companies
 * tied to the first commodity, and one news item. Each test re-wires the app singletons and
 * routing in @Before. Every navigation is followed by start(), which waits for the intent the
 * current screen fires and builds the target activity from it, and waitFor() polls the rendered
 * text. The first test walks through list, subscribe and detail, and the second re-sorts the
 * detail's company list.
 */
package com.jalrevo.moerfinance.research.monitoring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrevo.moerfinance.application.RouteGroups;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.runtime.ApplicationContextHelper;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.core.statistics.StatisticsInitHelper;
import com.jalrevo.moerfinance.core.utils.ToastUtil;
import com.jalrevo.moerfinance.navigation.ActivityNavigator;
import com.jalrevo.moerfinance.research.monitoring.detail.MonitorDetailActivity;
import com.jalrevo.moerfinance.testing.Screens;
import com.jalrevo.moerfinance.testing.ServerSetting;
import com.jalrevo.research.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.backend.Backend;

/**
 * The commodity monitor, opened through the navigator as a stock's order-book page opens it: the
 * commodities ranked by the change the stand-in computes from their prices, and a commodity's
 * detail with the companies its price concerns.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w400dp-h1400dp")
public class CommodityMonitorActivityTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
        Runtime.getRuntime().addShutdownHook(new Thread(backend::stop));
        // Twenty-one price days: lithium carbonate 100 until it jumps to 110 on the last day, aluminium 80
        // then 100 until 102, zinc 50 until 49.
        backend.store.add("researchCommodity", commodity("11", "LC", "碳酸锂", 100, 100, 110));
        // Traced changes: LC goes 100, 100, 110, which is +10% on the last day and over twenty
        // days; AL goes 80, 100, 102, which is +2% on the last day and +27.5% over twenty; ZN goes
        // 50, 50, 49, which is -2% on both.
        backend.store.add("researchCommodity", commodity("12", "AL", "铝", 80, 100, 102));
        backend.store.add("researchCommodity", commodity("13", "ZN", "锌", 50, 50, 49));
        // Both companies belong to LC; earningRatio 80 and 20 set the detail's default order, and
        // their closes decide the strategy card and the twenty-day sort in the second test (200 to
        // 220 is +10%, 100 to 245 is +145%).
        backend.store.add("researchCommodityStock", company("LC", "300750", "宁德时代", 80, 200, 200, 220));
        backend.store.add("researchCommodityStock", company("LC", "002594", "比亚迪", 20, 100, 250, 245));
        Map<String, Object> news = new LinkedHashMap<>();
        news.put("time", "2026-12-14 10:05");
        news.put("content", "碳酸锂单日上涨10%");
        backend.store.add("researchNews", news);
    }

    @Before
    public void pointAtTheStandIn() {
        // Runs before each test so every screen sees the same Application and backend URL; the
        // route groups are registered ahead of ARouter.init, and the navigator's open calls come
        // after both.
        Application app = RuntimeEnvironment.getApplication();
        ApplicationContextHelper.getInstance().setContext(app);
        PreferencesManager.getInstance().attach(app);
        StatisticsInitHelper.getInstance().init(app);
        ToastUtil.init(app);
        ServerSetting.pointAt(app, backend.url());
        RouteGroups.addAll();
        ARouter.init(app);
    }

    @Test
    public void ranksTheCommoditiesAndOpensOnesCompanies() throws Exception {
        Map<String, Object> reader = new LinkedHashMap<>();
        reader.put("nickname", "Qian");
        reader.put("token", "t-reader");
        // The account id comes back from the store's add(), and the same uid later finds the
        // subscription mark, so the two must match.
        String uid = String.valueOf(backend.store.add("account", reader).get("id"));
        // Saves the account under that uid and token before any screen opens.
        AccountManager.getInstance().saveAccount("Qian", "", uid, "t-reader", "0");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Opens the monitor the way the order-book page does; start() then picks up the intent
        // this call leaves on the host.
        ActivityNavigator.getInstance().openCommodityMonitoring(host);
        Activity monitor = start(host, CommodityMonitorActivity.class);
        // Waits until the last commodity in the ranking has rendered.
        String text = waitFor(monitor, "锌");

        assertTrue(text, text.contains("10:05  碳酸锂单日上涨10%") && text.contains("订阅消息"));
        // The strategy card: the company that rose on the commodity's rising day.
        assertTrue(text, text.contains("宁德时代  胜率 100.00%"));
        // Cuts the text between the one-day and five-day section titles, so the order check covers
        // only the one-day ranking.
        String oneDay = text.substring(text.indexOf("近1日涨幅"), text.indexOf("近5日涨幅"));
        // One-day order, highest change first (+10.0%, +2.0%, -2.0%), each row shown as name,
        // two-decimal last price and signed change on separate lines; (?s) lets .* span line
        // breaks.
        assertTrue(oneDay, oneDay.matches("(?s).*碳酸锂\n110.00\n\\+10.0%\n铝\n102.00\n\\+2.0%\n锌\n49.00\n-2.0%.*"));
        String twentyDays = text.substring(text.indexOf("近20日涨幅"));
        // Over twenty days, AL's +27.5% (80 to 102) ranks above LC's +10.0% (100 to 110).
        assertTrue(twentyDays, twentyDays.indexOf("+27.5%") < twentyDays.indexOf("+10.0%"));

        // Subscribing to the price-rise news: the stand-in keeps the reader's mark (type 41).
        findText(monitor.getWindow().getDecorView(), "订阅消息").performClick();
        text = waitFor(monitor, "已订阅");
        assertTrue(text, text.contains("已订阅"));
        // Exactly one collect record of type 41 exists for this user after one click.
        assertEquals(1, backend.store.find("collect", c -> uid.equals(c.get("userId")) && "41".equals(c.get("type"))).size());

        ((View) findText(monitor.getWindow().getDecorView(), "110.00").getParent()).performClick();
        Activity detail = start(monitor, MonitorDetailActivity.class);
        text = waitFor(detail, "最高");
        // High and low come from LC's prices: 110 on the last day, 100 on all the others.
        assertTrue(text, text.contains("碳酸锂 最高 110.00 最低 100.00"));
        // Sorted by the share of the company's revenue: 80% before 20%.
        assertTrue(text, text.indexOf("宁德时代\n80.00%") < text.indexOf("比亚迪\n20.00%"));
    }

    @Test
    public void aSortTabListsTheCompaniesAgainFromTheFirstPage() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Opens the detail for code LC directly, without passing through the monitor list.
        ActivityNavigator.getInstance().openCommodityDetail(host, "碳酸锂", "LC");
        Activity detail = start(host, MonitorDetailActivity.class);
        String text = waitFor(detail, "比亚迪");
        // The default order puts the company with the 80% revenue share first.
        assertTrue(text, text.indexOf("宁德时代") < text.indexOf("比亚迪"));

        // The twenty-day tab reloads the list, and the loop below waits until the order has
        // flipped, because the old rows remain until the new page arrives.
        detail.findViewById(R.id.commodity_daily_increases_twenty).performClick();
        // Up to 300 rounds, each a full waitFor that returns at once while the second name is on
        // screen, so the loop repeats until the first name sits below it.
        for (int i = 0; i < 300 && text.indexOf("宁德时代") < text.indexOf("比亚迪"); i++) {
            text = waitFor(detail, "比亚迪");
        }
        // Twenty days: 100 to 245 (+145%) before 200 to 220 (+10%), and no row twice.
        assertTrue(text, text.indexOf("比亚迪") < text.indexOf("宁德时代"));
        // Same first and last position: the reload replaced the rows instead of appending the
        // first page to the old ones.
        assertEquals(text, text.indexOf("宁德时代"), text.lastIndexOf("宁德时代"));
    }

    /**
     * Polls up to 300 times for the next intent started from the given activity, idling the looper
     * first so posted navigation runs; if none arrives, getComponent throws on the null intent,
     * and otherwise the target class is asserted before the activity is built.
     */
    private static Activity start(Activity from, Class<? extends Activity> screen) throws Exception {
        Intent intent = null;
        for (int i = 0; i < 300 && intent == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(from).getNextStartedActivity();
            Thread.sleep(10);
        }
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Returns the text captured last, whether or not it contains the string, so callers assert on
     * the whole screen.
     */
    private static String waitFor(Activity activity, String shown) throws Exception {
        String text = "";
        for (int i = 0; i < 500 && !text.contains(shown); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            text = Screens.text(activity);
        }
        return text;
    }

    /**
     * Depth-first search for a TextView whose text equals the string exactly; returns the first
     * match in child order, or null.
     */
    private static TextView findText(View view, String text) {
        // contentEquals compares against the CharSequence, which works whether the view holds a
        // String or a Spanned.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Twenty-one days of prices: first on the first day, then middle, last on the last. */
    private static Map<String, Object> commodity(String id, String code, String name, double first, double middle, double last) {
        // Index 0 holds first, index 20 holds last, and the nineteen days between hold middle.
        List<List<Object>> prices = new ArrayList<>();
        for (int i = 0; i <= 20; i++) {
            prices.add(Arrays.asList(day(i), i == 0 ? first : i == 20 ? last : middle));
        }
        Map<String, Object> commodity = new LinkedHashMap<>();
        commodity.put("productId", id);
        commodity.put("productCode", code);
        commodity.put("productName", name);
        commodity.put("prices", prices);
        return commodity;
    }

    /** A company's closes on the first and the last two of those days. */
    private static Map<String, Object> company(String product, String code, String name, double earning,
                                               double first, double beforeLast, double last) {
        Map<String, Object> company = new LinkedHashMap<>();
        company.put("productCode", product);
        company.put("stockCode", code);
        company.put("stockName", name);
        company.put("earningRatio", earning);
        // relatedRatio is 90 for both companies, so only earningRatio tells them apart.
        company.put("relatedRatio", 90);
        company.put("prices", Arrays.asList(Arrays.asList(day(0), first), Arrays.asList(day(19), beforeLast),
                Arrays.asList(day(20), last)));
        return company;
    }

    /**
     * Day 0 is a fixed start and day 20 falls twenty calendar days later; company prices reuse
     * days 0, 19 and 20 so they line up with the commodity series.
     */
    private static String day(int i) {
        return LocalDate.of(2026, 11, 24).plusDays(i).toString();
    }
}
