/*
 * Part of the backend stand-in: video courses and salons. Courses ("course" records:
 * title, teacher, price, discountPrice, free, periods, intro) and salons ("salon" records: title,
 * area, price, status, introduction, authorId) are added by a test or an operator; the detail paths answer
 * from them. A priced course counts as bought only when the billing (PayRoutes) holds a paid
 * purchase order for it, and the billing answers unpaid, so a reader sees it unbought (buy_flag "0");
 * priced courses and salons are kept as goods the billing sells (the app's PayHelper types "13", "11").
 * Playing a period counts its plays; signing up for a salon keeps a "salonSubscribe" record.
 */
package stubs.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CourseRoutes {

    private static final String APP = "/api/app/";
    static final String COURSE_GOODS = "13";
    static final String SALON_GOODS = "11";
    static final int NO_SUCH_COURSE = 4001;
    static final int NO_SUCH_SALON = 4002;

    private CourseRoutes() {
    }

    static void register(Backend backend) {
        Store store = backend.store;
        // the app sends the period as "id" (its course's id, "-", its number) and the course as "vCourse_id"
        backend.route(APP + "v450/videoCourseDetail.json", r -> courseDetail(store, r.param("vCourse_id", r.param("id", "").replaceAll("-\\d+$", ""))));
        backend.route(APP + "v450/getVideoCourseInfo.json", r -> courseDetail(store, r.param("courseId")));
        backend.route(APP + "v420/recordVideoPlayCount.json", r -> {
            Map<String, Object> course = course(store, r.param("course_id"));
            course.put("playCount", count(course.get("playCount")) + 1);
            return String.valueOf(course.get("playCount"));
        });
        backend.route(APP + "v420/salonDetail.json", r -> {
            String id = r.param("salonId");
            Map<String, Object> salon = store.first("salon", s -> id.equals(String.valueOf(s.get("id"))));
            if (salon == null) {
                throw new Backend.Failure(NO_SUCH_SALON, "no such salon: " + id);
            }
            sell(store, id, SALON_GOODS, salon);
            Map<String, Object> s = new LinkedHashMap<>();
            s.put("salonId", id);
            s.put("salonTitle", text(salon.get("title")));
            s.put("area", text(salon.get("area")));
            s.put("salonStatus", text(salon.get("status")));
            s.put("price", text(salon.get("price")));
            s.put("discountPrice", text(salon.get("discountPrice")));
            s.put("salonIntroduce", text(salon.get("introduction")));
            Map<String, Object> result = new LinkedHashMap<>();
            boolean signedUp = store.first("salonSubscribe", x -> id.equals(x.get("salonId"))) != null;
            result.put("userSalonStatus", signedUp ? "1" : "0");
            result.put("salon", s);
            // the host (the salon's authorId account), with the count of those who follow him
            String authorId = text(salon.get("authorId"));
            Map<String, Object> author = new LinkedHashMap<>();
            Map<String, Object> host = UserRoutes.byId(store, authorId);
            author.put("authorId", authorId);
            author.put("authorName", host == null ? "" : text(host.get("nickname")));
            author.put("fansCount", String.valueOf(store.find("follow", f -> authorId.equals(f.get("target_id"))).size()));
            result.put("authorInfo", author);
            result.put("index", new ArrayList<>());
            return result;
        });
        backend.route(APP + "v420/salonSubscribe.json", r -> {
            String id = r.param("salonId");
            if (store.first("salon", s -> id.equals(String.valueOf(s.get("id")))) == null) {
                throw new Backend.Failure(NO_SUCH_SALON, "no such salon: " + id);
            }
            Map<String, Object> sub = new LinkedHashMap<>();
            sub.put("salonId", id);
            sub.put("realName", r.param("realName", ""));
            sub.put("telPhone", r.param("telPhone", ""));
            return store.add("salonSubscribe", sub).get("id");
        });
    }

    private static Map<String, Object> courseDetail(Store store, String id) throws Backend.Failure {
        Map<String, Object> course = course(store, id);
        boolean free = "1".equals(text(course.get("free")));
        boolean bought = free || store.first("order", o -> "purchase".equals(o.get("kind")) && "paid".equals(o.get("status"))
                && id.equals(String.valueOf(o.get("goodsId"))) && COURSE_GOODS.equals(String.valueOf(o.get("type")))) != null;
        Map<String, Object> video = new LinkedHashMap<>();
        video.put("title", text(course.get("title")));
        video.put("user_name", text(course.get("teacher")));
        // the detail reads the course type here: "1" a free course, "2" a paid one
        video.put("free_flag", free ? "1" : "2");
        video.put("play_count", String.valueOf(count(course.get("playCount"))));
        video.put("course_intro", text(course.get("intro")));
        List<Map<String, Object>> periods = new ArrayList<>();
        int n = (int) count(course.get("periods"));
        for (int i = 1; i <= n; i++) {
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("title", text(course.get("title")) + " " + i);
            p.put("period_id", id + "-" + i);
            // a period names its course under "id", as CourseItem reads it
            p.put("id", id);
            p.put("free_flag", free || i == 1 ? "1" : "0");
            p.put("video_url", bought || i == 1 ? "video/" + id + "/" + i : "");
            // the player reads the open period's address and preview flag under these names
            p.put("video_url_new", bought || i == 1 ? "video/" + id + "/" + i : "");
            p.put("free_browse", free || i == 1 ? "1" : "0");
            periods.add(p);
        }
        video.put("periods", String.valueOf(n));
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("buy_flag", bought ? "1" : "0");
        result.put("original_price", text(course.get("price")));
        result.put("discount_price", text(course.get("discountPrice")));
        result.put("video", video);
        result.put("all_periods", periods);
        result.put("related_courses", new ArrayList<>());
        return result;
    }

    private static Map<String, Object> course(Store store, String id) throws Backend.Failure {
        Map<String, Object> course = store.first("course", c -> id.equals(String.valueOf(c.get("id"))));
        if (course == null) {
            throw new Backend.Failure(NO_SUCH_COURSE, "no such course: " + id);
        }
        if (!"1".equals(text(course.get("free")))) {
            sell(store, id, COURSE_GOODS, course);
        }
        return course;
    }

    /** Keeps a priced course or salon as goods the billing sells, at its discount price when it has one. */
    private static void sell(Store store, String id, String type, Map<String, Object> item) {
        String price = text(item.get("discountPrice")).isEmpty() ? text(item.get("price")) : text(item.get("discountPrice"));
        if (!price.isEmpty() && store.first("goods", g -> id.equals(g.get("goodsId")) && type.equals(g.get("type"))) == null) {
            Map<String, Object> goods = new LinkedHashMap<>();
            goods.put("goodsId", id);
            goods.put("type", type);
            goods.put("title", text(item.get("title")));
            goods.put("price", price);
            store.add("goods", goods);
        }
    }

    private static long count(Object value) {
        return value == null || String.valueOf(value).isEmpty() ? 0 : (long) Double.parseDouble(String.valueOf(value));
    }

    private static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }
}
