/*
 * Declares a loading and storage contract for studio data. Most methods look up one object or a
 * list by an id, room id or studio id string, a few answer yes-or-no questions, and two write or
 * clear data. Every method declares MoerException, so callers must handle a failure on each read
 * and each write.
 */
package com.jalrevo.moerfinance.i.studio;

import com.jalrevo.moerfinance.core.article.ContentItem;
import com.jalrevo.moerfinance.core.chat.ChatSession;
import com.jalrevo.moerfinance.core.common.ItemDetail;
import com.jalrevo.moerfinance.core.ai.model.GiftPageData;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.studio.FlagHolder;
import com.jalrevo.moerfinance.core.studio.data.BannerItem;
import com.jalrevo.moerfinance.core.studio.data.ChatItem;
import com.jalrevo.moerfinance.core.studio.data.MasterCardInfo;
import com.jalrevo.moerfinance.core.studio.data.MemberInfo;
import com.jalrevo.moerfinance.core.studio.data.StudioCategory;
import com.jalrevo.moerfinance.core.studio.data.StudioChatSession;
import com.jalrevo.moerfinance.core.studio.data.StudioInfo;
import com.jalrevo.moerfinance.core.studio.data.StudioLiveRoom;
import com.jalrevo.moerfinance.core.studio.data.StudioMenu;
import com.jalrevo.moerfinance.core.studio.data.StudioOrder;
import com.jalrevo.moerfinance.core.studio.data.StudioProfile;
import com.jalrevo.moerfinance.core.studio.data.StudioRoom;
import com.jalrevo.moerfinance.core.studio.data.StudioRoomGroup;
import com.jalrevo.moerfinance.core.studio.data.StudioRoomInfo;
import com.jalrevo.moerfinance.core.studio.data.StudioSummary;
import com.jalrevo.moerfinance.core.studio.data.StudioUser;
import com.jalrevo.moerfinance.core.studio.data.SubscribeState;
import com.jalrevo.moerfinance.core.studio2.StudioChatUser;
import com.jalrevo.moerfinance.studio.chat.message.StudioMessage;
import com.jalrevo.moerfinance.studio.studioroom.ThrottledQueue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface StudioDataStore {

    /**
     * Loaders for one object and for a list often come in pairs keyed by id and room id. The list
     * forms declared as ArrayList give callers a concrete, index-accessible list type without any
     * conversion.
     */
    StudioUser loadStudioPanel(String id) throws MoerException;

    ArrayList<StudioUser> loadRoomPanels(String roomId) throws MoerException;

    StudioMenu loadStudioRecord(String id) throws MoerException;

    ArrayList<StudioLiveRoom> loadRoomRecords(String roomId) throws MoerException;

    String loadLabel(String id) throws MoerException;

    String loadRoomLabel(String roomId) throws MoerException;

    StudioLiveRoom loadRoomRecord(String roomId) throws MoerException;


    /**
     * Return types in this block mix List and ArrayList. An implementation of an ArrayList method
     * must return an ArrayList or a subclass of it, so it cannot hand back some other List
     * implementation.
     */
    List<StudioProfile> loadStudioUsers(String studioId) throws MoerException;

    ArrayList<ContentItem> loadContentItems(String id) throws MoerException;

    List<StudioCategory> loadMemberList(String id) throws MoerException;

    List<ItemDetail> loadCommonItems(String id) throws MoerException;

    ArrayList<GiftPageData> loadAiTopics(String studioId) throws MoerException;

    List<MasterCardInfo> loadRoomMembers(String roomId) throws MoerException;

    ArrayList<StudioOrder> loadRecords(String id) throws MoerException;

    List<MemberInfo> loadRoomEntries(String id) throws MoerException;


    /**
     * Message and chat-session loaders. They take one id string, except loadMessagesByKey, which
     * adds a key, and loadMessagesFiltered, which adds a boolean refresh flag.
     */
    StudioChatSession loadStudioProfile(String studioId) throws MoerException;

    ArrayList<ChatSession> loadChatSessions(String id) throws MoerException;

    StudioMessage loadLatestMessage(String id) throws MoerException;

    List<StudioMessage> loadMessageList(String id) throws MoerException;

    ArrayList<StudioMessage> loadMessagesByKey(String id, String key) throws MoerException;

    ArrayList<StudioMessage> loadMessagesFiltered(String studioId, boolean refresh) throws MoerException;

    StudioMessage loadMessage(String msgId) throws MoerException;

    ArrayList<ChatSession> loadPendingSessions(String id) throws MoerException;

    /**
     * Unlike the other loaders, this one receives a ThrottledQueue of ChatItem from the caller
     * along with the room id. The caller therefore supplies the queue instance the implementation
     * works with.
     */
    List<ChatItem> loadRoomItemsByCollector(ThrottledQueue<ChatItem> collector, String roomId) throws MoerException;

    ArrayList<BannerItem> loadTags(String id) throws MoerException;

    StudioRoomInfo loadRoomState(String id) throws MoerException;


    /**
     * The key parameter is named object, but it is a String like the ids taken by the neighbouring
     * loaders.
     */
    StudioRoom loadStudioMeta(String object) throws MoerException;

    StudioRoomGroup loadStudioSetting(String id) throws MoerException;

    /**
     * Returns lists of StudioSummary grouped under String keys for one room.
     */
    Map<String, ArrayList<StudioSummary>> loadGroupedItems(String roomId) throws MoerException;

    StudioChatUser loadConfig(String id) throws MoerException;

    ArrayList<StudioChatUser> loadConfigList(String id) throws MoerException;


    /**
     * One of only two void methods in this contract; clearStudio is the other. With no return
     * value, failure can only reach the caller as a MoerException.
     */
    void saveMessage(String roomId, StudioMessage message) throws MoerException;


    /**
     * Boolean predicates keyed by id or room id. Each can throw MoerException, so a false answer
     * and a failed lookup are separate outcomes the caller must handle apart.
     */
    boolean isMuted(String id) throws MoerException;

    boolean isPinned(String id) throws MoerException;

    boolean isPinnedRoom(String roomId) throws MoerException;

    boolean isAllowed(String roomId) throws MoerException;

    boolean isActive(String id) throws MoerException;

    boolean isBlocked(String id) throws MoerException;

    boolean isBanned(String id) throws MoerException;

    boolean isRecorded(String id) throws MoerException;

    boolean isFrozen(String id) throws MoerException;

    boolean isRegistered(String id) throws MoerException;

    boolean isWatched(String roomId) throws MoerException;

    boolean isVisible(String roomId) throws MoerException;

    boolean isCached(String roomId) throws MoerException;

    boolean isOpenRoom(String roomId) throws MoerException;

    boolean isLocked(String roomId) throws MoerException;


    /**
     * Both bind methods take an object and return one of the same type. The final modifier on an
     * interface method parameter has no effect on implementing methods or on callers.
     */
    ChatSession bindSession(String streamId, final ChatSession chatSession) throws MoerException;

    StudioLiveRoom bindRoomInfo(String roomId, final StudioLiveRoom settings) throws MoerException;

    SubscribeState loadSubscribeState(String id) throws MoerException;

    /**
     * Two loaders keyed by room id that return different types: StudioInfo here and StudioLiveRoom
     * below.
     */
    StudioInfo loadStudioInfo(String roomId) throws MoerException;

    StudioLiveRoom loadRoomInfo(String roomId) throws MoerException;

    FlagHolder loadStudioFlag(String id) throws MoerException;

    /**
     * Takes a studio id and returns nothing; like every other method it may throw MoerException.
     */
    void clearStudio(String studioId) throws MoerException;
}
