/*
 * Scans the entries of a studio message for membership changes that concern the current user and
 * reports them against the message's conversation id. Type "100" adds the conversation when its
 * uid is the user's own or the all-members uid "0". Type "114" removes it only on an exact uid
 * match.
 */
package com.jalrevo.moerfinance.studio.chat.message.command;

import android.text.TextUtils;

import com.jalrevo.moerfinance.studio.chat.message.StudioMessage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分发以联系人管理为目的的消息，由具体的消息处理类处理消息的具体内容
 */
public class ContactMessageDispatcher {

    public interface ContactMessageListener{
        public void onContactAdded(String chatId, StudioMessage message);
        public void onContactRemoved(String chatId,StudioMessage message);
    }

    private static final String ALL_UID = "0";

    public static void dispatch(StudioMessage message,String selfUid, ContactMessageListener listener){
        // Without a current uid, no entry could match, so the message is ignored.
        if(TextUtils.isEmpty(selfUid)){
            return;
        }

        JSONArray contents = message.getObjects();
        if(contents==null){
            return;
        }

        for(int i = 0; i < contents.length(); i++){
            try {
                // getJSONObject throws for an entry that is not an object; the catch below skips
                // that entry and keeps scanning.
                JSONObject content = contents.getJSONObject(i);
                String uid = content.optString("uid");
                String tp = content.optString("type");
                if("100".equals(tp)){
                    // 本人入选工作室成员，可能是个体uid匹配，也可能是全体成员uid = 0
                    if(selfUid.equals(uid) || ALL_UID.equals(uid)){
                        if(listener!=null){
                            listener.onContactAdded(message.getConversationId(),message);
                        }
                    }
                }else if("114".equals(tp)){
                    // Removal has no all-members form: uid "0" does not remove anyone.
                    if(selfUid.equals(uid)){
                        // 本人被移除出工作室成员
                        if(listener!=null){
                            listener.onContactRemoved(message.getConversationId(),message);
                        }
                    }
                }
            }catch (JSONException e){
                continue;
            }
        }
    }
}
