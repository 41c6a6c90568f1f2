/*
 * Fetches the contact list from the server, turns each JSON entry into a ChatContact, swaps in the
 * new list and adds every contact to StudioManager's sessions. The one shared instance needs a
 * context before a load for the change notice to go out; without one, the list still updates
 * silently. An answer whose unwrapped array text equals the last one seen changes nothing. A
 * failed parse or request leaves the old list and text in place, and refreshMessages does exactly
 * what loadMessages does.
 */
package com.jalrevo.moerfinance.core.chat.leavemessage;

import android.content.Context;

import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.network.BaseStudioNetworkConverterFactory;
import com.jalrevo.moerfinance.core.network.HttpHandlerBuilder;
import com.jalrevo.moerfinance.core.network.RequestMarker;
import com.jalrevo.moerfinance.core.network.RetrofitUtils;
import com.jalrevo.moerfinance.core.network.StudioNetworkResponseParser;
import com.jalrevo.moerfinance.core.studio.StudioManager;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;

/**
 * 私信：拉取私信联系人（一对一会话），存入会话缓存，联系人变化时在{@link LeaveMessageDatabase#CONTENT_URI}上通知
 */
public class LeaveMessageManager {

    interface LeaveMessageService {
        @RequestMarker @GET("leavemsg/contacts")
        Observable<String> contacts();
    }

    private static volatile LeaveMessageManager instance;

    private final StudioNetworkResponseParser parser = new StudioNetworkResponseParser();
    private LeaveMessageService service;
    private Context context;
    /**
     * Replaced whole on each changed load and never edited in place, so a caller holding the old
     * list keeps the old contents.
     */
    private List<ChatContact> contacts = new ArrayList<>();
    /** The contacts as last loaded, to tell a change from a repeat. */
    private String loaded = "[]";

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the locked second check keeps two threads from each making one.
     */
    public static LeaveMessageManager getInstance() {
        if (instance == null) {
            synchronized (LeaveMessageManager.class) {
                if (instance == null) {
                    instance = new LeaveMessageManager();
                }
            }
        }
        return instance;
    }

    private LeaveMessageManager() {
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public List<ChatContact> getContacts() {
        return contacts;
    }

    public void loadMessages() {
        // The service is built on the first load and reused by later ones.
        if (service == null) {
            service = RetrofitUtils.groupBuilder()
                    .addConverterFactory(BaseStudioNetworkConverterFactory.getInstance())
                    .build().create(LeaveMessageService.class);
        }
        new HttpHandlerBuilder().setObserver(service.contacts()).setListener(new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                // A MoerException from parsing is swallowed, so the held contacts and the
                // last-seen text stay as they were.
                try {
                    parseContacts(result.value.toString());
                } catch (MoerException e) {
                    // 保留已有联系人
                }
            }

            // Network failures are ignored as well, and nothing here retries.
            @Override
            public void onFailure(HttpException e, String message) {
            }
        }).build();
    }

    public void refreshMessages() {
        loadMessages();
    }

    void parseContacts(String response) throws MoerException {
        JSONArray array;
        try {
            // The unwrapped answer must be JSON array text; anything else becomes a MoerException
            // with code -1 that carries the raw answer.
            array = new JSONArray(parser.unwrapResult(response));
        } catch (JSONException e) {
            throw new MoerException(response, -1);
        }
        // Compared as text: while loaded is still "[]", an answer holding an empty array returns
        // here, so the first empty load sends no notice.
        if (array.toString().equals(loaded)) {
            // unchanged: no notice, or the main page's observer loads again without end
            return;
        }
        // Saved before the entries are read, so the next identical answer is skipped.
        loaded = array.toString();
        List<ChatContact> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            // An entry that is not an object, such as a bare number, is skipped instead of failing
            // the whole load.
            if (json == null) {
                continue;
            }
            ChatContact contact = new ChatContact();
            // optString and optInt give "" and 0 for missing keys, so a key absent from the answer
            // never leaves a null field here.
            contact.setChatId(json.optString("uid"));
            contact.setNickName(json.optString("name"));
            contact.setPortraitUrl(json.optString("img"));
            contact.setUserType(json.optString("user_type"));
            contact.setLastContent(json.optString("last"));
            contact.setUnreadCount(json.optInt("unread"));
            list.add(contact);
            // Each contact enters the session cache as it is built, before the new list is swapped
            // in.
            StudioManager.getInstance().addSession(contact);
        }
        contacts = list;
        // Without a context the list still changes, but observers of CONTENT_URI are not told.
        if (context != null) {
            context.getContentResolver().notifyChange(LeaveMessageDatabase.CONTENT_URI, null);
        }
    }
}
