/*
 * Parses live-studio responses for the home page into SectionGroup and DiscoverySection models.
 * The two handpick methods first run the group through ensureMessageList, then replace its item
 * list in place only when the response holds a message array, so a caller can pass the same group
 * on every refresh. parseIntradayStudio builds a DiscoverySection from the lecture object plus a
 * list of StudioLiveRoom entries and stores it on the HomePageData. Parse errors are logged, and
 * the group or section is returned with whatever was filled before the error.
 */
package com.jalrevo.moerfinance.core.homepage.parser;

import com.jalrevo.moerfinance.core.chat.MemberInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.recommend2.HomePageData;
import com.jalrevo.moerfinance.core.recommend2.SectionGroup;
import com.jalrevo.moerfinance.core.recommend2.SectionItem;
import com.jalrevo.moerfinance.core.network.StudioNetworkResponseParser;
import com.jalrevo.moerfinance.core.studio.data.DiscoverySection;
import com.jalrevo.moerfinance.core.studio.data.StudioLiveRoom;
import com.jalrevo.moerfinance.core.studio.data.StudioUser;
import com.jalrevo.moerfinance.core.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Inherits unwrapResult from StudioNetworkResponseParser; each public method here that takes a raw
 * response calls it before reading JSON.
 */
public class HomePageStudioParser extends StudioNetworkResponseParser {
    private static final String TAG = "HomePageStudioParser";

    public SectionGroup parseHandpickStudio(SectionGroup group, String httpResponse) throws MoerException {
        String s = this.unwrapResult(httpResponse);
        // This is split out so an already unwrapped body can be parsed directly, without calling
        // unwrapResult.
        return this.parseHandpickStudioBody(group, s);
    }

    /**
     * Maps each list entry as follows: url to value, name to name, msg to code, gid to id,
     * send_time to unit and img to url. It copies total_online_num into both the group name and
     * each item's label.
     */
    public SectionGroup parseHandpickStudioBody(SectionGroup group, String response) {
        group = this.ensureMessageList(group);
        List messages = group.getItems();

        try {
            JSONObject e = new JSONObject(response);
            JSONArray array = e.optJSONArray("list");
            // Set before the loop because every item's label is read back from group.getName().
            group.setName(e.optString("total_online_num"));
            if(array != null) {
                // Cleared only when list is present, so a response without it keeps the previous
                // messages. The list cleared is the group's own, so anyone holding the group sees
                // the new items.
                messages.clear();

                for(int i = 0; i < array.length(); ++i) {
                    JSONObject jsonObject = array.optJSONObject(i);
                    SectionItem item = new SectionItem();
                    item.setValue(jsonObject.optString("url"));
                    item.setName(jsonObject.optString("name"));
                    item.setCode(jsonObject.optString("msg"));
                    item.setLabel(group.getName());
                    item.setId(jsonObject.optString("gid"));
                    item.setUnit(jsonObject.optString("send_time"));
                    item.setUrl(jsonObject.optString("img"));
                    messages.add(item);
                }
            }
        } catch (JSONException exception) {
            Logger.error(TAG, "parseHandpickStudio:固定推荐正在直播解析错误", exception, response);
        }

        return group;
    }

    /**
     * Returns a usable group: a null group becomes a new one, and a null item list becomes an
     * empty ArrayList. Callers must use the returned group, since a null argument is replaced, not
     * filled.
     */
    public SectionGroup ensureMessageList(SectionGroup group) {
        if(group == null) {
            group = new SectionGroup();
        }

        if(group.getItems() == null) {
            group.setItems(new ArrayList());
        }

        return group;
    }

    /**
     * Reads only the object under key; if it is absent, the group comes back unchanged apart from
     * ensureMessageList. Every item gets the same owner_name, gid and img from that object, and
     * only msg and send_time vary per entry.
     */
    public SectionGroup parseHandpickSingleStudio(String key, SectionGroup group, String httpResponse) throws MoerException {
        String s = this.unwrapResult(httpResponse);
        group = this.ensureMessageList(group);
        List messages = group.getItems();

        try {
            JSONObject e = (new JSONObject(s)).optJSONObject(key);
            if(e != null) {
                // sub_num becomes the group name and, through getName, each item's label.
                group.setName(e.optString("sub_num"));
                group.setType(e.optString("topic"));
                JSONArray array = e.optJSONArray("msg_list");
                String owername = e.optString("owner_name");
                String gid = e.optString("gid");
                String img = e.optString("img");
                if(array != null) {
                    messages.clear();

                    for(int i = 0; i < array.length(); ++i) {
                        JSONObject jsonObject = array.optJSONObject(i);
                        SectionItem item = new SectionItem();
                        item.setName(owername);
                        item.setCode(jsonObject.optString("msg"));
                        item.setLabel(group.getName());
                        item.setId(gid);
                        item.setUnit(jsonObject.optString("send_time"));
                        item.setUrl(img);
                        messages.add(item);
                    }
                }
            }
        } catch (JSONException exception) {
            // Unlike parseHandpickStudio, this logs the unwrapped body s rather than the raw
            // response.
            Logger.error(TAG, "parseHandpickSingleStudio:单个推荐直播解析错误", exception, s);
        }

        return group;
    }

    /**
     * 盘中直播
     */
    public DiscoverySection parseIntradayStudio(String httpResponse, HomePageData page) throws MoerException {
        String s = this.unwrapResult(httpResponse);

        DiscoverySection item = null;
        ArrayList items = null;
        try {
            JSONObject e = new JSONObject(s);
            JSONObject listJsonObject = e.optJSONObject("lecture");
            if(listJsonObject != null) {
                item = new DiscoverySection();
                item.setButtonText(listJsonObject.optString("gid"));
                item.setSubtitle(listJsonObject.optString("tag"));
                item.setLinkUrl(listJsonObject.optString("topic"));
                item.setTitle(listJsonObject.optString("speech_url"));
                item.setDescription(listJsonObject.optString("url"));

                // 解析数据
                JSONArray array = e.optJSONArray("groups");
                // groups is read from the top-level object, not from lecture; when it is missing,
                // the section gets null items rather than an empty list.
                if(array != null) {
                items = new ArrayList();
                for(int i = 0; i < array.length(); ++i) {
                    // getJSONObject throws on a non-object entry, which skips setItems and
                    // page.setStudio but still returns the section with its lecture fields filled.
                    JSONObject jsonObject = array.getJSONObject(i);
                    StudioLiveRoom studioLiveRoom = new StudioLiveRoom();
                    studioLiveRoom.setGid(jsonObject.optString("gid"));
                    studioLiveRoom.setDisplayName(jsonObject.optString("name"));
                    studioLiveRoom.setDescription(jsonObject.optString("desc"));
                    studioLiveRoom.setType(jsonObject.optString("type"));

                    MemberInfo memberInfo = new MemberInfo();
                    // is_subscribe is kept as a string notify status on a fresh MemberInfo for
                    // each room.
                    memberInfo.setNotifyStatus(jsonObject.optString("is_subscribe"));
                    studioLiveRoom.setMemberInfo(memberInfo);

                    // online_num goes into the room name and sub_num into its sub count.
                    studioLiveRoom.setName(jsonObject.optString("online_num"));
                    studioLiveRoom.setShortGid(jsonObject.optString("short_gid"));
                    studioLiveRoom.setSubCount(jsonObject.optString("sub_num"));
                    studioLiveRoom.setTopic(jsonObject.optString("topic"));

                    StudioUser hostUser = new StudioUser();
                    hostUser.setId(jsonObject.optString("uid"));
                    hostUser.setNickName(jsonObject.optString("user_name"));
                    studioLiveRoom.setHostUser(hostUser);

                    studioLiveRoom.setTag(jsonObject.optString("tag"));

                    items.add(studioLiveRoom);
                }
                }
                item.setItems(items);
                page.setStudio(item);
            }
        } catch (JSONException exception) {
            Logger.error(TAG, "parseIntradayStudio:盘中直播 数据解析错误 ", exception, s);
        }

        return item;
    }
}
