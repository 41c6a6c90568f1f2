/*
 * Checks the camp and tutorial screens against a fresh backend for each test. Before each test,
 * setup gives the application to the context, preference and statistics helpers, then adds a
 * writer, a camp priced 199, a free tutorial and a paid tutorial. Each test opens a screen through
 * an Intent with one string extra and waits for its text. It then clicks through dialogs and
 * started Intents, reading the results from the backend store or from objects tagged on views.
 * Tests that need a signed-in reader save one through AccountManager, with the token built as
 * "token-" plus the id.
 */
package com.jalrevo.moerfinance.college.tutorial;

import static com.jalrevo.moerfinance.testing.Screens.listIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.college.tutorial.info.TutorialInfoActivity;
import com.jalrevo.moerfinance.college.tutorial.introduction.TutorialCampIntroductionActivity;
import com.jalrevo.moerfinance.college.tutorial.list.TutorialListActivity;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.article.Comment;
import com.jalrevo.moerfinance.core.runtime.ApplicationContextHelper;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.core.statistics.StatisticsInitHelper;
import com.jalrevo.moerfinance.login.AccountTesting;
import com.jalrevo.moerfinance.testing.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import stubs.backend.Backend;

/**
 * Tutorials and camps, from the stand-in: a priced camp the billing has not been paid for
 * shows its price to join, its contents and only its free tutorial's body; a paid tutorial opens
 * on its summary with the buy button, and the routing screen sends it to its camp; tapped in the
 * camp's list, an unbought tutorial offers its camp; a comment written on a tutorial is one of the
 * camp's reviews; a share of an unbought tutorial asks for its coupon once; a comment praised
 * on a tutorial is marked praised; a reply to a comment leaves the listed comment's text as it is.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TutorialScreensTest {

    private Backend backend;
    /**
     * Set before the tutorial calls below, which read it into each tutorial's campId.
     */
    private String campId;
    private String paidId;
    private String freeId;

    @Before
    public void addCamp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationContextHelper.getInstance().setContext(app);
        backend = AccountTesting.startBackend();
        PreferencesManager.getInstance().attach(app);
        StatisticsInitHelper.getInstance().init(app);
        Map<String, Object> writer = AccountTesting.addAccount(backend, "13800000001", "Lin", "pw");
        Map<String, Object> camp = new LinkedHashMap<>();
        camp.put("name", "Reading K-lines");
        camp.put("price", "199");
        camp.put("brief", "Candles, volume, trends");
        camp.put("writerId", String.valueOf(writer.get("id")));
        campId = String.valueOf(backend.store.add("camp", camp).get("id"));
        // The free tutorial is added first and the paid one second, so "Volume" is the last row of
        // the camp's list, as anUnboughtTutorialOffersItsCamp relies on.
        freeId = tutorial("Week 1", "Candles", "1");
        paidId = tutorial("Week 2", "Volume", "0");
    }

    /**
     * Builds the summary and content from the title; "Volume" gives "Volume in short" and "Volume
     * in full". The tests tell a summary-only screen from a full one by these strings.
     */
    private String tutorial(String group, String title, String free) {
        Map<String, Object> tutorial = new LinkedHashMap<>();
        tutorial.put("campId", campId);
        tutorial.put("group", group);
        tutorial.put("title", title);
        tutorial.put("summary", title + " in short");
        tutorial.put("content", title + " in full");
        tutorial.put("free", free);
        return String.valueOf(backend.store.add("campArticle", tutorial).get("id"));
    }

    /**
     * Runs the activity through setup with a single string extra and returns at once, without
     * waiting for any data.
     */
    private static <T extends Activity> T open(Class<T> screen, String key, String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra(key, id);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void anUnboughtCampShowsItsPriceAndContents() throws Exception {
        // "Volume" is the paid tutorial's title, so its appearance shows that the camp's contents
        // have arrived.
        Activity intro = open(TutorialCampIntroductionActivity.class, "camp_id", campId);
        AccountTesting.await(() -> Screens.text(intro).contains("Volume"));
        String text = Screens.text(intro);
        assertTrue(text, text.contains("Lin") && text.contains("Candles, volume, trends") && text.contains("Candles"));
        assertTrue(text, text.contains("199"));

        Activity list = open(TutorialListActivity.class, "camp_id", campId);
        // the list's rows come with a layout pass, which the looper runs when its clock moves on
        AccountTesting.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return Screens.text(list).contains("Volume");
        });
        // The group name of the paid tutorial must show as well as its title.
        assertTrue(Screens.text(list), Screens.text(list).contains("Week 2"));
    }

    @Test
    public void aPaidTutorialShowsItsSummaryAndTheBuyButton() throws Exception {
        Activity info = open(TutorialInfoActivity.class, "tutorial_id", paidId);
        AccountTesting.await(() -> Screens.text(info).contains("Volume"));
        assertTrue(Screens.text(info), Screens.text(info).contains("Volume in short"));
        // The paid tutorial's full content must not be shown when no purchase exists.
        assertTrue(!Screens.text(info).contains("Volume in full"));
        assertEquals(View.VISIBLE, info.findViewById(R.id.tutorial_buy).getVisibility());

        Activity check = open(CheckToTutorialDetailActivity.class, "tutorial_id", paidId);
        // The routing screen finishes itself after it starts the next screen, so finishing is the
        // signal to read the recorded Intent.
        AccountTesting.await(() -> check.isFinishing());
        Intent next = shadowOf(check).getNextStartedActivity();
        assertEquals(TutorialCampIntroductionActivity.class.getName(), next.getComponent().getClassName());
        // The routing screen sends the paid tutorial to its camp's introduction, keyed by the
        // camp's id.
        assertEquals(campId, next.getStringExtra("camp_id"));
    }

    @Test
    public void anUnboughtTutorialOffersItsCamp() throws Exception {
        Activity intro = open(TutorialCampIntroductionActivity.class, "camp_id", campId);
        AccountTesting.await(() -> Screens.text(intro).contains("Volume"));
        // The preview button starts the tutorial list, which is built from the recorded Intent.
        intro.findViewById(R.id.preview).performClick();
        Activity list = Robolectric.buildActivity(TutorialListActivity.class, shadowOf(intro).getNextStartedActivity()).setup().get();
        AccountTesting.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return Screens.text(list).contains("Volume");
        });
        // the last row is the paid tutorial, "Volume"
        ListView rows = listIn(list.getWindow().getDecorView());
        // The adapter count includes any header rows, so the last item's position is the count
        // minus 1. Child views are indexed from the first visible row; with a count of 4 and the
        // first visible row at 0, the item is position 3 and child 3.
        int last = rows.getAdapter().getCount() - 1;
        rows.performItemClick(rows.getChildAt(last - rows.getFirstVisiblePosition()), last, 0);
        // The click shows the offer dialog at once, so the latest dialog is the offer.
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        // Only checks that the tip holds some text, not what it says.
        assertTrue(((TextView) offer.findViewById(R.id.tip)).getText().length() > 0);
        Screens.png(list, new File("target/screens/tutorial-offer.png"));
        // The positive button starts the camp introduction for the tutorial's camp.
        offer.findViewById(R.id.dialog_positive).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(TutorialCampIntroductionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(campId, next.getStringExtra("camp_id"));
    }

    @Test
    public void aCommentOnATutorialShowsInTheCampsReviews() throws Exception {
        Map<String, Object> reader = AccountTesting.addAccount(backend, "13500000027", "Zhao", "abc123");
        reader.put("token", "token-" + reader.get("id"));
        AccountManager.getInstance().saveAccount("Zhao", "13500000027", String.valueOf(reader.get("id")), (String) reader.get("token"), "0");
        // Both tests that post text mark the phone as bound before they write; the praise and
        // share tests do not.
        AccountManager.getInstance().setPhoneBound(true);
        Activity info = open(TutorialInfoActivity.class, "tutorial_id", freeId);
        // The free tutorial shows its full content, and this test comments on that one.
        AccountTesting.await(() -> Screens.text(info).contains("Candles in full"));
        info.findViewById(R.id.comment_area).performClick();
        // Tapping the comment area opens the input dialog, which is the latest dialog shown.
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.inputarea)).setText("Clear candles, thanks");
        input.findViewById(R.id.send).performClick();
        // The store is fresh for this test, so any comment found is the one just sent.
        AccountTesting.await(() -> !backend.store.find("comment", c -> true).isEmpty());

        Activity intro = open(TutorialCampIntroductionActivity.class, "camp_id", campId);
        AccountTesting.await(() -> Screens.text(intro).contains("Clear candles"));
        Screens.png(intro, new File("target/screens/camp-reviews.png"));
        assertTrue(Screens.text(intro), Screens.text(intro).contains("Clear candles, thanks"));
        // the review's time shows as a date, not in milliseconds
        assertTrue(Screens.text(intro), Screens.text(intro).matches("(?s).*\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d.*"));
    }

    @Test
    public void aShareOfAnUnboughtTutorialAsksForItsCouponOnce() throws Exception {
        Map<String, Object> reader = AccountTesting.addAccount(backend, "13500000033", "Qian", "abc123");
        String uid = String.valueOf(reader.get("id"));
        reader.put("token", "token-" + uid);
        AccountManager.getInstance().saveAccount("Qian", "13500000033", uid, (String) reader.get("token"), "0");
        // The controller is kept so that the same screen can be paused and resumed twice.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TutorialInfoActivity.class).putExtra("tutorial_id", paidId);
        ActivityController<TutorialInfoActivity> screen = Robolectric.buildActivity(TutorialInfoActivity.class, intent).setup();
        AccountTesting.await(() -> Screens.text(screen.get()).contains("Volume in short"));
        screen.get().findViewById(R.id.share_area).performClick();
        // Clicks the first child of the first view inside the share dialog's content.
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ((ViewGroup) content.getChildAt(0)).getChildAt(0).performClick();
        // back from the share app, the screen asks for the share's coupon
        screen.pause().resume();
        // Resuming after the share must store exactly one campShare for this reader.
        AccountTesting.await(() -> shares(uid) == 1);
        // coming back to the screen later asks no more
        screen.pause().resume();
        // The counter lives in an array so the lambda can increment it. The wait ends after about
        // 100 checks if no second share appears, and the assertion then requires the count to
        // still be 1.
        int[] idled = {0};
        AccountTesting.await(() -> shares(uid) > 1 || ++idled[0] > 100);
        assertEquals(1, shares(uid));
    }

    @Test
    public void aPraisedCommentIsMarkedPraised() throws Exception {
        // Another user's comment is put straight into the store, with its time as a millisecond
        // string, so the reader praises someone else's comment.
        Map<String, Object> other = AccountTesting.addAccount(backend, "13500000034", "Sun", "abc123");
        Map<String, Object> comment = new LinkedHashMap<>();
        comment.put("articleId", freeId);
        comment.put("content", "Nice candles");
        comment.put("userId", String.valueOf(other.get("id")));
        comment.put("userName", "Sun");
        comment.put("time", String.valueOf(System.currentTimeMillis()));
        backend.store.add("comment", comment);
        Map<String, Object> reader = AccountTesting.addAccount(backend, "13500000035", "Zhou", "abc123");
        reader.put("token", "token-" + reader.get("id"));
        AccountManager.getInstance().saveAccount("Zhou", "13500000035", String.valueOf(reader.get("id")), (String) reader.get("token"), "0");
        Activity info = open(TutorialInfoActivity.class, "tutorial_id", freeId);
        AccountTesting.await(() -> Screens.text(info).contains("Nice candles"));
        // The first comment row's collect_area is the praise button, and its tag is the Comment
        // object that the row shows.
        View praise = ((ViewGroup) info.findViewById(R.id.comment_list)).getChildAt(0).findViewById(R.id.collect_area);
        // Keeps the shown Comment so that the test can watch its fields change after the tap.
        Comment shown = (Comment) praise.getTag();
        praise.performClick();
        // The praise count is held as a string and reads "1" after the tap.
        AccountTesting.await(() -> "1".equals(shown.getZanCount()));
        // the comment now counts as praised, so a next tap on it takes the praise back
        assertTrue(shown.hasZan());
        // Exactly one praise record is stored, so the tap sent one request.
        assertEquals(1, backend.store.find("commentPraise", p -> true).size());
    }

    @Test
    public void aReplyLeavesTheRepliedCommentAsItIs() throws Exception {
        Map<String, Object> other = AccountTesting.addAccount(backend, "13500000036", "Wu", "abc123");
        Map<String, Object> comment = new LinkedHashMap<>();
        comment.put("articleId", freeId);
        comment.put("content", "Nice candles");
        comment.put("userId", String.valueOf(other.get("id")));
        comment.put("userName", "Wu");
        // The id is kept to check that the reply points back to this comment.
        String commentId = String.valueOf(backend.store.add("comment", comment).get("id"));
        Map<String, Object> reader = AccountTesting.addAccount(backend, "13500000037", "Zheng", "abc123");
        reader.put("token", "token-" + reader.get("id"));
        AccountManager.getInstance().saveAccount("Zheng", "13500000037", String.valueOf(reader.get("id")), (String) reader.get("token"), "0");
        AccountManager.getInstance().setPhoneBound(true);
        Activity info = open(TutorialInfoActivity.class, "tutorial_id", freeId);
        AccountTesting.await(() -> Screens.text(info).contains("Nice candles"));
        View row = ((ViewGroup) info.findViewById(R.id.comment_list)).getChildAt(0);
        Comment shown = (Comment) row.findViewById(R.id.collect_area).getTag();
        // Tapping a comment row opens its menu dialog.
        row.performClick();
        // the menu of another's comment: praise, reply, report
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.popup_menus)).performItemClick(null, 1, 1);
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.inputarea)).setText("Thanks");
        input.findViewById(R.id.send).performClick();
        // first returns null while no comment matches, which is what the wait relies on.
        AccountTesting.await(() -> backend.store.first("comment", c -> "Thanks".equals(c.get("content"))) != null);
        assertEquals(commentId, backend.store.first("comment", c -> "Thanks".equals(c.get("content"))).get("replyTo"));
        // The Comment object tagged on the row keeps its own text after the reply has been posted.
        assertEquals("Nice candles", shown.getContent());
    }

    private int shares(String uid) {
        // Counts the campShare records stored for the given reader.
        return backend.store.find("campShare", s -> uid.equals(s.get("userId"))).size();
    }
}
