/*
 * Drives the coupon-card screens against a backend started for each test. An account is saved into
 * AccountManager and a card is created through CouponCardRepository. Robolectric then builds each
 * activity from the Intent that the screen before it recorded as started. The redeem web page is
 * fetched outside the web view by browse, which sends the cookie the web view holds for that URL,
 * so the form posts carry the same session. The local await adds an assertion after
 * AccountTesting.await, so a wait that ends with its condition unmet fails the test.
 */
package com.jalrevo.moerfinance.account.couponcard;

import static com.jalrevo.moerfinance.login.AccountTesting.call;
import static com.jalrevo.moerfinance.testing.Screens.listIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ListView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.application.LoginTestApplication;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.couponcard.parser.CouponCardRepository;
import com.jalrevo.moerfinance.login.AccountTesting;
import com.jalrevo.moerfinance.testing.Screens;
import com.jalrevo.moerfinance.utils.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.backend.Backend;

/**
 * The list's Redeem page takes a card by its code (a wrong code is refused), the list then
 * shows the cards the reader took, a card opens its detail, and a wrong code gives the backend's
 * message on the card's detail screen. (The list's opener, the main
 * page drawer's coupon entry, needs a signed-in app start, which loops here in the chat service's
 * binding; the test starts the list as that entry does.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginTestApplication.class)
public class CouponCardListActivityTest {

    @Test
    public void theListShowsTheCardsTakenByCodeAndAWrongCodeGivesItsMessage() throws Exception {
        Backend backend = AccountTesting.startBackend();
        Map<String, Object> me = AccountTesting.addAccount(backend, "13400001202", "Sun", "abc123");
        // The token is written into the account map as "token-" plus the id, and the same value
        // goes to saveAccount; for example, an id of 7 gives "token-7".
        me.put("token", "token-" + me.get("id"));
        AccountManager.getInstance().saveAccount("Sun", "", String.valueOf(me.get("id")), (String) me.get("token"), "0");
        CouponCardRepository cards = CouponCardRepository.getInstance();
        // call supplies the callback cb and yields the result that fetchCouponCardResult reads.
        // The created card's id is the code that the redeem form takes below, and the fourth
        // argument, 15, is the text the list waits for later.
        String code = cards.fetchCouponCardResult(call(cb -> cards.createCoupons("1", "1", "10", "15", 7, cb))).getId();

        // the list's Redeem button opens the redeem page; its form takes the card by its code
        CouponCardListActivity empty = Robolectric.buildActivity(CouponCardListActivity.class).setup().get();
        // In Robolectric the click only records the started Intent, and the next line builds that
        // Intent into the redeem WebViewActivity.
        empty.findViewById(R.id.right).performClick();
        WebViewActivity redeem = Robolectric.buildActivity(WebViewActivity.class, shadowOf(empty).getNextStartedActivity()).setup().get();
        // Robolectric's web view loads nothing, so the test reads the URL it was told to load and
        // fetches the page by hand.
        String url = shadowOf((WebView) redeem.findViewById(R.id.webView)).getLastLoadedUrl();
        String cookie = CookieManager.getInstance().getCookie(url);
        String page = browse(url, cookie, null);
        // The page must carry a field named code before its form action is parsed out of the
        // markup.
        assertTrue(page, page.contains("name=\"code\""));
        // Takes the text between the first action=" and the first "> in the page, skipping the 8
        // characters of action=", and puts the backend's base URL in front. For example,
        // action="/redeem"> gives backend.url() + "/redeem". The first "> in the page must
        // therefore close the form tag.
        String action = backend.url() + page.substring(page.indexOf("action=\"") + 8, page.indexOf("\">"));
        // The unknown code is posted before the real one, with the same cookie, so the real card
        // is taken after a refused attempt.
        assertTrue(browse(action, cookie, "code=no-such-code").contains("the card does not exist"));
        assertTrue(browse(action, cookie, "code=" + code).contains("Card taken"));
        // opened again from the menu, the list shows the card taken
        CouponCardListActivity list = Robolectric.buildActivity(CouponCardListActivity.class).setup().get();
        // A new list activity is built so that it loads after the card was taken; it waits for 15,
        // the value given to createCoupons.
        await(() -> Screens.text(list).contains("15"));
        ListView rows = listIn(list.findViewById(R.id.coupon_card_container));
        // The ListView position counts header views, so the first card sits at
        // getHeaderViewsCount(); with one header, that is position 1.
        rows.performItemClick(null, rows.getHeaderViewsCount(), 0);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(CouponCardDetailUserActivity.class.getName(), detail.getComponent().getClassName());
        // The reader created the card, so the detail Intent carries the reader's own id as the
        // creator.
        assertEquals(String.valueOf(me.get("id")), detail.getStringExtra("CouponCardCreateUserId"));
        CouponCardDetailUserActivity shown = Robolectric.buildActivity(CouponCardDetailUserActivity.class, detail).setup().get();
        assertTrue(Screens.text(shown), Screens.text(shown).contains("15"));
        shown.findViewById(R.id.right).performClick();
        assertEquals(CouponCardHelpActivity.class.getName(), shadowOf(shown).getNextStartedActivity().getComponent().getClassName());

        // The detail screen is opened directly for a code that does not exist. It reports the
        // failure as a toast, whose text must equal the message the redeem form returned.
        Intent wrong = new Intent(list, CouponCardDetailActivity.class)
                .putExtra("CouponCardId", "no-such-code").putExtra("CouponCardCreateUserId", "w1");
        Robolectric.buildActivity(CouponCardDetailActivity.class, wrong).setup();
        // Waits until any toast has been shown, then compares its text.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("the card does not exist", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The card is made with 0 where the first test gave 15, and it is taken with grabCoupon
     * instead of the web form; its row must hide the price and show the metric view.
     */
    @Test
    public void aFreeCardShowsOnlyTheFreeIcon() throws Exception {
        Backend backend = AccountTesting.startBackend();
        Map<String, Object> me = AccountTesting.addAccount(backend, "13400001231", "Zhou", "abc123");
        me.put("token", "token-" + me.get("id"));
        AccountManager.getInstance().saveAccount("Zhou", "", String.valueOf(me.get("id")), (String) me.get("token"), "0");
        CouponCardRepository cards = CouponCardRepository.getInstance();
        String code = cards.fetchCouponCardResult(call(cb -> cards.createCoupons("3", "1", "10", "0", 7, cb))).getId();
        call(cb -> cards.grabCoupon(code, "", cb));

        CouponCardListActivity list = Robolectric.buildActivity(CouponCardListActivity.class).setup().get();
        ListView rows = listIn(list.findViewById(R.id.coupon_card_container));
        // Rows are child views, not adapter items, so the test waits until the ListView has laid
        // out at least one child past its headers.
        await(() -> rows.getChildCount() > rows.getHeaderViewsCount());
        View row = rows.getChildAt(rows.getHeaderViewsCount());
        assertEquals(View.GONE, row.findViewById(R.id.price).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.metric).getVisibility());
    }

    /** What the web view gets for url with its cookie: GET, or POST of the form when one is given. */
    private static String browse(String url, String cookie, String form) throws Exception {
        java.net.http.HttpRequest.Builder request = java.net.http.HttpRequest.newBuilder(java.net.URI.create(url)).header("Cookie", cookie);
        if (form != null) {
            request.header("Content-Type", "application/x-www-form-urlencoded").POST(java.net.http.HttpRequest.BodyPublishers.ofString(form));
        }
        // A new HttpClient is made for each call, and send blocks until the whole body has been
        // read as a string.
        return java.net.http.HttpClient.newHttpClient().send(request.build(), java.net.http.HttpResponse.BodyHandlers.ofString()).body();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Whatever AccountTesting.await does when its condition never comes true, the check after
        // it turns that case into a test failure.
        AccountTesting.await(done);
        assertTrue(done.getAsBoolean());
    }
}
