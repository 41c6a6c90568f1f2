/*
 * The one shared instance pairs each home-page request with a parse method: a screen calls a
 * request or fetch method with a callback and, once the answer arrives, passes the raw text to the
 * matching parse method. Parsing the index, the flow and the ad writes into the held HomePageData;
 * video courses and the popup channel are cached in fields, and the other parsers just return
 * their results. The Retrofit API is built on first use and reused. A boolean array holds one flag
 * per fixed row plus one more, which init and reset set back to true.
 */
package com.jalrevo.moerfinance.core.homepage.parser;

import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.feed.FeedInfo;
import com.jalrevo.moerfinance.core.network.BaseNetworkConverterFactory;
import com.jalrevo.moerfinance.core.network.HttpHandlerBuilder;
import com.jalrevo.moerfinance.core.network.RequestMarker;
import com.jalrevo.moerfinance.core.network.RetrofitUtils;
import com.jalrevo.moerfinance.core.recommend2.ChannelInfo;
import com.jalrevo.moerfinance.core.recommend2.CourseList;
import com.jalrevo.moerfinance.core.recommend2.HomePageData;
import com.jalrevo.moerfinance.core.recommend2.RowInfo;
import com.jalrevo.moerfinance.core.recommend2.TabTypeResolver;
import com.jalrevo.moerfinance.core.recommend2.SwitchInfo;
import com.jalrevo.moerfinance.network.HttpCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The home page's data: requests its parts from the server, parses them with HomePageParser and
 * keeps the result in one HomePageData. The list shows five fixed rows (banner, hot links,
 * advertisement, today's tuyere, new-user guidance) and then one row per feed entry, whose view
 * type TabTypeResolver gives.
 */
public class CourseRepository {

    /** Rows before the feed; HomePageViewHolderFactory shifts feed positions by this count. */
    private static final int FIXED_ROWS = 5;

    /**
     * Double-checked singleton: volatile makes the unlocked read see a fully built object.
     */
    private static volatile CourseRepository instance;

    private final HomePageParser parser = new HomePageParser();
    private HomePageApi api;
    /**
     * init replaces this object but reset does not, so a caller that kept the old object from
     * getHomePageData will not see the new one after init.
     */
    private HomePageData homePageData = new HomePageData();
    private ChannelInfo popupChannel;
    private CourseList videoCourses;
    /**
     * Six entries: indexes 0 to 4 for the fixed rows, and index 5, which init and reset set to
     * true. getFlag and setFlag do no range check, so any index outside 0 to 5 throws
     * ArrayIndexOutOfBoundsException.
     */
    private final boolean[] flags = new boolean[FIXED_ROWS + 1];

    public static CourseRepository getInstance() {
        if (instance == null) {
            synchronized (CourseRepository.class) {
                if (instance == null) {
                    instance = new CourseRepository();
                }
            }
        }
        return instance;
    }

    private CourseRepository() {
    }

    /** Starts from an empty page; the flow-shown event may fire again. */
    public void init() {
        // A new object instead of a cleared one, so everything the old page held is dropped as
        // well.
        homePageData = new HomePageData();
        popupChannel = null;
        // Only the last flag is set here; flags 0 to 4 keep their values.
        flags[FIXED_ROWS] = true;
    }

    /** Drops the feed before a reload; the update time is kept for the next flow request. */
    public void reset() {
        // Clears the list in place, so a list reference taken earlier from getFeeds empties as
        // well.
        homePageData.getFeeds().clear();
        flags[FIXED_ROWS] = true;
    }

    public HomePageData getHomePageData() {
        return homePageData;
    }

    public boolean getFlag(int index) {
        return flags[index];
    }

    public void setFlag(int index, boolean value) {
        flags[index] = value;
    }

    public ChannelInfo getPopupChannel() {
        return popupChannel;
    }

    /** The view type of each row: 0 to 4 for the fixed rows, then the feed entries' types. */
    public List<Integer> getItemTypes() {
        List<Integer> types = new ArrayList<>();
        // For example, with three feed entries the result has eight types: 0, 1, 2, 3 and 4, then
        // the three types TabTypeResolver gives for those entries, in feed order.
        for (int i = 0; i < FIXED_ROWS; i++) {
            types.add(i);
        }
        for (FeedInfo feed : homePageData.getFeeds()) {
            types.add(TabTypeResolver.resolveTabType(feed));
        }
        return types;
    }

    public void requestHomePage(HttpCallback cb) {
        send(getApi().fetchHomePage(), cb);
    }

    /** The index banner goes into the page; the popup advertisement comes with it. */
    public void parseHomePage(String response) throws MoerException {
        // The banners go into homePageData, and popupChannel is overwritten with whatever
        // parseDialogAd returns.
        parser.parseBanners(response, homePageData);
        popupChannel = parser.parseDialogAd(response);
    }

    public void requestPageData(String updateTime, String lastTitle, HttpCallback cb) {
        // A null update time or title is sent as an empty field, so both form fields are always
        // present.
        send(getApi().fetchFlow(updateTime == null ? "" : updateTime, lastTitle == null ? "" : lastTitle), cb);
    }

    /** A refresh replaces the feed; a next page is added after it. */
    public void parsePageData(boolean refresh, String response) throws MoerException {
        List<FeedInfo> entries = parser.parseTopicRecommendFlow(response, refresh, homePageData);
        // A null result leaves the feed untouched, even on a refresh, so a failed refresh does not
        // empty the list.
        if (entries == null) {
            return;
        }
        // The clear comes only after a non-null parse. For example, with 10 feeds and 4 new
        // entries, a refresh ends with 4 feeds and a next page ends with 14.
        if (refresh) {
            homePageData.getFeeds().clear();
        }
        homePageData.getFeeds().addAll(entries);
    }

    public void requestCoupon(HttpCallback cb) {
        send(getApi().fetchCouponTopics(), cb);
    }

    public ReportItem parseReport(String response) throws MoerException {
        return parser.parseCouponCards(response);
    }

    public void requestFreeCouponEntrance(HttpCallback cb) {
        send(getApi().fetchFreeCouponEntrance(), cb);
    }

    public SwitchInfo parseFreeCouponEntrance(String response) throws MoerException {
        return parser.parseFreeCouponEntrance(response);
    }

    public void requestCouponSize(int width, int height, HttpCallback cb) {
        // Sizes go out as decimal strings, so 720 by 200 is sent as "720" and "200".
        send(getApi().fetchCouponAd(String.valueOf(width), String.valueOf(height)), cb);
    }

    public void parseCoupon(String response) throws MoerException {
        homePageData.setAdInfo(parser.parseAd(response));
    }

    public void requestVideoCourses(HttpCallback cb) {
        send(getApi().fetchVideoCourses(), cb);
    }

    public CourseList parseVideoCourses(String response) throws MoerException {
        // Cached so that getVideoCourses can hand back the last result without a new request.
        videoCourses = parser.parseTabCourse(response);
        return videoCourses;
    }

    /** The video courses last parsed, or null before the first. */
    public CourseList getVideoCourses() {
        return videoCourses;
    }

    public void fetchChannels(HttpCallback cb) {
        send(getApi().fetchChannels(), cb);
    }

    /**
     * Parses the whole answer only to test for an empty tab list; a caller that also calls
     * parseChannels parses the same text twice.
     */
    public boolean isValidChannels(String response) throws MoerException {
        return !parser.parseTopicRecommendTabs(response).isEmpty();
    }

    public List<RowInfo> parseChannels(String response) throws MoerException {
        return parser.parseTopicRecommendTabs(response);
    }

    public void fetchUnreadCount(String updateTime, HttpCallback cb) {
        // As in requestPageData, a null update time is sent as an empty field.
        send(getApi().fetchUnreadCount(updateTime == null ? "" : updateTime), cb);
    }

    public int parseUnreadCount(String response) throws MoerException {
        return parser.parseCount(response);
    }

    public void fetchMatchDictionary(HttpCallback cb) {
        send(getApi().fetchMatchDictionary(), cb);
    }

    public Map<String, String> parseMatchDictionary(String response) throws MoerException {
        return parser.parseMatchInfo(response);
    }

    private void send(Observable<String> observable, HttpCallback cb) {
        // Every request in this class goes out through this one path with the caller's callback;
        // self() is called on the builder before build.
        new HttpHandlerBuilder().setObserver(observable).setListener(cb).self().build();
    }

    private HomePageApi getApi() {
        // Built on first use with the API base and a converter that yields the raw answer as a
        // String, then reused.
        if (api == null) {
            api = RetrofitUtils.apiBuilder().addConverterFactory(BaseNetworkConverterFactory.getInstance()).build()
                    .create(HomePageApi.class);
        }
        return api;
    }

    public interface HomePageApi {

        @RequestMarker
        @POST("v450/homePage.json")
        Observable<String> fetchHomePage();

        /**
         * The lastTitle argument is sent as the feedTime field, and updateTime is sent as rtMax.
         */
        @RequestMarker
        @FormUrlEncoded
        @POST("v450/homePageFlow.json")
        Observable<String> fetchFlow(@Field("rtMax") String updateTime, @Field("feedTime") String lastTitle);

        @RequestMarker
        @POST("v450/couponTopics.json")
        Observable<String> fetchCouponTopics();

        /**
         * The width goes as advX and the height as advY.
         */
        @RequestMarker
        @FormUrlEncoded
        @POST("v450/homePageAd.json")
        Observable<String> fetchCouponAd(@Field("advX") String width, @Field("advY") String height);

        @RequestMarker
        @POST("v450/freeCouponEntrance.json")
        Observable<String> fetchFreeCouponEntrance();

        @RequestMarker
        @POST("v450/videoCourses.json")
        Observable<String> fetchVideoCourses();

        @RequestMarker
        @POST("v450/homePageTabs.json")
        Observable<String> fetchChannels();

        @RequestMarker
        @FormUrlEncoded
        @POST("v450/homePageUnread.json")
        Observable<String> fetchUnreadCount(@Field("rtMax") String updateTime);

        @RequestMarker
        @POST("v450/matchDictionary.json")
        Observable<String> fetchMatchDictionary();
    }
}
