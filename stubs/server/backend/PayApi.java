/*
 * Part of the backend stand-in (see BackendServer): coupons, wallet, messages and paying.
 * An order is paid only by gold (deducted here), by costing nothing, or when its payment provider has told the
 * backend so: the order's "paid" flag, which only test code sets, as the provider's notification would. A check
 * answers orderstatus 1 only for a paid order, and then completes it (the line bought, the coupon used, the gold
 * of a top-up credited).
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

final class PayApi {
    private PayApi() {
    }

    static void register(final BackendServer server) {
        final Store store = server.store;
        server.route("POST", "v2/mycoupons", new BackendServer.Handler() {
            @Override
            public Object handle(Call call) {
                JSONObject user = call.user();
                String lineid = call.json().getString("lineid");
                JSONObject line = lineid == null || lineid.isEmpty() ? null : store.get("lines", "lineid", lineid);
                JSONArray list = new JSONArray();
                for (JSONObject coupon : usableCoupons(store, user)) {
                    if (line == null) {
                        list.add(coupon);
                    } else if (appliesTo(coupon, lineid)) {
                        // The price of this line with the coupon taken off, as the pay screen shows it.
                        JSONObject copy = JSON.parseObject(coupon.toJSONString());
                        int fee = Math.max(0, line.getIntValue("price") - coupon.getIntValue("off"));
                        copy.getJSONObject("infos").put("fee", fee);
                        copy.getJSONObject("infos").put("feestring", priceText(store, fee, currency(call)));
                        list.add(copy);
                    }
                }
                return list;
            }
        });
        server.route("POST", "redeem/v2", new BackendServer.Handler() {
            @Override
            public Object handle(Call call) {
                JSONObject user = call.user();
                String code = call.json().getString("code");
                JSONArray got = new JSONArray();
                boolean known = false;
                for (Object o : store.list("coupons")) {
                    JSONObject coupon = (JSONObject) o;
                    if (!coupon.getString("title").equalsIgnoreCase(code.trim())) continue;
                    known = true;
                    if (coupon.get("owner") == null) {
                        coupon.put("owner", user.get("id"));
                        got.add(coupon);
                    }
                }
                if (!known) throw new BackendServer.ApiError(1, "invalid");
                if (got.isEmpty()) throw new BackendServer.ApiError(1, "used");
                return got;
            }
        });
        server.route("POST", "usecoupon/(\\w+)", new BackendServer.Handler() {
            @Override
            public Object handle(Call call) {
                JSONObject user = call.user();
                JSONObject coupon = store.get("coupons", "couponid", call.param(0));
                JSONObject infos = coupon.getJSONObject("infos");
                if (!user.getString("id").equals(coupon.getString("owner")) || coupon.getBooleanValue("used")
                        || !"line".equals(infos.getString("gototype"))) {
                    throw new BackendServer.ApiError(1, "This coupon cannot be used");
                }
                coupon.put("used", true);
                buy(store, user, infos.getString("gotoid"), null);
                JSONObject answer = new JSONObject(true);
                answer.put("lineid", infos.getString("gotoid"));
                return answer;
            }
        });
        server.route("GET", "v2/paylist", new BackendServer.Handler() {
            @Override
            public Object handle(Call call) {
                call.user();
                JSONArray list = new JSONArray();
                for (Object o : store.list("paylist")) {
                    JSONObject item = ((JSONObject) o).clone();
                    item.put("name", priceText(store, item.getIntValue("price"), currency(call)));
                    list.add(item);
                }
                return list;
            }
        });
        server.route("POST", "v2/myconsumes", new BackendServer.Handler() {
            @Override
            public Object handle(Call call) {
                return page(call, newestFirst(mine(store, "consumes", call.user()), "consumetime"));
            }
        });
        server.route("POST", "v2/mymessages", new BackendServer.Handler() {
            @Override
            public Object handle(Call call) {
                return page(call, newestFirst(mine(store, "messages", call.user()), "ctime"));
            }
        });
        server.route("POST", "v2/preorder", new BackendServer.Handler() {
            @Override
            public Object handle(Call call) {
                JSONObject order = newOrder(store, call.user(), "line", call.json().getString("lineid"));
                JSONObject answer = new JSONObject(true);
                answer.put("ordernumber", order.get("orderid"));
                answer.put("price", order.get("price"));
                return answer;
            }
        });
        server.route("POST", "v2/pay/bitcoin", new BackendServer.Handler() {
            @Override
            public Object handle(Call call) {
                JSONObject user = call.user();
                JSONObject order = prepare(store, call, "gold");
                if (!"line".equals(order.getString("type"))) throw new BackendServer.ApiError(1, "Gold buys guide lines only");
                int gold = order.getIntValue("amount") / 100;
                if (user.getIntValue("gold") < gold) throw new BackendServer.ApiError(1, "Not enough gold");
                user.put("gold", user.getIntValue("gold") - gold);
                consume(store, user, store.get("lines", "lineid", order.getString("itemid")).getString("linename"), -gold);
                order.put("paid", true);
                complete(store, order);
                return payAnswer(order, "");
            }
        });
        server.route("POST", "v2/pay/alipay", new BackendServer.Handler() {
            @Override
            public Object handle(Call call) {
                JSONObject order = prepare(store, call, "alipay");
                JSONObject account = store.get("payaccounts", "channel", "alipay");
                // Alipay's app SDK is handed an order string that the merchant signs with its RSA
                // key and that carries sign and sign_type fields; this stub hands over only the
                // unsigned partner, seller, order number, subject and fee fields.
                return payAnswer(order, "partner=\"" + account.getString("partner") + "\"&seller_id=\""
                        + account.getString("seller") + "\"&out_trade_no=\"" + order.getString("orderid")
                        + "\"&subject=\"" + subject(store, order) + "\"&total_fee=\""
                        + money(price(store, order.getIntValue("amount"), currency(call)), "") + "\"");
            }
        });
        server.route("POST", "v2/pay/wechat", new BackendServer.Handler() {
            @Override
            public Object handle(Call call) {
                JSONObject order = prepare(store, call, "wechat");
                return payAnswer(order, wechatRequest(store, "wx" + order.getString("orderid")));
            }
        });
        server.route("POST", "v2/pay/paypal", new BackendServer.Handler() {
            @Override
            public Object handle(Call call) {
                JSONObject order = prepare(store, call, "paypal");
                JSONObject payment = new JSONObject(true);
                payment.put("amount", money(price(store, order.getIntValue("amount"), "USD"), ""));
                payment.put("currency", "USD");
                payment.put("subject", subject(store, order));
                return payAnswer(order, payment.toJSONString());
            }
        });
        server.route("POST", "v2/pay/google", new BackendServer.Handler() {
            @Override
            public Object handle(Call call) {
                JSONObject order = prepare(store, call, "google");
                JSONObject answer = payAnswer(order, order.getString("sku"));
                answer.put("key", store.get("payaccounts", "channel", "google").getString("key"));
                return answer;
            }
        });
        server.route("POST", "v2/pay/(bitcoin|alipay|wechat|paypal|google)/check", new BackendServer.Handler() {
            @Override
            public Object handle(Call call) {
                JSONObject user = call.user();
                JSONObject body = call.json();
                String id = body.getString("orderid");
                JSONObject order = store.find("orders", "orderid", id);
                // PayPal's check names the order by PayPal's payment id.
                if (order == null) order = store.find("orders", "paymentid", id);
                if (order == null || !user.getString("id").equals(order.getString("touristid"))) {
                    throw new BackendServer.ApiError(404, "No such order: " + id);
                }
                if ("google".equals(call.param(0)) && !"free".equals(body.getString("notorderid"))) {
                    // The purchase Google Play reported to the app must be the one bought for this order.
                    JSONObject purchase = JSON.parseObject(body.getString("notorderid"));
                    if (!id.equals(purchase.getString("developerPayload"))
                            || !order.getString("sku").equals(purchase.getString("productId"))) {
                        throw new BackendServer.ApiError(1, "The purchase is not for this order");
                    }
                }
                if (order.getBooleanValue("paid")) complete(store, order);
                return order;
            }
        });
    }

    /** The items of a collection that belong to the user (by "touristid"). */
    static List<JSONObject> mine(Store store, String collection, JSONObject user) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : store.where(collection, "touristid", user.getString("id"))) list.add((JSONObject) o);
        return list;
    }

    /** The user's coupons not used yet. */
    static List<JSONObject> usableCoupons(Store store, JSONObject user) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : store.list("coupons")) {
            JSONObject coupon = (JSONObject) o;
            if (user.getString("id").equals(coupon.getString("owner")) && !coupon.getBooleanValue("used")) {
                list.add(coupon);
            }
        }
        return list;
    }

    /** Whether the user has bought the line. */
    static boolean bought(Store store, JSONObject user, String lineid) {
        for (JSONObject purchase : mine(store, "purchases", user)) {
            if (lineid.equals(purchase.getString("lineid"))) return true;
        }
        return false;
    }

    private static boolean appliesTo(JSONObject coupon, String lineid) {
        String only = coupon.getString("lineid");
        return only == null || only.isEmpty() || only.equals(lineid);
    }

    /** What WeChat's SDK is handed to pay (PayHelper.weChatPay reads it), from the "payaccounts" WeChat account. */
    static String wechatRequest(Store store, String prepayId) {
        JSONObject account = store.get("payaccounts", "channel", "wechat");
        JSONObject req = new JSONObject(true);
        req.put("appId", account.getString("appid"));
        req.put("partnerId", account.getString("partnerid"));
        req.put("prepayId", prepayId);
        req.put("nonceStr", UUID.randomUUID().toString().replace("-", ""));
        req.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        req.put("pkg", "Sign=WXPay");
        // In this stub, paySign is the uppercase hex of the request JSON's Java hash code and uses
        // no merchant key. WeChat Pay's paySign is instead an MD5 or HMAC-SHA256 digest of the
        // sorted fields together with the merchant's API key.
        req.put("paySign", Integer.toHexString(req.toJSONString().hashCode()).toUpperCase(Locale.ROOT));
        return req.toJSONString();
    }

    /** An amount in cents as the currency shows it, e.g. "¥6.00" ("6.00" for no currency). */
    static String money(int cents, String currency) {
        String symbol = "CNY".equals(currency) ? "¥" : "USD".equals(currency) ? "$" : "";
        return symbol + String.format(Locale.ROOT, "%d.%02d", cents / 100, cents % 100);
    }

    /** An amount in CNY cents in cents of the currency, at its "forex" rate (unchanged for a currency it lacks). */
    static int price(Store store, int cents, String currency) {
        JSONObject forex = store.find("forex", "code", currency);
        return forex == null ? cents : (int) Math.round(cents * forex.getDoubleValue("rate"));
    }

    /** An amount in CNY cents as the currency shows it, converted at its rate, e.g. "$0.84". */
    static String priceText(Store store, int cents, String currency) {
        return money(price(store, cents, currency), currency);
    }

    static String currency(Call call) {
        return call.header("currency");
    }

    private static List<JSONObject> newestFirst(List<JSONObject> list, final String timeField) {
        Collections.sort(list, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return b.getString(timeField).compareTo(a.getString(timeField));
            }
        });
        return list;
    }

    /** One page (pageno from 0) of the list, as {"content": [...]}. */
    private static JSONObject page(Call call, List<JSONObject> list) {
        JSONObject request = call.json();
        int size = request.getIntValue("pagesize") > 0 ? request.getIntValue("pagesize") : 20;
        int from = Math.min(list.size(), request.getIntValue("pageno") * size);
        JSONObject page = new JSONObject(true);
        page.put("content", list.subList(from, Math.min(list.size(), from + size)));
        return page;
    }

    /** A new unpaid order of the user for a line ("line") or a gold package ("topup"). */
    private static JSONObject newOrder(Store store, JSONObject user, String type, String itemid) {
        JSONObject order = new JSONObject(true);
        if ("line".equals(type)) {
            JSONObject line = store.get("lines", "lineid", itemid);
            if (bought(store, user, itemid)) throw new BackendServer.ApiError(1, "This line is bought already");
            order.put("price", line.getIntValue("price"));
            order.put("sku", "line_" + itemid);
        } else if ("topup".equals(type)) {
            order.put("price", store.get("paylist", "id", itemid).getIntValue("price"));
            order.put("sku", "gold_" + itemid);
        } else {
            throw new BackendServer.ApiError(1, "Unknown order type: " + type);
        }
        order.put("orderid", new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date())
                + String.format(Locale.ROOT, "%04d", store.list("orders").size() + 1));
        order.put("touristid", user.get("id"));
        order.put("type", type);
        order.put("itemid", itemid);
        order.put("amount", order.getIntValue("price"));
        order.put("ordertime", System.currentTimeMillis());
        order.put("orderstatus", 0);
        order.put("paid", false);
        store.list("orders").add(order);
        return order;
    }

    /**
     * The order a pay call is for (the pre-order it names, or a new one), with its channel and coupon set. An
     * order that costs nothing is paid by that.
     */
    private static JSONObject prepare(Store store, Call call, String channel) {
        JSONObject user = call.user();
        JSONObject body = call.json();
        String number = body.getString("ordernumber");
        JSONObject order;
        if (number == null || number.isEmpty()) {
            order = newOrder(store, user, body.getString("type"), body.getString("id"));
        } else {
            order = store.get("orders", "orderid", number);
            if (!user.getString("id").equals(order.getString("touristid"))) {
                throw new BackendServer.ApiError(404, "No such order: " + number);
            }
        }
        if (order.getIntValue("orderstatus") == 1) throw new BackendServer.ApiError(1, "This order is paid already");
        order.put("channel", channel);
        order.put("couponid", null);
        order.put("amount", order.getIntValue("price"));
        String couponid = body.getString("couponid");
        if (couponid != null && !couponid.isEmpty()) {
            JSONObject coupon = store.get("coupons", "couponid", couponid);
            if (!user.getString("id").equals(coupon.getString("owner")) || coupon.getBooleanValue("used")
                    || !"line".equals(order.getString("type")) || !appliesTo(coupon, order.getString("itemid"))) {
                throw new BackendServer.ApiError(1, "This coupon cannot be used for this order");
            }
            order.put("couponid", couponid);
            order.put("amount", Math.max(0, order.getIntValue("price") - coupon.getIntValue("off")));
        }
        if (order.getIntValue("amount") == 0) order.put("paid", true);
        return order;
    }

    private static JSONObject payAnswer(JSONObject order, String notorderid) {
        JSONObject answer = new JSONObject(true);
        answer.put("orderid", order.get("orderid"));
        answer.put("notorderid", order.getIntValue("amount") == 0 ? "free" : notorderid);
        return answer;
    }

    private static String subject(Store store, JSONObject order) {
        return "line".equals(order.getString("type"))
                ? store.get("lines", "lineid", order.getString("itemid")).getString("linename")
                : "Gold " + store.get("paylist", "id", order.getString("itemid")).getIntValue("coin");
    }

    /** What a paid order gives, once: the line bought (its coupon used) or the package's gold credited. */
    private static void complete(Store store, JSONObject order) {
        if (order.getIntValue("orderstatus") == 1) return;
        order.put("orderstatus", 1);
        order.put("paytime", System.currentTimeMillis());
        order.put("realpay", order.get("amount"));
        JSONObject user = store.get("users", "id", order.getString("touristid"));
        if ("line".equals(order.getString("type"))) {
            if (order.getString("couponid") != null) {
                store.get("coupons", "couponid", order.getString("couponid")).put("used", true);
            }
            buy(store, user, order.getString("itemid"), order.getString("orderid"));
        } else {
            JSONObject item = store.get("paylist", "id", order.getString("itemid"));
            int gold = item.getIntValue("coin") + item.getIntValue("song");
            user.put("gold", user.getIntValue("gold") + gold);
            consume(store, user, "Top-up", gold);
        }
    }

    private static void buy(Store store, JSONObject user, String lineid, String orderid) {
        JSONObject purchase = new JSONObject(true);
        purchase.put("touristid", user.get("id"));
        purchase.put("lineid", lineid);
        purchase.put("orderid", orderid);
        store.list("purchases").add(purchase);
    }

    static void consume(Store store, JSONObject user, String title, int gold) {
        JSONObject entry = new JSONObject(true);
        entry.put("touristid", user.get("id"));
        entry.put("title", title);
        entry.put("coin", gold);
        entry.put("consumetime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date()));
        store.list("consumes").add(entry);
    }
}
