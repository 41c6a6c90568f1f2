/*
 * Opens a stock's detail screen, signed in through helpers of StockDetailPortraitViewTest, and
 * checks its tab pages against documents and figures put into the backend that sign-in returns.
 * Each test uses its own phone number and adds its records before opening the detail, which loads
 * them when its tabs are selected. Tabs are chosen by position in the tab strip: 2 news, 3
 * announcements, 4 briefing, 5 finance and 6 research reports. Page text is read from the views
 * that are shown, and screenshots go to target/screens. The tests also cover opening a document's
 * PDF, loading the next page of announcements, the finance chart's unit, and a locale that writes
 * a decimal comma.
 */
package com.jalrevo.moerfinance.preferencestock.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.chart.linechart.LineChart;
import com.jalrevo.moerfinance.application.LoginTestApplication;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshBase;
import com.jalrevo.moerfinance.login.AccountTesting;
import com.jalrevo.moerfinance.news.NewsDetailActivity;
import com.jalrevo.moerfinance.mainpage.content.preferencestock.PreferenceStockPage;
import com.jalrevo.moerfinance.preferencestock.StockDetailActivity;
import com.jalrevo.moerfinance.preferencestock.news.PDFViewActivity;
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
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stubs.backend.Backend;

import static com.jalrevo.moerfinance.preferencestock.detail.StockDetailPortraitViewTest.openDetail;
import static com.jalrevo.moerfinance.preferencestock.detail.StockDetailPortraitViewTest.signIn;

/**
 * The detail's news, announcement and research report tabs list the stock's documents, newest first;
 * the briefing and finance tabs show the company's facts and figures; a document opens its PDF.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginTestApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StockDetailTabsTest {

    /**
     * Stores one document for a code and kind. Its content is its title followed by "。", and its
     * url points at the backend's /files path, where the PDF is fetched from.
     */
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

    /**
     * Fields alternate between a key and a value. An odd count throws
     * ArrayIndexOutOfBoundsException, and a key that is not a String throws ClassCastException.
     */
    private static void record(Backend backend, String kind, Object... fields) {
        Map<String, Object> record = new LinkedHashMap<>();
        for (int i = 0; i < fields.length; i += 2) {
            record.put((String) fields[i], fields[i + 1]);
        }
        backend.store.add(kind, record);
    }

    /** The text of the detail's tab page at index, once it is the current one. */
    private static String page(Activity detail, int index) {
        // The loop only runs while the pager is on the requested tab, so a page that is not
        // current reads as empty.
        ViewPager pager = detail.findViewById(R.id.viewpager);
        for (int i = 0; pager.getCurrentItem() == index && i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            // the briefing holds a performance section too; the finance tab holds only that
            if ((child.findViewById(R.id.briefing_main_view) != null) == (index == 4)
                    && child.findViewById(R.id.performance_growth_graph) != null) {
                return text(child);
            }
        }
        return "";
    }

    /**
     * Returns the first view whose text contains the given text, searching the whole window. It
     * throws IndexOutOfBoundsException when nothing matches.
     */
    private static View find(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    /** The current tab, once the pager has scrolled to it, with the header scrolled away. */
    private static void png(Activity detail, String name) throws Exception {
        // One second of main looper time lets the pager finish scrolling to the new tab before the
        // header is scrolled as far as it goes and the screenshot is taken.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        detail.findViewById(R.id.header_view_pager).scrollTo(0, Integer.MAX_VALUE);
        Screens.png(detail, new File("target/screens/" + name + ".png"));
    }

    /**
     * Walks the views depth first and keeps only TextViews that are shown, one per line, so tabs
     * off screen add nothing.
     */
    private static String text(View view) {
        StringBuilder text = new StringBuilder(view instanceof TextView && view.isShown() ? ((TextView) view).getText() + "\n" : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    @Test
    public void theTabsListTheStocksDocuments() throws Exception {
        // A phone number used by no other test gives this test its own account.
        Backend backend = signIn("13400000024");
        document(backend, "600519", "news", "茅台提价", "2026-12-10 09:00");
        document(backend, "600519", "news", "茅台新品发布", "2026-12-12 09:00");
        // The 000858 news item must never appear on 600519's tabs.
        document(backend, "000858", "news", "五粮液新闻", "2026-12-12 10:00");
        document(backend, "600519", "notice", "年度分红公告", "2026-12-11 18:00");
        document(backend, "600519", "report", "白酒行业深度报告", "2026-12-09 08:00");
        Activity detail = openDetail("600519", "贵州茅台");
        ViewGroup tabs = (ViewGroup) ((ViewGroup) detail.findViewById(R.id.tab_strip)).getChildAt(0);

        // Each entry is a tab position followed by its titles newest first. The news tab has the
        // 12th item before the 10th; the announcement and report tabs have one title each.
        String[][] expected = {{"2", "茅台新品发布", "茅台提价"}, {"3", "年度分红公告"}, {"6", "白酒行业深度报告"}};
        for (String[] tab : expected) {
            tabs.getChildAt(Integer.parseInt(tab[0])).performClick();
            // Waits for the last title, then checks that the first one comes no later in the text.
            AccountTesting.await(() -> Screens.text(detail).contains(tab[tab.length - 1]));
            String text = Screens.text(detail);
            assertTrue(text, text.indexOf(tab[1]) >= 0 && text.indexOf(tab[1]) <= text.indexOf(tab[tab.length - 1]));
            assertTrue(text, !text.contains("五粮液新闻"));
        }
        png(detail, "stock-detail-tabs");

        // a report's row opens its page, which links its PDF
        View row = find(detail, "白酒行业深度报告");
        // Climbs from the title to the nearest parent with a click listener, which is the row.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        // The row started NewsDetailActivity, which is built from that intent.
        Activity report = Robolectric.buildActivity(NewsDetailActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        AccountTesting.await(() -> Screens.text(report).contains("PDF原文"));
        // The report page shows title, date and source on consecutive lines.
        assertTrue(Screens.text(report), Screens.text(report).contains("白酒行业深度报告\n2026-12-09 08:00\n交易所"));
        Screens.png(report, new File("target/screens/stock-detail-report.png"));

        // the announcement's title opens its PDF, fetched from the document's link
        tabs.getChildAt(3).performClick();
        AccountTesting.await(() -> Screens.text(detail).contains("年度分红公告"));
        // Storage permission is granted before the PDF is fetched and saved.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        TextView title = (TextView) find(detail, "年度分红公告");
        ((Spanned) title.getText()).getSpans(0, 1, ClickableSpan.class)[0].onClick(title);
        AccountTesting.await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent viewer = shadowOf(detail).getNextStartedActivity();
        assertEquals(PDFViewActivity.class.getName(), viewer.getComponent().getClassName());
        byte[] pdf = Files.readAllBytes(new File(viewer.getStringExtra(PDFViewActivity.KEY_FILE_PATH)).toPath());
        // The saved file begins with "%PDF-", so real PDF bytes were written to the path passed to
        // the viewer.
        assertTrue(new String(pdf, StandardCharsets.US_ASCII).startsWith("%PDF-"));
        Screens.png(Robolectric.buildActivity(PDFViewActivity.class, viewer).setup().get(), new File("target/screens/stock-detail-pdf.png"));
    }

    @Test
    public void aPullUpOnTheAnnouncementsLoadsTheirNextPage() throws Exception {
        Backend backend = signIn("13400000027");
        // Eleven announcements, dated the 10th to the 20th. The first page holds ten, newest
        // first, so the 10th is loaded only by the next page.
        for (int day = 10; day <= 20; day++) {
            document(backend, "000858", "notice", "五粮液公告" + day, "2026-12-" + day + " 18:00");
        }
        Activity detail = openDetail("000858", "五粮液");
        ((ViewGroup) ((ViewGroup) detail.findViewById(R.id.tab_strip)).getChildAt(0)).getChildAt(3).performClick();
        AccountTesting.await(() -> Screens.text(detail).contains("五粮液公告20"));
        View pull = find(detail, "五粮液公告20");
        // Climbs from a row to the pull-to-refresh view that wraps the list.
        while (!(pull instanceof PullToRefreshBase)) {
            pull = (View) pull.getParent();
        }
        RecyclerView.Adapter<?> rows = ((RecyclerView) ((PullToRefreshBase<?>) pull).getRefreshableView()).getAdapter();
        assertEquals(10, rows.getItemCount());
        ((PullToRefreshBase<?>) pull).setRefreshing(true, PullToRefreshBase.Mode.PULL_FROM_END);
        AccountTesting.await(() -> rows.getItemCount() > 10);
        assertEquals(11, rows.getItemCount());
    }

    @Test
    public void aTapOnAnAnnouncementOpensItsPdfOnce() throws Exception {
        Backend backend = signIn("13400000026");
        document(backend, "600519", "notice", "临时停牌公告", "2026-12-13 18:00");
        Activity detail = openDetail("600519", "贵州茅台");
        ((ViewGroup) ((ViewGroup) detail.findViewById(R.id.tab_strip)).getChildAt(0)).getChildAt(3).performClick();
        AccountTesting.await(() -> Screens.text(detail).contains("临时停牌公告"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        TextView title = (TextView) find(detail, "临时停牌公告");
        // the first tap fetches the PDF and opens it
        tap(title);
        AccountTesting.await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        // Takes the first viewer off the queue, so that only activities started by the second tap
        // are counted below.
        shadowOf(detail).getNextStartedActivity();

        // the file is kept: a second tap opens it at once, in one viewer
        tap(title);
        // One second of main looper time gives a second open, if there is one, time to be started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        int viewers = 0;
        // Drains every started intent and counts those for the PDF viewer; exactly one is
        // expected.
        for (Intent started; (started = shadowOf(detail).getNextStartedActivity()) != null; ) {
            viewers += PDFViewActivity.class.getName().equals(started.getComponent().getClassName()) ? 1 : 0;
        }
        assertEquals(1, viewers);
    }

    /** A finger put down on the view's first characters and lifted there. */
    private static void tap(TextView view) {
        // Two pixels inside the padding puts the finger on the first character. Down and up share
        // one point and are 50 ms apart.
        float x = view.getTotalPaddingLeft() + 2;
        float y = view.getTotalPaddingTop() + 2;
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void theBriefingAndFinanceTabsShowTheCompanysFigures() throws Exception {
        Backend backend = signIn("13400000025");
        // Profits of 60827000000 and 64627000000 are 608.27 and 646.27 in hundreds of millions;
        // their growth is 3800 / 60827, about 6.25%.
        record(backend, "performance", "code", "600519", "period", "2024-09-30", "profit", 60827000000.0, "income", 120000000000.0, "eps", 48.42);
        record(backend, "performance", "code", "600519", "period", "2025-09-30", "profit", 64627000000.0, "income", 130904000000.0, "eps", 51.53);
        // A cash dividend of 27.674 per share is 276.74 per ten shares, shown as 10派276.74元.
        record(backend, "dividend", "code", "600519", "year", "2024年报", "cash", 27.674, "exDate", "2025-06-26");
        // With 125619.78万 shares, 200000 holders make 1256197800 / 200000 ≈ 6280.99, shown as
        // 6281股. The top holder's 678291955 shares are about 0.53996 of the total, shown as 54.00.
        record(backend, "shareholders", "code", "600519", "date", "2025-09-30", "holders", 200000, "institutionRatio", 3.5,
                "top", Arrays.asList(Map.of("name", "中国贵州茅台酒厂（集团）有限责任公司", "shares", 678291955)));
        record(backend, "rating", "code", "600519", "date", "2025-11-02", "agency", "甲证券", "rating", "买入");
        Activity detail = openDetail("600519", "贵州茅台");
        ViewGroup tabs = (ViewGroup) ((ViewGroup) detail.findViewById(R.id.tab_strip)).getChildAt(0);

        tabs.getChildAt(4).performClick();
        // The briefing's sections fill in separately, so the wait covers a value from several of
        // them.
        AccountTesting.await(() -> page(detail, 4).contains("2025-11-02") && page(detail, 4).contains("贵州茅台酒股份有限公司")
                && page(detail, 4).contains("125619.78万股") && page(detail, 4).contains("10派276.74元"));
        String briefing = page(detail, 4);
        for (String shown : new String[] {"贵州茅台酒股份有限公司", "31.39元", "2001-08-27", "股本股东（截至2025-09-30）",
                "125619.78万股", "200000.00户", "6281股", "中国贵州茅台酒厂（集团）有限责任公司", "54.00", "10派276.74元", "甲证券", "买入"}) {
            assertTrue(shown + " in " + briefing, briefing.contains(shown));
        }
        png(detail, "stock-detail-briefing");
        tabs.getChildAt(5).performClick();
        // 646.27 is the latest profit in hundreds of millions.
        AccountTesting.await(() -> page(detail, 5).contains("646.27"));
        String finance = page(detail, 5);
        // Period, profit and growth appear on consecutive lines.
        assertTrue(finance, finance.contains("2025-09-30\n646.27\n6.25"));
        png(detail, "stock-detail-finance");
    }

    @Test
    public void theFinanceChartScalesFractionalAmountsByTheirAverage() throws Exception {
        Backend backend = signIn("13400000028");
        // The two profits are 10000.50 and 10000.90 hundred millions.
        record(backend, "performance", "code", "601318", "period", "2024-09-30", "profit", 1000050000000.0, "income", 1.0e12, "eps", 5.0);
        record(backend, "performance", "code", "601318", "period", "2025-09-30", "profit", 1000090000000.0, "income", 1.0e12, "eps", 5.0);
        Activity detail = openDetail("601318", "中国平安");
        ((ViewGroup) ((ViewGroup) detail.findViewById(R.id.tab_strip)).getChildAt(0)).getChildAt(5).performClick();
        AccountTesting.await(() -> page(detail, 5).contains("10000.90"));
        ViewPager pager = detail.findViewById(R.id.viewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View graph = pager.getChildAt(i).findViewById(R.id.performance_growth_graph);
            // Picks the finance tab's graph, the one whose page has no briefing view.
            if (graph != null && pager.getChildAt(i).findViewById(R.id.briefing_main_view) == null) {
                // the average, 10000.70 hundred millions, puts the axis in units of ten thousand
                LineChart chart = (LineChart) ((ViewGroup) graph.findViewById(R.id.line_chart)).getChildAt(0);
                // With a unit of ten thousand, 10000.9 reads as 1.00009 and is formatted to two
                // decimals as 1.00.
                assertEquals("1.00", chart.getAxisLeft().getValueFormatter().getFormattedValue(10000.9f, chart.getAxisLeft()));
            }
        }
    }

    @Test
    public void theFinanceChartIsDrawnOnAPhoneWhoseLanguageWritesADecimalComma() throws Exception {
        Locale before = Locale.getDefault();
        // The German locale writes decimals with a comma. The default is restored in the finally
        // block, so later tests run with the original locale.
        Locale.setDefault(Locale.GERMANY);
        try {
            Backend backend = signIn("13400000029");
            // A profit of 1500000000000 is 15000.00 hundred millions.
            record(backend, "performance", "code", "600036", "period", "2025-09-30", "profit", 1500000000000.0, "income", 1.6e12, "eps", 5.0);
            Activity detail = openDetail("600036", "招商银行");
            ((ViewGroup) ((ViewGroup) detail.findViewById(R.id.tab_strip)).getChildAt(0)).getChildAt(5).performClick();
            AccountTesting.await(() -> page(detail, 5).contains("2025-09-30"));
            ViewPager pager = detail.findViewById(R.id.viewpager);
            for (int i = 0; i < pager.getChildCount(); i++) {
                View graph = pager.getChildAt(i).findViewById(R.id.performance_growth_graph);
                if (graph != null && pager.getChildAt(i).findViewById(R.id.briefing_main_view) == null) {
                    // 15000.00 hundred millions puts the axis in units of ten thousand
                    LineChart chart = (LineChart) ((ViewGroup) graph.findViewById(R.id.line_chart)).getChildAt(0);
                    assertEquals(10000f, chart.getUnit(), 0f);
                }
            }
        } finally {
            Locale.setDefault(before);
        }
    }
}
