/*
 * Single entry point for the coupon card feature. It parses responses through a
 * CouponCardListParser and a CouponCardParser, forwards network calls to CouponCardRemoteSource,
 * and keeps in-memory caches of cards, authors and coupon types. The cache methods parse a
 * response, merge or replace the cached list through mergeLists, then notify ListenerManager; the
 * remote methods only forward their arguments and callback. release empties the caches in place.
 */
package com.jalrevo.moerfinance.core.couponcard.parser;

import com.jalrevo.moerfinance.lifecycle.DataManager.Releasable;
import com.jalrevo.moerfinance.core.couponcard.AuthorListBean;
import com.jalrevo.moerfinance.core.couponcard.CouponCard;
import com.jalrevo.moerfinance.core.couponcard.CouponCardBean;
import com.jalrevo.moerfinance.core.couponcard.CouponTypeInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.utils.Paginator;
import com.jalrevo.moerfinance.framework.ListenerManager;
import com.jalrevo.moerfinance.i.couponcard.CouponCardApi;
import com.jalrevo.moerfinance.i.couponcard.CouponCardCallbacks;
import com.jalrevo.moerfinance.i.couponcard.CouponCardListParser;
import com.jalrevo.moerfinance.network.HttpCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class CouponCardRepository implements Releasable, CouponCardApi {
    /**
     * Handles the single-object responses, the count responses and the coupon type list; the
     * constructor sets it to a CouponCardParser2.
     */
    private final CouponCardListParser cardApi;
    private final com.jalrevo.moerfinance.i.couponcard.CouponCardParser parser;
    private final CouponCardCallbacks remote;

    /**
     * Starts empty, not null, so on the first load mergeLists adds the parsed items into this list
     * even in refresh mode, and release can clear it.
     */
    private ArrayList<CouponCardBean> cachedCards = new ArrayList<>();
    private ArrayList<AuthorListBean> cachedAuthors = new ArrayList<>();
    /**
     * Null until cacheCouponTypes runs, which is why release checks it before clearing.
     */
    private List<CouponTypeInfo> cachedTypes;

    private static CouponCardRepository instance;

    public static CouponCardRepository getInstance() {
        // Double-checked creation of the shared instance; the constructor is public, so callers
        // can still make separate repositories with their own caches.
        if (instance == null) {
            synchronized (CouponCardRepository.class) {
                if (instance == null) {
                    instance = new CouponCardRepository();
                }
            }
        }
        return instance;
    }

    public CouponCardRepository() {
        this.cardApi = new CouponCardParser2();
        this.parser = new CouponCardParser();
        this.remote = new CouponCardRemoteSource();
    }

    @Override
    public CouponCard fetchCouponCardResult(String raw) throws MoerException {
        return cardApi.fetchCouponCardBase(raw);
    }

    @Override
    public CouponCard fetchCouponCardDetail(String raw) throws MoerException {
        return cardApi.fetchCouponCardExtra(raw);
    }

    @Override
    public CouponCard fetchCouponCardStatus(String raw) throws MoerException {
        return cardApi.fetchCouponCardLatest(raw);
    }

    @Override
    public CouponCard fetchCouponCardInfo(String raw) throws MoerException {
        return cardApi.fetchCouponCardDetailInfo(raw);
    }

    @Override
    public int fetchCouponCardCount(String raw) throws MoerException {
        return cardApi.fetchCouponCardQuantity(raw);
    }

    @Override
    public int fetchCouponCardTotal(String raw) throws MoerException {
        return cardApi.fetchCouponCardValue(raw);
    }

    @Override
    public CouponCard fetchCouponCardOwner(String raw) throws MoerException {
        return cardApi.fetchCouponCardRecord(raw);
    }

    @Override
    public CouponCard fetchCouponCardSummary(String raw) throws MoerException {
        return cardApi.fetchCouponCardState(raw);
    }


    @Override
    public void cacheCouponTypes(String response) throws MoerException {
        cachedTypes = cardApi.fetchCouponTypes(response);
    }

    @Override
    public void cacheCouponCards(String response, boolean refresh) throws MoerException {
        // Parsing failures yield an empty list, so with refresh true and a non-empty cache the cache is
        // replaced by that empty list.
        ArrayList<CouponCardBean> incoming = parser.parseCouponCards(response);
        // The field is reassigned to whatever mergeLists returns, either the incoming list or the
        // same list changed in place. The notify call comes after the assignment, so listeners
        // that read getCachedCards see the merged data.
        cachedCards = mergeLists(cachedCards, incoming, refresh);
        ListenerManager.getInstance().notifyDataLoaded(269746177);
    }

    @Override
    public void cacheAuthors(String response, boolean refresh) throws MoerException {
        ArrayList<AuthorListBean> incoming = parser.parseAuthorList(response);
        cachedAuthors = mergeLists(cachedAuthors, incoming, refresh);
        // Uses a different event id from cacheCouponCards, so listeners can tell an author load
        // from a card load.
        ListenerManager.getInstance().notifyDataLoaded(269746178);
    }

    /*
     * 远程回调
     */
    @Override
    public void createCoupons(String a, String b, String c, String d, int e,
                                   HttpCallback callback) {
        remote.createCoupons(a, b, c, d, e, callback);
    }

    @Override
    public void fetchCouponDetails(String a, String b, HttpCallback callback) {
        remote.fetchCouponDetails(a, b, callback);
    }

    @Override
    public void readyGrabCard(String a, HttpCallback callback) {
        remote.readyGrabCard(a, callback);
    }

    @Override
    public void grabCoupon(String a, String b, HttpCallback callback) {
        remote.grabCoupon(a, b, callback);
    }

    @Override
    public void loadCouponCardsByType(Paginator paginator, HttpCallback callback) {
        remote.requestCouponCardsByType(paginator, callback);
    }

    @Override
    public void fetchActivityAuthors(String raw, HttpCallback callback) {
        remote.fetchActivityAuthors(raw, callback);
    }

    @Override
    public void fetchCardCount(HttpCallback callback) {
        remote.fetchCardCount(callback);
    }

    @Override
    public void fetchBossCardDetails(String a, String b, String c, HttpCallback callback) {
        remote.fetchBossCardDetails(a, b, c, callback);
    }

    @Override
    public void giveOutCoupon(String a, String b, String c, String d,
                                       HttpCallback callback) {
        remote.giveOutCoupon(a, b, c, d, callback);
    }

    @Override
    public void fetchCouponStatus(HttpCallback callback) {
        remote.fetchCouponStatus(callback);
    }

    @Override
    public ArrayList<CouponCardBean> parseCouponCardsFromJson(JSONArray datas)
            throws MoerException {
        return parser.parseCouponCardArray(datas);
    }

    /*
     * 列表合并
     */
    public <T> ArrayList<T> mergeLists(ArrayList<T> existing, ArrayList<T> incoming, boolean mode) {
        // Replace mode: when the cache is non-empty and mode is true, the incoming list is
        // returned as is, even when it is null or empty.
        if (existing != null && existing.size() > 0 && mode) {
            return incoming;
        } else if (existing != null && incoming != null) {
            existing.removeAll(incoming);
            existing.addAll(incoming);
        } else if (existing == null) {
            return incoming;
        }
        return existing;
    }

    // Getters for cached data
    public ArrayList<CouponCardBean> getCachedCards() { return cachedCards; }
    /**
     * Like getCachedCards, this returns the live cached list, not a copy; a list held from an
     * earlier call goes stale once a replace-mode merge swaps the field.
     */
    public ArrayList<AuthorListBean> getCachedAuthors() { return cachedAuthors; }
    public List<CouponTypeInfo> getCachedTypes() { return cachedTypes; }

    @Override
    public void release() {
        // Clears the lists in place, so any caller still holding them sees them empty too; the
        // fields keep pointing at the same, now empty, lists.
        cachedCards.clear();
        cachedAuthors.clear();
        if (cachedTypes != null) {
            cachedTypes.clear();
        }
    }
}
