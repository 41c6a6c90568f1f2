/*
 * Feeds hand-written JSON straight to CouponCardParser2, with no network involved. A taken card's
 * fields are drawn from two nested objects. A nonzero code becomes a MoerException. Count fields
 * parse whether they are sent as text or as a number.
 */
package com.jalrevo.moerfinance.core.couponcard.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Application;

import com.jalrevo.moerfinance.core.couponcard.CouponCard;
import com.jalrevo.moerfinance.core.exception.MoerException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The rules the coupon card screens rest on: which keys fill a taken card, and a refused code. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CouponCardParser2Test {

    /**
     * JUnit creates the class anew for each test method, so every test gets its own parser.
     */
    private final CouponCardParser2 parser = new CouponCardParser2();

    @Test
    public void aTakenCardFallsBackFromTheUserKeysToTheCouponKeys() throws Exception {
        // Id, creator, denomination and lower price come from mcardCoupons, the child card id from
        // mcardCouponsUser, and status from result itself. getOfferValue maps to
        // mCoupon_denomination and getUseCondition to mCoupon_lowerPrice.
        CouponCard card = parser.fetchCouponCardDetailInfo("{\"code\":0,\"result\":{\"status\":\"5\","
                + "\"mcardCoupons\":{\"mCoupon_id\":\"c7\",\"mcardCoupons_createUserid\":\"w1\",\"mCoupon_denomination\":\"15\","
                + "\"mCoupon_lowerPrice\":\"100\"},\"mcardCouponsUser\":{\"mcardCouponsUser_id\":\"u3\"}}}");
        assertEquals("c7", card.getId());
        assertEquals("w1", card.getCreateUserId());
        assertEquals("15", card.getOfferValue());
        assertEquals("100", card.getUseCondition());
        assertEquals("u3", card.getChildCardId());
        assertEquals("5", card.getStatus());
    }

    @Test
    public void aRefusedCodeCarriesTheServersCodeAndMessage() {
        try {
            parser.fetchCouponCardDetailInfo("{\"code\":2001,\"message\":\"the card does not exist\"}");
            // Reaching this line means code 2001 was accepted as success.
            fail();
        } catch (MoerException e) {
            assertEquals(2001, e.getCode());
            assertEquals("the card does not exist", e.getMessage());
        }
    }

    @Test
    public void countsAreReadAsTextAndDefaultToZero() throws Exception {
        // cardCount is the string "3" and presentCount the number 2. The quantity reads the first
        // and the value reads the second.
        assertEquals(3, parser.fetchCouponCardQuantity("{\"code\":0,\"result\":{\"cardCount\":\"3\",\"presentCount\":2}}"));
        assertEquals(2, parser.fetchCouponCardValue("{\"code\":0,\"result\":{\"cardCount\":\"3\",\"presentCount\":2}}"));
        // An empty result object yields 0 rather than an exception.
        assertEquals(0, parser.fetchCouponCardQuantity("{\"code\":0,\"result\":{}}"));
    }
}
