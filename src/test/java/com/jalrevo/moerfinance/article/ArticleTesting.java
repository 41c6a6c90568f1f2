/*
 * Helpers shared by the article tests. signIn adds an account to the backend and signs it in
 * through AccountTesting; write walks through the editor and the tag screen as a user would. await
 * and settle pump the main looper with its clock advanced while the backend answers on other
 * threads. Every wait is bounded by a step count and never fails by itself, so callers assert
 * afterwards.
 */
package com.jalrevo.moerfinance.article;

import static com.jalrevo.moerfinance.testing.Screens.listIn;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.article.write.ArticleWriteActivity;
import com.jalrevo.moerfinance.article.write.chooseTag.EditArticleTagActivity;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.login.AccountTesting;
import com.jalrevo.moerfinance.testing.Screens;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.backend.Backend;

/** What the article list tests share: an account signed in on the login screen, articles written in the app's editor. */
public final class ArticleTesting {

    /**
     * Only static helpers; never instantiated.
     */
    private ArticleTesting() {
    }

    /** Adds an account of the given writer type to the stand-in and signs it in on the login tab. */
    public static Map<String, Object> signIn(Backend backend, String mobile, String nickname, String writerType) throws Exception {
        // The password abc123 is the one signIn uses on the next line; writer_type is set on the
        // returned map after the account is added.
        Map<String, Object> account = AccountTesting.addAccount(backend, mobile, nickname, "abc123");
        account.put("writer_type", writerType);
        AccountTesting.signIn(mobile, "abc123");
        return account;
    }

    /**
     * Writes an article in the editor and goes on to the tag screen, there picks the label at
     * labelRow and, with a price, the charged mode; then taps 完成 and the finish dialog's button
     * (publish, or save draft). Answers the tag screen.
     */
    public static Activity write(String title, String body, int labelRow, String price, int finishButton) throws Exception {
        ArticleWriteActivity write = Robolectric.buildActivity(ArticleWriteActivity.class).setup().get();
        ((EditText) write.findViewById(R.id.article_edit_title_input)).setText(title);
        ((EditText) write.findViewById(R.id.article_edit_body_input)).setText(body);
        // The editor's right action starts the tag screen; its intent comes from the shadow and
        // builds that screen, made visible so its list lays out.
        write.findViewById(R.id.right).performClick();
        Intent next = shadowOf(write).getNextStartedActivity();
        EditArticleTagActivity tags = Robolectric.buildActivity(EditArticleTagActivity.class, next).setup().visible().get();
        // The pager and its ListView exist only after the tag screen loads, so both are awaited
        // before a label is picked.
        await(() -> tags.findViewById(R.id.vertical_view_pager) != null && listIn(tags.findViewById(R.id.vertical_view_pager)) != null);
        ListView labels = listIn(tags.findViewById(R.id.vertical_view_pager));
        // labelRow serves as view index, position and id at once, so it counts among the children
        // currently laid out.
        labels.performItemClick(labels.getChildAt(labelRow), labelRow, labelRow);
        settle();
        // A null price leaves the article free; otherwise the price section is opened, charge mode
        // chosen and the amount typed.
        if (price != null) {
            tags.findViewById(R.id.price).performClick();
            tags.findViewById(R.id.charge_click).performClick();
            ((EditText) tags.findViewById(R.id.price_input)).setText(price);
        }
        // Set before the done tap, so the flag is already stored when the tag screen handles that
        // tap.
        PreferencesManager.getInstance().getGlobalPreferences().setNeverTipForPublishArticle(true);
        tags.findViewById(R.id.right).performClick();
        settle();
        // The latest dialog is taken as the finish dialog, and finishButton, e.g.
        // R.id.publish_or_delete_draft, picks publish or save draft.
        ShadowDialog.getLatestDialog().findViewById(finishButton).performClick();
        return tags;
    }

    /** Saves a PNG of the screen under app/target/screens. */
    public static void png(Activity activity, String name) throws Exception {
        Screens.png(activity, new File("target/screens/" + name + ".png"));
    }

    /** Lets the stand-in answer what was sent (each tap waits for the last one's answer, as a user's does). */
    public static void settle() throws InterruptedException {
        // The condition is never true, so settle always runs all 25 rounds: 500 ms of looper time
        // and at least 500 ms of real sleep.
        await(() -> false, 25);
    }

    /** Runs the main looper, its frames included, until done holds (the stand-in's answers arrive there). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds, i.e. 10 seconds of looper time and at least 10 seconds of sleep,
        // before giving up.
        await(done, 500);
    }

    /**
     * Each round checks done first, then advances the main looper by 20 ms, running due tasks and
     * frames. It then sleeps 20 ms of real time so other threads can post their answers. On
     * timeout it returns without error.
     */
    private static void await(BooleanSupplier done, int steps) throws InterruptedException {
        for (int i = 0; i < steps && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }
}
