/*
 * Robolectric tests of TextStyler, a builder that fills a container with views from article or
 * news content. With setChecked(true), HTML becomes one TextView per paragraph and one ImageView
 * per image; the image URLs and paragraph texts are collected into the given lists, and an image
 * click opens it in the frame. With setChecked(false), plain text is cut to the given lines and
 * width, then ended with "...".
 */
package com.jalrevo.moerfinance.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.text.Layout;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.style.URLSpan;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TextStylerTest {

    @Test
    public void anArticleSectionBecomesParagraphsAndImagesThatOpenLarge() {
        Application app = RuntimeEnvironment.getApplication();
        // ImageLoader is initialised before the build because this content holds an image.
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

        // Paragraph, image, paragraph; the bold tag leaves only its text, so the first paragraph
        // reads "Rates rise".
        assertEquals(3, container.getChildCount());
        assertEquals("Rates rise", ((TextView) container.getChildAt(0)).getText().toString());
        assertTrue(container.getChildAt(1) instanceof ImageView);
        assertEquals(Arrays.asList("http://img/a.png"), images);
        assertEquals(Arrays.asList("Rates rise", "Banks gain"), lines);

        // Clicking the image adds one large view to the frame, and clicking that view removes it
        // again.
        container.getChildAt(1).performClick();
        assertEquals(1, frame.getChildCount());
        frame.getChildAt(0).performClick();
        assertEquals(0, frame.getChildCount());
    }

    @Test
    public void aLinkInTheArticleKeepsItsAddressBesideTheAddressesFoundInTheText() {
        Application app = RuntimeEnvironment.getApplication();
        LinearLayout container = new LinearLayout(app);

        new TextStyler(app).setContent("<p>Read the <a href=\"http://news.example/1\">full report</a> or www.bank.example</p>")
                .setChecked(true)
                .setContainer(container)
                .build();

        // The paragraph text is a Spanned carrying URLSpans; each one is written as "shown text +
        // space + URL".
        Spanned shown = (Spanned) ((TextView) container.getChildAt(0)).getText();
        URLSpan[] links = shown.getSpans(0, shown.length(), URLSpan.class);
        List<String> urls = new ArrayList<>();
        for (URLSpan link : links) {
            urls.add(shown.subSequence(shown.getSpanStart(link), shown.getSpanEnd(link)) + " " + link.getURL());
        }
        assertTrue(urls.toString(), urls.contains("full report http://news.example/1"));
        // Two links: the anchor keeps its href, and the www address in the plain text gets its own
        // span. The list is shown on failure.
        assertEquals(urls.toString(), 2, links.length);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text measuring
    public void collapsedNewsIsCutToItsLinesAndShortNewsStaysWhole() {
        Application app = RuntimeEnvironment.getApplication();
        LinearLayout container = new LinearLayout(app);
        String news = "Indexes closed higher on heavy volume as banks and insurers led the gains, "
                + "while the central bank kept rates unchanged and signalled patience for the rest of the year.";
        // Both builds add to the same container, so child 0 is the long news and child 1 the short
        // one.
        for (String content : new String[]{news, "Banks gain"}) {
            new TextStyler(app).setChecked(false).setContainer(container).setTextSize(15)
                    .setMaxWidth(300).setMaxLines(2).setContent(content).build();
        }

        TextView cut = (TextView) container.getChildAt(0);
        String shown = cut.getText().toString();
        assertTrue(shown.endsWith("..."));
        // Without its "...", the shown text is a prefix of the original.
        assertTrue(news.startsWith(shown.substring(0, shown.length() - 3)));
        // Measured again at the same 300 px width and paint; native graphics mode is what makes
        // this line count real.
        assertTrue(new StaticLayout(cut.getText(), cut.getPaint(), 300, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false)
                .getLineCount() <= 2);
        assertEquals("Banks gain", ((TextView) container.getChildAt(1)).getText().toString());
    }
}
