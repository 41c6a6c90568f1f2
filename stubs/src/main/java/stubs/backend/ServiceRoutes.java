/*
 * Part of the backend stand-in: core services. Each account's push switches are kept
 * in the Store as a "pushStatus" record (the JSON the app sent, read with Gson); reading them
 * answers the stored switches, or an empty object when the account never set any. Unbinding the
 * signed-in account's phone takes the SMS code (type 4) that getSms issued to that phone. The
 * push device tokens ("deviceToken" records, one per device token, with the account that sent it
 * or none) and each account's blacklist ("blacklist" records) are kept as sent. The notice lists
 * are computed: the comments others wrote on the signed-in account's articles (list type 1), and
 * the "notification" records a test or operator adds (uid, listType, sourceType, type, targetId,
 * userId, userName, portrait, title, content, url, at), newest first, a page at a time, up to the
 * "before" time the app sends. A version check answers the newest "appVersion" record (version_code,
 * version_name, apk_url, md5, imposed, log, apk_file; added by a test or operator) above the installed
 * code, and serves the package file that the record names (apk_file) at its link (apk_url).
 * Each event of an uploaded statistics batch is kept as an "actEvent" record.
 */
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.File;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class ServiceRoutes {

    private static final String API = "/api/app/";

    private ServiceRoutes() {
    }

    static void register(Backend backend) {
        Store store = backend.store;
        Gson gson = new Gson();

        backend.route(API + "v260/findAllPushStatus.json", r -> {
            String uid = String.valueOf(UserRoutes.current(store, r).get("id"));
            Map<String, Object> status = store.first("pushStatus", s -> uid.equals(s.get("uid")));
            Map<String, Object> result = new LinkedHashMap<>();
            if (status != null) {
                result.putAll(status);
                result.remove("uid");
                result.remove("id");
            }
            return result;
        });

        backend.route(API + "v260/updatePushStatus.json", r -> {
            String uid = String.valueOf(UserRoutes.current(store, r).get("id"));
            Map<String, Object> status;
            try {
                @SuppressWarnings("unchecked")
                Map<String, Object> sent = gson.fromJson(r.param("push_status"), Map.class);
                status = sent;
            } catch (JsonParseException e) {
                throw new Backend.Failure(1001, "push_status is no JSON object");
            }
            if (status == null) {
                throw new Backend.Failure(1001, "push_status is no JSON object");
            }
            store.remove("pushStatus", s -> uid.equals(s.get("uid")));
            Map<String, Object> record = new LinkedHashMap<>(status);
            record.put("uid", uid);
            store.add("pushStatus", record);
            return "";
        });

        backend.route(API + "v240/unbindUserMobile.json", r -> {
            Map<String, Object> account = UserRoutes.current(store, r);
            String mobile = r.param("mobile");
            String code = r.param("sms_code");
            if (!mobile.equals(account.get("mobile"))) {
                throw new Backend.Failure(2011, "该手机号未绑定");
            }
            if (store.first("sms", s -> mobile.equals(s.get("mobile")) && code.equals(s.get("code"))
                    && "4".equals(s.get("type"))) == null) {
                throw new Backend.Failure(2009, "验证码错误");
            }
            store.remove("sms", s -> mobile.equals(s.get("mobile")) && "4".equals(s.get("type")));
            account.remove("mobile");
            return true;
        });

        backend.route(API + "v260/uploadDeviceToken.json", r -> {
            String token = r.param("device_token", "");
            if (token.isEmpty()) {
                throw new Backend.Failure(1001, "device_token is empty");
            }
            String uid;
            try {
                uid = String.valueOf(UserRoutes.current(store, r).get("id"));
            } catch (Backend.Failure notSignedIn) {
                uid = "";
            }
            store.remove("deviceToken", t -> token.equals(t.get("token")));
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("token", token);
            record.put("uid", uid);
            store.add("deviceToken", record);
            return true;
        });

        backend.route(API + "v210/updateBlackList.json", r -> {
            String uid = String.valueOf(UserRoutes.current(store, r).get("id"));
            String target = r.param("theId");
            boolean black = "1".equals(r.param("type", "1"));
            store.remove("blacklist", b -> uid.equals(b.get("user_id")) && target.equals(b.get("target_id")));
            if (black) {
                Map<String, Object> record = new LinkedHashMap<>();
                record.put("user_id", uid);
                record.put("target_id", target);
                store.add("blacklist", record);
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("is_black", black);
            return result;
        });

        backend.route(API + "v450/addActEventApp.json", r -> {
            // the statistics batch the app uploads: each of its events kept as an "actEvent" record
            Map<?, ?> batch;
            try {
                batch = gson.fromJson(r.param("events"), Map.class);
            } catch (JsonParseException e) {
                throw new Backend.Failure(1001, "events is no JSON object");
            }
            List<?> events = batch.get("event") instanceof List ? (List<?>) batch.get("event") : new ArrayList<>();
            for (Object event : events) {
                Map<String, Object> record = new LinkedHashMap<>();
                record.put("user_id", batch.get("user_id"));
                record.put("device_id", batch.get("device_id"));
                ((Map<?, ?>) event).forEach((key, value) -> record.put(String.valueOf(key), value));
                store.add("actEvent", record);
            }
            return events.size();
        });

        backend.route(API + "v250/versionUpdate.json", r -> {
            int installed = Integer.parseInt(r.param("version_code", "0"));
            Map<String, Object> newest = null;
            for (Map<String, Object> version : store.find("appVersion", v -> true)) {
                int code = Integer.parseInt(String.valueOf(version.get("version_code")));
                if (code > installed && (newest == null || code > Integer.parseInt(String.valueOf(newest.get("version_code"))))) {
                    newest = version;
                }
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("update", newest != null);
            if (newest != null) {
                result.put("new_version", newest.get("version_name"));
                result.put("apk_url", newest.get("apk_url"));
                result.put("new_md5", newest.getOrDefault("md5", ""));
                result.put("is_imposed", "1".equals(String.valueOf(newest.get("imposed"))));
                result.put("update_log", newest.getOrDefault("log", ""));
                // the version's package: the file its record names ("apk_file"), served at the record's link
                File apk = newest.get("apk_file") == null ? null : new File(String.valueOf(newest.get("apk_file")));
                if (apk != null) {
                    backend.route(URI.create(String.valueOf(newest.get("apk_url"))).getPath(), p -> apk);
                }
            }
            return result;
        });

        backend.route(API + "v300/getNotificationsByType.json", r -> {
            String uid = String.valueOf(UserRoutes.current(store, r).get("id"));
            String type = r.param("type");
            String category = r.param("category", "");
            long before = Long.parseLong(r.param("before", String.valueOf(Long.MAX_VALUE)));
            int page = Math.max(1, Integer.parseInt(r.param("page", "1")));
            int size = Math.max(1, Integer.parseInt(r.param("size", "10")));
            List<Map<String, Object>> notices = new ArrayList<>();
            if ("1".equals(type)) {
                for (Map<String, Object> comment : store.find("comment", c -> !uid.equals(c.get("userId")))) {
                    Map<String, Object> article = store.first("article", a -> String.valueOf(a.get("id")).equals(comment.get("articleId"))
                            && uid.equals(String.valueOf(a.get("authorId"))));
                    if (article != null) {
                        Map<String, Object> notice = new LinkedHashMap<>();
                        notice.put("id", "c" + comment.get("id"));
                        notice.put("sourceType", "4");
                        notice.put("type", "1");
                        notice.put("targetId", comment.get("articleId"));
                        notice.put("userId", comment.get("userId"));
                        notice.put("userName", comment.get("userName"));
                        notice.put("portrait", comment.get("portrait"));
                        notice.put("title", article.get("title"));
                        notice.put("content", comment.get("content"));
                        notice.put("at", comment.get("time"));
                        notices.add(notice);
                    }
                }
            }
            for (Map<String, Object> kept : store.find("notification", n -> uid.equals(String.valueOf(n.get("uid")))
                    && type.equals(String.valueOf(n.get("listType")))
                    && (category.isEmpty() || category.equals(String.valueOf(n.get("sourceType")))))) {
                Map<String, Object> notice = new LinkedHashMap<>(kept);
                notice.remove("uid");
                notice.remove("listType");
                notices.add(notice);
            }
            notices.removeIf(n -> at(n) > before);
            notices.sort((a, b) -> Long.compare(at(b), at(a)));
            List<Map<String, Object>> result = new ArrayList<>();
            for (int i = (page - 1) * size; i < notices.size() && i < page * size; i++) {
                Map<String, Object> notice = notices.get(i);
                notice.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(at(notice))));
                notice.remove("at");
                result.add(notice);
            }
            return result;
        });
    }

    /** When a notice happened, in milliseconds ("at"; a notice without one counts as now). */
    private static long at(Map<String, Object> notice) {
        Object at = notice.get("at");
        return at == null ? System.currentTimeMillis() : Long.parseLong(String.valueOf(at));
    }
}
