package com.jalrevo.moerfinance.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TextStylerTest {

    @Test
    public void anArticleSectionBecomesParagraphsAndImagesThatOpenLarge() {
        Application app = RuntimeEnvironment.getApplication();
        ImageLoader.init(app);
        LinearLayout container = new LinearLayout(app);
        FrameLayout frame = new FrameLayout(app);
        ArrayList<String> images = new ArrayList<>();
        List<String> lines = new ArrayList<>();

        new TextStyler(app).setContent("<p>Rates <b>rise</b></p><img src=\"http://img/a.png\"/><p>Banks gain</p>")
                .setChecked(true)
                .setContainer(container)
                .setImageUrls(images)
                .setImageClickable(true)
                .setFrameContainer(frame)
                .setLineCache(lines)
                .build();

        assertEquals(3, container.getChildCount());
        assertEquals("Rates rise", ((TextView) container.getChildAt(0)).getText().toString());
        assertTrue(container.getChildAt(1) instanceof ImageView);
        assertEquals(Arrays.asList("http://img/a.png"), images);
        assertEquals(Arrays.asList("Rates rise", "Banks gain"), lines);

        container.getChildAt(1).performClick();
        assertEquals(1, frame.getChildCount());
        frame.getChildAt(0).performClick();
        assertEquals(0, frame.getChildCount());
    }
}
