/*
 * Part of the backend stand-in: accounts and profile. Keeps accounts, the SMS codes it
 * sent, and who follows whom in the Store, and answers the login module's paths from them:
 * log in with a phone number, email or name and password, register with an SMS code, retrieve
 * (reset) a password, bind and unbind a phone, change nickname, portrait and the other profile fields, a
 * user's page, follow and unfollow, and the follow and fans lists.
 * The logged-in account is the one whose uid and token the app sends as headers.
 * Paths for the account manager's user calls: v200/userDetail.json (theId) answers a user's page
 * {user_id, user_name, user_portraitUrl, writer_type, sex, company, career, location,
 * writer_interest, personal_description, fans_count, attention_count, is_attention, mobile};
 * plus answer_count, praise_count, ranking, authentication, balance, medals ("medal" records of the
 * user: name, time, extra, icon) and services (the user's "service" records: name, desc);
 * v200/userStyles.json (theId) the account's "styles"; v450/privateService.json (theId) the author's
 * "service" of kind private {private_flag, private_service, gid, subscribe_private_num};
 * v200/attentionUser.json (theId, type 1 follow / 0 unfollow) answers {is_attention, fans_count};
 * v210/checkNickname.json (nickname) refuses a taken one with code 1010010.
 * The account centre answers from the paid purchases that PayRoutes keeps as "order" records
 * (a sale is a purchase of the user's own article) and from the "service" records (an author's
 * paid services: kind course/packet/qa, authorId and the section's fields).
 */
package stubs.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

final class UserRoutes {

    private static final String API = "/api/app/";
    private static final Random RANDOM = new Random();

    private UserRoutes() {
    }

    static void register(Backend backend) {
        Store store = backend.store;

        backend.route(API + "v200/login.json", r -> {
            String name = r.param("email");
            String password = r.param("password");
            Map<String, Object> account = store.first("account",
                    a -> name.equals(a.get("mobile")) || name.equals(a.get("email")) || name.equals(a.get("nickname")));
            if (account == null || !password.equals(account.get("password"))) {
                throw new Backend.Failure(2001, "用户名或密码错误");
            }
            return loginResult(account);
        });
        backend.route(API + "v330/fakeLogin.json", r -> {
            Map<String, Object> account = byId(store, r.param("uid"));
            if (account == null) {
                throw new Backend.Failure(2002, "用户不存在");
            }
            return loginResult(account);
        });
        backend.route(API + "v200/getSms.json", r -> {
            String mobile = r.param("email");
            String type = r.param("type", "1");
            Map<String, Object> owner = store.first("account", a -> mobile.equals(a.get("mobile")));
            if ("1".equals(type) && owner != null) {
                throw new Backend.Failure(2003, "该手机号已注册");
            }
            if ("2".equals(type) && owner == null) {
                throw new Backend.Failure(2004, "帐号不存在");
            }
            if ("3".equals(type) && owner != null) {
                throw new Backend.Failure(2005, "该手机号已被绑定");
            }
            if ("4".equals(type) && (owner == null || !String.valueOf(owner.get("id")).equals(viewerId(store, r)))) {
                throw new Backend.Failure(2011, "不是当前帐号绑定的手机号");
            }
            store.remove("sms", s -> mobile.equals(s.get("mobile")) && type.equals(s.get("type")));
            Map<String, Object> sms = new LinkedHashMap<>();
            sms.put("mobile", mobile);
            sms.put("type", type);
            sms.put("code", String.format("%06d", RANDOM.nextInt(1000000)));
            store.add("sms", sms);
            return true;
        });
        backend.route(API + "v200/checkSmsCode.json", r -> {
            checkCode(store, r.param("email"), r.param("sms_code"), r.param("type", null));
            return true;
        });
        backend.route(API + "v210/register.json", r -> {
            String mobile = r.param("email");
            String password = r.param("password");
            checkCode(store, mobile, r.param("sms_code"), "1");
            if (store.first("account", a -> mobile.equals(a.get("mobile"))) != null) {
                throw new Backend.Failure(2003, "该手机号已注册");
            }
            Map<String, Object> account = new LinkedHashMap<>();
            account.put("mobile", mobile);
            account.put("password", password);
            account.put("nickname", "用户" + mobile.substring(Math.max(0, mobile.length() - 4)));
            account.put("portrait_url", "");
            account.put("writer_type", "0");
            account.put("description", "");
            store.add("account", account);
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("uid", String.valueOf(account.get("id")));
            return result;
        });
        backend.route(API + "uploadImg.json", r -> {
            current(store, r);
            return backend.url() + "/images/" + UUID.nameUUIDFromBytes(r.body.getBytes()) + ".jpg";
        });
        backend.route(API + "updateUserInfo.json", r -> {
            Map<String, Object> account = current(store, r);
            String nickname = r.param("nickname", "");
            if (!nickname.isEmpty() && !nickname.equals(account.get("nickname"))) {
                checkNicknameFree(store, account, nickname);
            }
            for (String field : PROFILE_FIELDS) {
                String value = r.param(field, null);
                if (value != null) {
                    account.put(field, value);
                }
            }
            return true;
        });
        backend.route(API + "v210/checkNickname.json", r -> {
            checkNicknameFree(store, current(store, r), r.param("nickname"));
            return true;
        });
        backend.route(API + "v200/userDetail.json", r -> {
            Map<String, Object> account = byId(store, r.param("theId"));
            if (account == null) {
                throw new Backend.Failure(2002, "用户不存在");
            }
            return userDetail(store, account, viewerId(store, r));
        });
        // A private studio's entry for the viewer: the days left of the viewer's membership
        // (StudioRoutes' "studio_member" record of the group, its "expire" time in ms), and the
        // message the join button shows then; both empty for a guest, a non-member or no expiry.
        backend.route(API + "unt/v510/privateStudioEntry.json", r -> {
            String viewer = viewerId(store, r);
            String gid = r.param("groupId");
            Map<String, Object> member = viewer == null ? null
                    : store.first("studio_member", m -> gid.equals(m.get("gid")) && viewer.equals(m.get("uid")));
            Map<String, Object> entry = new LinkedHashMap<>();
            long left = member == null || member.get("expire") == null ? 0
                    : Long.parseLong(String.valueOf(member.get("expire"))) - System.currentTimeMillis();
            if (left > 0) {
                long days = (left + 86_399_999L) / 86_400_000L;
                entry.put("remainingDays", String.valueOf(days));
                entry.put("showPrivateMsg", "进入私密直播间（剩余" + days + "天）");
            }
            return entry;
        });
        // Feedback from the menu ("feedback" records); an empty text is refused.
        backend.route(API + "v200/userFeedback.json", r -> {
            String content = r.param("content", "").trim();
            if (content.isEmpty()) {
                throw new Backend.Failure(2020, "反馈内容不能为空");
            }
            Map<String, Object> feedback = new LinkedHashMap<>();
            feedback.put("content", content);
            feedback.put("contact", r.param("contact", ""));
            feedback.put("user_id", viewerId(store, r));
            store.add("feedback", feedback);
            return true;
        });
        // The viewer's favourites: the articles ArticleRoutes keeps a "favourite" mark on for the
        // account, newest mark first.
        backend.route(API + "v200/myFavorites.json", r -> {
            String uid = String.valueOf(current(store, r).get("id"));
            List<Map<String, Object>> marks = store.find("favourite", m -> uid.equals(String.valueOf(m.get("userId"))));
            List<Map<String, Object>> items = new ArrayList<>();
            for (int i = marks.size() - 1; i >= 0; i--) {
                String targetId = String.valueOf(marks.get(i).get("targetId"));
                Map<String, Object> article = store.first("article", a -> targetId.equals(String.valueOf(a.get("id"))));
                if (article != null) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("article_id", targetId);
                    item.put("title", article.get("title"));
                    Map<String, Object> author = byId(store, String.valueOf(article.get("authorId")));
                    item.put("author_name", author == null ? "" : author.get("nickname"));
                    items.add(item);
                }
            }
            return items;
        });
        // The investment styles on a user's page: the account's "styles" list (set by an operator).
        backend.route(API + "v200/userStyles.json", r -> {
            Map<String, Object> account = byId(store, r.param("theId"));
            if (account == null) {
                throw new Backend.Failure(2002, "用户不存在");
            }
            Object styles = account.get("styles");
            return styles instanceof List ? styles : new ArrayList<>();
        });
        // An author's private studio service: the "service" record of kind "private", if any,
        // with the number of paid orders of its group.
        backend.route(API + "v450/privateService.json", r -> {
            String authorId = r.param("theId");
            Map<String, Object> service = store.first("service",
                    x -> authorId.equals(String.valueOf(x.get("authorId"))) && "private".equals(x.get("kind")));
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("private_flag", service == null ? "0" : "1");
            if (service != null) {
                String gid = String.valueOf(service.get("gid"));
                result.put("private_service", service.getOrDefault("description", ""));
                result.put("gid", gid);
                result.put("subscribe_private_num", String.valueOf(store.find("order",
                        o -> "paid".equals(o.get("status")) && gid.equals(String.valueOf(o.get("goodsId")))).size()));
            }
            return result;
        });
        backend.route(API + "v200/attentionUser.json", r -> {
            String me = String.valueOf(current(store, r).get("id"));
            String target = r.param("theId");
            if (byId(store, target) == null || me.equals(target)) {
                throw new Backend.Failure(2010, "不能关注该用户");
            }
            boolean follow = "1".equals(r.param("type", "1"));
            store.remove("follow", f -> me.equals(f.get("user_id")) && target.equals(f.get("target_id")));
            if (follow) {
                Map<String, Object> relation = new LinkedHashMap<>();
                relation.put("user_id", me);
                relation.put("target_id", target);
                relation.put("time", System.currentTimeMillis());
                store.add("follow", relation);
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("is_attention", follow);
            result.put("fans_count", store.find("follow", f -> target.equals(f.get("target_id"))).size());
            return result;
        });
        backend.route(API + "v210/updateUserName.json", r -> {
            Map<String, Object> account = current(store, r);
            String nickname = r.param("nickname");
            checkNicknameFree(store, account, nickname);
            account.put("nickname", nickname);
            return true;
        });
        backend.route(API + "hFindbackpassword.json", r -> {
            String mobile = r.param("email");
            String password = r.param("password");
            if (!password.equals(r.param("confirm_password"))) {
                throw new Backend.Failure(2007, "两次输入的密码不一致");
            }
            checkCode(store, mobile, r.param("sms_code"), "2");
            Map<String, Object> account = store.first("account", a -> mobile.equals(a.get("mobile")));
            if (account == null) {
                throw new Backend.Failure(2004, "帐号不存在");
            }
            account.put("password", password);
            account.remove("token");
            return "";
        });
        backend.route(API + "hModifyPassword.json", r -> {
            Map<String, Object> account = current(store, r);
            if (!r.param("oldPassword").equals(account.get("password"))) {
                throw new Backend.Failure(2008, "原密码错误");
            }
            account.put("password", r.param("newPassword"));
            return true;
        });
        backend.route(API + "v240/checkMobileIsBinding.json", r -> {
            String mobile = r.param("mobile");
            if (store.first("account", a -> mobile.equals(a.get("mobile"))) != null) {
                throw new Backend.Failure(1020003, "该手机号已被绑定");
            }
            return true;
        });
        backend.route(API + "v200/bindingUserMobile.json", r -> {
            Map<String, Object> account = current(store, r);
            String mobile = r.param("mobile");
            checkCode(store, mobile, r.param("sms_code"), "3");
            if (store.first("account", a -> a != account && mobile.equals(a.get("mobile"))) != null) {
                throw new Backend.Failure(2005, "该手机号已被绑定");
            }
            account.put("mobile", mobile);
            String password = r.param("password", "");
            if (!password.isEmpty()) {
                account.put("password", password);
            }
            return true;
        });
        backend.route(API + "v240/unbindUserMobile.json", r -> {
            Map<String, Object> account = current(store, r);
            String mobile = r.param("mobile");
            if (!mobile.equals(account.get("mobile"))) {
                throw new Backend.Failure(2011, "不是当前帐号绑定的手机号");
            }
            checkCode(store, mobile, r.param("sms_code"), "4");
            account.put("mobile", "");
            return true;
        });
        backend.route(API + "v210/findUserIsOrNotBinding.json", r -> {
            Map<String, Object> account = current(store, r);
            Object mobile = account.get("mobile");
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("isBindingMobile", mobile != null && !"".equals(mobile));
            result.put("mobile", mobile == null ? "" : mobile);
            return result;
        });
        backend.route(API + "v200/userWarmPrompt.json", r -> {
            Map<String, Object> account = current(store, r);
            String id = String.valueOf(account.get("id"));
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("user_name", account.get("nickname"));
            result.put("balanceAccount", String.valueOf(account.getOrDefault("balance", "0")));
            result.put("buyArticles", String.valueOf(paidOrders(store, id, false).size()));
            result.put("fans", String.valueOf(store.find("follow", f -> id.equals(f.get("target_id"))).size()));
            return result;
        });
        backend.route(API + "findMyAttentionUsers.json", r -> followList(store, r));

        // New-user guide: whether the device is seen for the first time, and the gift pack of
        // recommended articles and studios.
        backend.route(API + "unt/v510/deviceInfo.json", r -> {
            String deviceId = r.param("deviceId", "");
            boolean seen = !deviceId.isEmpty() && store.first("device", d -> deviceId.equals(d.get("deviceId"))) != null;
            if (!seen && !deviceId.isEmpty()) {
                Map<String, Object> device = new LinkedHashMap<>();
                device.put("deviceId", deviceId);
                store.add("device", device);
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("newDevice", seen ? "0" : "1");
            info.put("showPrivateMsg", "0");
            info.put("remainingDays", "0");
            return info;
        });
        backend.route(API + "v300/checkShowGift.json", r -> {
            // the register gift pack's entrance: shown while its "switch" record is on, on its new page if the record says so
            Map<String, Object> offer = store.first("switch", s -> "registerGiftPack".equals(s.get("name")));
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("show_gift", offer != null && Boolean.TRUE.equals(offer.get("on")));
            result.put("new_page", offer != null && Boolean.TRUE.equals(offer.get("newPage")));
            return result;
        });
        backend.route(API + "unt/v510/investmentGifts.json", r -> {
            Map<String, Object> gift = new LinkedHashMap<>();
            gift.put("rankType", r.param("rankType", "0"));
            List<Map<String, Object>> published = store.find("article", a -> !"draft".equals(String.valueOf(a.get("status"))));
            List<Map<String, Object>> articles = new ArrayList<>();
            for (int i = published.size() - 1; i >= 0 && articles.size() < 3; i--) {
                Map<String, Object> article = published.get(i);
                String id = String.valueOf(article.get("id"));
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("articleTitle", article.get("title"));
                item.put("authorHeadImg", article.get("authorAvatar"));
                item.put("authorName", article.get("authorName"));
                item.put("buyCount", String.valueOf(store.find("order", o -> id.equals(String.valueOf(o.get("goodsId")))).size()));
                item.put("stockInfo", new ArrayList<>());
                articles.add(item);
            }
            Map<String, Object> articleSection = new LinkedHashMap<>();
            articleSection.put("title", "精选文章");
            articleSection.put("list", articles);
            gift.put("article", articleSection);
            List<Map<String, Object>> lives = new ArrayList<>();
            for (Map<String, Object> studio : store.find("studio", x -> true)) {
                if (lives.size() == 3) {
                    break;
                }
                Map<String, Object> owner = byId(store, String.valueOf(studio.get("owner")));
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("liveName", studio.get("name"));
                item.put("authorHeadImg", owner == null ? studio.getOrDefault("img", "") : owner.get("portrait_url"));
                item.put("liveMsg", studio.getOrDefault("description", ""));
                item.put("pubCount", String.valueOf(store.find("studio_member", m -> String.valueOf(studio.get("gid")).equals(String.valueOf(m.get("gid")))).size()));
                lives.add(item);
            }
            Map<String, Object> liveSection = new LinkedHashMap<>();
            liveSection.put("title", "推荐直播间");
            liveSection.put("list", lives);
            gift.put("live", liveSection);
            return gift;
        });

        // Account centre: purchase records, subscribed services, income, an author's paid services.
        backend.route(API + "t/v490/userOrders", r -> {
            String me = String.valueOf(current(store, r).get("id"));
            String type = r.param("type", "0");
            long before = parseLong(r.param("timestamp", ""), Long.MAX_VALUE);
            List<Map<String, Object>> page = new ArrayList<>();
            List<Map<String, Object>> orders = paidOrders(store, me, "2".equals(r.param("status", "0")));
            for (int i = orders.size() - 1; i >= 0 && page.size() < 10; i--) {
                Map<String, Object> order = orders.get(i);
                long id = (Long) order.get("id");
                if (id >= before || !("0".equals(type) || type.equals(String.valueOf(order.get("type"))))) {
                    continue;
                }
                Map<String, Object> author = author(store, order);
                Map<String, Object> record = new LinkedHashMap<>();
                record.put("orderId", String.valueOf(id));
                record.put("goodsId", order.get("goodsId"));
                record.put("goodsType", order.get("type"));
                record.put("orderType", order.get("type"));
                record.put("authorId", author == null ? "" : String.valueOf(author.get("id")));
                record.put("name", author == null ? "" : author.get("nickname"));
                record.put("headImg", author == null ? "" : author.get("portrait_url"));
                record.put("userType", author == null ? "" : author.get("writer_type"));
                record.put("status", order.get("status"));
                record.put("title", order.get("title"));
                record.put("price", order.get("price"));
                record.put("date", order.get("time"));
                record.put("time", String.valueOf(id));
                page.add(record);
            }
            return page;
        });
        backend.route(API + "t/v490/package", r -> {
            String me = String.valueOf(current(store, r).get("id"));
            List<Map<String, Object>> packages = new ArrayList<>();
            for (Map<String, Object> order : paidOrders(store, me, false)) {
                if (!"6".equals(String.valueOf(order.get("type")))) {
                    continue;
                }
                Map<String, Object> author = author(store, order);
                Map<String, Object> goods = new LinkedHashMap<>();
                goods.put("goodsId", order.get("goodsId"));
                goods.put("goodsType", order.get("type"));
                goods.put("name", author == null ? order.get("title") : author.get("nickname"));
                goods.put("headImg", author == null ? "" : author.get("portrait_url"));
                goods.put("authorId", author == null ? "" : String.valueOf(author.get("id")));
                goods.put("userType", author == null ? "" : author.get("writer_type"));
                goods.put("status", order.get("status"));
                goods.put("time", order.get("time"));
                packages.add(goods);
            }
            return packages;
        });
        backend.route(API + "v450/monthIncome.json", r -> {
            String me = String.valueOf(current(store, r).get("id"));
            String month = new java.text.SimpleDateFormat("yyyy-MM", java.util.Locale.ROOT).format(new java.util.Date());
            double income = 0;
            int count = 0;
            for (Map<String, Object> sale : paidOrders(store, me, true)) {
                if (String.valueOf(sale.get("time")).startsWith(month)) {
                    income += Double.parseDouble(String.valueOf(sale.get("price")));
                    count++;
                }
            }
            Map<String, Object> bill = new LinkedHashMap<>();
            bill.put("monthTxt", month);
            bill.put("income", String.format(java.util.Locale.ROOT, "%.2f", income));
            bill.put("issue", String.valueOf(count));
            return bill;
        });
        backend.route(API + "v450/incomeRecords.json", r -> {
            String me = String.valueOf(current(store, r).get("id"));
            String type = r.param("type", "0");
            int page = (int) parseLong(r.param("page", "1"), 1);
            int size = (int) parseLong(r.param("pageSize", "10"), 10);
            List<Map<String, Object>> sales = new ArrayList<>();
            for (Map<String, Object> sale : paidOrders(store, me, true)) {
                if ("0".equals(type) || type.equals(String.valueOf(sale.get("type")))) {
                    sales.add(0, sale);
                }
            }
            List<Map<String, Object>> records = new ArrayList<>();
            int from = Math.max(0, (page - 1) * size);
            for (Map<String, Object> sale : sales.subList(Math.min(from, sales.size()), Math.min(from + size, sales.size()))) {
                Map<String, Object> record = new LinkedHashMap<>();
                record.put("id", String.valueOf(sale.get("id")));
                record.put("payType", sale.getOrDefault("payProvider", ""));
                record.put("buyer", "");
                record.put("title", sale.get("title"));
                record.put("date", sale.get("time"));
                record.put("goodsType", sale.get("type"));
                record.put("orderType", sale.get("type"));
                record.put("orderIncome", sale.get("price"));
                record.put("authorId", me);
                records.add(record);
            }
            return records;
        });
        // The research services the reader is served: each paid monthly service (order type 6)
        // with its author, its end (the order's "expire", else 30 days after the purchase) and the
        // days left; whether the author still sells a packet ("service" of kind packet).
        backend.route(API + "v450/appMoResearchPay.json", r -> {
            String me = String.valueOf(current(store, r).get("id"));
            java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ROOT);
            List<Map<String, Object>> services = new ArrayList<>();
            for (Map<String, Object> order : paidOrders(store, me, false)) {
                Map<String, Object> author = author(store, order);
                if (!"6".equals(String.valueOf(order.get("type"))) || author == null) {
                    continue;
                }
                String authorId = String.valueOf(author.get("id"));
                long end;
                try {
                    end = order.get("expire") != null ? day.parse(String.valueOf(order.get("expire"))).getTime()
                            : day.parse(String.valueOf(order.get("time"))).getTime() + 30L * 86400000L;
                } catch (java.text.ParseException e) {
                    throw new Backend.Failure(1, "订单日期有误");
                }
                Map<String, Object> service = new LinkedHashMap<>();
                service.put("moResearch_userId", authorId);
                service.put("moResearch_userName", author.get("nickname"));
                service.put("moResearch_userType", author.get("writer_type"));
                service.put("moResearch_userPortrait", author.get("portrait_url"));
                service.put("moResearch_endtime", day.format(new java.util.Date(end)));
                service.put("moResearch_remainingDays", String.valueOf(Math.max(0, (long) Math.ceil((end - System.currentTimeMillis()) / 86400000.0))));
                service.put("moResearch_ifOpenPacketPay", store.first("service",
                        x -> authorId.equals(String.valueOf(x.get("authorId"))) && "packet".equals(x.get("kind"))) == null ? "0" : "1");
                services.add(service);
            }
            return services;
        });
        backend.route(API + "v450/vipServiceDetail.json", r -> {
            Map<String, Object> author = byId(store, r.param("author_id"));
            if (author == null) {
                throw new Backend.Failure(2002, "用户不存在");
            }
            String authorId = String.valueOf(author.get("id"));
            Map<String, Object> detail = new LinkedHashMap<>();
            detail.put("authorName", author.get("nickname"));
            for (Map<String, Object> service : store.find("service", s -> authorId.equals(s.get("authorId")))) {
                Map<String, Object> section = new LinkedHashMap<>(service);
                section.remove("authorId");
                section.remove("id");
                detail.put(String.valueOf(section.remove("kind")), section);
            }
            return detail;
        });
    }

    /** One page (10) of the users that theId follows ("attention") or that follow theId ("fans"), newest first. */
    private static Map<String, Object> followList(Store store, Backend.Request r) throws Backend.Failure {
        String userId = r.param("theId");
        boolean fans = "fans".equals(r.param("attentionWhere", "attention"));
        long cursor = "down".equals(r.param("moreArticleflag", "up")) ? Long.parseLong(r.param("mAttention_id")) : Long.MAX_VALUE;
        List<Map<String, Object>> follows = store.find("follow",
                f -> userId.equals(fans ? f.get("target_id") : f.get("user_id")) && (Long) f.get("id") < cursor);
        List<Map<String, Object>> users = new ArrayList<>();
        for (int i = follows.size() - 1; i >= 0 && users.size() < 10; i--) {
            Map<String, Object> follow = follows.get(i);
            Map<String, Object> other = byId(store, (String) (fans ? follow.get("user_id") : follow.get("target_id")));
            if (other == null) {
                continue;
            }
            String otherId = String.valueOf(other.get("id"));
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("mAttention_id", follow.get("id"));
            user.put("user_id", otherId);
            user.put("user_name", other.get("nickname"));
            user.put("user_portraitUrl", other.get("portrait_url"));
            user.put("writer_type", other.get("writer_type"));
            user.put("personal_description", other.getOrDefault("personal_description", ""));
            user.put("fans_count", store.find("follow", f -> otherId.equals(f.get("target_id"))).size());
            user.put("attentionstatus", isFollowing(store, viewerId(store, r), otherId) ? "1" : "0");
            users.add(user);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("userList", users);
        return result;
    }

    /** The profile fields that updateUserInfo.json changes when they are sent. */
    private static final String[] PROFILE_FIELDS = {"nickname", "portrait_url", "sex", "company", "career", "location",
            "writer_interest", "personal_description"};

    /** A user's page: profile, counts, and whether the viewer follows the user. */
    static Map<String, Object> userDetail(Store store, Map<String, Object> account, String viewerId) {
        String id = String.valueOf(account.get("id"));
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("user_id", id);
        user.put("user_name", account.get("nickname"));
        user.put("user_portraitUrl", account.get("portrait_url"));
        user.put("writer_type", account.get("writer_type"));
        for (String field : new String[]{"sex", "company", "career", "location", "writer_interest", "personal_description"}) {
            Object value = account.get(field);
            user.put(field, value == null ? "" : value);
        }
        user.put("fans_count", store.find("follow", f -> id.equals(f.get("target_id"))).size());
        user.put("attention_count", store.find("follow", f -> id.equals(f.get("user_id"))).size());
        user.put("is_attention", isFollowing(store, viewerId, id));
        user.put("answer_count", String.valueOf(store.find("answer", x -> id.equals(x.get("createUserId"))).size()));
        user.put("praise_count", String.valueOf(account.getOrDefault("praise_count", "0")));
        user.put("ranking", String.valueOf(account.getOrDefault("ranking", "")));
        user.put("authentication", String.valueOf(account.getOrDefault("authentication", "")));
        user.put("balance", String.valueOf(account.getOrDefault("balance", "0")));
        List<Map<String, Object>> medals = new ArrayList<>();
        for (Map<String, Object> medal : store.find("medal", m -> id.equals(String.valueOf(m.get("user_id"))))) {
            Map<String, Object> item = new LinkedHashMap<>(medal);
            item.remove("user_id");
            medals.add(item);
        }
        user.put("medals", medals);
        List<Map<String, Object>> services = new ArrayList<>();
        for (Map<String, Object> service : store.find("service", x -> id.equals(String.valueOf(x.get("authorId"))))) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("name", service.get("kind"));
            item.put("desc", service.getOrDefault("description", ""));
            services.add(item);
        }
        user.put("services", services);
        Object mobile = account.get("mobile");
        user.put("mobile", id.equals(viewerId) && mobile != null ? mobile : "");
        return user;
    }

    /** Refuses a nickname that is empty, longer than 16, or held by another account (code 1010010). */
    private static void checkNicknameFree(Store store, Map<String, Object> account, String nickname) throws Backend.Failure {
        if (nickname.trim().isEmpty() || nickname.length() > 16) {
            throw new Backend.Failure(1010011, "昵称不符合要求");
        }
        if (store.first("account", a -> a != account && nickname.equals(a.get("nickname"))) != null) {
            throw new Backend.Failure(1010010, "该昵称已被使用");
        }
    }

    /** The paid purchases (PayRoutes' "order" records): the user's own, or the sales of the user's articles. */
    private static List<Map<String, Object>> paidOrders(Store store, String me, boolean sales) {
        return store.find("order", o -> "purchase".equals(o.get("kind")) && "paid".equals(o.get("status"))
                && (sales ? author(store, o) != null && me.equals(String.valueOf(author(store, o).get("id")))
                        : me.equals(String.valueOf(o.get("user_id")))));
    }

    /** The account whose article (or other goods with an authorId) an order bought, or null. */
    private static Map<String, Object> author(Store store, Map<String, Object> order) {
        String goodsId = String.valueOf(order.get("goodsId"));
        Map<String, Object> article = store.first("article", a -> goodsId.equals(String.valueOf(a.get("id"))));
        Object authorId = article != null ? article.get("authorId") : order.get("authorId");
        return authorId == null ? null : byId(store, String.valueOf(authorId));
    }

    private static long parseLong(String text, long fallback) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static boolean isFollowing(Store store, String userId, String targetId) {
        return userId != null && store.first("follow",
                f -> userId.equals(f.get("user_id")) && targetId.equals(f.get("target_id"))) != null;
    }

    private static Map<String, Object> loginResult(Map<String, Object> account) {
        String token = UUID.randomUUID().toString();
        account.put("token", token);
        Map<String, Object> cookie = new LinkedHashMap<>();
        cookie.put("_jm_ppt_id", token);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("uid", String.valueOf(account.get("id")));
        result.put("nickname", account.get("nickname"));
        result.put("portrait_url", account.get("portrait_url"));
        result.put("writer_type", account.get("writer_type"));
        result.put("cookie", cookie);
        return result;
    }

    static Map<String, Object> byId(Store store, String id) {
        return store.first("account", a -> String.valueOf(a.get("id")).equals(id));
    }

    /** The id of the account that sent the request, or null when it sent no valid uid and token. */
    static String viewerId(Store store, Backend.Request r) {
        String uid = r.headers.get("uid");
        String token = r.headers.get("token");
        if (uid == null || token == null || token.isEmpty()) {
            return null;
        }
        Map<String, Object> account = byId(store, uid);
        return account != null && token.equals(account.get("token")) ? uid : null;
    }

    /** The logged-in account of the request; refused when it has none. */
    static Map<String, Object> current(Store store, Backend.Request r) throws Backend.Failure {
        String uid = viewerId(store, r);
        if (uid == null) {
            throw new Backend.Failure(1009, "请先登录");
        }
        return byId(store, uid);
    }

    private static void checkCode(Store store, String mobile, String code, String type) throws Backend.Failure {
        Map<String, Object> sms = store.first("sms", s -> mobile.equals(s.get("mobile")) && code.equals(s.get("code"))
                && (type == null || type.equals(s.get("type"))));
        if (sms == null) {
            throw new Backend.Failure(2009, "验证码错误");
        }
    }
}
