/*
 * Part of the backend stand-in: core services (part #4). Each account's push switches are kept
 * in the Store as a "pushStatus" record (the JSON the app sent, read with Gson); reading them
 * answers the stored switches, or an empty object when the account never set any. Unbinding the
 * signed-in account's phone takes the SMS code (type 4) that getSms issued to that phone. The
 * push device tokens ("deviceToken" records, one per device token, with the account that sent it
 * or none) and each account's blacklist ("blacklist" records) are kept as sent.
 */
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.LinkedHashMap;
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
    }
}
