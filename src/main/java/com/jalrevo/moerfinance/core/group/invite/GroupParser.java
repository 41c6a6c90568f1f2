/*
 * Parses JSON responses about chat groups into model objects: group details, creation results,
 * invite settings, notifications, paid subscription cards, one-to-one chat users and quota
 * figures. Each public method first passes the raw response to the inherited unwrapResult, outside
 * any try block, so anything it throws reaches the caller. It then parses the returned content as
 * a JSONObject or JSONArray and fills a new or caller-supplied model. Full group details go
 * through parseGroupData, which runs four section helpers in a fixed order; creation responses use
 * parseCreatedGroup instead. Parse errors are logged or printed, and the method then returns null,
 * a partly filled object, or the list items read so far.
 */
package com.jalrevo.moerfinance.core.group.invite;

import com.jalrevo.moerfinance.api.ItemInfo;
import com.jalrevo.moerfinance.api.ItemState;
import com.jalrevo.moerfinance.api.SyncNetworkService;
import com.jalrevo.moerfinance.core.chat.MemberInfo;
import com.jalrevo.moerfinance.core.common.SelectionState;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.studio2.GroupDetail;
import com.jalrevo.moerfinance.core.studio2.GroupEntry;
import com.jalrevo.moerfinance.core.studio2.GroupMember;
import com.jalrevo.moerfinance.core.studio2.GroupSettings;
import com.jalrevo.moerfinance.core.studio2.StudioChatUser;
import com.jalrevo.moerfinance.core.studio2.StudioGroupInfo;
import com.jalrevo.moerfinance.core.network.StudioNetworkResponseParser;
import com.jalrevo.moerfinance.core.studio.data.StudioUser;
import com.jalrevo.moerfinance.core.utils.Logger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群组
 *
 * @see StudioGroupInfo
 */
public class GroupParser extends StudioNetworkResponseParser implements SyncNetworkService {
    private static final String TAG = "GroupParser";

    @Override
    public String readTokenSync(String json) throws MoerException {
        return unwrapResult(json);
    }

    /**
     * This and the boolean overrides below all return parsePayState on the same input, so they
     * give the same answer for the same response.
     */
    @Override
    public boolean isCachedKey(String json) throws MoerException {
        return parsePayState(json);
    }

    @Override
    public boolean isLockedSync(String json) throws MoerException {
        return parsePayState(json);
    }

    @Override
    public boolean clearSync(String json) throws MoerException {
        return parsePayState(json);
    }

    @Override
    public boolean isExpiredSync(String json) throws MoerException {
        return parsePayState(json);
    }

    @Override
    public boolean removeSync(String json) throws MoerException {
        return parsePayState(json);
    }

    @Override
    public boolean isPendingSync(String json) throws MoerException {
        return parsePayState(json);
    }

    @Override
    public boolean isEnabledSync(String json) throws MoerException {
        return parsePayState(json);
    }

    @Override
    public boolean isFinalSync(String json) throws MoerException {
        return parsePayState(json);
    }

    /**
     * Returns null, not an empty group, when the content is not a JSON object; the error is logged
     * together with the full raw response.
     */
    @Override
    public StudioGroupInfo fetchResultSync(String json) throws MoerException {
        String content = unwrapResult(json);
        try {
            JSONObject jB = new JSONObject(content);
            StudioGroupInfo group = new StudioGroupInfo();
            parseCreatedGroup(jB, group);
            return group;
        } catch (JSONException e) {
            Logger.error(getClass().getName(), "创建群组返回数据解析错误", e, json);
        }
        return null;
    }

    @Override
    public StudioChatUser fetchQueryParams(String json, StudioChatUser user) throws MoerException {
        String content = unwrapResult(json);
        // A caller-supplied user is filled in place and returned, so fields this method does not
        // touch keep their earlier values.
        if (null == user) {
            user = new StudioChatUser();
        }
        try {
            JSONObject jO = new JSONObject(content);
            user.setUid(jO.optString("uid"));
            user.setUserName(jO.optString("user_name"));
            user.setDesc(jO.optString("desc"));
            user.setImage(jO.optString("img"));
            // Any value other than the exact string "false" counts as blacklisted, including a
            // missing key: optString then returns "" and the result is true.
            user.setInBlack(!"false".equals(jO.optString("in_black")));
            user.setFollowed(jO.optBoolean("is_followed"));
            user.setFollow(jO.optBoolean("is_follow"));
            user.setMessageBoard(jO.optBoolean("message_board"));
            // Inverted into a text flag: a push_flag of "0" stores "true", and any other value,
            // such as "1" or a missing key, stores "false".
            user.getMemberInfo().setSpeakFlag(String.valueOf("0".equals(jO.optString("push_flag"))));
            user.setUserType(jO.optString("user_type"));
        } catch (JSONException e) {
            Logger.error(getClass().getSimpleName(), "一对一聊天详情解析错误", e, json);
        }
        return user;
    }

    @Override
    public GroupSettings fetchStatusSync(String json) throws MoerException {
        // The settings object is created before parsing, so the caller always gets an object back;
        // sections not reached because of an error are simply never set.
        GroupSettings groupConfig = new GroupSettings();
        String content = unwrapResult(json);
        Set<String> articleIds = new HashSet<>();
        Set<String> packageIds = new HashSet<>();
        List<SelectionState> articleList = new ArrayList<>();
        List<SelectionState> packageList = new ArrayList<>();
        try {
            JSONObject jB = new JSONObject(content);
            JSONObject article = jB.optJSONObject("article");
            JSONObject packages = jB.optJSONObject("package");
            // Flags are read as strings and count only when equal to "1"; a value of "0", "true"
            // or a missing key all give false.
            groupConfig.setArticleInviteSet("1".equals(article.optString("set")));
            groupConfig.setServiceInviteSet("1".equals(packages.optString("set")));
            groupConfig.setServiceOpen("1".equals(packages.optString("open")));
            groupConfig.setAutoCleanup("1".equals(jB.optString("clean")));

            JSONArray articleArray = article.optJSONArray("articleObjs");
            // A missing array gives an empty list, which is still assigned below.
            if (null != articleArray && articleArray.length() > 0) {
                for (int i = 0; i < articleArray.length(); i++) {
                    JSONObject articleItem = articleArray.optJSONObject(i);
                    SelectionState opt = new SelectionState();
                    opt.setLabel(articleItem.optString("title"));
                    opt.setValue(articleItem.optString("aid"));
                    opt.setSelected(articleItem.optBoolean("select"));
                    articleList.add(opt);
                }
            }
            // Each collection is assigned right after its loop, so an error in a later section
            // leaves the earlier sections set on the returned config.
            groupConfig.setArticleItems(articleList);

            JSONArray articleIdArray = article.optJSONArray("list");
            if (null != articleIdArray && articleIdArray.length() > 0) {
                for (int i = 0; i < articleIdArray.length(); i++) {
                    // Duplicate ids in the response collapse into one entry in the HashSet, and
                    // the original order is not kept.
                    articleIds.add(articleIdArray.optString(i));
                }
            }
            groupConfig.setArticleIds(articleIds);

            JSONArray packageArray = packages.optJSONArray("openobjs");
            if (null != packageArray && packageArray.length() > 0) {
                for (int i = 0; i < packageArray.length(); i++) {
                    JSONObject pkg = packageArray.optJSONObject(i);
                    SelectionState opt = new SelectionState();
                    opt.setLabel(pkg.optString("title"));
                    opt.setValue(pkg.optString("pid"));
                    opt.setSelected(pkg.optBoolean("select"));
                    // Unlike the article options, each package option also carries its own open
                    // flag as its enabled state.
                    opt.setEnabled(pkg.optBoolean("open"));
                    packageList.add(opt);
                }
            }
            groupConfig.setServiceItems(packageList);

            JSONArray packageIdArray = packages.optJSONArray("list");
            if (packageIdArray != null && packageIdArray.length() > 0) {
                for (int i = 0; i < packageIdArray.length(); i++) {
                    packageIds.add(packageIdArray.optString(i));
                }
            }
            groupConfig.setServiceIds(packageIds);
        } catch (JSONException e) {
            Logger.error("GroupParser", "群组拉人相关配置信息解析错误", e, json);
        }
        return groupConfig;
    }

    @Override
    public ArrayList<ItemInfo> listItemsSync(String json) throws MoerException {
        String content = unwrapResult(json);
        ArrayList<ItemInfo> notifications = new ArrayList<>();
        try {
            JSONArray jA = new JSONArray(content);
            for (int i = 0; i < jA.length(); i++) {
                JSONObject jB = jA.getJSONObject(i);
                // Every notification is created as a GroupDetail, so callers can cast the items if
                // they need that type.
                ItemInfo notification = new GroupDetail();
                notification.setId(jB.optString("id"));
                notification.setSender(jB.optString("send"));
                notification.setReceiver(jB.optString("recv"));
                notification.setImage(jB.optString("img"));
                notification.setMessage(jB.optString("msg"));
                // A missing or non-numeric msg_type makes parseInt throw NumberFormatException.
                // The broad catch below stops the loop there, so the list holds only the items
                // before the bad one; for example, a bad third entry yields two items.
                notification.setMessageType(Integer.parseInt(jB.optString("msg_type")));
                notification.setCreateTime(jB.optString("create_time"));
                notification.setUpdateTime(jB.optString("update_time"));
                notification.setInviteInfo(jB.optString("inviteInfo"));
                notification.setGroupName(jB.optString("groupName"));
                notification.setUserName(jB.optString("userName"));
                notification.setGroupId(jB.optString("gid"));
                notification.setResult(jB.optString("result"));
                notification.setRefuseInfo(jB.optString("refuseInfo"));
                notifications.add(notification);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return notifications;
    }

    @Override
    public ArrayList<ItemState> listAccountsSync(String json) throws MoerException {
        String content = unwrapResult(json);
        ArrayList<ItemState> items = new ArrayList<>();
        try {
            JSONArray jA = new JSONArray(content);
            for (int i = 0; i < jA.length(); i++) {
                JSONObject jB = jA.getJSONObject(i);
                // Each card is created as a GroupMember and used through its ItemState type.
                ItemState info = new GroupMember();
                info.setCardName(jB.optString("card_name"));
                info.setPrice(jB.optString("price"));
                // optInt gives 0 when the package key is missing or not numeric.
                info.setPackageId(jB.optInt("package"));
                items.add(info);
            }
        } catch (JSONException e) {
            Logger.error(getClass().getName(), "付费订阅时长选择卡片解析错误", e, json);
        }
        return items;
    }

    /**
     * Returns null when the content is not a JSON object; both values are kept as the strings the
     * server sent.
     */
    @Override
    public GroupEntry fetchBundleSync(String json) throws MoerException {
        String content = unwrapResult(json);
        try {
            JSONObject jO = new JSONObject(content);
            GroupEntry info = new GroupEntry();
            info.setGroupsLeft(jO.optString("left"));
            info.setMaxMembers(jO.optString("max"));
            return info;
        } catch (JSONException e) {
            Logger.error(getClass().getName(), "可创建群组数据解析错误", e, json);
        }
        return null;
    }

    @Override
    public String fetchTextSync(String json) throws MoerException {
        String content = unwrapResult(json);
        try {
            JSONObject jO = new JSONObject(content);
            JSONObject group = jO.optJSONObject("group");
            // Reads chattype from the nested group object; a missing group object or bad content
            // is caught below, and the method returns null.
            return group.optString("chattype");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public StudioGroupInfo fetchRecordWith(String json, StudioGroupInfo group) throws MoerException {
        String content = unwrapResult(json);
        // An existing group is reused, so fields not present in this response keep their earlier
        // values; only a null argument gets a fresh object.
        group = null == group ? new StudioGroupInfo() : group;
        try {
            JSONObject jO = new JSONObject(content);
            // An exception thrown partway through leaves the group with whatever sections were
            // already parsed, and it is still returned.
            parseGroupData(jO, group);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return group;
    }

    /**
     * 解析具体的群数据
     *
     * @param jO    整个返回数据
     * @param group 群
     * @throws JSONException
     */
    private StudioGroupInfo parseGroupData(JSONObject jO, StudioGroupInfo group) throws JSONException {
        // The order matters: parseSubscribeUsers runs after parseGroupBase, so a subscribe total
        // replaces the base sub_num. For example, a group sub_num of "12" and a subscribe total of
        // "15" leave "15".
        parseGroupBase(jO.optJSONObject("group"), group);
        parseGroupOwner(jO.optJSONObject("owner"), group);
        parseGroupAdmin(jO.optJSONObject("admin"), group);
        parseSubscribeUsers(jO.optJSONObject("subscribe"), group);
        // The description field is always written last, from ref_gid, and becomes "" when that key
        // is missing.
        group.setDescription(jO.optString("ref_gid"));
        return group;
    }

    /**
     * 解析群的基本数据
     *
     * @param jO    群json
     * @param group 群组
     * @return 返回群
     */
    private StudioGroupInfo parseGroupBase(JSONObject jO, StudioGroupInfo group) {
        // A missing group section leaves the model untouched rather than clearing it.
        if (null != jO) {
            group.setGid(jO.optString("gid"));
            // The short id is written only when the key is present and not JSON null, so an
            // earlier value survives otherwise.
            if (!jO.isNull("short_gid")) {
                group.setShortGid(jO.optString("short_gid"));
            }
            group.setName(jO.optString("name"));
            group.setTopic(jO.optString("topic"));
            group.setIntro(jO.optString("description"));
            group.setNotice(jO.optString("notice"));
            group.setImage(jO.optString("img"));

            // A missing or non-numeric type throws NumberFormatException. It is not a
            // JSONException, so it passes through parseGroupData, and the remaining sections are
            // never parsed.
            group.setGroupType(Integer.parseInt(jO.optString("type")));
            group.setMaxMembers(jO.optInt("max"));
            group.setSubNum(jO.optString("sub_num"));
            // Open is true only for the string "1".
            group.setEnabled("1".equals(jO.optString("open")));
        }
        return group;
    }

    /**
     * 解析群的拥有者
     *
     * @param jO    群的拥有者json
     * @param group 群组
     */
    private StudioGroupInfo parseGroupOwner(JSONObject jO, StudioGroupInfo group) {
        if (null != jO) {
            // Only id, nickname, portrait and the user_type text, stored as bio, are filled on the
            // owner; it replaces any earlier master.
            StudioUser owner = new StudioUser();
            owner.setId(jO.optString("uid"));
            owner.setNickName(jO.optString("user_name"));
            owner.setPortraitUrl(jO.optString("img_url"));
            owner.setBio(jO.optString("user_type"));
            group.setMaster(owner);
        }
        return group;
    }

    /**
     * 解析群的订阅用户及订阅人数
     *
     * @param subNum 群订阅信息
     * @param group  群组
     * @throws JSONException
     */
    private StudioGroupInfo parseSubscribeUsers(JSONObject subNum, StudioGroupInfo group) throws JSONException {
        if (null != subNum) {
            JSONArray subs;
            // The subscriber list is read from list and the count from total, separately, so the
            // total can be larger than the number of users actually returned.
            subs = subNum.optJSONArray("list");
            ArrayList<StudioUser> results = new ArrayList<>();
            for (int i = 0; i < subs.length(); i++) {
                // getJSONObject throws JSONException for an entry that is not an object, and that
                // propagates through parseGroupData.
                JSONObject jB = subs.getJSONObject(i);
                StudioUser user = new StudioUser();
                user.setId(jB.optString("uid"));
                user.setNickName(jB.optString("user_name"));
                user.setPortraitUrl(jB.optString("img_url"));
                // Alias and uuid are copied from nickname and id, so every subscriber has matching
                // display and identity values.
                user.setAlias(user.getNickName());
                user.setUuid(user.getId());
                results.add(user);
            }
            group.setSubNum(subNum.optString("total"));
            // The subscriber list is stored as the group's admins and replaces any earlier list.
            group.setAdmins(results);
        }
        return group;
    }

    /**
     * 解析群内个人设置信息
     *
     * @param jO    管理员消息
     * @param group 群
     */
    private StudioGroupInfo parseGroupAdmin(JSONObject jO, StudioGroupInfo group) {
        if (null != jO) {
            MemberInfo memberInfo = group.getMemberInfo();
            // Reuses the group's existing member info when present, so values already set
            // elsewhere, such as the speak flag from fetchQueryParams, survive.
            if (null == memberInfo) {
                memberInfo = new MemberInfo();
            }
            memberInfo.setRoleCode(jO.optString("role_flag"));
            memberInfo.setChatMode(jO.optString("expire_flag"));
            memberInfo.setAlias(jO.optString("expire_time"));
            memberInfo.setMuteFlag(jO.optString("mute_flag"));
            memberInfo.setJoinTime(jO.optString("mute_time"));
            // Defaults apply only when nothing was set before: speak becomes "false" and notify
            // becomes "true"; an earlier value is never overwritten here.
            memberInfo.setSpeakFlag(null == memberInfo.getSpeakFlag() ? "false" : memberInfo.getSpeakFlag());
            memberInfo.setNotifyStatus(null == memberInfo.getNotifyStatus() ? "true" : memberInfo.getNotifyStatus());

            group.setAnnouncement(jO.optString("nick_name"));
            // Needed when a new MemberInfo was created above; without it those values would never
            // be attached to the group.
            group.setMemberInfo(memberInfo);
        }
        return group;
    }

    /**
     * 解析创建后的群
     *
     * @param jB    返回的群json
     * @param group 群
     */
    private void parseCreatedGroup(JSONObject jB, StudioGroupInfo group) {
        group.setIntro(jB.optString("description"));
        group.setGid(jB.optString("gid"));
        group.setImage(jB.optString("img"));
        // Here type is read with optInt, so a missing or non-numeric value becomes 0 instead of
        // throwing as it does in parseGroupBase.
        group.setMaxMembers(jB.optInt("max"));
        group.setName(jB.optString("name"));
        group.setTopic(jB.optString("topic"));
        group.setNotice(jB.optString("notice"));
        group.setShortGid(jB.optString("short_id"));
        group.setGroupType(jB.optInt("type"));

        // Only type 1 groups read prices; for other types the price fields are left as they were.
        if (group.getGroupType() == 1) {
            try {
                // Prices arrive as a JSON string and are parsed a second time. If the key is
                // missing, optString gives "" and the parse throws; that is logged, and all four
                // prices stay unset.
                JSONObject jsonObject = new JSONObject(jB.optString("prices"));
                // Each key is matched to a price by the setter it feeds: 365 to year, 7 to week,
                // 31 to month and 93 to three months.
                group.setYearPrice(jsonObject.optString("365"));
                group.setWeekPrice(jsonObject.optString("7"));
                group.setMonthPrice(jsonObject.optString("31"));
                group.setThreeMonthsPrice(jsonObject.optString("93"));
            } catch (JSONException e) {
                Logger.error(getClass().getName(), "解析群组价格错误", e, jB.toString());
            }
        }
        // The creation response gives only the owner id, so the master has no name or image.
        StudioUser user = new StudioUser();
        user.setId(jB.optString("owner"));
        group.setMaster(user);
    }
}
