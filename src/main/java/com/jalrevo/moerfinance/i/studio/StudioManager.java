/*
 * Declares the studio facade. It has synchronous loaders and checks that throw MoerException,
 * asynchronous requests that report through an HttpCallback, getters and setters for the current
 * session, and add and remove calls for listeners. It also has no-argument lifecycle calls such as
 * init, refresh, clear and destroy. attach, openChat and joinChat take an Android Context.
 */
package com.jalrevo.moerfinance.i.studio;

import android.content.Context;

import com.jalrevo.moerfinance.core.article.ContentItem;
import com.jalrevo.moerfinance.core.ai.model.GiftPageData;
import com.jalrevo.moerfinance.core.chat.ChatSession;
import com.jalrevo.moerfinance.core.common.ItemDetail;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.studio.data.MasterCardInfo;
import com.jalrevo.moerfinance.core.studio.data.StudioCategory;
import com.jalrevo.moerfinance.core.studio.data.StudioInfo;
import com.jalrevo.moerfinance.core.studio.data.StudioLiveRoom;
import com.jalrevo.moerfinance.core.studio.data.StudioMenu;
import com.jalrevo.moerfinance.core.studio.data.StudioOrder;
import com.jalrevo.moerfinance.core.studio.data.StudioProfile;
import com.jalrevo.moerfinance.core.studio.data.StudioRoomInfo;
import com.jalrevo.moerfinance.core.studio.data.SubscribeState;
import com.jalrevo.moerfinance.core.studio.StudioListener;
import com.jalrevo.moerfinance.core.studio2.StudioChatUser;
import com.jalrevo.moerfinance.i.listener.PagerState;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.studio.chat.message.StudioMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface StudioManager {

    /**
     * Methods that take only an HttpCallback return nothing, so their results can only reach the
     * caller through the callback.
     */
    void syncBlacklist(HttpCallback httpCallback);

    /**
     * A synchronous setter. The int mode and boolean enabled are passed as given, and failure
     * comes back as MoerException.
     */
    void setRoomMode(String id, int mode, boolean enabled) throws MoerException;

    void dismissNotice(String id);

    void fetchUnread(HttpCallback httpCallback);

    void fetchHistory(HttpCallback httpCallback);

    void fetchFavorites(HttpCallback httpCallback);

    void fetchSessions(HttpCallback httpCallback);

    void fetchPendingSessions(HttpCallback httpCallback);

    void syncActiveSessions(HttpCallback httpCallback);

    /**
     * cancelRoom reports failure by exception, while requestRoom just below reports through its
     * callback and declares no checked exception.
     */
    void cancelRoom(String room) throws MoerException;

    /**
     * Paged requests such as this one and requestRoomDetail take a PagerState next to the room
     * string.
     */
    void requestRoom(String room, PagerState pagerState, HttpCallback httpCallback);

    void enterStudio(String studioId) throws MoerException;

    void leaveStudio(String studioId) throws MoerException;

    void requestRoomDetail(String room, PagerState pagerState, HttpCallback httpCallback);

    /**
     * The room string parameter is named releaseRoom here and in sendMessage below.
     */
    void releaseRoom(String releaseRoom);

    /**
     * The final on the message parameter places no constraint on callers or implementations. Send
     * failures surface as MoerException.
     */
    void sendMessage(String releaseRoom, final StudioMessage message) throws MoerException;

    /**
     * The id parameter is named store.
     */
    boolean checkJoined(String store) throws MoerException;

    void init();

    boolean hasSession(String id);

    void refresh();

    StudioInfo loadStudioInfo(String id) throws MoerException;

    /**
     * Read side of the current session. setCurrentSession sets it, and isCurrentSession tests an
     * id against it; none of these declares an exception.
     */
    ChatSession getCurrentSession();

    boolean checkFollowed(String id) throws MoerException;

    List<StudioCategory> loadCategories(String id) throws MoerException;

    boolean isCurrentSession(String id);

    ArrayList<GiftPageData> loadGiftPages(String id) throws MoerException;

    ArrayList<ChatSession> loadSessions(String id) throws MoerException;

    /**
     * Same parameter and return types as StudioDataStore.bindRoomInfo, without the final modifier.
     */
    StudioLiveRoom bindRoomInfo(String roomId, StudioLiveRoom room) throws MoerException;

    /**
     * submitAction, submitByType, requestWithTag and syncMap have the same signatures as the
     * methods of the same names in StudioRequests.
     */
    void submitAction(int action, PagerState pagerState, int arg, HttpCallback httpCallback);

    /**
     * attach, openChat and joinChat are the only methods here that take an Android Context.
     */
    void attach(Context context);

    void openChat(Context context, StudioChatUser user);

    void joinChat(Context context, String id, ChatListener listener);

    void setCurrentSession(ChatSession session);

    /**
     * Paired with removeStudioListener further down, which takes the same StudioListener type.
     */
    void addStudioListener(StudioListener listener);

    void submitByType(PagerState pagerState, HttpCallback httpCallback);

    /**
     * Registers a ChatListener under an id string, unlike addStudioListener, which takes only the
     * listener.
     */
    void addChatListener(String id, ChatListener listener);

    void requestWithTag(String key, String arg, String tag, HttpCallback httpCallback);

    void syncMap(Map<String, String> settings, HttpCallback httpCallback);

    int loadCount(String id) throws MoerException;

    boolean checkOpened(String id) throws MoerException;

    ArrayList<StudioOrder> loadOrders(String id) throws MoerException;

    boolean checkMuted(String id) throws MoerException;

    List<ItemDetail> loadItemDetails(String id) throws MoerException;

    List<StudioProfile> loadProfiles(String id) throws MoerException;

    StudioMenu loadMenu(String id) throws MoerException;

    boolean checkBlocked(String id) throws MoerException;

    ArrayList<ContentItem> loadContentItems(String id) throws MoerException;

    void saveStudio(String id) throws MoerException;

    StudioLiveRoom loadLiveRoom(String id) throws MoerException;

    SubscribeState loadSubscribeState(String id) throws MoerException;

    StudioRoomInfo loadRoomInfo(String id) throws MoerException;

    boolean checkPinned(String id) throws MoerException;

    int loadUnreadCount(String id) throws MoerException;

    void removeStudioListener(StudioListener listener);

    /**
     * Returns a StudioLiveRoom and also takes a callback, and it declares no MoerException, unlike
     * loadLiveRoom, which throws.
     */
    StudioLiveRoom fetchLiveRoom(String id, HttpCallback httpCallback);

    /**
     * Takes the time as a long.
     */
    boolean checkTime(String id, long time);

    void requestDetail(String key, HttpCallback httpCallback);

    /**
     * getSessions, getPendingSessions, getActiveSessions and getAllSessions each return an
     * ArrayList of ChatSession, take no arguments and declare no exception.
     */
    ArrayList<ChatSession> getSessions();

    void requestMembers(String key, HttpCallback httpCallback);

    void requestWithArg(String key, String arg, HttpCallback httpCallback);

    ArrayList<ChatSession> getPendingSessions();

    /**
     * Master-card loader with an extra boolean refresh flag.
     */
    List<MasterCardInfo> loadMasterCards(String id, boolean refresh) throws MoerException;

    void requestNotice(String key, HttpCallback httpCallback);

    void updateWithArg(String key, String arg, HttpCallback httpCallback);

    void requestBanner(String key, HttpCallback httpCallback);

    /**
     * Same parameters as ChatFlags.checkRelation, but this one declares MoerException.
     */
    boolean checkRelation(String source, String target) throws MoerException;

    void requestProfile(String key, HttpCallback httpCallback);

    ArrayList<ChatSession> getActiveSessions();

    void requestOrders(String key, HttpCallback httpCallback);

    void requestMenu(String key, HttpCallback httpCallback);

    void sendWithArg(String key, String arg, HttpCallback httpCallback);

    void fetchSettings(HttpCallback httpCallback);

    void requestStatus(String key, HttpCallback httpCallback);

    void submitWithArg(String key, String arg, HttpCallback httpCallback);

    /**
     * isReady, clear and destroy take no arguments and declare no exception.
     */
    boolean isReady();

    void requestSummary(String key, HttpCallback httpCallback);

    void clear();

    void requestTopics(String key, HttpCallback httpCallback);

    void destroy();

    void requestRank(String key, HttpCallback httpCallback);

    void cancelWithArg(String key, String arg, HttpCallback httpCallback);

    ArrayList<ChatSession> getAllSessions();

    ChatSession getSession(String id);
}
