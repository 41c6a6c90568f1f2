package com.jalrevo.moerfinance.core.studio;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.widget.PopupWindow;

import com.jalrevo.moerfinance.core.chat.ChatSession;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.network.BaseStudioNetworkConverterFactory;
import com.jalrevo.moerfinance.core.network.HttpHandlerBuilder;
import com.jalrevo.moerfinance.core.network.RequestMarker;
import com.jalrevo.moerfinance.core.network.RetrofitUtils;
import com.jalrevo.moerfinance.core.network.StudioNetworkResponseParser;
import com.jalrevo.moerfinance.core.studio.data.BannerItem;
import com.jalrevo.moerfinance.core.studio.data.MasterCardInfo;
import com.jalrevo.moerfinance.core.studio.data.MemberInfo;
import com.jalrevo.moerfinance.core.studio.data.StudioCategory;
import com.jalrevo.moerfinance.core.studio.data.StudioInfo;
import com.jalrevo.moerfinance.core.studio.data.StudioLiveRoom;
import com.jalrevo.moerfinance.core.studio.data.StudioProfile;
import com.jalrevo.moerfinance.core.studio.data.StudioRoom;
import com.jalrevo.moerfinance.core.studio.data.StudioRoomGroup;
import com.jalrevo.moerfinance.core.studio.data.StudioUser;
import com.jalrevo.moerfinance.framework.ListenerManager;
import com.jalrevo.moerfinance.i.listener.PagerState;
import com.jalrevo.moerfinance.i.studio.ChatListener;
import com.jalrevo.moerfinance.interfaces.studio.StudioLoadCallback;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.studio.chat.message.MessageBody;
import com.jalrevo.moerfinance.studio.chat.message.StudioMessage;
import com.jalrevo.moerfinance.studio.message.MessageBuilder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 直播间与群的入口：向直播间接口发请求（结果经回调返回原始响应），解析响应，
 * 并缓存会话、成员、直播间列表、礼物、贡献榜与当前直播间状态。
 * parse开头的方法在响应不成功时抛出{@link MoerException}。
 */
public class StudioManager {

    /** 直播间会话列表、未读数等变化的监听 */
    public interface StudioListener {
        String getTag();

        void onAssistCountChanged(int count);

        void onCountChanged(int count);

        void onVisitorCountChanged(int count);
    }

    /** 取到直播间用户信息后回调，取不到时为null */
    public interface UserInfoListener {
        void onUserInfo(StudioUser userInfo);
    }

    /** 直播间接口，均返回带外壳的原始响应 */
    interface StudioService {
        @RequestMarker @GET("studio/hot")
        Observable<String> hotStudios();

        @RequestMarker @GET("studio/subscribed")
        Observable<String> subscribedStudios();

        @RequestMarker @GET("studio/detail")
        Observable<String> studioDetail(@Query("gid") String gid);

        @RequestMarker @GET("studio/mine")
        Observable<String> myStudio();

        @RequestMarker @GET("studio/notice")
        Observable<String> studioNotice(@Query("gid") String gid);

        @RequestMarker @GET("studio/settings")
        Observable<String> studioSettings();

        @RequestMarker @GET("studio/config")
        Observable<String> studioConfig();

        @RequestMarker @GET("studio/unread")
        Observable<String> unreadMessages();

        @RequestMarker @GET("studio/notifications")
        Observable<String> notifications(@Query("page") int page, @Query("size") int size);

        @RequestMarker @GET("studio/remindme")
        Observable<String> remindedMe(@Query("gid") String gid, @Query("page") int page, @Query("size") int size);

        @RequestMarker @FormUrlEncoded @POST("studio/subscribe")
        Observable<String> subscribe(@Field("gid") String gid);

        @RequestMarker @FormUrlEncoded @POST("studio/unsubscribe")
        Observable<String> unsubscribe(@Field("gid") String gid);

        @RequestMarker @FormUrlEncoded @POST("studio/join")
        Observable<String> join(@Field("gid") String gid);

        @RequestMarker @FormUrlEncoded @POST("studio/update")
        Observable<String> update(@Field("gid") String gid, @Field("name") String name, @Field("topic") String topic,
                                  @Field("notice") String notice, @Field("description") String description,
                                  @Field("stock_desc") String stockDescription);

        @RequestMarker @GET("studio/users")
        Observable<String> users(@Query("gid") String gid, @Query("page") int page, @Query("size") int size);

        @RequestMarker @GET("studio/users/search")
        Observable<String> searchUsers(@Query("gid") String gid, @Query("keyword") String keyword);

        @RequestMarker @GET("studio/user")
        Observable<String> user(@Query("gid") String gid, @Query("uid") String uid);

        @RequestMarker @GET("studio/members")
        Observable<String> members(@Query("gid") String gid, @Query("uid") String uid);

        @RequestMarker @GET("studio/member")
        Observable<String> member(@Query("gid") String gid, @Query("uid") String uid);

        @RequestMarker @GET("studio/subscribers")
        Observable<String> subscribers(@Query("gid") String gid, @Query("uid") String uid);

        /** action: admin, unadmin, gag, ungag, remove, blacklist, role */
        @RequestMarker @FormUrlEncoded @POST("studio/member/manage")
        Observable<String> manage(@Field("gid") String gid, @Field("uid") String uid, @Field("action") String action,
                                  @Field("value") String value);

        @RequestMarker @GET("studio/chatstate")
        Observable<String> chatState(@Query("uid") String compereId, @Query("gid") String gid);

        @RequestMarker @GET("studio/gifts")
        Observable<String> gifts(@Query("gid") String gid);

        @RequestMarker @FormUrlEncoded @POST("studio/gift/send")
        Observable<String> sendGift(@Field("gid") String gid, @Field("gift") String giftId);

        /** 把卡券发到直播间/群的聊天里（聊天的发送路径），应答为发出的这条消息 */
        @RequestMarker @FormUrlEncoded @POST("im/sendmsg")
        Observable<String> sendCouponCard(@Field("cid") String cardId, @Field("recv") String gid);

        @RequestMarker @GET("studio/toplist")
        Observable<String> topList(@Query("gid") String gid, @Query("type") String type);

        @RequestMarker @GET("studio/monthly")
        Observable<String> monthlyServices(@Query("gid") String gid);

        @RequestMarker @GET("studio/private")
        Observable<String> privateStudio(@Query("gid") String gid);

        @RequestMarker @GET("studio/private/agreement")
        Observable<String> privateAgreement();
    }

    private static volatile StudioManager instance;

    private final StudioNetworkResponseParser parser = new StudioNetworkResponseParser();
    private StudioService service;

    private final Map<String, ChatSession> sessions = new LinkedHashMap<>();
    private final Map<String, Map<String, StudioUser>> studioUsers = new HashMap<>();
    private final Map<Integer, ArrayList<StudioLiveRoom>> studioLists = new HashMap<>();
    private final Map<String, StudioMessage> messages = new HashMap<>();
    private final Map<String, String> lastMessages = new HashMap<>();
    private final Map<String, Long> lastSendTimes = new HashMap<>();
    private final Map<String, Integer> privateMessageCounts = new HashMap<>();
    private final Map<String, Integer> unreadCounts = new HashMap<>();
    private final Map<String, JSONObject> states = new HashMap<>();
    private final List<StudioListener> listeners = new CopyOnWriteArrayList<>();
    private List<MemberInfo> giftList = new ArrayList<>();
    private ArrayList<BannerItem> contributionTopList = new ArrayList<>();
    private boolean subscribeCached;
    private String currentStudioId;
    private int audioMode;
    private boolean audioModeChanged;
    private PopupWindow popup;
    private Context context;

    public static StudioManager getInstance() {
        if (instance == null) {
            synchronized (StudioManager.class) {
                if (instance == null) {
                    instance = new StudioManager();
                }
            }
        }
        return instance;
    }

    public void init(Application application) {
        this.context = application;
    }

    // ------------------------------------------------------------------ requests

    private StudioService api() {
        if (service == null) {
            service = RetrofitUtils.groupBuilder()
                    .addConverterFactory(BaseStudioNetworkConverterFactory.getInstance())
                    .build().create(StudioService.class);
        }
        return service;
    }

    private void call(Observable<String> observable, HttpCallback callback) {
        new HttpHandlerBuilder().setObserver(observable).setListener(callback).build();
    }

    public void fetchHotStudios(HttpCallback callback) {
        call(api().hotStudios(), callback);
    }

    public void fetchSubscribedStudios(HttpCallback callback) {
        call(api().subscribedStudios(), callback);
    }

    public void loadStudio(HttpCallback callback) {
        call(api().myStudio(), callback);
    }

    public void requestStudioNotice(String gid, HttpCallback callback) {
        call(api().studioNotice(gid), callback);
    }

    public void requestStudioSettings(HttpCallback callback) {
        call(api().studioSettings(), callback);
    }

    public void requestStudioConfig(HttpCallback callback) {
        call(api().studioConfig(), callback);
    }

    public void requestUnreadMessages(HttpCallback callback) {
        call(api().unreadMessages(), callback);
    }

    public void loadNotifications(PagerState pager, HttpCallback callback) {
        call(api().notifications(pager.getPageNumber(), pager.getPageSize()), callback);
    }

    public void loadRemindedMe(String gid, PagerState pager, HttpCallback callback) {
        call(api().remindedMe(gid, pager.getPageNumber(), pager.getPageSize()), callback);
    }

    public void requestSubscribe(String gid, HttpCallback callback) {
        call(api().subscribe(gid), callback);
    }

    public void requestUnsubscribe(String gid, HttpCallback callback) {
        call(api().unsubscribe(gid), callback);
    }

    public void requestJoinGroup(String gid, HttpCallback callback) {
        call(api().join(gid), callback);
    }

    /** 提交直播间的名称、主题、公告、简介与股票说明 */
    public void updateStudioInfo(StudioLiveRoom room, HttpCallback callback) {
        call(api().update(room.getId(), room.getName(), room.getTopic(), room.getAnnouncement(), room.getDescription(), room.getStockDescription()), callback);
    }

    public Observable<String> getStudioUsers(String gid, int page, int size) {
        return RetrofitUtils.applySchedulers(api().users(gid, page, size));
    }

    public Observable<String> searchStudioUsers(String gid, String keyword) {
        return RetrofitUtils.applySchedulers(api().searchUsers(gid, keyword));
    }

    public void requestStudioUser(String gid, String uid, HttpCallback callback) {
        call(api().user(gid, uid), callback);
    }

    public void requestStudioMembers(String gid, String uid, HttpCallback callback) {
        call(api().members(gid, uid), callback);
    }

    public void fetchMemberInfo(String gid, String uid, HttpCallback callback) {
        call(api().member(gid, uid), callback);
    }

    public void fetchMemberDetail(String gid, String uid, HttpCallback callback) {
        call(api().member(gid, uid), callback);
    }

    public void requestSubscribeList(String gid, String uid, HttpCallback callback) {
        call(api().subscribers(gid, uid), callback);
    }

    public void setAdmin(String gid, String uid, HttpCallback callback) {
        call(api().manage(gid, uid, "admin", null), callback);
    }

    public void requestSetAdmin(String gid, String uid, HttpCallback callback) {
        setAdmin(gid, uid, callback);
    }

    public void cancelAdmin(String gid, String uid, HttpCallback callback) {
        call(api().manage(gid, uid, "unadmin", null), callback);
    }

    public void requestCancelAdmin(String gid, String uid, HttpCallback callback) {
        cancelAdmin(gid, uid, callback);
    }

    public void gagMember(String gid, String uid, String duration, HttpCallback callback) {
        call(api().manage(gid, uid, "gag", duration), callback);
    }

    public void requestGagMember(String gid, String uid, String duration, HttpCallback callback) {
        gagMember(gid, uid, duration, callback);
    }

    public void cancelGag(String gid, String uid, HttpCallback callback) {
        call(api().manage(gid, uid, "ungag", null), callback);
    }

    public void requestCancelGag(String gid, String uid, HttpCallback callback) {
        cancelGag(gid, uid, callback);
    }

    public void removeMember(String gid, String uid, HttpCallback callback) {
        call(api().manage(gid, uid, "remove", null), callback);
    }

    public void requestRemoveMember(String gid, String uid, HttpCallback callback) {
        removeMember(gid, uid, callback);
    }

    public void addToBlacklist(String gid, String uid, HttpCallback callback) {
        call(api().manage(gid, uid, "blacklist", null), callback);
    }

    public void requestAddBlacklist(String gid, String uid, HttpCallback callback) {
        addToBlacklist(gid, uid, callback);
    }

    public void modifyStudioUserRole(String gid, String uid, String role, HttpCallback callback) {
        call(api().manage(gid, uid, "role", role), callback);
    }

    public void requestChatState(String compereId, String gid, HttpCallback callback) {
        call(api().chatState(compereId, gid), callback);
    }

    public void fetchGiftList(String gid, HttpCallback callback) {
        call(api().gifts(gid), callback);
    }

    public void sendGift(String gid, String giftId, HttpCallback callback) {
        call(api().sendGift(gid, giftId), callback);
    }

    public void sendCouponCard(String cardId, String gid, HttpCallback callback) {
        call(api().sendCouponCard(cardId, gid), callback);
    }

    public void fetchContributionTopList(String gid, String type, HttpCallback callback) {
        call(api().topList(gid, type), callback);
    }

    public void fetchMonthlyServices(String gid, HttpCallback callback) {
        call(api().monthlyServices(gid), callback);
    }

    public void getPrivateStudioInfo(String gid, HttpCallback callback) {
        call(api().privateStudio(gid), callback);
    }

    public void getPrivateStudioAgreement(HttpCallback callback) {
        call(api().privateAgreement(), callback);
    }

    /** 取直播间详情并存入缓存，回调可为空 */
    public void loadStudioInfo(Context context, final String gid, final StudioLoadCallback callback) {
        call(api().studioDetail(gid), new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                try {
                    ChatSession session = parseStudioDetail(result.value.toString());
                    if (callback != null) {
                        callback.onLoaded(session);
                    }
                } catch (MoerException e) {
                    if (callback != null) {
                        callback.onFailure(String.valueOf(e.getCode()), e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String message) {
                if (callback != null) {
                    callback.onFailure("", message);
                }
            }
        });
    }

    /** 取群详情并存入缓存，成功时回调onChatChanged，失败时onChatEvent(gid, 错误信息) */
    public void loadGroupInfo(Context context, final String gid, final ChatListener listener) {
        call(api().studioDetail(gid), new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                try {
                    ChatSession session = parseStudioDetail(result.value.toString());
                    if (listener != null) {
                        listener.onChatChanged(session);
                    }
                } catch (MoerException e) {
                    if (listener != null) {
                        listener.onChatEvent(gid, e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String message) {
                if (listener != null) {
                    listener.onChatEvent(gid, message);
                }
            }
        });
    }

    public void syncStudio(String gid, ChatListener listener) {
        currentStudioId = gid;
        loadGroupInfo(context, gid, listener);
    }

    public void syncStudioState(String gid) {
        currentStudioId = gid;
        if (!sessions.containsKey(gid)) {
            loadStudioInfo(context, gid, null);
        }
    }

    public void refreshStudioInfo(String gid) {
        loadStudioInfo(context, gid, null);
    }

    /** 重新取直播间成员 */
    public void refreshStudioUsers(final String gid) {
        requestStudioMembers(gid, "", new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                try {
                    parseStudioMembers(result.value.toString());
                } catch (MoerException e) {
                    // 保留已有成员
                }
            }

            @Override
            public void onFailure(HttpException e, String message) {
            }
        });
    }

    /** 取缓存中的用户，没有时向接口取 */
    public void loadStudioUser(String gid, String uid, final UserInfoListener listener) {
        StudioUser user = getStudioUsers(gid).get(uid);
        if (user != null) {
            listener.onUserInfo(user);
            return;
        }
        requestStudioUser(gid, uid, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                try {
                    listener.onUserInfo(parseStudioUser(result.value.toString()));
                } catch (MoerException e) {
                    listener.onUserInfo(null);
                }
            }

            @Override
            public void onFailure(HttpException e, String message) {
                listener.onUserInfo(null);
            }
        });
    }

    /** 拉取订阅的直播间并存入缓存 */
    public void loadStudios() {
        fetchSubscribedStudios(new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                try {
                    parseSubscribedStudios(result.value.toString());
                    notifyCountChanged();
                } catch (MoerException e) {
                    // 保留已有缓存
                }
            }

            @Override
            public void onFailure(HttpException e, String message) {
            }
        });
    }

    public void syncStudios() {
        loadStudios();
    }

    public void refreshStudios() {
        loadStudios();
    }

    public void refreshData() {
        loadStudios();
    }

    // ------------------------------------------------------------------ parsing

    /** 取外壳里的data，不成功时抛出异常 */
    private String data(String response) throws MoerException {
        return parser.unwrapResult(response);
    }

    private JSONObject object(String response) throws MoerException {
        String data = data(response);
        try {
            return new JSONObject(data);
        } catch (JSONException e) {
            throw new MoerException(response, -1);
        }
    }

    private JSONArray array(String response) throws MoerException {
        String data = data(response);
        try {
            return TextUtils.isEmpty(data) ? new JSONArray() : new JSONArray(data);
        } catch (JSONException e) {
            throw new MoerException(response, -1);
        }
    }

    /** 成功的响应里data为true或"1" */
    private boolean success(String response) throws MoerException {
        String data = data(response);
        return "true".equals(data) || "1".equals(data);
    }

    private StudioUser toUser(JSONObject json) {
        StudioUser user = new StudioUser();
        user.setId(json.optString("uid"));
        user.setUid(json.optString("uid"));
        user.setUuid(json.optString("uid"));
        user.setNickName(json.optString("name"));
        user.setAlias(json.optString("alias"));
        user.setPortraitUrl(json.optString("img"));
        user.setPersonalDescription(json.optString("description"));
        user.setRemark(json.optString("interval"));
        user.setRole(json.optString("role", "0"));
        user.setRoleName(json.optString("role_name"));
        user.setType(json.optString("type"));
        user.setUserType(json.optString("user_type"));
        user.setVipType(json.optString("user_type"));
        user.setBio(json.optString("user_type"));
        user.setStudioId(json.optString("studio"));
        user.setFollowed(json.optBoolean("followed"));
        user.setMaster(json.optBoolean("master"));
        user.setMuted(json.optBoolean("muted"));
        user.setOnline(json.optBoolean("online", true));
        user.setVerified(json.optBoolean("verified"));
        user.setGagState(json.optString("gag", "0"));
        user.setShowMessageEntrance(!json.optBoolean("self"));
        return user;
    }

    private ArrayList<StudioUser> toUsers(JSONArray array) {
        ArrayList<StudioUser> users = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            if (json != null) {
                users.add(toUser(json));
            }
        }
        return users;
    }

    private StudioLiveRoom toRoom(JSONObject json) {
        StudioLiveRoom room = new StudioLiveRoom();
        room.setGid(json.optString("gid"));
        room.setName(json.optString("name"));
        room.setImageUrl(json.optString("img"));
        room.setSubtitle(json.optString("subtitle"));
        room.setTopic(json.optString("topic"));
        room.setAnnouncement(json.optString("notice"));
        room.setDescription(json.optString("description"));
        room.setStockDescription(json.optString("stock_desc"));
        room.setType(json.optString("type"));
        room.setSubCount(json.optString("sub_num"));
        room.setOnlineNumber(json.optString("online_num"));
        room.setUrl(json.optString("gid"));
        room.setRole(json.optString("role", "0"));
        room.setStatus(json.optBoolean("subscribed") ? "1" : "0");
        room.setSubscribeInfo(new StudioInfo.SubscribeInfo(json.optBoolean("subscribable", true)));
        JSONObject owner = json.optJSONObject("owner");
        if (owner != null) {
            room.setOwner(toUser(owner));
            room.setOwnerId(room.getHost().getId());
            room.setStudioUser(room.getHost());
        }
        StudioUser me = new StudioUser();
        me.setRole(room.getRole());
        room.setUserInfo(me);
        states.put(room.getChatId(), json);
        return room;
    }

    private ArrayList<StudioLiveRoom> toRooms(JSONArray array) {
        ArrayList<StudioLiveRoom> rooms = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            if (json != null) {
                rooms.add(toRoom(json));
            }
        }
        return rooms;
    }

    /** 解析直播间详情并存入会话缓存 */
    public StudioLiveRoom parseStudioDetail(String response) throws MoerException {
        StudioLiveRoom room = toRoom(object(response));
        addSession(room);
        return room;
    }

    /** 解析创建完成后自己的直播间 */
    public StudioLiveRoom parseStudio(String response) throws MoerException {
        StudioLiveRoom room = parseStudioDetail(response);
        currentStudioId = room.getChatId();
        return room;
    }

    /** 解析直播间列表，clear为true时替换该id下已有的列表 */
    public void parseStudioList(String response, int id, boolean clear) throws MoerException {
        ArrayList<StudioLiveRoom> rooms = toRooms(array(response));
        ArrayList<StudioLiveRoom> list = studioLists.get(id);
        if (list == null || clear) {
            list = new ArrayList<>();
            studioLists.put(id, list);
        }
        list.addAll(rooms);
        // The page that asked under this id rebuilds from getStudioList in its onDataLoaded.
        ListenerManager.getInstance().notifyDataLoaded(id);
    }

    public ArrayList<StudioLiveRoom> getStudioList(int id) {
        ArrayList<StudioLiveRoom> list = studioLists.get(id);
        return list == null ? new ArrayList<StudioLiveRoom>() : list;
    }

    /** 解析订阅的直播间，存入会话缓存，返回数量 */
    public int parseSubscribedStudios(String response) throws MoerException {
        ArrayList<StudioLiveRoom> rooms = toRooms(array(response));
        synchronized (sessions) {
            for (StudioLiveRoom room : rooms) {
                sessions.put(room.getChatId(), room);
            }
        }
        subscribeCached = true;
        return rooms.size();
    }

    public StudioRoom parseStudioRoom(String response) throws MoerException {
        JSONArray array = array(response);
        List<MasterCardInfo> services = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            if (json == null) {
                continue;
            }
            MasterCardInfo info = new MasterCardInfo();
            info.setMasterId(json.optString("id"));
            info.setMasterAvatar(json.optString("name"));
            info.setMasterTitle(json.optString("price"));
            info.setLevel(json.optInt("months"));
            info.setEnabled(json.optBoolean("enabled", true));
            services.add(info);
        }
        StudioRoom room = new StudioRoom();
        room.setServiceList(services);
        return room;
    }

    public StudioInfo parsePrivateStudioInfo(String response) throws MoerException {
        return parseStudioDetail(response);
    }

    /** 私享直播间协议：每段一项（content、type） */
    public List<com.jalrevo.moerfinance.core.article.ContentItem> parsePrivateStudioAgreement(String response) throws MoerException {
        JSONArray array = array(response);
        List<com.jalrevo.moerfinance.core.article.ContentItem> items = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            if (json != null) {
                items.add(new com.jalrevo.moerfinance.core.article.ContentItem(json.optString("content"), json.optString("type")));
            }
        }
        return items;
    }

    public List<StudioUser> parseUsers(String response) throws MoerException {
        return toUsers(array(response));
    }

    public StudioUser parseStudioUser(String response) throws MoerException {
        JSONObject json = object(response);
        StudioUser user = toUser(json);
        String gid = json.optString("gid");
        if (!TextUtils.isEmpty(gid)) {
            getStudioUsers(gid).put(user.getId(), user);
        }
        return user;
    }

    /** 解析直播间成员，存入该直播间的成员缓存 */
    public void parseStudioMembers(String response) throws MoerException {
        JSONObject json = object(response);
        Map<String, StudioUser> users = getStudioUsers(json.optString("gid"));
        for (StudioUser user : toUsers(json.optJSONArray("list"))) {
            users.put(user.getId(), user);
        }
    }

    /** 解析成员详情：用户及其所在的直播间 */
    public StudioRoomGroup parseMemberInfo(String response) throws MoerException {
        return parseRoomGroup(response);
    }

    public StudioRoomGroup parseRoomGroup(String response) throws MoerException {
        JSONObject json = object(response);
        StudioRoomGroup group = new StudioRoomGroup();
        JSONObject user = json.optJSONObject("user");
        if (user != null) {
            group.setUser(toUser(user));
        }
        group.setRooms(toRooms(json.optJSONArray("rooms")));
        group.setViewerRole(json.optString("viewer_role", "0"));
        return group;
    }

    public StudioRoomGroup parseSubscribeList(String response) throws MoerException {
        JSONObject json = object(response);
        StudioRoomGroup group = new StudioRoomGroup();
        group.setRooms(toRooms(json.optJSONArray("rooms")));
        return group;
    }

    public List<StudioCategory> parseNotifications(String response) throws MoerException {
        JSONArray array = array(response);
        List<StudioCategory> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            if (json == null) {
                continue;
            }
            StudioCategory item = new StudioCategory();
            item.setTitle(json.optString("gid"));
            item.setCount(json.optInt("type"));
            item.setSubtitle(json.optString("tips"));
            item.setDescription(json.optString("expire"));
            item.setImageUrl(json.optString("product"));
            list.add(item);
        }
        return list;
    }

    /** 解析提到我的消息；从头加载时清空该直播间的旧数据由调用方处理 */
    public List<StudioProfile> parseRemindedMe(String response, boolean fromStart) throws MoerException {
        JSONArray array = array(response);
        List<StudioProfile> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            if (json == null) {
                continue;
            }
            StudioProfile item = new StudioProfile();
            item.setWebsite(json.optString("name"));
            item.setRemark(json.optString("img"));
            item.setAddress(json.optString("role"));
            item.setCity(json.optString("time"));
            item.setCountry(json.optString("text"));
            item.setZipCode(json.optString("msg"));
            item.setCompany(json.optString("reply_text"));
            item.setPosition(json.optString("reply_msg"));
            item.setEmail(json.optString("id"));
            list.add(item);
        }
        return list;
    }

    public void parseGiftList(String response) throws MoerException {
        JSONArray array = array(response);
        List<MemberInfo> gifts = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            if (json == null) {
                continue;
            }
            MemberInfo gift = new MemberInfo();
            gift.setNickname(json.optString("name"));
            gift.setAvatar(json.optString("img"));
            gift.setIntro(json.optString("id"));
            gift.setGroupName(json.optString("price"));
            gift.setMemberCount(json.optInt("count"));
            gifts.add(gift);
        }
        giftList = gifts;
    }

    public List<MemberInfo> getGiftList() {
        return giftList;
    }

    public boolean parseSendGiftResult(String response) throws MoerException {
        return success(response);
    }

    public void parseContributionTopList(String response) throws MoerException {
        JSONArray array = array(response);
        ArrayList<BannerItem> items = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            if (json == null) {
                continue;
            }
            BannerItem item = new BannerItem();
            item.setSortOrder(i + 1);
            item.setTitle(json.optString("name"));
            item.setContent(json.optString("value"));
            item.setButtonText(json.optString("img"));
            item.setLinkUrl(json.optString("uid"));
            items.add(item);
        }
        contributionTopList = items;
    }

    public ArrayList<BannerItem> getContributionTopList() {
        return contributionTopList;
    }

    public StudioMessage parseStudioMessage(String response) throws MoerException {
        try {
            return new SingleMessageParser(new MessageBuilder()).parse(object(response));
        } catch (JSONException e) {
            throw new MoerException(response, -1);
        }
    }

    /** 解析直播间配置（各直播间的只发文字、房间类型） */
    public void parseStudioConfig(String response) throws MoerException {
        JSONArray array = array(response);
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            if (json != null) {
                states.put(json.optString("gid"), json);
            }
        }
    }

    public void parseStudioNotice(String response) throws MoerException {
        JSONObject json = object(response);
        ChatSession session = getChatSession(json.optString("gid"));
        if (session instanceof StudioInfo) {
            ((StudioInfo) session).setNotice(json.optString("notice"));
        }
    }

    public void parseStudioSettings(String response) throws MoerException {
        parseStudioConfig(response);
    }

    /** 解析各直播间未读数，返回总数 */
    public int parseUnreadMessages(String response) throws MoerException {
        JSONObject json = object(response);
        int total = 0;
        JSONArray names = json.names();
        for (int i = 0; names != null && i < names.length(); i++) {
            int count = json.optInt(names.optString(i));
            unreadCounts.put(names.optString(i), count);
            total += count;
        }
        return total;
    }

    public boolean parseChatState(String response) throws MoerException {
        return success(response);
    }

    public boolean parseSubscribeResult(String response) throws MoerException {
        return success(response);
    }

    public boolean isSubscribeSucceeded(String gid, String response) throws MoerException {
        boolean subscribed = success(response);
        if (subscribed) {
            updateSubscribeState(gid, true);
        }
        return subscribed;
    }

    public boolean parseJoinResult(String gid, String response) throws MoerException {
        return isSubscribeSucceeded(gid, response);
    }

    public boolean isSuccess(String response) throws MoerException {
        return success(response);
    }

    public boolean parseUpdateResult(String response) throws MoerException {
        return success(response);
    }

    public boolean parseSetAdminResult(String response) throws MoerException {
        return success(response);
    }

    public boolean parseCancelAdminResult(String response) throws MoerException {
        return success(response);
    }

    public boolean parseGagResult(String response) throws MoerException {
        return success(response);
    }

    public boolean parseRemoveResult(String response) throws MoerException {
        return success(response);
    }

    public boolean parseRemoveMemberResult(String response) throws MoerException {
        return success(response);
    }

    public boolean parseAddBlacklistResult(String response) throws MoerException {
        return success(response);
    }

    public boolean parseAddToBlacklistResult(String response) throws MoerException {
        return success(response);
    }

    public boolean parseModifyStudioUserRole(String response) throws MoerException {
        return success(response);
    }

    // ------------------------------------------------------------------ sessions

    public void addSession(ChatSession session) {
        if (session == null || session.getChatId() == null) {
            return;
        }
        synchronized (sessions) {
            sessions.put(session.getChatId(), session);
        }
    }

    public void updateChatSession(ChatSession session) {
        addSession(session);
    }

    public void updateChatUser(ChatSession user) {
        addSession(user);
    }

    public void submit(ChatSession session) {
        addSession(session);
    }

    public ChatSession getChatSession(String id) {
        synchronized (sessions) {
            return id == null ? null : sessions.get(id);
        }
    }

    public ChatSession findChatSession(String id) {
        return getChatSession(id);
    }

    public ChatSession findSession(String id) {
        return getChatSession(id);
    }

    public ChatSession getCurrentChatSession() {
        return getChatSession(currentStudioId);
    }

    /** 直播间会话，不是直播间时为null */
    public StudioInfo getStudio(String id) {
        ChatSession session = getChatSession(id);
        return session instanceof StudioInfo ? (StudioInfo) session : null;
    }

    public StudioInfo getSecondaryStudio(String id) {
        return getStudio(id);
    }

    public StudioInfo getStudioDetail(String id) {
        return getStudio(id);
    }

    /** 已订阅（未隐藏）的直播间会话 */
    public ArrayList<ChatSession> getSubscribedSessions() {
        ArrayList<ChatSession> list = new ArrayList<>();
        synchronized (sessions) {
            for (ChatSession session : sessions.values()) {
                if (session instanceof StudioInfo && "1".equals(session.getStatus())) {
                    list.add(session);
                }
            }
        }
        return list;
    }

    public ArrayList<ChatSession> getSubscribedList() {
        return getSubscribedSessions();
    }

    public boolean hasSubscribeCache() {
        return subscribeCached;
    }

    public boolean isSubscribed(String gid) {
        ChatSession session = getChatSession(gid);
        return session != null && "1".equals(session.getStatus());
    }

    public void updateSubscribeState(String gid, boolean subscribed) {
        ChatSession session = getChatSession(gid);
        if (session != null) {
            session.setStatus(subscribed ? "1" : "0");
        }
        notifyCountChanged();
        notifyStudiosChanged();
    }

    /** 订阅关系变了：通知观察直播间地址的页面 */
    private void notifyStudiosChanged() {
        if (context != null) {
            context.getContentResolver().notifyChange(StudioProvider.CONTENT_URI, null);
        }
    }

    public void updateGroupState(String gid, boolean joined) {
        updateSubscribeState(gid, joined);
    }

    public void setHidden(String gid, boolean hidden) {
        ChatSession session = getChatSession(gid);
        if (session != null) {
            session.setExtra(hidden ? "hidden" : null);
        }
    }

    public void deleteStudio(String gid) {
        synchronized (sessions) {
            sessions.remove(gid);
        }
        studioUsers.remove(gid);
        notifyCountChanged();
        notifyStudiosChanged();
    }

    public void setGroupTop(String gid, int top) {
        ChatSession session = getChatSession(gid);
        if (session != null) {
            session.setPinned(String.valueOf(top));
        }
    }

    public void markShared(String gid, boolean shared) {
        ChatSession session = getChatSession(gid);
        if (session != null) {
            session.setExt(String.valueOf(shared));
        }
    }

    public void updateTopic(String gid, String topic) {
        StudioInfo studio = getStudio(gid);
        if (studio != null) {
            studio.setTopic(topic);
        }
    }

    public void updateNotice(String gid, String notice) {
        StudioInfo studio = getStudio(gid);
        if (studio != null) {
            studio.setNotice(notice);
        }
    }

    public void updateAnnouncement(String gid, String announcement) {
        updateNotice(gid, announcement);
    }

    public void updateDescription(String gid, String description) {
        StudioInfo studio = getStudio(gid);
        if (studio != null) {
            studio.setBrief(description);
        }
    }

    public String getCurrentStudioId() {
        return currentStudioId;
    }

    public String getGroupId() {
        return currentStudioId;
    }

    public String getStudioId() {
        return currentStudioId;
    }

    // ------------------------------------------------------------------ members

    /** 直播间成员，按用户id */
    public Map<String, StudioUser> getStudioUsers(String gid) {
        synchronized (studioUsers) {
            Map<String, StudioUser> users = studioUsers.get(gid);
            if (users == null) {
                users = new HashMap<>();
                studioUsers.put(gid, users);
            }
            return users;
        }
    }

    public Map<String, StudioUser> getStudioUserMap(String gid) {
        return getStudioUsers(gid);
    }

    public Map<String, StudioUser> getStudioMembers(String gid) {
        return getStudioUsers(gid);
    }

    /** 存入当前直播间的成员缓存 */
    public void putStudioUser(StudioUser user) {
        if (currentStudioId != null && user != null) {
            getStudioUsers(currentStudioId).put(user.getId(), user);
        }
    }

    /** 存入用户所在直播间的成员缓存 */
    public void saveMember(StudioUser user) {
        if (user != null && user.getChatId() != null) {
            getStudioUsers(user.getChatId()).put(user.getId(), user);
        }
    }

    public void notifyMemberChanged() {
        if (currentStudioId != null) {
            refreshStudioUsers(currentStudioId);
        }
    }

    // ------------------------------------------------------------------ room state

    private JSONObject state(String gid) {
        JSONObject json = gid == null ? null : states.get(gid);
        return json == null ? new JSONObject() : json;
    }

    /** 直播间只允许发文字 */
    public boolean isTextOnly(String gid) {
        return state(gid).optBoolean("text_only");
    }

    public int getRoomType(String gid) {
        return state(gid).optInt("room_type");
    }

    /** 私密消息对订阅时间之后发的消息可见 */
    public boolean canViewPrivateMessage(String gid, long timestamp) {
        return isMessageVisible(gid, timestamp);
    }

    public boolean isMessageVisible(String gid, Long timestamp) {
        long since = state(gid).optLong("visible_since", -1);
        return since >= 0 && timestamp != null && timestamp >= since;
    }

    public void cacheMessage(StudioMessage message) {
        if (message != null && message.getMsgId() != null) {
            messages.put(message.getMsgId(), message);
        }
    }

    public MessageBody getVoiceBody(String msgId) {
        StudioMessage message = messages.get(msgId);
        return message == null ? null : message.getBody();
    }

    public void clearChatMessages(String gid, boolean all) {
        for (StudioMessage message : new ArrayList<>(messages.values())) {
            if (gid != null && gid.equals(message.getTo())) {
                messages.remove(message.getMsgId());
            }
        }
        lastMessages.remove(gid);
    }

    /** 新消息到达：计入未读并通知监听 */
    public void notifyMessage(String gid, StudioMessage message, int count) {
        cacheMessage(message);
        ChatSession session = getChatSession(gid);
        if (session != null) {
            session.setLastMessage(message);
            session.setUnreadCount(session.getUnreadCount() + count);
        }
        notifyCountChanged();
    }

    private void notifyCountChanged() {
        int count = 0;
        synchronized (sessions) {
            for (ChatSession session : sessions.values()) {
                count += session.getUnreadCount();
            }
        }
        for (StudioListener listener : listeners) {
            listener.onCountChanged(count);
        }
    }

    public void registerListener(StudioListener listener) {
        for (StudioListener l : listeners) {
            if (l.getTag().equals(listener.getTag())) {
                return;
            }
        }
        listeners.add(listener);
    }

    public void unregisterListener(StudioListener listener) {
        listeners.remove(listener);
    }

    public String getLastMessage(String gid) {
        return lastMessages.get(gid);
    }

    /** 记下直播间最近发送的内容与时间 */
    public void setLastMessage(String gid, String content) {
        lastMessages.put(gid, content);
        lastSendTimes.put(gid, System.currentTimeMillis());
    }

    public long getLastSendTime(String gid) {
        Long time = lastSendTimes.get(gid);
        return time == null ? 0 : time;
    }

    public void setPrivateMessageCount(String gid, int count) {
        privateMessageCounts.put(gid, count);
        ChatSession session = getChatSession(gid);
        if (session != null) {
            session.getGroupInfo().setPrivateMessageCount(count);
            session.getGroupInfo().setPrivateMessageTime(System.currentTimeMillis());
        }
    }

    public void resetPrivateMessageCount(String gid) {
        privateMessageCounts.put(gid, 0);
        ChatSession session = getChatSession(gid);
        if (session != null) {
            session.getGroupInfo().setPrivateMessageCount(0);
        }
    }

    public boolean hasNewPrivateMessage(String gid) {
        Integer count = privateMessageCounts.get(gid);
        return count != null && count > 0;
    }

    // ------------------------------------------------------------------ audio and popup

    /** 语音播放方式：0扬声器，2听筒 */
    public int getAudioMode() {
        return audioMode;
    }

    public void setAudioMode(int audioMode) {
        this.audioMode = audioMode;
    }

    public boolean hasAudioModeChanged() {
        return audioModeChanged;
    }

    public void setAudioModeChanged(boolean changed) {
        this.audioModeChanged = changed;
    }

    public void refreshAudioMode() {
        audioModeChanged = false;
    }

    public PopupWindow getPopup() {
        return popup;
    }

    public void setPopupWindow(PopupWindow popup) {
        this.popup = popup;
    }
}
