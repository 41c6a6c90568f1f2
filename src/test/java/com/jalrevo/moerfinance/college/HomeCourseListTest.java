/*
 * Loads a home tab, a course, a salon, a camp and three videoCourse entries into the shared
 * backend, then opens MainPageActivity and turns its view pager to the second page. The
 * videoCourse entries point at the other records through targetId, with data_type 2, 1 and 3. The
 * test expects the list rows in the order course, salon, camp. It taps each row, builds whatever
 * activity the tap started, and waits for that screen's expected text, saving screenshots under
 * target/screens.
 */
package com.jalrevo.moerfinance.college;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.login.AccountTesting;
import com.jalrevo.moerfinance.mainpage.MainPageActivity;
import com.jalrevo.moerfinance.testing.AppOnStandIn;
import com.jalrevo.moerfinance.testing.Screens;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import stubs.backend.Backend;

/** Job: the home page's course tab lists a course, a salon and a camp, and a tap on each opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppOnStandIn.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeCourseListTest {

    /**
     * Turns alternating key and value arguments into a record, keeping their order, and returns
     * what the store's add returns, from which the test reads the id. Keys must be Strings, and an
     * odd argument count fails on the last key's missing value.
     */
    private static Map<String, Object> record(Backend backend, String kind, Object... pairs) {
        Map<String, Object> record = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            record.put((String) pairs[i], pairs[i + 1]);
        }
        return backend.store.add(kind, record);
    }

    /**
     * Static and set once for the class, so records added by one test stay in place for later
     * tests.
     */
    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppOnStandIn.backend();
    }

    @Test
    public void aCourseASalonAndACampOpenFromTheHomeList() throws Exception {
        // The tab's position "1" matches the pager index chosen below with setCurrentItem(1).
        record(backend, "homeTab", "tab_name", "Courses", "tab_position", "1", "tab_type", 2);
        Object course = record(backend, "course", "title", "K-line basics", "teacher", "Lin", "price", "99", "free", "0", "periods", 2).get("id");
        Object salon = record(backend, "salon", "title", "Shanghai salon", "area", "Shanghai", "price", "50", "status", "1").get("id");
        Object writer = AccountTesting.addAccount(backend, "13800000027", "Wang", "pw").get("id");
        Object camp = record(backend, "camp", "name", "Reading K-lines", "price", "199", "brief", "Candles and trends", "writerId", String.valueOf(writer)).get("id");
        // period_id is the course id with "-1" appended; for example, course 5 gives "5-1".
        record(backend, "videoCourse", "data_type", "2", "targetId", course, "period_id", course + "-1", "title", "K-line basics", "original_price", "99");
        record(backend, "videoCourse", "data_type", "1", "targetId", salon, "title", "Shanghai salon", "area", "Shanghai", "original_price", "50");
        record(backend, "videoCourse", "data_type", "3", "targetId", camp, "title", "Reading K-lines", "original_price", "199");

        MainPageActivity page = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        // setCurrentItem(1) needs the pager's adapter to hold at least two pages first.
        AccountTesting.await(() -> page.findViewById(R.id.content_view_pager) != null
                && ((ViewPager) page.findViewById(R.id.content_view_pager)).getAdapter().getCount() > 1);
        ((ViewPager) page.findViewById(R.id.content_view_pager)).setCurrentItem(1);
        AccountTesting.await(() -> {
            // Moving the looper clock 50 ms before each check lets the posted loads and layout
            // passes run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return Screens.text(page).contains("Reading K-lines");
        });
        Screens.png(page, new File("target/screens/home-courses.png"));
        ViewPager pager = page.findViewById(R.id.content_view_pager);
        // Pager children can include pages other than the one shown, so the list is picked as a
        // RecyclerView whose first row has a course_area view. If several match, the last one is
        // kept; if none does, list stays null and the first click throws.
        RecyclerView list = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            RecyclerView found = Screens.recyclerIn(pager.getChildAt(i));
            if (found != null && found.getChildCount() > 0 && found.getChildAt(0).findViewById(R.id.course_area) != null) {
                list = found;
            }
        }
        // The camp's screen is checked for its brief rather than its title.
        String[] shows = {"K-line basics", "Shanghai salon", "Candles and trends"};
        for (int row = 0; row < 3; row++) {
            list.getChildAt(row).findViewById(R.id.item).performClick();
            Intent intent = shadowOf(page).getNextStartedActivity();
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity opened = Robolectric.buildActivity(type, intent).setup().get();
            String text = shows[row];
            AccountTesting.await(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                return Screens.text(opened).contains(text);
            });
            Screens.png(opened, new File("target/screens/home-course-" + row + ".png"));
            assertTrue(type.getSimpleName() + ": " + Screens.text(opened), Screens.text(opened).contains(text));
        }
    }
}
