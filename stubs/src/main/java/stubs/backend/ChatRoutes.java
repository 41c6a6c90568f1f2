/*
 * Part of the backend stand-in: the chat server that the app's chat service polls
 * (studio/chat/connect/ChatApi, envelope {"code":1000,"data":...}). "init", on the IM host that the
 * server setting names, answers the signed-in account's chat address (the host the app asked, with
 * the port of the stand-in's TLS listener), a chat token and its uid; "connect" there turns the
 * token into a session ("chat_session" records: uid, token, session, last message id seen); "pull"
 * holds the request until a message that another account keeps in one of the account's studios or
 * groups, or sends him one-to-one, comes after the session's last pull, or until HOLD_MILLIS pass,
 * and answers those messages as the history does (an empty list when none came). An unknown token
 * or session is refused with 1008, which the app reads as an expired session.
 */
package stubs.backend;

import java.net.URI;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

final class ChatRoutes {

    /** How long a pull waits for a message before it answers none. */
    static final long HOLD_MILLIS = 3000;
    static final int SESSION_EXPIRED = 1008;

    private ChatRoutes() {
    }

    static void register(Backend backend) {
        Store store = backend.store;
        backend.route("/init", r -> {
            Map<String, Object> account = UserRoutes.current(store, r);
            Map<String, Object> session = new LinkedHashMap<>();
            session.put("uid", account.get("id").toString());
            session.put("token", UUID.randomUUID().toString());
            store.add("chat_session", session);
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("addr", URI.create("http://" + r.headers.get("host")).getHost() + ":" + backend.tlsPort());
            info.put("token", session.get("token"));
            info.put("uid", account.get("id"));
            return info;
        });
        backend.route("/connect", r -> {
            String token = r.param("token");
            Map<String, Object> session = existing(store, s -> token.equals(s.get("token")));
            synchronized (store) {
                session.put("session", UUID.randomUUID().toString());
                session.put("last", lastMessageId(store));
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("sessionId", session.get("session"));
            result.put("token", token);
            result.put("uid", session.get("uid"));
            return result;
        });
        backend.route("/pull", r -> {
            String id = r.param("sessionid");
            Map<String, Object> session = existing(store, s -> id.equals(s.get("session")));
            String uid = (String) session.get("uid");
            long deadline = System.currentTimeMillis() + HOLD_MILLIS;
            List<Object> list = new ArrayList<>();
            synchronized (store) {
                List<Map<String, Object>> messages = since(store, uid, (Long) session.get("last"));
                try {
                    // Store.add wakes the wait; each wake looks again until a message came or time is up.
                    for (long left = HOLD_MILLIS; messages.isEmpty() && left > 0; left = deadline - System.currentTimeMillis()) {
                        store.wait(left);
                        messages = since(store, uid, (Long) session.get("last"));
                    }
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                session.put("last", lastMessageId(store));
                for (Map<String, Object> message : messages) {
                    list.add(StudioRoutes.messageJson(message, uid));
                }
            }
            return list;
        });
    }

    /** The messages kept after last that others sent to uid's studios and groups, or to him one-to-one. */
    private static List<Map<String, Object>> since(Store store, String uid, long last) {
        return store.find("studio_message", m -> ((Number) m.get("id")).longValue() > last && !uid.equals(m.get("uid"))
                && ("1".equals(m.get("chat_type")) ? uid.equals(m.get("gid"))
                : store.first("studio_member", s -> uid.equals(s.get("uid")) && s.get("gid").equals(m.get("gid"))) != null));
    }

    private static long lastMessageId(Store store) {
        return store.find("studio_message", m -> true).stream().mapToLong(m -> ((Number) m.get("id")).longValue()).max().orElse(0);
    }

    private static Map<String, Object> existing(Store store, Predicate<Map<String, Object>> match) throws Backend.Failure {
        Map<String, Object> session = store.first("chat_session", match);
        if (session == null) {
            throw new Backend.Failure(SESSION_EXPIRED, "会话已过期");
        }
        return session;
    }
}
