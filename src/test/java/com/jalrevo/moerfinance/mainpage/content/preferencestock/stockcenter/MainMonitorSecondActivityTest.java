/*
 * Drives the monitor activity under Robolectric against a backend started by AccountTesting, and
 * separately checks one FundMonitorAdapter row. The first test waits until the decor view holds
 * two stock_count views, gathered by the recursive find helper. It then clicks each one in turn,
 * checks that the next started intent names the expected list activity, and builds that activity
 * from the intent and waits for it to load. The second test binds one Gson-parsed stock straight
 * into the adapter, with no activity or network. Screens writes screenshots under target/screens
 * and flattens the visible text that the assertions read.
 */
package com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.application.LoginTestApplication;
import com.jalrevo.moerfinance.login.AccountTesting;
import com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.adapter.FundMonitorAdapter;
import com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.entity.FundMonitorEntity;
import com.jalrevo.moerfinance.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The market tab's monitor: its two tabs list the stand-in's big-order and fund monitors, and a
 * count of either opens its list of stocks (the small-stock and the fund monitor).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginTestApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainMonitorSecondActivityTest {

    @Test
    public void theMonitorsOpenAndList() throws Exception {
        AccountTesting.startBackend();
        Activity monitor = Robolectric.buildActivity(MainMonitorSecondActivity.class).setup().get();
        List<View> counts = new ArrayList<>();
        // The condition holds once a pass over the view tree has collected exactly two stock_count
        // views. The same counts list is then used for the clicks below, where index 0 and index 1
        // are the two counts in layout order.
        AccountTesting.await(() -> find(monitor.getWindow().getDecorView(), R.id.stock_count, counts).size() == 2);
        Screens.png(monitor, new File("target/screens/main-monitor.png"));
        String text = Screens.text(monitor);
        // The text must start with the header and the two tab labels in layout order, so
        // reordering the tabs fails this check.
        assertTrue(text, text.startsWith("返回\n大单监控\n资金监控\n刷新\n"));
        assertTrue(text, text.contains("宁德时代\n300750\n+4.67%"));

        // Entry i pairs with counts.get(i): the first count must open SmallStockMonitorActivity
        // and the second FundMonitorActivity.
        List<Class<? extends Activity>> expected = new ArrayList<>();
        expected.add(SmallStockMonitorActivity.class);
        expected.add(FundMonitorActivity.class);
        for (int i = 0; i < 2; i++) {
            counts.get(i).performClick();
            // getNextStartedActivity removes the intent the click recorded, so each pass sees only
            // its own launch.
            Intent next = shadowOf(monitor).getNextStartedActivity();
            assertEquals(expected.get(i).getName(), next.getComponent().getClassName());
            // Building from the captured intent hands the list activity whatever extras the
            // monitor put in it.
            Activity list = Robolectric.buildActivity(expected.get(i), next).setup().get();
            // Waits until a row with this stock name is shown, so the screenshot and the check
            // below see a loaded list.
            AccountTesting.await(() -> Screens.text(list).contains("比亚迪"));
            Screens.png(list, new File("target/screens/monitor-" + i + ".png"));
            assertTrue(Screens.text(list), Screens.text(list).contains("宁德时代\n300750"));
        }
    }

    @Test
    public void aFundBeyondTheIntRangeIsListedInTenThousands() {
        // The fund value 2536000000 exceeds Integer.MAX_VALUE (2147483647) and arrives as a
        // string. The row shows it in units of ten thousand: 2536000000 / 10000 = 253600.
        FundMonitorEntity.ResultBean.StockListBean stock = new Gson().fromJson("{\"stockCode\":\"600519\","
                + "\"stockName\":\"贵州茅台\",\"changeRate\":\"+1.93%\",\"currentPrice\":\"1712.50\",\"fund\":\"2536000000\"}",
                FundMonitorEntity.ResultBean.StockListBean.class);
        FundMonitorAdapter adapter = new FundMonitorAdapter(Collections.singletonList(stock));
        // A bare FrameLayout serves as the parent, so the row inflates without a RecyclerView;
        // view type 0 is passed.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(row, 0);
        assertEquals("253600", ((TextView) row.itemView.findViewById(R.id.tv_into)).getText().toString());
    }

    /**
     * Depth-first walk that appends every view with the id, including the starting view itself. It
     * returns the list it was given, so a caller can test size() on the result directly.
     */
    private static List<View> find(View view, int id, List<View> found) {
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
        return found;
    }
}
