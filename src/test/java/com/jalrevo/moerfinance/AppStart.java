package com.jalrevo.moerfinance;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.jalrevo.moerfinance.testing.Screens;
import com.jalrevo.moerfinance.testing.AppOnStandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.backend.Backend;

/**
 * The README's start command: with the backend stand-in running and the app started on it
 * (AppOnStandIn), launches the manifest's launcher activity, follows each screen to the one it
 * starts, prints what each shows and saves a PNG of it under app/target/screens/. Left out of the
 * test suite; run it with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppOnStandIn.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppOnStandIn.backend();
        System.out.println("backend stand-in at " + backend.url());
        // one published article, as an author's publishing leaves it, for the home feed to show
        Map<String, Object> article = new LinkedHashMap<>();
        article.put("authorId", "1");
        article.put("authorName", "Stand-in author");
        article.put("title", "Market review: what moved today");
        article.put("summary", "Indexes closed higher on heavy volume.");
        article.put("price", "0");
        article.put("status", "published");
        article.put("publishTime", String.valueOf(System.currentTimeMillis()));
        backend.store.add("article", article);
    }

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, 0);
        if (found.isEmpty()) {
            throw new AssertionError("the manifest names no launcher activity");
        }
        String name = found.get(0).activityInfo.name;
        Intent intent = launch.setClassName(RuntimeEnvironment.getApplication(), name);
        for (int screen = 1; intent != null && screen <= 5; screen++) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // five seconds of the screen's clock, while the stand-in answers on its own threads
            for (int tick = 0; tick < 100; tick++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(20);
            }
            System.out.println("== screen " + screen + ": " + type.getName());
            System.out.print(Screens.text(activity));
            File png = new File("target/screens/" + screen + "-" + type.getSimpleName() + ".png");
            Screens.png(activity, png);
            System.out.println("(picture: " + png.getAbsolutePath() + ")");
            intent = shadowOf(activity).getNextStartedActivity();
            if (intent == null && activity.findViewById(R.id.splash_pager) != null) {
                // the first-launch guide waits for its start button on the last page: tap it
                ViewPager guide = activity.findViewById(R.id.splash_pager);
                guide.setCurrentItem(guide.getAdapter().getCount() - 1);
                guide.findViewById(R.id.start).performClick();
                intent = shadowOf(activity).getNextStartedActivity();
            }
            if (intent == null && activity.findViewById(R.id.close) != null) {
                // the customised guide of a first start: close it
                activity.findViewById(R.id.close).performClick();
                intent = shadowOf(activity).getNextStartedActivity();
            }
        }
        assertNotNull(backend);
    }
}
