/*
 * Part of the backend stand-in (see BackendServer): tickets — a city's tickets, a
 * ticket's details, the user's travellers, ticket orders and their payment, the user's orders and
 * tickets. Ticket orders share "orders" with the guide-line orders that PayApi makes ("type" ticket or
 * line, the user in "touristid").
 * A payment counts only once the payment provider has reported it: the order's "paid" (and, for
 * PayPal, its "paymentid") is set by no call of the app; only a test sets it, standing in for the
 * provider's notice.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

final class TicketApi {
    /** The app's pay type numbers: index + 1. */
    private static final List<String> CHANNELS = Arrays.asList("paypal", "alipay", "wechat");
    private static final String[] CONTACT_FIELDS = {"realname", "firstname", "lastname", "gender", "birthday",
            "idcode", "passportno", "passportcountry", "countrycode", "phoneNumber", "email"};
    /** The order status of an order whose tickets have been issued. */
    static final int ISSUED = 17;

    private TicketApi() {
    }

    static void register(final BackendServer server) {
        final Store store = server.store;
        server.route("GET", "v2/ticketlist/([^/]+)", new BackendServer.Handler() {
            @Override
            public Object handle(Call call) {
                return cityTickets(store, call.param(0), PayApi.currency(call));
            }
        });
        server.route("GET", "v2/ticket/([^/]+)", new BackendServer.Handler() {
            @Override
            public Object handle(Call call) {
                JSONObject ticket = JSON.parseObject(store.get("tickets", "id", call.param(0)).toJSONString());
                String currency = PayApi.currency(call);
                ticket.put("price", PayApi.price(store, ticket.getIntValue("price"), currency));
                for (Object o : ticket.getJSONArray("subs")) {
                    JSONObject sub = (JSONObject) o;
                    sub.put("price", PayApi.price(store, sub.getIntValue("price"), currency));
                }
                JSONArray views = new JSONArray();
                JSONObject view = store.find("views", "id", ticket.getString("viewid"));
                if (view != null) views.add(view);
                ticket.put("views", views);
                return ticket;
            }
        });
        server.route("GET", "v2/visitors", new BackendServer.Handler() {
            @Override
            public Object handle(Call call) {
                JSONArray mine = new JSONArray();
                for (Object o : store.where("visitors", "touristid", call.user().getString("id"))) {
                    mine.add(contact((JSONObject) o, true));
                }
                return mine;
            }
        });
        server.route("POST", "v2/visitor", new BackendServer.Handler() {
            @Override
            public Object handle(Call call) {
                JSONObject user = call.user();
                JSONObject given = call.json();
                if (empty(given.getString("realname")) && (empty(given.getString("lastname")) || empty(given.getString("firstname")))) {
                    throw new BackendServer.ApiError(400, "A traveller needs a name");
                }
                JSONObject visitor;
                if (empty(given.getString("id"))) {
                    visitor = new JSONObject(true);
                    visitor.put("id", String.valueOf(store.nextId("visitors")));
                    visitor.put("touristid", user.getString("id"));
                    store.list("visitors").add(visitor);
                } else {
                    visitor = store.get("visitors", "id", given.getString("id"));
                    if (!user.getString("id").equals(visitor.getString("touristid"))) {
                        throw new BackendServer.ApiError(404, "No such traveller");
                    }
                }
                visitor.putAll(contact(given, false));
                return contact(visitor, true);
            }
        });
        server.route("POST", "v2/pay/(alipay|wechat|paypal)", new BackendServer.Handler() {
            @Override
            public Object handle(Call call) {
                JSONObject body = call.json();
                if (!"ticket".equals(body.getString("type"))) return BackendServer.PASS;
                JSONObject user = call.user();
                String channel = call.param(0);
                JSONObject order = body.containsKey("orderid")
                        ? unpaidOrder(store, user, body.getString("orderid"))
                        : newOrder(store, user, body, "paypal".equals(channel) ? "USD" : PayApi.currency(call));
                order.put("paytype", CHANNELS.indexOf(channel) + 1);
                JSONObject answer = new JSONObject(true);
                answer.put("orderid", order.getString("orderid"));
                answer.put("notorderid", providerOrder(store, order, channel));
                return answer;
            }
        });
        server.route("POST", "v2/pay/(alipay|wechat|paypal)/check", new BackendServer.Handler() {
            @Override
            public Object handle(Call call) {
                String id = call.json().getString("orderid");
                JSONObject order = null;
                for (Object o : store.list("orders")) {
                    JSONObject item = (JSONObject) o;
                    if ("ticket".equals(item.getString("type"))
                            && (id.equals(item.getString("orderid")) || id.equals(item.getString("paymentid")))) order = item;
                }
                if (order == null) return BackendServer.PASS;
                call.user();
                boolean paid = order.getBooleanValue("paid");
                if (paid && order.getIntValue("orderstatus") != ISSUED) issue(order);
                JSONObject check = new JSONObject(true);
                check.put("id", order.getString("orderid"));
                check.put("orderno", order.getString("ordernumber"));
                check.put("subject", order.getString("subject"));
                check.put("orderstatus", paid ? 1 : 0);
                check.put("paytype", order.getIntValue("paytype"));
                check.put("realpay", order.getIntValue("amount"));
                check.put("ordertime", order.getLongValue("ordertime"));
                return check;
            }
        });
        server.route("POST", "v2/myorders", new BackendServer.Handler() {
            @Override
            public Object handle(Call call) {
                JSONObject page = call.json();
                JSONArray rows = new JSONArray();
                for (JSONObject order : page(orders(store, call.user(), page.getString("type")), page)) {
                    JSONObject row = new JSONObject(true);
                    for (String key : new String[]{"orderid", "ordernumber", "ordertime", "orderstatus", "paytype",
                            "picture", "subject", "currency", "amount"}) {
                        row.put(key, order.get(key));
                    }
                    row.put("size", count(order));
                    rows.add(row);
                }
                return withOrders(rows);
            }
        });
        server.route("GET", "v2/ticketorder/([^/]+)", new BackendServer.Handler() {
            @Override
            public Object handle(Call call) {
                JSONObject order = store.get("orders", "orderid", call.param(0)).clone();
                if (!"ticket".equals(order.getString("type"))) throw new BackendServer.ApiError(404, "No such order");
                JSONObject ticket = store.get("tickets", "id", order.getString("ticketid"));
                order.put("unionid", ticket.getString("id"));
                order.put("address", ticket.getString("address"));
                order.put("ticketway", ticket.getString("ticketway"));
                order.put("entityticket", ticket.getBooleanValue("entityticket"));
                order.put("ticketingNotes", ticket.getJSONObject("detail").getString("ticketingNotes"));
                order.remove("touristid");
                order.remove("paid");
                order.remove("paymentid");
                return order;
            }
        });
        server.route("POST", "v2/mytickets", new BackendServer.Handler() {
            @Override
            public Object handle(Call call) {
                JSONArray content = new JSONArray();
                for (JSONObject order : page(issued(store, call.user()), call.json())) {
                    JSONObject item = new JSONObject(true);
                    item.put("subject", order.getString("subject"));
                    item.put("visitdate", order.getString("visitdate"));
                    item.put("size", count(order));
                    item.put("pictures", order.getString("picture"));
                    item.put("tickets", order.get("tickets"));
                    content.add(item);
                }
                JSONObject answer = new JSONObject(true);
                answer.put("content", content);
                return answer;
            }
        });
        server.route("POST", "myorders", new BackendServer.Handler() {
            @Override
            public Object handle(Call call) {
                JSONObject user = call.user();
                JSONArray rows = new JSONArray();
                for (JSONObject order : page(orders(store, user, "line"), call.json())) {
                    String lineid = order.getString("itemid");
                    JSONObject row = new JSONObject(true);
                    row.put("orderid", order.getString("orderid"));
                    row.put("ordernumber", order.getString("orderid"));
                    row.put("lineid", lineid);
                    row.put("subject", store.get("lines", "lineid", lineid).getString("linename"));
                    row.put("ordertime", order.getString("ordertime"));
                    row.put("realpay", PayApi.priceText(store, order.getIntValue("amount"), PayApi.currency(call)));
                    row.put("type", String.valueOf(CHANNELS.indexOf(order.getString("channel")) + 1));
                    row.put("orderstatus", order.getBooleanValue("paid") ? "1" : "-1");
                    row.put("score", CommentApi.rating(store, lineid, user));
                    rows.add(row);
                }
                return withOrders(rows);
            }
        });
    }

    /** A city's tickets as lists show them: id, title, first picture and the lowest price. */
    static JSONArray cityTickets(Store store, String cityId, String currency) {
        JSONArray cards = new JSONArray();
        for (Object o : store.where("tickets", "cityid", cityId)) {
            JSONObject ticket = (JSONObject) o;
            JSONObject card = new JSONObject(true);
            card.put("id", ticket.getString("id"));
            card.put("title", ticket.getString("title"));
            card.put("pictures", ticket.getString("pictures").split(",")[0]);
            card.put("price", PayApi.price(store, ticket.getIntValue("price"), currency));
            cards.add(card);
        }
        return cards;
    }

    /** A spot's tickets as its page lists them (without their details). */
    static JSONArray viewTickets(Store store, String viewId, String currency) {
        JSONArray tickets = new JSONArray();
        for (Object o : store.where("tickets", "viewid", viewId)) {
            JSONObject item = ((JSONObject) o).clone();
            item.remove("detail");
            item.remove("subs");
            item.put("price", PayApi.price(store, item.getIntValue("price"), currency));
            tickets.add(item);
        }
        return tickets;
    }

    /** The contact fields of a traveller; the id too when asked. */
    private static JSONObject contact(JSONObject from, boolean withId) {
        JSONObject contact = new JSONObject(true);
        if (withId) contact.put("id", from.getString("id"));
        for (String key : CONTACT_FIELDS) {
            if (from.get(key) != null) contact.put(key, from.get(key));
        }
        return contact;
    }

    /** Books a new order in the currency from the app's order body, checking it against the ticket. */
    private static JSONObject newOrder(Store store, JSONObject user, JSONObject body, String currency) {
        JSONObject ticket = store.get("tickets", "id", body.getString("id"));
        JSONObject detail = body.getJSONObject("detail");
        JSONObject contact = detail == null ? null : detail.getJSONObject("contact");
        if (contact == null || empty(contact.getString("realname")) || empty(contact.getString("phoneNumber"))) {
            throw new BackendServer.ApiError(400, "Please fill in the contact");
        }
        String orderdate = detail.getString("orderdate");
        if (empty(orderdate)) throw new BackendServer.ApiError(400, "Please choose the visit date");
        String visitdate = orderdate.split(" ")[0];
        Calendar earliest = Calendar.getInstance();
        earliest.add(Calendar.DATE, ticket.getIntValue("advance"));
        if (visitdate.compareTo(day(earliest)) < 0) {
            throw new BackendServer.ApiError(400, "Book at least " + ticket.getIntValue("advance") + " day(s) in advance");
        }
        if (ticket.getJSONArray("close").contains(visitdate.replace("-", ""))) {
            throw new BackendServer.ApiError(400, "The ticket can't be used on " + visitdate);
        }
        JSONArray visitors = detail.getJSONArray("visitors");
        int amount = 0;
        int size = 0;
        for (int i = 0; visitors != null && i < visitors.size(); i++) {
            JSONObject group = visitors.getJSONObject(i);
            JSONObject sub = null;
            for (Object o : ticket.getJSONArray("subs")) {
                if (((JSONObject) o).getString("id").equals(group.getString("ticketID"))) sub = (JSONObject) o;
            }
            if (sub == null) throw new BackendServer.ApiError(400, "No such ticket type");
            JSONArray persons = group.getJSONArray("persons");
            int count = sub.getBooleanValue("needdetail") ? (persons == null ? 0 : persons.size()) : group.getIntValue("size");
            if (count <= 0) throw new BackendServer.ApiError(400, "Please add the travellers of " + sub.getString("title"));
            amount += count * PayApi.price(store, sub.getIntValue("price"), currency);
            size += count;
        }
        if (size == 0) throw new BackendServer.ApiError(400, "Please choose how many tickets");
        int id = store.nextId("orders");
        JSONObject order = new JSONObject(true);
        order.put("id", id);
        order.put("orderid", String.valueOf(id));
        order.put("type", "ticket");
        order.put("touristid", user.getString("id"));
        order.put("ticketid", ticket.getString("id"));
        order.put("ordernumber", "T" + day(Calendar.getInstance()).replace("-", "") + String.format(Locale.US, "%05d", id));
        order.put("subject", ticket.getString("title"));
        order.put("picture", ticket.getString("pictures").split(",")[0]);
        order.put("orderstatus", 1);
        order.put("currency", currency);
        order.put("amount", amount);
        order.put("realpay", ("USD".equals(currency) ? "$" : "￥") + PayApi.money(amount, ""));
        order.put("ordertime", String.valueOf(System.currentTimeMillis()));
        order.put("orderdate", orderdate);
        order.put("visitdate", visitdate);
        order.put("paid", false);
        order.put("contact", contact(contact, false));
        order.put("visitors", visitors);
        order.put("tickets", new JSONArray());
        store.list("orders").add(order);
        return order;
    }

    /** The user's ticket order that still waits for its payment (status 1 or 2). */
    private static JSONObject unpaidOrder(Store store, JSONObject user, String orderId) {
        JSONObject order = store.get("orders", "orderid", orderId);
        if (!"ticket".equals(order.getString("type")) || !user.getString("id").equals(order.getString("touristid"))) {
            throw new BackendServer.ApiError(404, "No such order");
        }
        int status = order.getIntValue("orderstatus");
        if (status != 1 && status != 2) throw new BackendServer.ApiError(400, "The order can't be paid again");
        return order;
    }

    /** What the channel's payment SDK is handed (RpPayBean.notorderid), as PayHelper reads it. */
    private static String providerOrder(Store store, JSONObject order, String channel) {
        String total = PayApi.money(order.getIntValue("amount"), "");
        if ("alipay".equals(channel)) {
            // Alipay's SDK expects an order string signed with the merchant's RSA key, with sign
            // and sign_type among its fields; this stub returns only the bare out_trade_no,
            // total_amount and subject, unsigned.
            return "out_trade_no=" + order.getString("ordernumber") + "&total_amount=" + total
                    + "&subject=" + order.getString("subject");
        }
        if ("wechat".equals(channel)) return PayApi.wechatRequest(store, "wx" + order.getString("ordernumber"));
        JSONObject sdk = new JSONObject(true);
        sdk.put("amount", total);
        sdk.put("currency", order.getString("currency"));
        sdk.put("subject", order.getString("subject"));
        return sdk.toJSONString();
    }

    /** Issues a paid order's tickets: one numeric code per ticket type. */
    private static void issue(JSONObject order) {
        JSONArray tickets = new JSONArray();
        JSONArray visitors = order.getJSONArray("visitors");
        for (int i = 0; i < visitors.size(); i++) {
            JSONObject ticket = new JSONObject(true);
            ticket.put("type", "1");
            ticket.put("value", order.getString("ordernumber").substring(1) + "-" + (i + 1));
            ticket.put("size", groupSize(visitors.getJSONObject(i)));
            tickets.add(ticket);
        }
        order.put("tickets", tickets);
        order.put("orderstatus", ISSUED);
    }

    private static int groupSize(JSONObject group) {
        JSONArray persons = group.getJSONArray("persons");
        return persons == null || persons.isEmpty() ? group.getIntValue("size") : persons.size();
    }

    private static int count(JSONObject order) {
        int size = 0;
        JSONArray visitors = order.getJSONArray("visitors");
        for (int i = 0; visitors != null && i < visitors.size(); i++) size += groupSize(visitors.getJSONObject(i));
        return size;
    }

    /** The user's orders of the type (ticket or line), newest first. */
    private static List<JSONObject> orders(Store store, JSONObject user, String type) {
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject order : PayApi.mine(store, "orders", user)) {
            if (String.valueOf(type).equals(order.getString("type"))) mine.add(order);
        }
        Collections.sort(mine, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Long.compare(b.getLongValue("ordertime"), a.getLongValue("ordertime"));
            }
        });
        return mine;
    }

    /** The user's ticket orders that have been paid and issued, newest first. */
    static List<JSONObject> issued(Store store, JSONObject user) {
        List<JSONObject> issued = new ArrayList<>();
        for (JSONObject order : orders(store, user, "ticket")) {
            if (order.getIntValue("orderstatus") == ISSUED) issued.add(order);
        }
        return issued;
    }

    /** One page (pageno from 0) of the items; a page size of 0 or less means all of them. */
    private static List<JSONObject> page(List<JSONObject> items, JSONObject request) {
        int size = request.getIntValue("pagesize");
        if (size <= 0) return items;
        int from = Math.min(items.size(), request.getIntValue("pageno") * size);
        return items.subList(from, Math.min(items.size(), from + size));
    }

    private static JSONObject withOrders(JSONArray rows) {
        JSONObject answer = new JSONObject(true);
        answer.put("orders", rows);
        return answer;
    }

    private static String day(Calendar calendar) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
    }

    private static boolean empty(String text) {
        return text == null || text.trim().isEmpty();
    }
}
