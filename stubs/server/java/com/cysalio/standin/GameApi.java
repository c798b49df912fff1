// Stand-in for the game server's business endpoints (ApiService, UpdateService, draw/postage orders); see the class comment.
package com.cysalio.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Stand-in for the game server's business endpoints (ApiService, UpdateService `query`, and the
 * draw and postage orders behind billing). State = the seed file's JSON tree, changed by the calls.
 */
class GameApi {
    private static final long DAY = 86400;
    private final GameServer server;
    private final JsonObject db;
    private final Random random = new Random();
    private final Map<String, List<String>> chats = new LinkedHashMap<>();
    private int nextId = 2000;

    GameApi(GameServer server, JsonObject seed) {
        this.server = server;
        this.db = seed;
        daysToTimes(seed);
        for (JsonElement u : db.getAsJsonArray("users")) {
            JsonArray dates = new JsonArray();
            for (JsonElement d : arr(u, "signed")) dates.add(fmt(now() + d.getAsLong() * DAY, "yyyy-MM-dd"));
            u.getAsJsonObject().add("signed", dates);
        }
    }

    static JsonObject ok(Object data) {
        return jo("code", 200, "msg", "", "data", data);
    }

    static JsonObject err(int code, String msg) {
        return jo("code", code, "msg", msg, "data", null);
    }

    JsonObject answer(String path, Map<String, String> q, String uid) {
        JsonObject user = uid == null ? null : find(db.get("users"), "user_id", uid);
        JsonObject room = find(db.get("rooms"), "roomId", q.get("roomId"));
        List<JsonElement> list = new ArrayList<>();
        switch (path) {
            case "business/user/login":
                if (!server.checkSms(q.get("phone"), q.get("verifyCode"))) return err(5002, "验证码错误");
                return login(q.get("phone"));
            case "business/capsule/capsuleType":
                return ok(jo("dollTypes", db.get("types")));
            case "business/capsule/capsuleList": {
                String type = str(q, "capsuleType");
                boolean all = type.equals(str(db.getAsJsonArray("types").get(0), "capsuleType"));
                for (JsonObject r : openRooms()) if (all || type.equals(str(r, "capsuleType"))) list.add(toy(r, user));
                if (all) list.sort((a, b) -> num(b, "likeNumber") - num(a, "likeNumber"));
                return ok(jo("list", page(list, q, 20)));
            }
            case "business/capsule/boutiqueList":
            case "business/capsule/homeNewest":
            case "business/capsule/newestList":
            case "business/search/searchRoomInfo":
                for (JsonObject r : openRooms()) {
                    if (path.endsWith("searchRoomInfo") ? str(r, "name").contains(str(q, "searchName"))
                            : num(r, path.endsWith("boutiqueList") ? "boutique" : "newest") == 1) list.add(toy(r, user));
                }
                return ok(jo("list", page(list, q, 20)));
            case "business/activity/userBanners":
                return ok(db.getAsJsonObject("banners").get(str(q, "position")));
            case "business/activity/getActIconList":
                return ok(jo("activityIcons", db.get("actIcons")));
            case "business/search/hotWords":
                return ok(jo("list", db.get("hotWords")));
            case "business/sys/sensitiveWord":
                StringBuilder words = new StringBuilder();
                for (JsonElement w : db.getAsJsonArray("sensitiveWords")) words.append(words.length() > 0 ? "," : "").append(w.getAsString());
                return ok(jo("words", words));
            case "business/sys/region":
                return ok(db.get("regions"));
            case "business/sys/regionTown": {
                // the towns of one district; an unknown areaId has none
                JsonElement towns = db.getAsJsonObject("towns").get(str(q, "areaId"));
                return ok(towns == null ? new JsonArray() : towns);
            }
            case "query":
                return ok(db.get("version"));
            case "business/capsule/verifyRoom":
                return room != null && num(room, "status") == 1 ? ok(null) : err(404, "扭蛋已下架");
        }
        if (user == null) return err(401, "请先登录");
        switch (path) {
            case "business/capsule/enterRoom": {
                // an unknown room: no roomInfo (the room screen toasts and closes on it)
                if (room == null) return ok(jo("roomInfo", null));
                JsonObject info = pick(room, "roomId", "name", "image", "onePrice", "threePrice", "tenPrice", "stock", "detailsImage");
                JsonArray items = collectItems(room, user), messages = new JsonArray();
                for (String m : chats.getOrDefault(str(room, "roomId"), new ArrayList<>())) messages.add(m);
                return ok(jo("roomInfo", merge(info, jo("shareUrl", server.baseUrl() + "share/" + str(room, "roomId"),
                        "isLike", isLike(user, room), "collect", owned(items), "seriesCount", items.size(),
                        "messageList", messages, "list", items))));
            }
            case "business/capsule/outRoom":
            case "business/capsule/like": {
                if (room == null) return err(404, "房间不存在");
                if (path.endsWith("outRoom")) return ok(null);
                JsonArray likes = arr(user, "likes");
                boolean liked = likes.remove(room.get("roomId"));
                if (!liked) likes.add(room.get("roomId"));
                room.addProperty("likeNumber", num(room, "likeNumber") + (liked ? -1 : 1));
                return ok(jo("isLike", liked ? 0 : 1));
            }
            case "business/record/seriesCollect": {
                if (room == null) return err(404, "房间不存在");
                JsonArray items = collectItems(room, user);
                return ok(jo("collectNum", owned(items), "seriesNum", items.size(), "collectSet", sets(room, user), "productList", items));
            }
            case "business/record/seriesCollectRank":
                if (room == null) return err(404, "房间不存在");
                for (JsonElement u : db.getAsJsonArray("users")) {
                    if (sets(room, u) > 0) list.add(jo("avatar", u.getAsJsonObject().get("avatar"), "count", sets(room, u)));
                }
                list.sort((a, b) -> num(b, "count") - num(a, "count"));
                return ok(jo("userCount", sets(room, user), "rankList", page(list, q, 100)));
            case "business/game/gameResult": {
                JsonElement draw = obj(user, "draws").get(str(q, "orderNum"));
                return draw == null ? err(404, "订单不存在") : ok(draw);
            }
            case "business/record/gameRecord":
                return ok(jo("records", page(newest(user, "records", "awardTime"), q, 10)));
            case "business/product/combineRecord":
                return ok(jo("records", page(newest(user, "combines", "createTime"), q, 10)));
            case "business/record/expiredCapsule":
                return ok(jo("list", page(newest(user, "expired", "catchTime"), q, 10)));
            case "economy/coupon/availableCoupons":
                for (JsonElement c : arr(user, "coupons")) if (num(c, "status") == 0) list.add(pick(c, "couponId", "condition", "extra"));
                return ok(jo("coupons", page(list, q, 100)));
            case "economy/coupon/couponList": {
                boolean history = "1".equals(q.get("type"));
                int historyCount = 0;
                for (JsonElement e : arr(user, "coupons")) {
                    JsonObject c = e.getAsJsonObject();
                    int status = num(c, "status");
                    if (status == 1 || status == 2) historyCount++;
                    if ((status == 1 || status == 2) != history) continue;
                    list.add(jo("couponId", c.get("couponId"), "name", str(c, "name") + " 减" + num(c, "extra") / 100.0 + "元",
                            "condition", num(c, "condition") == 0 ? "无门槛使用" : "满" + num(c, "condition") / 100 + "元可用",
                            "startTime", fmt(c.get("startTime").getAsLong(), "yyyy-MM-dd"),
                            "useTime", c.has("useTime") ? c.get("useTime") : 0, "status", status));
                }
                return ok(jo("hisNum", historyCount, "list", page(list, q, 20)));
            }
            case "business/record/myCapsule":
                return ok(jo("list", page(groups(user, false), q, 10)));
            case "business/record/submitProductList": {
                list = groups(user, true);
                JsonArray made = new JsonArray();
                for (JsonElement e : arr(user, "compounds")) if (num(e, "status") == 1) made.add(e);
                if (made.size() > 0) list.add(jo("seriesId", "", "seriesName", "", "list", made));
                return ok(jo("list", page(list, q, 100)));
            }
            case "business/record/myCompoundCapsule":
                for (JsonElement e : arr(user, "compounds")) list.add(e);
                return ok(jo("list", page(list, q, 20)));
            case "business/product/lockProduct": {
                JsonObject item = item(user, str(q, "catchId"));
                if (item == null) return err(404, "扭蛋不存在");
                item.addProperty("status", "1".equals(q.get("isLock")) ? 3 : 1);
                return ok(pick(item, "status"));
            }
            case "business/sys/postage": {
                JsonObject p = db.getAsJsonObject("postage").deepCopy();
                for (JsonElement e : arr(user, "addresses")) {
                    JsonObject a = e.getAsJsonObject();
                    if (num(a, "is_default") == 1) p.add("defaultAddress", merge(pick(a, "phone", "province", "city", "area", "areaId"),
                            jo("addressId", str(a, "id"), "name", a.get("toname"), "town", a.get("jiedao"), "address", a.get("addr"))));
                }
                return ok(p);
            }
            case "business/order/createOrder":
                return order(user, str(q, "addressId"), str(q, "capsuleIds"), false);
            case "business/order/myOrderList": {
                String type = str(q, "type");
                for (JsonElement e : newest(user, "orders", "createTime")) {
                    JsonObject o = e.getAsJsonObject();
                    int s = num(o, "status");
                    if (!(type.equals("1") ? s == 0 : type.equals("2") ? s == 1 || s == 4 : s == 2 || s == 3)) continue;
                    JsonArray images = new JsonArray();
                    for (JsonElement i : o.getAsJsonArray("items")) images.add(jo("image", i.getAsJsonObject().get("img")));
                    list.add(merge(pick(o, "orderNo", "money", "status", "sendId", "sendCode", "sendName"),
                            jo("count", images.size(), "list", images)));
                }
                return ok(jo("list", page(list, q, 15)));
            }
            case "business/order/orderInfo": {
                JsonObject o = find(arr(user, "orders"), "orderNo", str(q, "orderNo"));
                if (o == null) return err(404, "订单不存在");
                Map<String, JsonObject> series = new LinkedHashMap<>();
                for (JsonElement e : o.getAsJsonArray("items")) {
                    JsonObject i = e.getAsJsonObject();
                    JsonArray g = series.computeIfAbsent(str(i, "seriesName"), n -> jo("seriesName", n, "list", new JsonArray())).getAsJsonArray("list");
                    JsonObject c = find(g, "capsuleName", str(i, "capsuleName"));
                    if (c == null) g.add(c = jo("capsuleName", i.get("capsuleName"), "count", 0, "capsuleUrl", i.get("img")));
                    c.addProperty("count", num(c, "count") + 1);
                }
                list.addAll(series.values());
                return ok(merge(pick(o, "orderNo", "status", "name", "phone", "address", "money", "sendId", "sendName", "sendCode", "reOrderNo"),
                        jo("count", o.getAsJsonArray("items").size(), "createTime", o.get("createTime").getAsLong(),
                                "sendTime", o.has("sendTime") ? o.get("sendTime").getAsLong() : 0,
                                "capsuleList", page(list, q, 100))));
            }
            case "business/sys/getLogisticsInfo": {
                JsonObject o = find(arr(user, "orders"), "sendCode", str(q, "sendCode"));
                if (o == null || !o.has("sendTime")) return err(404, "暂无物流信息");
                JsonArray steps = db.getAsJsonArray("logistics");
                for (int i = steps.size() - 1; i >= 0; i--) {
                    long t = o.get("sendTime").getAsLong() + i * DAY / 2;
                    // not yet signed for: only the steps already passed
                    if (num(o, "status") == 1 && (t > now() || i == steps.size() - 1)) continue;
                    list.add(jo("time", fmt(t, "yyyy-MM-dd HH:mm"), "context", steps.get(i)));
                }
                return ok(merge(pick(o, "sendName", "sendCode"), jo("list", page(list, q, 100))));
            }
            case "business/capsule/guessLikeList": {
                JsonObject o = find(arr(user, "orders"), "orderNo", str(q, "orderNo"));
                for (JsonObject r : openRooms()) {
                    boolean ordered = o != null && find(o.get("items"), "seriesId", str(r, "roomId")) != null;
                    list.add(ordered ? 0 : list.size(), toy(r, user));
                }
                return ok(jo("list", page(list, q, 6)));
            }
            case "business/product/combinedProductList": {
                for (JsonElement p : db.getAsJsonArray("products")) list.add(goods(p.getAsJsonObject(), user));
                JsonArray records = new JsonArray();
                for (JsonElement e : newest(user, "combines", "createTime")) records.add(pick(e, "cpId", "cpIcon"));
                return ok(jo("combinedCount", arr(user, "combines").size(), "records", records, "products", page(list, q, 20)));
            }
            case "business/product/combinedProductDetail":
            case "business/product/combineProduct": {
                JsonObject p = find(db.get("products"), "cpId", str(q, "cpId"));
                if (p == null) return err(404, "商品不存在");
                if (path.endsWith("combineProduct")) return combine(user, p);
                for (JsonElement e : p.getAsJsonArray("stuffs")) {
                    List<JsonObject> mats = materials(user, e);
                    JsonArray datas = new JsonArray();
                    for (JsonObject m : mats) datas.add(jo("catchId", m.get("catchId"), "isLock", num(m, "status") == 3 ? 1 : 0));
                    list.add(merge(e.getAsJsonObject().deepCopy(), jo("userGetCount", mats.size(), "datas", datas)));
                }
                JsonArray detail = new JsonArray();
                detail.add(goods(p, user));
                return ok(jo("combinedCount", num(obj(user, "combined"), str(p, "cpId")), "productDetail", detail, "stuffs", page(list, q, 100)));
            }
            case "business/user/myPersonalCenter": {
                int coupons = 0;
                for (JsonElement c : arr(user, "coupons")) if (num(c, "status") == 0) coupons++;
                return ok(jo("avatar", user.get("avatar"), "nickName", user.get("nick"), "username", user.get("user_id"),
                        "capsuleCount", "" + (arr(user, "capsules").size() + arr(user, "compounds").size()),
                        "couponCount", "" + coupons, "likeCount", "" + arr(user, "likes").size()));
            }
            case "business/capsule/likeList":
                for (JsonElement id : arr(user, "likes")) {
                    JsonObject r = find(db.get("rooms"), "roomId", id.getAsString());
                    list.add(merge(pick(r, "roomId", "name", "status", "onePrice", "likeNumber"), jo("img", r.get("image"))));
                }
                return ok(jo("list", page(list, q, 20)));
            case "business/user/settingNick":
                user.addProperty("nick", str(q, "nickName"));
                return ok(null);
            case "business/user/settingPhone":
                if (!server.checkSms(q.get("newPhone"), q.get("verifyCode"))) return err(5002, "验证码错误");
                user.addProperty("phone", str(q, "newPhone"));
                return ok(null);
            case "business/sign/initSignPage": {
                Calendar c = Calendar.getInstance();
                if ("1".equals(q.get("isLastMonth"))) c.add(Calendar.MONTH, -1);
                String month = new SimpleDateFormat("yyyy-MM-").format(c.getTime());
                JsonArray days = new JsonArray();
                for (JsonElement e : arr(user, "signed")) {
                    if (e.getAsString().startsWith(month)) days.add(Integer.parseInt(e.getAsString().substring(8)));
                }
                return ok(jo("signDays", days, "todaySign", arr(user, "signed").contains(new JsonPrimitive(fmt(now(), "yyyy-MM-dd"))) ? 1 : 0));
            }
            case "business/sign/signIn": {
                JsonArray signed = arr(user, "signed");
                JsonPrimitive today = new JsonPrimitive(fmt(now(), "yyyy-MM-dd"));
                if (signed.contains(today)) return err(3001, "今天已经签到过了");
                signed.add(today);
                int n = 0;
                for (JsonElement e : signed) if (e.getAsString().startsWith(today.getAsString().substring(0, 8))) n++;
                JsonArray awards = db.getAsJsonArray("signAwards");
                JsonObject award = awards.get((n - 1) % awards.size()).getAsJsonObject();
                arr(user, "coupons").add(merge(award.deepCopy(), jo("couponId", "k" + ++nextId, "status", 0, "startTime", now())));
                return ok(jo("award", "签到成功，获得优惠券：" + str(award, "name") + " 减" + num(award, "extra") / 100.0 + "元"));
            }
            case "business/user/myInviteInfo":
                for (JsonElement e : newest(user, "invites", "createTime")) {
                    list.add(merge(pick(e, "nick", "avatar"), jo("time", fmt(e.getAsJsonObject().get("createTime").getAsLong(), "yyyy-MM-dd HH:mm"))));
                }
                return ok(jo("inviteCode", user.get("inviteCode"), "list", page(list, q, 10)));
            case "business/product/eggShow": {
                Map<String, JsonObject> shows = new LinkedHashMap<>();
                for (JsonElement c : arr(user, "capsules")) {
                    JsonObject s = shows.computeIfAbsent(str(c, "capsuleName"), n -> jo("img", c.getAsJsonObject().get("img"), "name", n, "count", 0));
                    s.addProperty("count", num(s, "count") + 1);
                }
                list.addAll(shows.values());
                return ok(jo("list", page(list, q, 20)));
            }
            case "business/sys/myAddressList":
                return ok(jo("addrs", arr(user, "addresses")));
            case "business/sys/addAddress":
            case "business/sys/updateAddress":
            case "business/sys/delAddress":
            case "business/sys/defaultAddress": {
                JsonArray addrs = arr(user, "addresses");
                JsonObject a = find(addrs, "id", str(q, "addressId"));
                if (path.endsWith("addAddress")) addrs.add(a = jo("id", ++nextId, "is_default", 0));
                if (a == null) return err(404, "地址不存在");
                if (path.endsWith("delAddress")) {
                    addrs.remove(a);
                    if (num(a, "is_default") == 1 && addrs.size() > 0) setDefault(addrs, addrs.get(0));
                } else if (path.endsWith("defaultAddress")) {
                    setDefault(addrs, a);
                } else {
                    for (String k : new String[]{"toname", "phone", "addr", "province", "city", "area", "areaId"}) a.addProperty(k, str(q, k));
                    a.addProperty("jiedao", str(q, "town"));
                    if ("1".equals(q.get("isDefault")) || addrs.size() == 1) setDefault(addrs, a);
                }
                return ok(null);
            }
        }
        return err(404, "未知接口 " + path);
    }

    /** Account JSON for a phone (a new, empty user for an unknown phone), with a new session. */
    JsonObject login(String phone) {
        JsonObject user = find(db.get("users"), "phone", phone);
        if (user == null) {
            String uid = "" + (10000 + ++nextId);
            user = jo("user_id", uid, "phone", phone, "nick", "玩家" + phone.substring(Math.max(0, phone.length() - 4)),
                    "avatar", server.baseUrl() + "img/avatar" + uid + ".png", "inviteCode", "EGG" + uid);
            db.getAsJsonArray("users").add(user);
        }
        return jo("code", 200, "msg", "登录成功", "data",
                merge(pick(user, "user_id", "nick", "phone", "avatar"), jo("sid", server.newSession(str(user, "user_id")))));
    }

    /** Billing said paid: "pygame" draws in room payId, "postage" makes the delivery order. */
    JsonObject pay(String uid, Map<String, String> q) {
        JsonObject user = find(db.get("users"), "user_id", uid);
        if ("postage".equals(q.get("type"))) return order(user, str(q, "payId"), str(q, "extra"), true);
        JsonObject room = find(db.get("rooms"), "roomId", q.get("payId"));
        if (room == null) return err(404, "房间不存在");
        int n = "3".equals(q.get("count")) ? 10 : "2".equals(q.get("count")) ? 3 : 1;
        if (num(room, "stock") < n) return err(4002, "库存不足");
        double money = Double.parseDouble(str(room, n == 10 ? "tenPrice" : n == 3 ? "threePrice" : "onePrice"));
        JsonObject coupon = find(arr(user, "coupons"), "couponId", str(q, "couponId"));
        if (coupon != null && num(coupon, "status") == 0) {
            coupon.addProperty("status", 1);
            coupon.addProperty("useTime", now());
            money = Math.max(0, money - num(coupon, "extra") / 100.0);
        }
        room.addProperty("stock", num(room, "stock") - n);
        String orderNum = "G" + now() + ++nextId;
        JsonArray pool = room.getAsJsonArray("pool"), products = new JsonArray(), icons = new JsonArray(), rewards = new JsonArray();
        JsonObject collect = obj(obj(user, "collect"), str(room, "roomId"));
        for (int i = 0; i < n; i++) {
            JsonObject doll = pool.get(random.nextInt(pool.size())).getAsJsonObject();
            String id = "c" + ++nextId;
            products.add(doll);
            icons.add(doll.get("dollIcon"));
            rewards.add(jo("productName", doll.get("dollName"), "productImg", doll.get("dollIcon")));
            arr(user, "capsules").add(jo("id", id, "catchId", id, "seriesId", room.get("roomId"), "capsuleName", doll.get("dollName"),
                    "img", doll.get("dollIcon"), "expireTime", now() + 30 * DAY, "status", 1));
            collect.addProperty(str(doll, "dollName"), num(collect, str(doll, "dollName")) + 1);
        }
        arr(user, "records").add(jo("capsuleSeriesName", room.get("name"), "awardTime", now(),
                "rmb", String.format("%.1f", money), "playTime", n, "pruductIcons", icons));
        obj(user, "draws").add(orderNum, jo("catchCount", "" + n, "productList", products));
        JsonObject hit = merge(pick(user, "nick", "avatar"), jo("userid", user.get("user_id"), "roomid", room.get("roomId"),
                "dollname", room.get("name"), "catchCount", "" + n));
        server.push("result", jo("hit", hit, "rewards", rewards, "orderNum", orderNum), null);
        return ok(jo("orderNum", orderNum));
    }

    /** Kept for enterRoom's messageList: the last 20 groupchat messages of a room. */
    void chat(JsonObject msg) {
        if (!"groupchat".equals(str(msg, "type"))) return;
        List<String> list = chats.computeIfAbsent(str(msg, "roomid"), k -> new ArrayList<>());
        list.add(msg.toString());
        if (list.size() > 20) list.remove(0);
    }

    List<JsonObject> systemMessages() {
        List<JsonObject> list = new ArrayList<>();
        JsonArray seed = db.getAsJsonArray("sysMessages");
        for (int i = 0; i < seed.size(); i++) {
            list.add(merge(seed.get(i).getAsJsonObject().deepCopy(), jo("type", "system", "time", now() - (seed.size() - i) * 3600)));
        }
        return list;
    }

    /** A delivery order of the chosen items; free from freePostCount items, else only when paid. */
    private JsonObject order(JsonObject user, String addressId, String ids, boolean paid) {
        JsonObject a = find(arr(user, "addresses"), "id", addressId);
        if (a == null) return err(404, "请选择收货地址");
        JsonObject postage = db.getAsJsonObject("postage");
        JsonArray items = new JsonArray();
        List<JsonObject> taken = new ArrayList<>();
        for (String id : ids.split(",")) {
            JsonObject c = item(user, id);
            if (c == null || num(c, "status") != 1) continue;
            taken.add(c);
            JsonObject r = find(db.get("rooms"), "roomId", str(c, "seriesId"));
            items.add(merge(pick(c, "seriesId", "capsuleName", "img"), jo("seriesName", r == null ? "合成奖品" : str(r, "name"))));
        }
        if (items.size() == 0) return err(4004, "请选择要发货的扭蛋");
        boolean free = items.size() >= num(postage, "freePostCount");
        if (!free && !paid) return err(4001, "请先支付运费");
        for (JsonObject c : taken) {
            arr(user, "capsules").remove(c);
            arr(user, "compounds").remove(c);
        }
        String no = "D" + now() + ++nextId;
        arr(user, "orders").add(jo("orderNo", no, "status", 0,
                "money", free ? "0.0" : String.format("%.1f", Double.parseDouble(str(postage, "rmb"))),
                "name", a.get("toname"), "phone", a.get("phone"),
                "address", str(a, "province") + str(a, "city") + str(a, "area") + str(a, "jiedao") + str(a, "addr"),
                "createTime", now(), "sendId", "", "sendCode", "", "sendName", "", "items", items));
        return ok(paid ? jo("orderNum", no) : jo("orderNo", no));
    }

    private JsonObject combine(JsonObject user, JsonObject p) {
        String cpId = str(p, "cpId");
        JsonObject combined = obj(user, "combined");
        if (num(p, "limit") > 0 && num(combined, cpId) >= num(p, "limit")) return err(3002, "已达到合成上限");
        if (num(p, "storage") <= 0) return err(3004, "库存不足");
        List<JsonObject> used = new ArrayList<>();
        for (JsonElement s : p.getAsJsonArray("stuffs")) {
            List<JsonObject> mats = materials(user, s);
            if (mats.size() < num(s, "needCount")) return err(3003, "材料不足");
            mats.sort((a, b) -> num(b, "status") - num(a, "status"));   // locked ones first
            used.addAll(mats.subList(0, num(s, "needCount")));
        }
        for (JsonObject c : used) {
            arr(user, "capsules").remove(c);
            arr(user, "expired").add(merge(pick(c, "capsuleName", "img"), jo("catchTime", now(), "status", 2)));
        }
        String id = "m" + ++nextId;
        arr(user, "compounds").add(jo("id", id, "catchId", id, "cpId", cpId, "capsuleName", p.get("cpName"), "img", p.get("icon"),
                "expireTime", now() + 30 * DAY, "status", p.has("presaleTime") && p.get("presaleTime").getAsLong() > now() ? 4 : 1));
        arr(user, "combines").add(jo("cpId", cpId, "cpIcon", p.get("icon"), "cpName", p.get("cpName"), "createTime", now(), "status", 0));
        combined.addProperty(cpId, num(combined, cpId) + 1);
        p.addProperty("storage", num(p, "storage") - 1);
        return ok(null);
    }

    /** Goods as the user sees it: needed and owned material counts over all stuffs. */
    private JsonObject goods(JsonObject p, JsonObject user) {
        JsonObject g = p.deepCopy();
        g.remove("stuffs");
        int total = 0, got = 0;
        for (JsonElement s : p.getAsJsonArray("stuffs")) {
            total += num(s, "needCount");
            got += Math.min(num(s, "needCount"), materials(user, s).size());
        }
        return merge(g, jo("presaleTime", g.has("presaleTime") ? g.get("presaleTime") : 0,
                "combinedTotalCount", total, "userGetCount", got, "limitUUcount", got));
    }

    /** The user's capsules that serve as this stuff (normal or locked). */
    private List<JsonObject> materials(JsonObject user, JsonElement stuff) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : arr(user, "capsules")) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "seriesId").equals(str(stuff, "capsuleSeriesId")) && str(c, "capsuleName").equals(str(stuff, "productName"))
                    && (num(c, "status") == 1 || num(c, "status") == 3)) list.add(c);
        }
        return list;
    }

    /** The user's capsules grouped by series (= room); deliverable: status 1 only. */
    private List<JsonElement> groups(JsonObject user, boolean deliverable) {
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        for (JsonElement c : arr(user, "capsules")) {
            if (deliverable && num(c, "status") != 1) continue;
            groups.computeIfAbsent(str(c, "seriesId"), id -> {
                JsonObject r = find(db.get("rooms"), "roomId", id);
                return jo("seriesId", id, "seriesName", r == null ? "" : str(r, "name"), "list", new JsonArray());
            }).getAsJsonArray("list").add(c);
        }
        return new ArrayList<>(groups.values());
    }

    private JsonArray collectItems(JsonObject room, JsonElement user) {
        JsonArray items = new JsonArray();
        JsonObject collect = user == null ? new JsonObject() : obj(obj(user.getAsJsonObject(), "collect"), str(room, "roomId"));
        for (JsonElement e : room.getAsJsonArray("pool")) {
            items.add(merge(e.getAsJsonObject().deepCopy(), jo("num", num(collect, str(e, "dollName")))));
        }
        return items;
    }

    private static int owned(JsonArray items) {
        int n = 0;
        for (JsonElement i : items) if (num(i, "num") > 0) n++;
        return n;
    }

    /** Complete sets of the room's pool the user has collected. */
    private int sets(JsonObject room, JsonElement user) {
        int min = Integer.MAX_VALUE;
        for (JsonElement i : collectItems(room, user)) min = Math.min(min, num(i, "num"));
        return min == Integer.MAX_VALUE ? 0 : min;
    }

    private static int isLike(JsonObject user, JsonObject room) {
        return user != null && arr(user, "likes").contains(room.get("roomId")) ? 1 : 0;
    }

    private static JsonObject toy(JsonObject r, JsonObject user) {
        return merge(pick(r, "roomId", "name", "onePrice", "likeNumber", "label"), jo("img", r.get("image"), "isLike", isLike(user, r)));
    }

    private List<JsonObject> openRooms() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray("rooms")) if (num(e, "status") == 1) list.add(e.getAsJsonObject());
        return list;
    }

    private static JsonObject item(JsonObject user, String catchId) {
        JsonObject c = find(arr(user, "capsules"), "catchId", catchId);
        return c != null ? c : find(arr(user, "compounds"), "catchId", catchId);
    }

    private static void setDefault(JsonArray addrs, JsonElement a) {
        for (JsonElement e : addrs) e.getAsJsonObject().addProperty("is_default", e == a ? 1 : 0);
    }

    /** Page pageNo (from 1) of pageSize entries, or of the server's size when the client sends none. */
    private static JsonArray page(List<? extends JsonElement> all, Map<String, String> q, int size) {
        int pageNo = q.containsKey("pageNo") ? Integer.parseInt(q.get("pageNo")) : 1;
        if (q.containsKey("pageSize")) size = Integer.parseInt(q.get("pageSize"));
        JsonArray page = new JsonArray();
        for (int i = Math.max(0, (pageNo - 1) * size); i < Math.min(all.size(), pageNo * size); i++) page.add(all.get(i));
        return page;
    }

    private static List<JsonElement> newest(JsonObject user, String key, String timeKey) {
        List<JsonElement> list = new ArrayList<>();
        for (JsonElement e : arr(user, key)) list.add(e);
        list.sort((x, y) -> Long.compare(y.getAsJsonObject().get(timeKey).getAsLong(), x.getAsJsonObject().get(timeKey).getAsLong()));
        return list;
    }

    private static JsonObject find(JsonElement array, String key, String value) {
        for (JsonElement e : array.getAsJsonArray()) if (str(e, key).equals(value)) return e.getAsJsonObject();
        return null;
    }

    /** A JSON object from key/value pairs (JsonElement, Number, null or text). */
    static JsonObject jo(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v
                    : v instanceof Number ? new JsonPrimitive((Number) v) : new JsonPrimitive(v.toString()));
        }
        return o;
    }

    private static JsonObject pick(JsonElement from, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) o.add(k, from.getAsJsonObject().get(k));
        return o;
    }

    private static JsonObject merge(JsonObject to, JsonObject from) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) to.add(e.getKey(), e.getValue());
        return to;
    }

    static JsonArray arr(JsonElement o, String key) {
        if (!o.getAsJsonObject().has(key)) o.getAsJsonObject().add(key, new JsonArray());
        return o.getAsJsonObject().getAsJsonArray(key);
    }

    private static JsonObject obj(JsonObject o, String key) {
        if (!o.has(key)) o.add(key, new JsonObject());
        return o.getAsJsonObject(key);
    }

    private static int num(JsonElement o, String key) {
        return o.getAsJsonObject().has(key) ? o.getAsJsonObject().get(key).getAsInt() : 0;
    }

    static String str(JsonElement o, String key) {
        JsonElement v = o.getAsJsonObject().get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    private static String str(Map<String, String> q, String key) {
        return q.containsKey(key) ? q.get(key) : "";
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String fmt(long seconds, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(seconds * 1000));
    }

    /** Seed keys xxxDays (days from now) become xxxTime (unix seconds). */
    private static void daysToTimes(JsonElement e) {
        if (e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) daysToTimes(x);
        if (!e.isJsonObject()) return;
        JsonObject o = e.getAsJsonObject();
        for (String k : new ArrayList<>(o.keySet())) {
            if (k.endsWith("Days") && o.get(k).isJsonPrimitive()) {
                o.addProperty(k.substring(0, k.length() - 4) + "Time", now() + o.remove(k).getAsLong() * DAY);
            } else {
                daysToTimes(o.get(k));
            }
        }
    }
}
