/*
 * Sends the group requests over Retrofit with RxJava. GroupService declares each endpoint as an
 * Observable<String>. Every public method maps its arguments onto one endpoint, at times adding
 * fixed field names, turning empty or "-1" values into null, or converting numbers and flags to
 * strings. It then gives that Observable and the caller's HttpCallback to a new
 * HttpHandlerBuilder. The Retrofit service is built by getApi on first use and then reused.
 */
package com.jalrevo.moerfinance.core.group.invite;

import android.text.TextUtils;

import com.jalrevo.moerfinance.core.network.BaseStudioNetworkConverterFactory;
import com.jalrevo.moerfinance.core.network.HttpHandlerBuilder;
import com.jalrevo.moerfinance.core.network.ParameterMap;
import com.jalrevo.moerfinance.core.network.RequestMarker;
import com.jalrevo.moerfinance.core.network.RetrofitUtils;
import com.jalrevo.moerfinance.api.AsyncNetworkService;
import com.jalrevo.moerfinance.i.listener.PagerState;
import com.jalrevo.moerfinance.network.HttpCallback;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public class GroupRequester implements AsyncNetworkService {

    public interface GroupService {

        @RequestMarker
        @GET("chatgroup/haspower")
        Observable<String> getPowerStatus();

        @RequestMarker
        @GET("order/payinfo")
        Observable<String> getPayInfo(@Query("gid") String object);

        @RequestMarker
        @FormUrlEncoded
        @POST("relation/liveref")
        Observable<String> linkLive(@Field("chatgid") String name,
                           @Field("livegid") String time,
                           @Field("type") String phoneNumber);

        @RequestMarker
        @FormUrlEncoded
        @POST("notice/send")
        Observable<String> sendNotice(@Field("to") String to,
                             @Field("gid") String groupId,
                             @Field("type") String type,
                             @Field("msg") String message);

        /**
         * Field order here is type, prices, description, img, name; createGroupAsync passes its
         * arguments in that order, not in its own parameter order.
         */
        @RequestMarker
        @FormUrlEncoded
        @POST("chatgroup/create")
        Observable<String> createGroup(@Field("type") String type,
                              @Field("prices") String prices,
                              @Field("description") String description,
                              @Field("img") String image,
                              @Field("name") String name);

        @RequestMarker
        @FormUrlEncoded
        @POST("member/modifynickname")
        Observable<String> modifyNickname(@Field("name") String name,
                                 @Field("gid") String compensationReason);

        /**
         * Every map entry becomes a form field; each of the four group/update callers sends gid
         * plus one other key.
         */
        @RequestMarker
        @FormUrlEncoded
        @POST("group/update")
        Observable<String> updateGroup(@FieldMap Map<String, String> params);

        @RequestMarker
        @GET("group/appmanage")
        Observable<String> getAppManage(@Query("gid") String ts);

        @RequestMarker
        @GET("notice/list")
        Observable<String> getNoticeList(@Query("page") String id,
                                @Query("count") String aid);

        @RequestMarker
        @FormUrlEncoded
        @POST("group/batchinvite")
        Observable<String> inviteMembers(@Field("gid") String groupId,
                                @Field("uids") String userIds,
                                @Field("aids") String articleIds,
                                @Field("pids") String packageIds);


        @RequestMarker
        @GET("msg/receiverinfo")
        Observable<String> getReceiverInfo(@Query("uid") String id);

        @RequestMarker
        @FormUrlEncoded
        @POST("group/cleanset")
        Observable<String> setCleanSet(@Field("gid") String set,@Field("set") String progress);

        @RequestMarker
        @FormUrlEncoded
        @POST("group/manualclean")
        Observable<String> manualClean(@Field("gid") String nid,@Field("type") String type);

        /**
         * The path segment is filled at call time, so setFlagAsync posts to chatgroup/allow or
         * chatgroup/deny.
         */
        @RequestMarker
        @FormUrlEncoded
        @POST("chatgroup/{agreeOrRejectUrlType}")
        Observable<String> handleJoin(@Path("agreeOrRejectUrlType") String url,
                             @Field("nid") String aid);

        @RequestMarker
        @FormUrlEncoded
        @POST("group/inviteset")
        Observable<String> setInviteSet(@Field("gid") String type,
                               @Field("page") String id);
    }

    /**
     * Null until the first getApi call.
     */
    private GroupService api;

    @Override
    public void loadByKeyAsync(String n, String g, HttpCallback c) {
        // Sends n as the group image, e.g. ("a.png", "7") posts img=a.png and gid=7 to
        // group/update.
        Map<String, String> params = new ParameterMap<>();
        params.put("img", n);
        params.put("gid", g);
        postGroupUpdate(params, c);
    }

    @Override
    public void deleteByKeyAsync(String n, String g, HttpCallback c) {
        // Sends n as the new group name for group g.
        Map<String, String> params = new ParameterMap<>();
        params.put("name", n);
        params.put("gid", g);
        postGroupUpdate(params, c);
    }

    @Override
    public void cancelByKeyAsync(String n, String g, HttpCallback c) {
        // Sends n as the new group description for group g.
        Map<String, String> params = new ParameterMap<>();
        params.put("description", n);
        params.put("gid", g);
        postGroupUpdate(params, c);
    }

    @Override
    public void removeByKeyAsync(String n, String g, HttpCallback c) {
        // Unlike its siblings this uses member/modifynickname, with n as name and g as gid.
        Observable<String> observable = getApi().modifyNickname(n, g);
        new HttpHandlerBuilder()
                .setObserver(observable)
                .setListener(c)
                .self()
                .build();
    }

    @Override
    public void refreshAsync(String n, String g, HttpCallback c) {
        Map<String, String> params = new ParameterMap<>();
        // Sends n as the group notice text for group g.
        params.put("notice", n);
        params.put("gid", g);
        postGroupUpdate(params, c);
    }

    /**
     * Shared by the four group/update methods; the map's keys fix which group field changes.
     */
    private void postGroupUpdate(Map<String, String> params, HttpCallback c) {
        Observable<String> observable = getApi().updateGroup(params);
        new HttpHandlerBuilder()
                .setObserver(observable)
                .setListener(c)
                .self()
                .build();
    }

    @Override
    public void loadDetailAsync(String i, HttpCallback c) {
        Observable<String> observable = getApi().getPayInfo(i);
        new HttpHandlerBuilder()
                .setObserver(observable)
                .setListener(c)
                .self()
                .build();
    }

    @Override
    public void loadMainAsync(HttpCallback c) {
        Observable<String> observable = getApi().getPowerStatus();
        new HttpHandlerBuilder()
                .setObserver(observable)
                .setListener(c)
                .self()
                .build();
    }

    @Override
    public void deleteAsync(String p, HttpCallback c) {
        Observable<String> observable = getApi().getAppManage(p);
        new HttpHandlerBuilder()
                .setObserver(observable)
                .setListener(c)
                .self()
                .build();
    }

    /**
     * Arguments map in order to to, gid, type and msg.
     */
    @Override
    public void sendNoticeAsync(String to, String groupId, String type, String message, HttpCallback c) {
        Observable<String> observable = getApi().sendNotice(to, groupId, type, message);
        new HttpHandlerBuilder()
                .setObserver(observable)
                .setListener(c)
                .self()
                .build();
    }

    @Override
    public void sendEntryAsync(PagerState s, HttpCallback c) {
        // Page number comes from the pager and count from its page size, both as decimal
        // strings.
        Observable<String> observable = getApi().getNoticeList(String.valueOf(s.getPageNumber()), String.valueOf(s.getPageSize()));
        new HttpHandlerBuilder()
                .setObserver(observable)
                .setListener(c)
                .self()
                .build();
    }

    @Override
    public void createGroupAsync(String name, String image, String description, String type, String prices, HttpCallback c) {
        // Empty or null arguments become null, so their fields are left out, except prices, which
        // falls back to "[]". For example ("A", "", "", "1", null) sends type=1, prices=[] and
        // name=A only.
        Observable<String> observable = getApi().createGroup(TextUtils.isEmpty(type) ? null : type, TextUtils.isEmpty(prices) ? "[]" : prices, TextUtils.isEmpty(description) ? null : description, TextUtils.isEmpty(image) ? null : image, TextUtils.isEmpty(name) ? null : name);
        new HttpHandlerBuilder()
                .setObserver(observable)
                .setListener(c)
                .self()
                .build();
    }

    @Override
    public void setFlagAsync(String p, boolean s, HttpCallback c) {
        // true posts to chatgroup/allow and false to chatgroup/deny, each with p as nid.
        String url = s ? "allow" : "deny";
        Observable<String> observable = getApi().handleJoin(url, p);
        new HttpHandlerBuilder()
                .setObserver(observable)
                .setListener(c)
                .self()
                .build();
    }

    @Override
    public void cancelAsync(String p, HttpCallback c) {
        Observable<String> observable = getApi().getReceiverInfo(p);
        new HttpHandlerBuilder()
                .setObserver(observable)
                .setListener(c)
                .self()
                .build();
    }

    @Override
    public void loadPagedAsync(String p, String b, int n, HttpCallback c) {
        // p goes as chatgid, b as livegid, and n as the decimal type string, e.g. 3 becomes "3".
        Observable<String> observable = getApi().linkLive(p, b, String.valueOf(n));
        new HttpHandlerBuilder()
                .setObserver(observable)
                .setListener(c)
                .self()
                .build();
    }

    @Override
    public void inviteMembersAsync(String groupId, String userIds, String articleIds, String packageIds, HttpCallback c) {
        // Each id list given as "-1" is turned into null so that field is left out; groupId is
        // always passed as given. For example ("9", "1,2", "-1", "-1") sends only gid=9 and
        // uids=1,2.
        Observable<String> observable = getApi().inviteMembers(groupId, "-1".equals(userIds) ? null : userIds, "-1".equals(articleIds) ? null : articleIds, "-1".equals(packageIds) ? null : packageIds);
        new HttpHandlerBuilder()
                .setObserver(observable)
                .setListener(c)
                .self()
                .build();
    }

    @Override
    public void uploadEntryAsync(String p, PagerState s, HttpCallback c) {
        // With a null pager the page field is null and not sent; otherwise the pager's page number
        // is sent as a decimal string.
        Observable<String> observable = getApi().setInviteSet(p, s == null ? null : String.valueOf(s.getPageNumber()));
        new HttpHandlerBuilder()
                .setObserver(observable)
                .setListener(c)
                .self()
                .build();
    }

    @Override
    public void reportAsync(String p, String b, HttpCallback c) {
        // p is sent as gid and b as the set value for group/cleanset.
        Observable<String> observable = getApi().setCleanSet(p, b);
        new HttpHandlerBuilder()
                .setObserver(observable)
                .setListener(c)
                .self()
                .build();
    }

    @Override
    public void syncAsync(String t, String d, HttpCallback c) {
        // t is sent as gid and d as type for group/manualclean.
        Observable<String> observable = getApi().manualClean(t, d);
        new HttpHandlerBuilder()
                .setObserver(observable)
                .setListener(c)
                .self()
                .build();
    }

    private GroupService getApi() {
        // Built once: the shared group builder gets the studio converter factory, so responses
        // arrive as Observable<String>, and Retrofit then creates the GroupService proxy.
        if (api == null) {
            api = RetrofitUtils.groupBuilder()
                    .addConverterFactory(BaseStudioNetworkConverterFactory.getInstance())
                    .build().create(GroupService.class);
        }
        return api;
    }
}
