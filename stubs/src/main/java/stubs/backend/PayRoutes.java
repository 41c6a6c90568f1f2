/*
 * Part of the backend stand-in: pay and recharge (billing), coupon cards, orders and promotions.
 * Billing answers unpaid: the account balance starts at 0, a recharge order stays unpaid and a
 * balance payment that the balance does not cover is refused. Only a test's own call to
 * markPaid(...) pays a recharge order (and credits its amount to the balance).
 */
package stubs.backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class PayRoutes {

    private static final String APP = "/api/app/";

    static final int NO_SUCH_GOODS = 3001;
    static final int BALANCE_NOT_ENOUGH = 3002;
    static final int NO_SUCH_ORDER = 3003;
    static final int CARD_DOES_NOT_EXIST = 2001;
    static final int CARD_ALREADY_TAKEN = 2004;

    private PayRoutes() {
    }

    static void register(Backend backend) {
        Store store = backend.store;

        // ---- pay and recharge ----
        backend.route(APP + "pay/readyBuy.json", request -> {
            String goodsId = request.param("goodsId");
            String type = request.param("type");
            String amount = request.param("amount", "");
            Map<String, Object> goods = store.first("goods", g -> goodsId.equals(g.get("goodsId")) && type.equals(g.get("type")));
            if (amount.isEmpty() && goods == null) {
                throw new Backend.Failure(NO_SUCH_GOODS, "no such goods: " + type + "/" + goodsId);
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("goodsId", goodsId);
            info.put("type", type);
            info.put("businessId", request.param("businessId", goodsId));
            info.put("amount", amount);
            info.put("title", goods == null ? "" : text(goods.get("title")));
            info.put("description", goods == null ? "" : text(goods.get("description")));
            info.put("price", amount.isEmpty() ? goods.get("price") : amount);
            info.put("balance", money(balance(store)));
            info.put("coupons", store.find("paycoupon", c -> !"used".equals(c.get("status"))));
            return info;
        });
        backend.route(APP + "pay/createOrder.json", request -> {
            String goodsId = request.param("goodsId");
            String type = request.param("type");
            String amount = request.param("amount", "");
            Map<String, Object> goods = store.first("goods", g -> goodsId.equals(g.get("goodsId")) && type.equals(g.get("type")));
            if (amount.isEmpty() && goods == null) {
                throw new Backend.Failure(NO_SUCH_GOODS, "no such goods: " + type + "/" + goodsId);
            }
            double price = Double.parseDouble(amount.isEmpty() ? String.valueOf(goods.get("price")) : amount);
            String couponId = request.param("couponId", "");
            Map<String, Object> coupon = couponId.isEmpty() ? null : store.first("paycoupon", c -> couponId.equals(String.valueOf(c.get("id"))));
            if (coupon != null) {
                price = Math.max(0, price - Double.parseDouble(String.valueOf(coupon.get("cash"))));
            }
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("kind", "purchase");
            order.put("user_id", UserRoutes.viewerId(store, request));
            order.put("goodsId", goodsId);
            order.put("type", type);
            order.put("title", goods == null ? "" : text(goods.get("title")));
            order.put("price", money(price));
            order.put("couponId", couponId);
            order.put("payProvider", request.param("payProvider", ""));
            order.put("status", "unpaid");
            store.add("order", order);
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("orderId", String.valueOf(order.get("id")));
            return result;
        });
        backend.route(APP + "pay/payByBalance.json", request -> {
            Map<String, Object> order = order(store, request.param("orderId"));
            double price = Double.parseDouble(String.valueOf(order.get("price")));
            double balance = balance(store);
            if (balance < price) {
                throw new Backend.Failure(BALANCE_NOT_ENOUGH, "balance " + money(balance) + " does not cover " + money(price));
            }
            setBalance(store, balance - price);
            order.put("status", "paid");
            // a priced question (AskRoutes) bought is paid
            store.find("question", q -> AskRoutes.QUESTION_GOODS.equals(order.get("type"))
                    && String.valueOf(q.get("id")).equals(order.get("goodsId"))).forEach(q -> q.put("status", "paid"));
            // a private studio (StudioRoutes) bought lets its buyer in
            String gid = String.valueOf(order.get("goodsId"));
            Object buyer = order.get("user_id");
            if (StudioRoutes.STUDIO_GOODS.equals(order.get("type")) && buyer != null && StudioRoutes.studio(store, gid) != null
                    && store.first("studio_member", m -> gid.equals(m.get("gid")) && buyer.equals(m.get("uid"))) == null) {
                StudioRoutes.addMember(store, gid, (String) buyer, "0");
            }
            order.put("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.ROOT).format(new java.util.Date()));
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("orderId", String.valueOf(order.get("id")));
            result.put("goodsId", order.get("goodsId"));
            result.put("type", order.get("type"));
            result.put("title", order.get("title"));
            result.put("price", order.get("price"));
            result.put("status", "paid");
            return result;
        });
        backend.route(APP + "pay/balance.json", request -> {
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("balance", money(balance(store)));
            return result;
        });
        backend.route(APP + "pay/rechargeAmounts.json", request -> Arrays.asList("6", "30", "68", "128", "328", "648"));
        backend.route(APP + "pay/recharge.json", request -> {
            String amount = request.param("amount");
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("kind", "recharge");
            order.put("amount", amount);
            order.put("payType", request.param("payType"));
            order.put("status", "unpaid");
            store.add("order", order);
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("orderId", String.valueOf(order.get("id")));
            result.put("amount", amount);
            result.put("title", "Recharge " + amount);
            result.put("description", "Recharge " + amount);
            return result;
        });
        // WeChat's unified order, as the app's WechatPayer posts it: kept, answered unpaid.
        backend.route("/pay/unifiedorder", request -> {
            // The posted body is stored as it stands, neither parsed nor checked, and every call
            // gets a new prepay id. WeChat Pay's unified order instead checks the request's
            // signature and required fields, and refuses a request that fails those checks.
            Map<String, Object> prepay = new LinkedHashMap<>();
            prepay.put("body", request.body);
            prepay.put("status", "unpaid");
            store.add("prepay", prepay);
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("prepay_id", "prepay-" + prepay.get("id"));
            result.put("status", "unpaid");
            return result;
        });

        // ---- orders and income (the paid purchases) ----
        backend.route(APP + "order/orders.json", request -> {
            List<Map<String, Object>> orders = new ArrayList<>();
            for (Map<String, Object> order : paid(store)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("articleId", order.get("goodsId"));
                item.put("title", order.get("title"));
                item.put("time", order.get("time"));
                item.put("income", order.get("price"));
                orders.add(item);
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("orders", orders);
            return result;
        });
        backend.route(APP + "order/incomeSummary.json", request -> {
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("todayIncome", money(sum(paid(store), today())));
            result.put("totalIncome", money(sum(paid(store), null)));
            return result;
        });
        backend.route(APP + "order/articleIncomeSummary.json", request -> {
            String articleId = request.param("articleId", "");
            List<Map<String, Object>> orders = new ArrayList<>();
            for (Map<String, Object> order : paid(store)) {
                if (articleId.equals(order.get("goodsId"))) {
                    orders.add(order);
                }
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("todayIncome", money(sum(orders, today())));
            result.put("totalIncome", money(sum(orders, null)));
            result.put("orderCount", String.valueOf(orders.size()));
            result.put("articleCount", articleId.isEmpty() || orders.isEmpty() ? "0" : "1");
            return result;
        });
        backend.route(APP + "order/incomeHistory.json", request -> {
            Map<String, Double> months = new java.util.TreeMap<>();
            for (Map<String, Object> order : paid(store)) {
                String month = String.valueOf(order.get("time")).substring(5, 7);
                months.merge(month, Double.parseDouble(String.valueOf(order.get("price"))), Double::sum);
            }
            List<Map<String, Object>> history = new ArrayList<>();
            for (Map.Entry<String, Double> entry : months.entrySet()) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("month", entry.getKey());
                item.put("income", money(entry.getValue()));
                history.add(item);
            }
            return history;
        });
        backend.route(APP + "order/purchaseRecords.json", request -> {
            String articleId = request.param("articleId");
            List<Map<String, Object>> records = new ArrayList<>();
            for (Map<String, Object> order : paid(store)) {
                if (articleId.equals(order.get("goodsId"))) {
                    records.add(record(order));
                }
            }
            return records;
        });
        backend.route(APP + "order/recommendedGoods.json", request -> {
            String targetId = request.param("targetId");
            List<Map<String, Object>> records = new ArrayList<>();
            for (Map<String, Object> goods : store.find("goods", g -> !targetId.equals(g.get("goodsId")))) {
                records.add(record(goods));
            }
            return records;
        });

        // ---- promotions: the invitation, its introduction and the gift records ----
        backend.route(APP + "v200/getInvitation.json", request -> {
            List<Map<String, Object>> users = store.find("invitee", u -> true);
            long loggedIn = users.stream().filter(u -> "1".equals(u.get("loginState"))).count();
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("prizeContent", "Invited " + users.size() + ", logged in " + loggedIn + ", rewards " + loggedIn);
            result.put("description", Arrays.asList("Invite a friend to register.", "Each friend who logs in earns you a coupon card."));
            result.put("users", users);
            Map<String, Object> share = store.first("invitationshare", x -> true);
            if (share != null) {
                result.put("share", share);
            }
            return result;
        });
        backend.route(APP + "v300/introduction.json", request -> {
            Map<String, Object> result = new LinkedHashMap<>();
            List<Map<String, Object>> records = store.find("cardgift", g -> true);
            result.put("open", true);
            result.put("title", "Gift packs");
            result.put("quantity", records.size());
            result.put("limit", 100);
            return result;
        });
        backend.route(APP + "t/v510/presentRecords", request -> {
            String lastId = request.param("lastId", "");
            List<Map<String, Object>> records = new ArrayList<>();
            for (Map<String, Object> gift : store.find("cardgift", g -> true)) {
                if (lastId.isEmpty() || Long.parseLong(String.valueOf(gift.get("id"))) > Long.parseLong(lastId)) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("id", String.valueOf(gift.get("id")));
                    item.put("title", "Card of " + gift.get("money") + " to " + gift.get("userId"));
                    records.add(item);
                }
            }
            return records;
        });

        // ---- coupon cards ----
        // the cards the reader took
        backend.route(APP + "v440/appCardCouponList.json", request -> store.find("usercard", c -> c.get("userId").equals(UserRoutes.viewerId(store, request))));
        backend.route(APP + "v440/getActivityAuthorInfo.json", request -> {
            Set<String> ids = new HashSet<>(Arrays.asList(request.param("userIds", "").split(",")));
            return store.find("author", a -> ids.contains(String.valueOf(a.get("muser_webUserId"))));
        });
        backend.route(APP + "v320/appUserCardCount.json", request -> {
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("cardCount", String.valueOf(store.find("usercard", c -> c.get("userId").equals(UserRoutes.viewerId(store, request))).size()));
            result.put("presentCount", String.valueOf(store.find("cardgift", c -> true).size()));
            return result;
        });
        backend.route(APP + "v330/getCardCouponStatus.json", request -> {
            List<Map<String, Object>> types = store.find("coupontype", t -> true);
            if (types.isEmpty()) {
                types = new ArrayList<>();
                types.add(type("1", "Vouchers"));
                types.add(type("2", "Discount coupons"));
            }
            return types;
        });
        backend.route(APP + "v210/appCreateCardCoupons.json", request -> {
            Map<String, Object> card = new LinkedHashMap<>();
            card.put("mcardCoupons_type", request.param("cardType"));
            card.put("mCoupon_goodsType", request.param("goodsType", ""));
            card.put("mcardCoupons_total", request.param("total"));
            card.put("mcardCoupons_money", request.param("money"));
            card.put("mcardCoupons_allEndTime", request.param("validityPeriod", ""));
            card.put("mcardCouponsUse_cardCount", "0");
            card.put("mCoupon_denomination", request.param("money"));
            card.put("createUserId", UserRoutes.viewerId(store, request));
            store.add("couponcard", card);
            card.put("mcardCoupons_id", String.valueOf(card.get("id")));
            card.put("mCoupon_id", String.valueOf(card.get("id")));
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("cardInfo", card);
            return result;
        });
        backend.route(APP + "appGiveOutCardCoupon.json", request -> {
            Map<String, Object> gift = new LinkedHashMap<>();
            gift.put("denominationType", request.param("denominationType"));
            gift.put("goodsType", request.param("goodsType", ""));
            gift.put("money", request.param("money"));
            gift.put("userId", request.param("userId"));
            store.add("cardgift", gift);
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("id", String.valueOf(gift.get("id")));
            return result;
        });
        backend.route(APP + "v210/appReadyGrabCard.json", request -> {
            Map<String, Object> card = card(store, request.param("cardId"));
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("mcardCoupons", card);
            result.put("status", "1");
            return result;
        });
        // Redeeming a card by its code: a wrong code is refused with that code's message.
        backend.route(APP + "v210/appGrabCardCoupons.json", request -> take(store, request.param("cardId"),
                UserRoutes.current(store, request), request.param("createUserId", "")));
        // the redeem page the card list's Redeem button opens (the app's web view sends the reader's
        // token as its cookie): a code field whose submit takes the card as appGrabCardCoupons does
        backend.route("/redeemCodeAction_gotoWapRedeemCoupon.htm", request -> "<html><body><form method=\"post\" action=\"/redeemCodeAction_redeemCoupon.htm\">"
                + "<input type=\"text\" name=\"code\"><input type=\"submit\" value=\"Redeem\"></form></body></html>");
        backend.route("/redeemCodeAction_redeemCoupon.htm", request -> {
            List<String> cookies = Arrays.asList(request.headers.getOrDefault("cookie", "").split(";\\s*"));
            Map<String, Object> account = store.first("account", a -> a.get("token") != null && cookies.contains(a.get("token")));
            if (account == null) {
                throw new Backend.Failure(1009, "请先登录");
            }
            Map<String, Object> card = (Map<String, Object>) take(store, request.param("code"), account, "").get("mcardCoupons");
            return "<html><body><p>Card taken: " + card.get("mcardCoupons_money") + "</p></body></html>";
        });
        backend.route(APP + "v320/appCardCouponDetails.json", request -> {
            Map<String, Object> card = card(store, request.param("id"));
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("mcardCouponsUser_id", card.get("mcardCoupons_id"));
            result.put("mcardCouponsUser_money", card.get("mcardCoupons_money"));
            result.put("mcardCouponsUser_type", card.get("mcardCoupons_type"));
            result.put("mcardCouponsUser_createUserid", request.param("writerId", ""));
            return result;
        });
        backend.route(APP + "v320/appCardDetailsBoss.json", request -> {
            Map<String, Object> card = card(store, request.param("cardId"));
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("mcardCouponsUser", card);
            result.put("status", "1");
            return result;
        });
    }

    /** The reader takes the card with the given id (its code); a wrong code, or a card the reader took, is refused. */
    private static Map<String, Object> take(Store store, String cardId, Map<String, Object> account, String createUserId) throws Backend.Failure {
        Map<String, Object> card = card(store, cardId);
        String uid = String.valueOf(account.get("id"));
        if (store.first("usercard", c -> cardId.equals(c.get("cardId")) && uid.equals(c.get("userId"))) != null) {
            throw new Backend.Failure(CARD_ALREADY_TAKEN, "you have already taken this card");
        }
        int count = Integer.parseInt(String.valueOf(card.get("mcardCouponsUse_cardCount"))) + 1;
        card.put("mcardCouponsUse_cardCount", String.valueOf(count));
        Map<String, Object> mine = new LinkedHashMap<>();
        mine.put("cardId", cardId);
        mine.put("userId", uid);
        mine.put("denomination", card.get("mcardCoupons_money"));
        mine.put("denominationType", card.get("mcardCoupons_type"));
        mine.put("denominationTypeName", "2".equals(card.get("mcardCoupons_type")) ? "Discount coupon" : "Voucher");
        mine.put("discount", card.get("mcardCoupons_money"));
        mine.put("authorId", createUserId.isEmpty() ? text(card.get("createUserId")) : createUserId);
        Map<String, Object> author = UserRoutes.byId(store, text(mine.get("authorId")));
        mine.put("authorName", author == null ? "" : author.get("nickname"));
        store.add("usercard", mine);
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("mcardCouponsUser_id", String.valueOf(mine.get("id")));
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("mcardCoupons", card);
        result.put("mcardCouponsUser", user);
        result.put("status", "5");
        return result;
    }

    /** For tests only: pays a recharge order and credits its amount to the balance. */
    public static void markPaid(Backend backend, String orderId) throws Backend.Failure {
        Map<String, Object> order = order(backend.store, orderId);
        if (!"recharge".equals(order.get("kind"))) {
            throw new Backend.Failure(NO_SUCH_ORDER, "not a recharge order: " + orderId);
        }
        if (!"paid".equals(order.get("status"))) {
            order.put("status", "paid");
            setBalance(backend.store, balance(backend.store) + Double.parseDouble(String.valueOf(order.get("amount"))));
        }
    }

    /**
     * A coupon card sent into a chat (StudioRoutes' im/sendmsg with "cid"): kept as the chat's
     * message with the card as its type-108 object and answered as that message. A card given out
     * to one reader (appGiveOutCardCoupon) is personal ("togroup" false); a created one is the group's.
     */
    static Map<String, Object> cardMessage(Store store, String gid, String viewer, String cid, String chatType) throws Backend.Failure {
        Map<String, Object> gift = store.first("cardgift", g -> cid.equals(String.valueOf(g.get("id"))));
        Map<String, Object> card = gift != null ? null : card(store, cid);
        String ctype = text(gift != null ? gift.get("denominationType") : card.get("mcardCoupons_type"));
        String price = text(gift != null ? gift.get("money") : card.get("mcardCoupons_money"));
        Map<String, Object> object = new LinkedHashMap<>();
        object.put("type", "108");
        object.put("cid", cid);
        object.put("ctype", ctype);
        object.put("price", price);
        object.put("togroup", gift == null);
        Map<String, Object> extp = new LinkedHashMap<>();
        extp.put("objects", Arrays.asList(object));
        long now = System.currentTimeMillis();
        // As the app's chat sends it: show type 1 in a one-to-one chat, 3 in a studio or group.
        String showType = "1".equals(chatType) ? "1" : "3";
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("gid", gid);
        message.put("uid", viewer);
        message.put("msg_type", "1");
        message.put("text", "2".equals(ctype) ? "Discount coupon " + price + " fold" : "Voucher " + price + " yuan");
        message.put("chat_type", chatType);
        message.put("show_type", showType);
        message.put("extp", new com.google.gson.Gson().toJson(extp));
        message.put("time", now);
        store.add("studio_message", message);
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("mid", "m" + message.get("id"));
        json.put("msg_type", "1");
        json.put("msg", message.get("text"));
        json.put("recv", gid);
        json.put("send", viewer);
        json.put("chat_type", chatType);
        json.put("show_type", showType);
        json.put("send_time", now);
        json.put("extp", message.get("extp"));
        return json;
    }

    private static List<Map<String, Object>> paid(Store store) {
        return store.find("order", o -> "purchase".equals(o.get("kind")) && "paid".equals(o.get("status")));
    }

    private static String today() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ROOT).format(new java.util.Date());
    }

    /** Sum of the prices; only those paid on the given day when day is not null. */
    private static double sum(List<Map<String, Object>> orders, String day) {
        double total = 0;
        for (Map<String, Object> order : orders) {
            if (day == null || String.valueOf(order.get("time")).startsWith(day)) {
                total += Double.parseDouble(String.valueOf(order.get("price")));
            }
        }
        return total;
    }

    private static Map<String, Object> record(Map<String, Object> goodsOrOrder) {
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("orderId", String.valueOf(goodsOrOrder.get("id")));
        record.put("goodsId", goodsOrOrder.get("goodsId"));
        record.put("goodsType", goodsOrOrder.get("type"));
        record.put("title", goodsOrOrder.get("title"));
        record.put("payStatus", goodsOrOrder.get("status"));
        return record;
    }

    private static Map<String, Object> order(Store store, String orderId) throws Backend.Failure {
        Map<String, Object> order = store.first("order", o -> orderId.equals(String.valueOf(o.get("id"))));
        if (order == null) {
            throw new Backend.Failure(NO_SUCH_ORDER, "no such order: " + orderId);
        }
        return order;
    }

    private static Map<String, Object> card(Store store, String cardId) throws Backend.Failure {
        Map<String, Object> card = store.first("couponcard", c -> cardId.equals(String.valueOf(c.get("id"))));
        if (card == null) {
            throw new Backend.Failure(CARD_DOES_NOT_EXIST, "the card does not exist");
        }
        return card;
    }

    private static Map<String, Object> type(String type, String name) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("type", type);
        info.put("name", name);
        info.put("status", true);
        return info;
    }

    private static double balance(Store store) {
        Map<String, Object> account = store.first("balance", a -> true);
        return account == null ? 0 : Double.parseDouble(String.valueOf(account.get("balance")));
    }

    private static void setBalance(Store store, double value) {
        Map<String, Object> account = store.first("balance", a -> true);
        if (account == null) {
            account = new LinkedHashMap<>();
            store.add("balance", account);
        }
        account.put("balance", money(value));
    }

    private static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    private static String money(double value) {
        return String.format(java.util.Locale.ROOT, "%.2f", value);
    }
}
