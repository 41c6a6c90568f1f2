/*
 * Feeds StockLineManager with the shared backend's time-share and K-line answers for 600519 and
 * checks the parsed series. It then draws them with LineChart and KLineChartViewGroup and counts
 * pixels of the expected colors. NATIVE graphics mode makes Robolectric's Canvas really paint into
 * the Bitmap, which the pixel counts depend on. StockLineManager is a singleton that keeps data
 * between tests, so each test calls reset first, and the K-line tests call setPeriod before
 * parsing. One test runs under a German default locale to check that the K-line numbers parse the
 * same with a decimal comma.
 */
package com.jalrevo.moerfinance.core.stockchart;

import static com.jalrevo.moerfinance.core.preferencestock.WatchlistJobTest.answer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.chart.linechart.LineChart;
import com.jalrevo.moerfinance.chart.stockline.view.kline.KLineChartViewGroup;
import com.jalrevo.moerfinance.core.preferencestock.SharedBackend;
import com.jalrevo.moerfinance.core.runtime.ApplicationContextHelper;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.testing.ServerSetting;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import stubs.backend.Backend;

/**
 * The time-share and K-line data come from the backend stand-in's quotes, are parsed by the
 * chart manager, and a chart built from them draws its line.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StockChartsJobTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = SharedBackend.get();
    }

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationContextHelper.getInstance().setContext(app);
        PreferencesManager.getInstance().attach(app);
        ServerSetting.pointAt(app, backend.url());
    }

    @Test
    public void timeShareAndKLineAreParsedAndDrawn() throws Exception {
        StockLineManager lines = StockLineManager.getInstance();
        // reset clears what earlier tests parsed, so the counts below see only this answer.
        lines.reset();
        lines.parseMinuteData(answer(cb -> lines.requestMinuteData("600519", "1", cb)), 270008321, "600519");
        // The series is stored under a key made of the number passed to parseMinuteData followed
        // by the stock code.
        ChartSeries today = lines.getChartData("270008321600519");
        assertEquals(1680f, today.getBase(), 0.001f);
        assertEquals(9, today.getChildren().size());
        assertEquals(1712.5f, today.getChildren().get(8).getPrice(), 0.001f);
        // changePercent is a fraction, not a percent: (1712.5 − 1680) / 1680 ≈ 0.0193 for the
        // ninth point, measured against the base.
        assertEquals((1712.5f - 1680f) / 1680f, today.getChildren().get(8).getChangePercent(), 0.0001f);

        lines.setPeriod(270008323);
        // The same number goes to setPeriod, the request and the parse, and getPoints reads the
        // candles back under it.
        lines.parseKLineData(answer(cb -> lines.requestKLineData("600519", "before", 270008323, cb)), 270008323, "before");
        List<StockItem> candles = lines.getPoints(270008323);
        assertEquals(5, candles.size());
        assertEquals(1712.5f, candles.get(4).getClose(), 0.001f);
        assertEquals(1718f, candles.get(4).getHigh(), 0.001f);

        LineChart chart = new LineChart(RuntimeEnvironment.getApplication());
        // configure is called before setData; the chart is then measured and laid out at exactly
        // 400 by 240 so draw has a size to paint into.
        chart.configure();
        List<LineChart.LinePoint> points = new ArrayList<>();
        for (LinePoint point : today.getChildren()) {
            points.add(new LineChart.LinePoint(point.getPrice(), point.getTime()));
        }
        chart.setData(points);
        chart.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(240, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 400, 240);
        Bitmap bitmap = Bitmap.createBitmap(400, 240, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        chart.draw(new Canvas(bitmap));
        // Only pixels exactly of color1 are counted, so edge pixels blended with the white
        // background are left out; more than 100 of them show a line was drawn.
        int lineColor = RuntimeEnvironment.getApplication().getResources().getColor(R.color.color1);
        int drawn = 0;
        for (int x = 0; x < 400; x++) {
            for (int y = 0; y < 240; y++) {
                if (bitmap.getPixel(x, y) == lineColor) {
                    drawn++;
                }
            }
        }
        assertTrue("the time-share line is drawn", drawn > 100);
    }

    @Test
    public void theKLineIsParsedOnAPhoneWhoseLanguageWritesADecimalComma() throws Exception {
        Locale before = Locale.getDefault();
        // Locale.GERMANY writes 1712,5 where the root locale writes 1712.5, so any parsing or
        // formatting through the default locale would change the numbers.
        Locale.setDefault(Locale.GERMANY);
        try {
            StockLineManager lines = StockLineManager.getInstance();
            lines.reset();
            lines.setPeriod(270008323);
            lines.parseKLineData(answer(cb -> lines.requestKLineData("600519", "before", 270008323, cb)), 270008323, "before");
            List<StockItem> candles = lines.getPoints(270008323);
            assertEquals(5, candles.size());
            float change = 100 * (candles.get(4).getClose() - candles.get(3).getClose()) / candles.get(3).getClose();
            // The fifth turnover rate is expected to equal the percent change from the fourth
            // close to the fifth, within 0.01.
            assertEquals(change, lines.getKlineData(270008323).getTurnoverRates().get(4), 0.01f);
        } finally {
            // The old default is restored in finally, so later tests run with it even when an
            // assertion fails.
            Locale.setDefault(before);
        }
    }

    @Test
    public void theKLineGroupDrawsRisingAndFallingCandles() throws Exception {
        StockLineManager lines = StockLineManager.getInstance();
        lines.reset();
        lines.setPeriod(270008323);
        lines.parseKLineData(answer(cb -> lines.requestKLineData("600519", "before", 270008323, cb)), 270008323, "before");
        KLineChartViewGroup group = new KLineChartViewGroup(RuntimeEnvironment.getApplication(), 270008323, true);
        // attachTo gets null here; the K-line data is marked changed before refresh, and refresh
        // must clear that flag, as the next assertion checks.
        group.attachTo(null);
        lines.getKlineData(270008323).setChanged(true);
        group.refresh();
        assertFalse(lines.getKlineData(270008323).isChanged());

        // The root view is measured, laid out and drawn like the line chart, onto a 400 by 240
        // white bitmap.
        View root = group.getRootView2();
        root.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(240, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 400, 240);
        Bitmap bitmap = Bitmap.createBitmap(400, 240, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        root.draw(new Canvas(bitmap));
        // 600519's five days: four closes at or above the open, one below (1668 to 1660)
        int up = RuntimeEnvironment.getApplication().getResources().getColor(R.color.increasing);
        int down = RuntimeEnvironment.getApplication().getResources().getColor(R.color.decreasing);
        int rising = 0;
        int falling = 0;
        for (int x = 0; x < 400; x++) {
            for (int y = 0; y < 240; y++) {
                rising += bitmap.getPixel(x, y) == up ? 1 : 0;
                falling += bitmap.getPixel(x, y) == down ? 1 : 0;
            }
        }
        assertTrue("rising candles are drawn", rising > 100);
        // With four rising candles and one falling, the falling pixels must exceed 20 yet stay
        // below the rising count.
        assertTrue("the falling candle is drawn", falling > 20 && falling < rising);
    }
}
