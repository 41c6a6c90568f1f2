/*
 * Runs the coupon card repository against the shared backend. The saved account creates a card,
 * takes it back with the card's id as the code, caches the list and counts it, and then a wrong
 * code is expected to fail. Each raw answer from call is turned into objects by the repository's
 * own parse methods. tearDown releases the singleton so cached cards do not carry into the next
 * test.
 */
package com.jalrevo.moerfinance.core.couponcard.parser;

import static com.jalrevo.moerfinance.login.AccountTesting.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Application;

import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.couponcard.CouponCard;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.runtime.ApplicationContextHelper;
import com.jalrevo.moerfinance.core.utils.Paginator;
import com.jalrevo.moerfinance.core.preferencestock.SharedBackend;
import com.jalrevo.moerfinance.testing.ServerSetting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.Map;

import stubs.backend.Backend;

/** Coupon cards: a created card is taken by its code into the reader's list; a wrong code is refused with its message. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CouponCardRepositoryTest {

    private static Backend backend;
    private final CouponCardRepository cards = CouponCardRepository.getInstance();

    @Before
    public void setUp() throws Exception {
        // The shared backend may already hold rows from other test classes, so this test adds an
        // account with its own token.
        backend = SharedBackend.get();
        Application app = RuntimeEnvironment.getApplication();
        ApplicationContextHelper.getInstance().setContext(app);
        ServerSetting.pointAt(app, backend.url());
    }

    @After
    public void tearDown() {
        cards.release();
    }

    @Test
    public void aCreatedCardIsTakenByItsCodeAndAWrongCodeIsRefused() throws Exception {
        Map<String, Object> reader = new LinkedHashMap<>();
        reader.put("token", "t-card");
        // The token "t-card" is stored on the account row and also saved locally, which ties the
        // requests to this account.
        AccountManager.getInstance().saveAccount("Sun", "", String.valueOf(backend.store.add("account", reader).get("id")), "t-card", "0");
        // The fourth argument, "15", is the value that the taken card later reports as its offer
        // value.
        CouponCard created = cards.fetchCouponCardResult(call(cb -> cards.createCoupons("1", "1", "10", "15", 7, cb)));
        String code = created.getId();

        CouponCard taken = cards.fetchCouponCardInfo(call(cb -> cards.grabCoupon(code, "w1", cb)));
        // Status "5" marks a taken card, as in the parser test.
        assertEquals("5", taken.getStatus());
        assertEquals("15", taken.getOfferValue());
        // A fresh Paginator asks for the first page, and true is passed to the cache. Exactly one
        // card is expected, so the store must hold no other card for this account.
        cards.cacheCouponCards(call(cb -> cards.loadCouponCardsByType(new Paginator(), cb)), true);
        assertEquals(1, cards.getCachedCards().size());
        assertEquals("15", cards.getCachedCards().get(0).getDenomination());
        assertEquals(1, cards.fetchCouponCardCount(call(cards::fetchCardCount)));

        try {
            // The wrong code must end in a MoerException that carries the server's message.
            cards.fetchCouponCardInfo(call(cb -> cards.grabCoupon("no-such-code", "w1", cb)));
            fail("a wrong code was taken");
        } catch (MoerException e) {
            assertEquals("the card does not exist", e.getMessage());
        }
    }
}
