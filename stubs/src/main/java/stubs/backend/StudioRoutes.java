/*
 * Part of the backend stand-in: studios and groups, under the app's group path
 * (/v1/group/api/, envelope {"code":1000,"data":...}). Keeps studios (groups), their members with
 * roles, subscriptions, notices, gifts sent and messages in the Store and answers from them:
 * hot and subscribed studios, a studio's detail, subscribe and join, edit its topic, notice and
 * description, members and their management (admin, gag, remove, blacklist), gifts and the
 * contribution top list, and group creation. The viewer is the account whose uid and token the
 * app sends as headers (see UserRoutes). A private (paid) studio is kept as goods the billing
 * (PayRoutes) sells, at the price its record holds; a paid order for it lets its buyer in.
 */
package stubs.backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class StudioRoutes {

    private static final String API = Backend.GROUP_PATH;
    /** The goods type of a private studio in the billing's "goods" and "order" records (the app's PayHelper). */
    static final String STUDIO_GOODS = "10";
    /** How many groups an author may own, and how many members a group holds. */
    private static final int GROUPS_PER_OWNER = 3;
    private static final int GROUP_SIZE = 500;

    private StudioRoutes() {
    }

    static void register(Backend backend) {
        Store store = backend.store;

        backend.route(API + "studio/hot", r -> {
            String viewer = UserRoutes.viewerId(store, r);
            List<Map<String, Object>> studios = store.find("studio", s -> "1".equals(s.get("type")));
            studios.sort(Comparator.comparingInt((Map<String, Object> s) -> subscribers(store, gid(s)).size()).reversed());
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> studio : studios) {
                list.add(studioJson(store, studio, viewer));
            }
            return list;
        });
        backend.route(API + "studio/subscribed", r -> {
            String viewer = UserRoutes.current(store, r).get("id").toString();
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> member : store.find("studio_member", m -> viewer.equals(m.get("uid")))) {
                Map<String, Object> studio = studio(store, (String) member.get("gid"));
                if (studio != null) {
                    list.add(studioJson(store, studio, viewer));
                }
            }
            return list;
        });
        backend.route(API + "studio/detail", r -> studioJson(store, existing(store, r.param("gid")), UserRoutes.viewerId(store, r)));
        backend.route(API + "studio/mine", r -> {
            String viewer = UserRoutes.current(store, r).get("id").toString();
            Map<String, Object> studio = store.first("studio", s -> viewer.equals(s.get("owner")));
            if (studio == null) {
                throw new Backend.Failure(4004, "还没有直播间");
            }
            return studioJson(store, studio, viewer);
        });
        backend.route(API + "studio/subscribe", r -> join(store, r));
        backend.route(API + "studio/join", r -> join(store, r));
        backend.route(API + "studio/unsubscribe", r -> {
            String viewer = UserRoutes.current(store, r).get("id").toString();
            String gid = existing(store, r.param("gid")).get("gid").toString();
            if (viewer.equals(studio(store, gid).get("owner"))) {
                throw new Backend.Failure(4003, "主持人不能取消订阅");
            }
            return store.remove("studio_member", m -> gid.equals(m.get("gid")) && viewer.equals(m.get("uid")));
        });
        backend.route(API + "studio/update", r -> {
            Map<String, Object> studio = existing(store, r.param("gid"));
            requireRole(store, r, studio, "1", "2");
            for (String key : new String[] {"name", "topic", "notice", "description", "stock_desc"}) {
                String value = r.params.get(key);
                if (value != null) {
                    studio.put(key, value);
                }
            }
            return true;
        });
        backend.route(API + "studio/users", r -> {
            return page(members(store, gid(existing(store, r.param("gid"))), null), r);
        });
        backend.route(API + "studio/users/search", r -> members(store, gid(existing(store, r.param("gid"))), r.param("keyword")));
        backend.route(API + "studio/user", r -> {
            String gid = gid(existing(store, r.param("gid")));
            Map<String, Object> user = userJson(store, gid, r.param("uid"));
            user.put("gid", gid);
            return user;
        });
        backend.route(API + "studio/members", r -> {
            String gid = gid(existing(store, r.param("gid")));
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("gid", gid);
            result.put("list", members(store, gid, null));
            return result;
        });
        backend.route(API + "studio/member", r -> {
            String gid = gid(existing(store, r.param("gid")));
            String uid = r.param("uid");
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("user", userJson(store, gid, uid));
            result.put("rooms", roomsOf(store, uid, UserRoutes.viewerId(store, r)));
            result.put("viewer_role", role(store, gid, UserRoutes.viewerId(store, r)));
            return result;
        });
        backend.route(API + "studio/subscribers", r -> {
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("rooms", roomsOf(store, r.param("uid"), UserRoutes.viewerId(store, r)));
            return result;
        });
        backend.route(API + "studio/member/manage", r -> {
            Map<String, Object> studio = existing(store, r.param("gid"));
            String gid = gid(studio);
            String uid = r.param("uid");
            String action = r.param("action");
            String viewerRole = requireRole(store, r, studio, "1", "2");
            Map<String, Object> member = store.first("studio_member", m -> gid.equals(m.get("gid")) && uid.equals(m.get("uid")));
            if (member == null) {
                throw new Backend.Failure(4005, "不是直播间成员");
            }
            if ("1".equals(member.get("role"))) {
                throw new Backend.Failure(4006, "不能管理主持人");
            }
            switch (action) {
                case "admin":
                case "unadmin":
                case "role":
                    if (!"1".equals(viewerRole)) {
                        throw new Backend.Failure(4007, "只有主持人能设置管理员");
                    }
                    member.put("role", "admin".equals(action) ? "2" : "unadmin".equals(action) ? "0" : r.param("value"));
                    return true;
                case "gag":
                    member.put("muted", true);
                    member.put("gag", r.param("value", "0"));
                    return true;
                case "ungag":
                    member.put("muted", false);
                    return true;
                case "blacklist":
                    Map<String, Object> entry = new LinkedHashMap<>();
                    entry.put("gid", gid);
                    entry.put("uid", uid);
                    store.add("studio_blacklist", entry);
                    store.remove("studio_member", m -> gid.equals(m.get("gid")) && uid.equals(m.get("uid")));
                    return true;
                case "remove":
                    return store.remove("studio_member", m -> gid.equals(m.get("gid")) && uid.equals(m.get("uid")));
                default:
                    throw new Backend.Failure(1001, "unknown action " + action);
            }
        });
        backend.route(API + "studio/chatstate", r -> {
            String gid = gid(existing(store, r.param("gid")));
            String compere = r.param("uid", "");
            // The compere is speaking when the last message of the room is theirs.
            List<Map<String, Object>> messages = store.find("studio_message", m -> gid.equals(m.get("gid")));
            return !messages.isEmpty() && compere.equals(messages.get(messages.size() - 1).get("uid"));
        });
        backend.route(API + "studio/config", r -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> studio : store.find("studio", s -> true)) {
                list.add(configJson(studio));
            }
            return list;
        });
        backend.route(API + "studio/settings", r -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> studio : store.find("studio", s -> true)) {
                list.add(configJson(studio));
            }
            return list;
        });
        backend.route(API + "studio/notice", r -> {
            Map<String, Object> studio = null;
            if (r.param("gid", "").isEmpty()) {
                // no gid (the main page's start): the notice of the viewer's last joined studio that has one
                String viewer = UserRoutes.current(store, r).get("id").toString();
                for (Map<String, Object> member : store.find("studio_member", m -> viewer.equals(m.get("uid")))) {
                    Map<String, Object> joined = studio(store, String.valueOf(member.get("gid")));
                    studio = joined != null && !String.valueOf(joined.getOrDefault("notice", "")).isEmpty() ? joined : studio;
                }
            } else {
                studio = existing(store, r.param("gid"));
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("gid", studio == null ? "" : gid(studio));
            result.put("notice", studio == null ? "" : studio.get("notice"));
            return result;
        });
        backend.route(API + "studio/unread", r -> {
            String viewer = UserRoutes.current(store, r).get("id").toString();
            Map<String, Object> counts = new LinkedHashMap<>();
            for (Map<String, Object> member : store.find("studio_member", m -> viewer.equals(m.get("uid")))) {
                String gid = (String) member.get("gid");
                long read = ((Number) member.getOrDefault("read", 0L)).longValue();
                counts.put(gid, store.find("studio_message", m -> gid.equals(m.get("gid"))
                        && ((Number) m.get("id")).longValue() > read && !viewer.equals(m.get("uid"))).size());
            }
            return counts;
        });
        backend.route(API + "studio/notifications", r -> {
            String viewer = UserRoutes.current(store, r).get("id").toString();
            return page(store.find("studio_notification", n -> viewer.equals(n.get("uid"))), r);
        });
        backend.route(API + "studio/remindme", r -> {
            String viewer = UserRoutes.current(store, r).get("id").toString();
            String gid = gid(existing(store, r.param("gid")));
            Map<String, Object> account = UserRoutes.byId(store, viewer);
            String name = "@" + account.get("nickname");
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> message : store.find("studio_message",
                    m -> gid.equals(m.get("gid")) && String.valueOf(m.get("text")).contains(name))) {
                Map<String, Object> sender = userJson(store, gid, (String) message.get("uid"));
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", String.valueOf(message.get("id")));
                item.put("name", sender.get("name"));
                item.put("img", sender.get("img"));
                item.put("role", sender.get("role"));
                item.put("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(((Number) message.get("time")).longValue())));
                item.put("text", message.get("text"));
                item.put("msg", "{}");
                list.add(item);
            }
            return page(list, r);
        });
        backend.route(API + "studio/gifts", r -> {
            String viewer = UserRoutes.viewerId(store, r);
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> gift : store.find("studio_gift", g -> true)) {
                Map<String, Object> item = new LinkedHashMap<>(gift);
                item.put("id", String.valueOf(gift.get("id")));
                item.put("count", store.find("studio_gift_sent", s -> String.valueOf(gift.get("id")).equals(s.get("gift"))
                        && viewer != null && viewer.equals(s.get("uid"))).size());
                list.add(item);
            }
            return list;
        });
        backend.route(API + "studio/gift/send", r -> {
            String viewer = UserRoutes.current(store, r).get("id").toString();
            String gid = gid(existing(store, r.param("gid")));
            String giftId = r.param("gift");
            if (store.first("studio_gift", g -> giftId.equals(String.valueOf(g.get("id")))) == null) {
                throw new Backend.Failure(4008, "礼物不存在");
            }
            Map<String, Object> sent = new LinkedHashMap<>();
            sent.put("gid", gid);
            sent.put("uid", viewer);
            sent.put("gift", giftId);
            store.add("studio_gift_sent", sent);
            return true;
        });
        backend.route(API + "studio/toplist", r -> {
            String gid = gid(existing(store, r.param("gid")));
            Map<String, Double> totals = new LinkedHashMap<>();
            for (Map<String, Object> sent : store.find("studio_gift_sent", s -> gid.equals(s.get("gid")))) {
                Map<String, Object> gift = store.first("studio_gift", g -> String.valueOf(g.get("id")).equals(sent.get("gift")));
                double price = gift == null ? 0 : Double.parseDouble(String.valueOf(gift.getOrDefault("price", "0")));
                totals.merge((String) sent.get("uid"), price, Double::sum);
            }
            List<Map.Entry<String, Double>> ranked = new ArrayList<>(totals.entrySet());
            ranked.sort(Map.Entry.<String, Double>comparingByValue().reversed());
            List<Object> list = new ArrayList<>();
            for (Map.Entry<String, Double> entry : ranked) {
                Map<String, Object> user = userJson(store, gid, entry.getKey());
                user.put("value", String.format("%.2f", entry.getValue()));
                list.add(user);
            }
            return list;
        });
        backend.route(API + "studio/monthly", r -> {
            Map<String, Object> studio = existing(store, r.param("gid"));
            return store.find("studio_service", s -> gid(studio).equals(s.get("gid")));
        });
        backend.route(API + "studio/private", r -> studioJson(store, existing(store, r.param("gid")), UserRoutes.viewerId(store, r)));
        backend.route(API + "studio/private/agreement", r -> store.find("studio_agreement", a -> true));
        backend.route(API + "group/mine", r -> {
            String viewer = UserRoutes.current(store, r).get("id").toString();
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> member : store.find("studio_member", m -> viewer.equals(m.get("uid")))) {
                Map<String, Object> group = studio(store, (String) member.get("gid"));
                if (group != null && "2".equals(group.get("type"))) {
                    list.add(studioJson(store, group, viewer));
                }
            }
            return list;
        });
        backend.route(API + "studio/private/notifications", r -> {
            String viewer = UserRoutes.current(store, r).get("id").toString();
            return page(store.find("studio_notification", n -> viewer.equals(n.get("uid"))), r);
        });
        backend.route(API + "studio/durations", r -> {
            String gid = gid(existing(store, r.param("gid")));
            return store.find("studio_duration", d -> gid.equals(d.get("gid")));
        });
        backend.route(API + "studio/recommend", r -> {
            String viewer = UserRoutes.viewerId(store, r);
            List<Map<String, Object>> studios = store.find("studio", s -> "1".equals(s.get("type"))
                    && (viewer == null || store.first("studio_member", m -> gid(s).equals(m.get("gid")) && viewer.equals(m.get("uid"))) == null));
            studios.sort(Comparator.comparingInt((Map<String, Object> s) -> subscribers(store, gid(s)).size()).reversed());
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> studio : studios) {
                list.add(studioJson(store, studio, viewer));
            }
            return list;
        });
        backend.route(API + "chatgroup/haspower", r -> {
            String viewer = UserRoutes.current(store, r).get("id").toString();
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("left", GROUPS_PER_OWNER - store.find("studio", s -> "2".equals(s.get("type")) && viewer.equals(s.get("owner"))).size());
            result.put("max", GROUP_SIZE);
            return result;
        });
        // A paid group's durations, from the prices it was created with ({"days":"price"}).
        backend.route(API + "order/payinfo", r -> {
            Map<String, Object> group = existing(store, r.param("gid"));
            Map<?, ?> prices = new com.google.gson.Gson().fromJson(String.valueOf(group.getOrDefault("prices", "{}")), Map.class);
            List<Object> list = new ArrayList<>();
            for (Map.Entry<?, ?> price : (prices == null ? new LinkedHashMap<>() : prices).entrySet()) {
                Map<String, Object> card = new LinkedHashMap<>();
                card.put("card_name", price.getKey() + "天");
                card.put("price", price.getValue());
                card.put("package", price.getKey());
                list.add(card);
            }
            return list;
        });
        // Automatic clean-up on ("1") or off ("2"), read back by group/inviteset.
        backend.route(API + "group/cleanset", r -> {
            Map<String, Object> group = existing(store, r.param("gid"));
            requireRole(store, r, group, "1", "2");
            group.put("clean", "1".equals(r.param("set")) ? "1" : "0");
            return true;
        });
        // Removes the members whose paid term (type 1) or bought service (type 0) has ended.
        backend.route(API + "group/manualclean", r -> {
            Map<String, Object> group = existing(store, r.param("gid"));
            requireRole(store, r, group, "1", "2");
            String ends = "1".equals(r.param("type")) ? "expire" : "service_expire";
            long now = System.currentTimeMillis();
            return store.remove("studio_member", m -> gid(group).equals(m.get("gid")) && "0".equals(m.get("role"))
                    && m.get(ends) != null && ((Number) m.get(ends)).longValue() < now);
        });
        backend.route(API + "chatgroup/create", r -> {
            String viewer = UserRoutes.current(store, r).get("id").toString();
            String name = r.param("name", "").trim();
            if (name.length() < 2) {
                throw new Backend.Failure(4014, "群名称至少2个字");
            }
            if (store.first("studio", s -> "2".equals(s.get("type")) && name.equals(s.get("name"))) != null) {
                throw new Backend.Failure(4015, "群名称已存在");
            }
            Map<String, Object> group = new LinkedHashMap<>();
            group.put("type", "2");
            group.put("name", name);
            group.put("img", r.param("img", ""));
            group.put("description", r.param("description", ""));
            group.put("join_type", r.param("type", "0"));
            group.put("prices", r.param("prices", "[]"));
            group.put("owner", viewer);
            store.add("studio", group);
            group.put("gid", "grp" + group.get("id"));
            group.put("short_id", String.valueOf(100000 + ((Number) group.get("id")).longValue()));
            addMember(store, (String) group.get("gid"), viewer, "1");
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("gid", group.get("gid"));
            result.put("short_id", group.get("short_id"));
            result.put("name", name);
            result.put("img", group.get("img"));
            result.put("description", group.get("description"));
            result.put("type", group.get("join_type"));
            result.put("prices", group.get("prices"));
            result.put("max", GROUP_SIZE);
            result.put("owner", viewer);
            return result;
        });
        backend.route(API + "im/history", r -> {
            String viewer = UserRoutes.viewerId(store, r);
            String gid = r.param("gid");
            long before = Long.parseLong(r.param("before", String.valueOf(Long.MAX_VALUE)));
            int count = Integer.parseInt(r.param("count", "20"));
            // A room's messages, or those of a one-to-one chat (chat type "1") between the viewer and gid.
            List<Map<String, Object>> messages = store.find("studio_message", m -> ((Number) m.get("time")).longValue() < before
                    && (gid.equals(m.get("gid")) && (!"1".equals(m.get("chat_type")) || m.get("uid").equals(viewer))
                    || "1".equals(m.get("chat_type")) && gid.equals(m.get("uid")) && m.get("gid").equals(viewer)));
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> message : messages.subList(Math.max(0, messages.size() - count), messages.size())) {
                list.add(messageJson(message, viewer));
            }
            return list;
        });
        backend.route(API + "leavemsg/contacts", r -> {
            // The people the viewer exchanged one-to-one messages with, the latest first.
            String viewer = UserRoutes.current(store, r).get("id").toString();
            Map<String, Map<String, Object>> contacts = new LinkedHashMap<>();
            for (Map<String, Object> message : store.find("studio_message", m -> "1".equals(m.get("chat_type"))
                    && (viewer.equals(m.get("uid")) || viewer.equals(m.get("gid"))))) {
                String other = viewer.equals(message.get("uid")) ? (String) message.get("gid") : (String) message.get("uid");
                Map<String, Object> account = UserRoutes.byId(store, other);
                Map<String, Object> contact = new LinkedHashMap<>();
                contact.put("uid", other);
                contact.put("name", account == null ? other : account.get("nickname"));
                contact.put("img", account == null ? "" : account.get("portrait_url"));
                contact.put("user_type", account == null ? "0" : account.get("writer_type"));
                contact.put("last", message.get("text"));
                contacts.remove(other);
                contacts.put(other, contact);
            }
            List<Object> list = new ArrayList<>(contacts.values());
            java.util.Collections.reverse(list);
            return list;
        });
        backend.route(API + "im/sendmsg", r -> {
            String viewer = UserRoutes.current(store, r).get("id").toString();
            String gid = r.param("recv");
            Map<String, Object> studio = studio(store, gid);
            if (studio != null) {
                // Only members speak in a studio or group, and a gagged member not at all.
                Map<String, Object> member = store.first("studio_member", m -> gid.equals(m.get("gid")) && viewer.equals(m.get("uid")));
                if (member == null) {
                    throw new Backend.Failure(4011, "请先加入");
                }
                if (Boolean.TRUE.equals(member.get("muted"))) {
                    throw new Backend.Failure(4012, "你已被禁言");
                }
            }
            if (!r.param("cid", "").isEmpty()) {
                // A coupon card sent into the chat: answered with the card's message.
                return PayRoutes.cardMessage(store, gid, viewer, r.param("cid"), studio == null ? "1" : "0");
            }
            String text = r.param("msg");
            if ("1".equals(r.param("msg_type", "1")) && text.trim().isEmpty()) {
                throw new Backend.Failure(4013, "消息不能为空");
            }
            long now = System.currentTimeMillis();
            Map<String, Object> message = new LinkedHashMap<>();
            message.put("gid", gid);
            message.put("uid", viewer);
            message.put("msg_type", r.param("msg_type", "1"));
            message.put("text", text);
            message.put("chat_type", r.param("chat_type", "0"));
            message.put("show_type", r.param("show_type", "0"));
            message.put("extp", r.param("extp", "{}"));
            message.put("time", now);
            store.add("studio_message", message);
            Map<String, Object> meta = new LinkedHashMap<>();
            meta.put("mid", "m" + message.get("id"));
            meta.put("sendTime", now);
            return meta;
        });
        registerGroupNotices(backend);
    }

    /**
     * The group notices ("group_notice": to, from, gid, msg_type, msg, result "none"/"allow"/"deny"):
     * an application to join (type 2, sent to the owner by notice/send) waits for the owner, who
     * lets the applicant in (chatgroup/allow) or not (chatgroup/deny); a batch invite
     * (group/batchinvite with uids) sends each invitee a notice of type 3, and with aids or pids it
     * keeps which articles' and monthly services' buyers may join (group/inviteset reads them back).
     */
    private static void registerGroupNotices(Backend backend) {
        Store store = backend.store;
        backend.route(API + "notice/send", r -> {
            String viewer = UserRoutes.current(store, r).get("id").toString();
            Map<String, Object> group = existing(store, r.param("gid"));
            if (store.first("studio_member", m -> gid(group).equals(m.get("gid")) && viewer.equals(m.get("uid"))) != null) {
                throw new Backend.Failure(4016, "你已在群中");
            }
            notice(store, r.param("to"), viewer, group, r.param("type", "2"), r.param("msg", ""));
            return true;
        });
        backend.route(API + "notice/list", r -> {
            String viewer = UserRoutes.current(store, r).get("id").toString();
            int page = Math.max(1, Integer.parseInt(r.param("page", "1")));
            int count = Integer.parseInt(r.param("count", "10"));
            List<Map<String, Object>> notices = store.find("group_notice", n -> viewer.equals(n.get("to")));
            List<Object> list = new ArrayList<>();
            for (int i = notices.size() - 1 - (page - 1) * count; i >= 0 && list.size() < count; i--) {
                Map<String, Object> n = notices.get(i);
                Map<String, Object> from = UserRoutes.byId(store, (String) n.get("from"));
                Map<String, Object> json = new LinkedHashMap<>();
                json.put("id", String.valueOf(n.get("id")));
                json.put("send", n.get("from"));
                json.put("recv", n.get("to"));
                json.put("img", from == null ? "" : from.get("portrait_url"));
                json.put("msg", n.get("msg"));
                json.put("msg_type", n.get("msg_type"));
                json.put("create_time", n.get("create_time"));
                json.put("update_time", n.get("create_time"));
                json.put("inviteInfo", n.get("info"));
                json.put("groupName", n.get("group_name"));
                json.put("userName", from == null ? n.get("from") : from.get("nickname"));
                json.put("gid", n.get("gid"));
                json.put("result", n.get("result"));
                json.put("refuseInfo", "deny".equals(n.get("result")) ? "已拒绝" : "");
                list.add(json);
            }
            return list;
        });
        for (String reply : new String[] {"allow", "deny"}) {
            backend.route(API + "chatgroup/" + reply, r -> {
                String viewer = UserRoutes.current(store, r).get("id").toString();
                String nid = r.param("nid");
                Map<String, Object> n = store.first("group_notice", x -> nid.equals(String.valueOf(x.get("id"))) && viewer.equals(x.get("to")));
                if (n == null) {
                    throw new Backend.Failure(4017, "通知不存在");
                }
                if (!"none".equals(n.get("result"))) {
                    throw new Backend.Failure(4018, "已处理过");
                }
                n.put("result", reply);
                if ("allow".equals(reply)) {
                    // An application lets its sender in; an invitation lets its receiver in.
                    String uid = (String) ("1".equals(n.get("msg_type")) ? n.get("to") : n.get("from"));
                    String gid = (String) n.get("gid");
                    if (store.first("studio_member", m -> gid.equals(m.get("gid")) && uid.equals(m.get("uid"))) == null) {
                        addMember(store, gid, uid, "0");
                    }
                }
                return true;
            });
        }
        backend.route(API + "group/batchinvite", r -> {
            Map<String, Object> group = existing(store, r.param("gid"));
            requireRole(store, r, group, "1", "2");
            String viewer = UserRoutes.current(store, r).get("id").toString();
            for (String uid : r.param("uids", "").split(",")) {
                if (!uid.isEmpty() && UserRoutes.byId(store, uid) != null) {
                    notice(store, uid, viewer, group, "1", "邀请你加入群" + group.get("name"));
                }
            }
            if (r.params.containsKey("aids")) {
                group.put("invite_aids", r.param("aids", ""));
            }
            if (r.params.containsKey("pids")) {
                group.put("invite_pids", r.param("pids", ""));
            }
            return true;
        });
        // The other side of a one-to-one chat, for its detail screen.
        backend.route(API + "msg/receiverinfo", r -> {
            String viewer = UserRoutes.current(store, r).get("id").toString();
            String uid = r.param("uid");
            Map<String, Object> account = UserRoutes.byId(store, uid);
            if (account == null) {
                throw new Backend.Failure(4019, "用户不存在");
            }
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("uid", uid);
            json.put("user_name", account.get("nickname"));
            json.put("desc", account.getOrDefault("description", ""));
            json.put("img", account.get("portrait_url"));
            json.put("user_type", account.get("writer_type"));
            json.put("in_black", String.valueOf(store.first("blacklist", x -> viewer.equals(x.get("user_id")) && uid.equals(x.get("target_id"))) != null));
            json.put("is_followed", UserRoutes.isFollowing(store, uid, viewer));
            json.put("is_follow", UserRoutes.isFollowing(store, viewer, uid));
            json.put("message_board", false);
            json.put("push_flag", "1");
            return json;
        });
        backend.route(API + "group/inviteset", r -> {
            Map<String, Object> group = existing(store, r.param("gid"));
            requireRole(store, r, group, "1", "2");
            String owner = String.valueOf(group.get("owner"));
            List<String> aids = ids(group.get("invite_aids"));
            List<Object> articles = new ArrayList<>();
            for (Map<String, Object> article : store.find("article", a -> owner.equals(String.valueOf(a.get("authorId"))) && "published".equals(a.get("status")))) {
                Map<String, Object> json = new LinkedHashMap<>();
                json.put("title", article.get("title"));
                json.put("aid", String.valueOf(article.get("id")));
                json.put("select", aids.contains(String.valueOf(article.get("id"))));
                articles.add(json);
            }
            Map<String, Object> article = new LinkedHashMap<>();
            article.put("set", group.containsKey("invite_aids") ? "1" : "0");
            article.put("articleObjs", articles);
            article.put("list", aids);
            Map<String, Object> pack = new LinkedHashMap<>();
            pack.put("set", group.containsKey("invite_pids") ? "1" : "0");
            pack.put("open", "1");
            pack.put("openobjs", new ArrayList<>());
            pack.put("list", ids(group.get("invite_pids")));
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("article", article);
            result.put("package", pack);
            result.put("clean", group.getOrDefault("clean", "0"));
            return result;
        });
    }

    private static List<String> ids(Object joined) {
        List<String> ids = new ArrayList<>();
        for (String id : String.valueOf(joined == null ? "" : joined).split(",")) {
            if (!id.isEmpty()) {
                ids.add(id);
            }
        }
        return ids;
    }

    private static void notice(Store store, String to, String from, Map<String, Object> group, String type, String msg) {
        Map<String, Object> n = new LinkedHashMap<>();
        n.put("to", to);
        n.put("from", from);
        n.put("gid", gid(group));
        n.put("group_name", group.get("name"));
        n.put("msg_type", type);
        n.put("msg", msg);
        n.put("info", msg);
        n.put("result", "none");
        n.put("create_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        store.add("group_notice", n);
    }

    private static Object join(Store store, Backend.Request r) throws Backend.Failure {
        String viewer = UserRoutes.current(store, r).get("id").toString();
        Map<String, Object> studio = existing(store, r.param("gid"));
        String gid = gid(studio);
        if (store.first("studio_blacklist", b -> gid.equals(b.get("gid")) && viewer.equals(b.get("uid"))) != null) {
            throw new Backend.Failure(4009, "你已被移出该直播间");
        }
        if ("2".equals(studio.get("join_type"))) {
            throw new Backend.Failure(4020, "需要群主验证");
        }
        if (Boolean.TRUE.equals(studio.get("paid")) || "1".equals(studio.get("join_type"))) {
            // A paid studio is joined by its order (the pay part), not here.
            throw new Backend.Failure(4010, "请先购买");
        }
        if (store.first("studio_member", m -> gid.equals(m.get("gid")) && viewer.equals(m.get("uid"))) == null) {
            addMember(store, gid, viewer, "0");
        }
        return true;
    }

    static void addMember(Store store, String gid, String uid, String role) {
        Map<String, Object> member = new LinkedHashMap<>();
        member.put("gid", gid);
        member.put("uid", uid);
        member.put("role", role);
        member.put("muted", false);
        store.add("studio_member", member);
    }

    private static String requireRole(Store store, Backend.Request r, Map<String, Object> studio, String... roles) throws Backend.Failure {
        String viewer = UserRoutes.current(store, r).get("id").toString();
        String role = role(store, gid(studio), viewer);
        for (String allowed : roles) {
            if (allowed.equals(role)) {
                return role;
            }
        }
        throw new Backend.Failure(4003, "没有权限");
    }

    private static String role(Store store, String gid, String uid) {
        if (uid == null) {
            return "0";
        }
        Map<String, Object> member = store.first("studio_member", m -> gid.equals(m.get("gid")) && uid.equals(m.get("uid")));
        return member == null ? "0" : (String) member.get("role");
    }

    private static String gid(Map<String, Object> studio) {
        return String.valueOf(studio.get("gid"));
    }

    static Map<String, Object> studio(Store store, String gid) {
        return store.first("studio", s -> gid.equals(String.valueOf(s.get("gid"))));
    }

    private static Map<String, Object> existing(Store store, String gid) throws Backend.Failure {
        Map<String, Object> studio = studio(store, gid);
        if (studio == null) {
            throw new Backend.Failure(4004, "直播间不存在");
        }
        // a private (paid) studio is goods the billing sells, at its record's price
        if (Boolean.TRUE.equals(studio.get("paid")) && studio.get("price") != null) {
            Map<String, Object> goods = store.first("goods", g -> gid.equals(g.get("goodsId")) && STUDIO_GOODS.equals(g.get("type")));
            if (goods == null) {
                goods = new LinkedHashMap<>();
                goods.put("goodsId", gid);
                goods.put("type", STUDIO_GOODS);
                store.add("goods", goods);
            }
            goods.put("title", studio.get("name"));
            goods.put("price", String.valueOf(studio.get("price")));
        }
        return studio;
    }

    private static List<Map<String, Object>> subscribers(Store store, String gid) {
        return store.find("studio_member", m -> gid.equals(m.get("gid")));
    }

    static Map<String, Object> studioJson(Store store, Map<String, Object> studio, String viewer) {
        String gid = gid(studio);
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("gid", gid);
        json.put("name", studio.get("name"));
        json.put("img", studio.get("img"));
        json.put("subtitle", studio.getOrDefault("description", ""));
        json.put("topic", studio.getOrDefault("topic", ""));
        json.put("notice", studio.getOrDefault("notice", ""));
        json.put("description", studio.get("description"));
        json.put("stock_desc", studio.get("stock_desc"));
        json.put("type", studio.get("type"));
        json.put("sub_num", String.valueOf(subscribers(store, gid).size()));
        String role = role(store, gid, viewer);
        json.put("role", role);
        boolean member = viewer != null && store.first("studio_member", m -> gid.equals(m.get("gid")) && viewer.equals(m.get("uid"))) != null;
        json.put("subscribed", member);
        json.put("subscribable", !"1".equals(role));
        json.put("owner", userJson(store, gid, String.valueOf(studio.get("owner"))));
        return json;
    }

    private static Map<String, Object> configJson(Map<String, Object> studio) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("gid", gid(studio));
        json.put("text_only", Boolean.TRUE.equals(studio.get("text_only")));
        json.put("room_type", "2".equals(studio.get("type")) ? 2 : 1);
        return json;
    }

    /** A kept message as the app's message parser reads it (history, and the chat server's pull). */
    static Map<String, Object> messageJson(Map<String, Object> message, String viewer) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("mid", "m" + message.get("id"));
        json.put("msg_type", message.get("msg_type"));
        json.put("msg", message.get("text"));
        json.put("recv", message.get("gid"));
        json.put("send", message.get("uid"));
        json.put("chat_type", message.get("chat_type"));
        json.put("show_type", message.get("show_type"));
        json.put("send_time", message.get("time"));
        json.put("self", message.get("uid").equals(viewer));
        return json;
    }

    static Map<String, Object> userJson(Store store, String gid, String uid) {
        Map<String, Object> account = UserRoutes.byId(store, uid);
        Map<String, Object> member = store.first("studio_member", m -> gid.equals(m.get("gid")) && uid.equals(m.get("uid")));
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("uid", uid);
        json.put("name", account == null ? uid : account.get("nickname"));
        json.put("img", account == null ? "" : account.get("portrait_url"));
        json.put("user_type", account == null ? "0" : account.get("writer_type"));
        json.put("description", account == null ? "" : account.getOrDefault("description", ""));
        json.put("role", member == null ? "0" : member.get("role"));
        json.put("muted", member != null && Boolean.TRUE.equals(member.get("muted")));
        json.put("gag", member != null && Boolean.TRUE.equals(member.get("muted")) ? member.getOrDefault("gag", "0") : "0");
        json.put("master", member != null && "1".equals(member.get("role")));
        json.put("online", true);
        return json;
    }

    private static List<Object> members(Store store, String gid, String keyword) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> member : subscribers(store, gid)) {
            Map<String, Object> user = userJson(store, gid, (String) member.get("uid"));
            if (keyword == null || String.valueOf(user.get("name")).contains(keyword)) {
                list.add(user);
            }
        }
        return list;
    }

    private static List<Object> roomsOf(Store store, String uid, String viewer) {
        List<Object> rooms = new ArrayList<>();
        for (Map<String, Object> member : store.find("studio_member", m -> uid.equals(m.get("uid")))) {
            Map<String, Object> studio = studio(store, (String) member.get("gid"));
            if (studio != null) {
                rooms.add(studioJson(store, studio, viewer));
            }
        }
        return rooms;
    }

    private static List<?> page(List<?> list, Backend.Request r) {
        // Pages count from 1, as the app's Paginator does.
        int page = Integer.parseInt(r.param("page", "1")) - 1;
        int size = Integer.parseInt(r.param("size", "20"));
        if (size <= 0) {
            size = 20;
        }
        return list.subList(Math.min(list.size(), page * size), Math.min(list.size(), (page + 1) * size));
    }
}
