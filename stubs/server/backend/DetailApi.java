/* Part of the backend stand-in (see BackendServer): spot, line, guider and album pages. */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

final class DetailApi {
    /** The gift amounts (gold) a line or album can be rewarded with. */
    static final String[] GIFT_LEVELS = {"10", "50", "100", "200", "500", "1000"};

    private DetailApi() {
    }

    static void register(final BackendServer server) {
        final Store store = server.store;
        server.route("GET", "viewandguides/([^/]+)/v2", new BackendServer.Handler() {
            @Override
            public Object handle(Call call) {
                JSONObject view = store.get("views", "id", call.param(0));
                JSONObject user = call.userOrNull();
                JSONObject spot = view.clone();
                JSONArray lines = new JSONArray();
                JSONArray linklines = new JSONArray();
                for (Object o : store.list("lines")) {
                    JSONObject line = (JSONObject) o;
                    if ("4".equals(line.getString("type")) || view.getIntValue("cityid") != line.getIntValue("cityid")) {
                        continue;
                    }
                    if (view.getString("id").equals(line.getString("viewid"))) {
                        lines.add(lineCard(store, line, user, PayApi.currency(call)));
                    } else {
                        JSONObject card = lineCard(store, line, user, PayApi.currency(call));
                        card.put("city", store.get("cities", "id", line.get("cityid")).get("ename"));
                        linklines.add(card);
                    }
                }
                spot.put("lines", lines);
                spot.put("linklines", linklines);
                spot.put("ticketlist", TicketApi.viewTickets(store, view.getString("id"), PayApi.currency(call)));
                return spot;
            }
        });
        server.route("GET", "lineinfo/([^/]+)", new BackendServer.Handler() {
            @Override
            public Object handle(Call call) {
                return lineInfo(store, store.get("lines", "lineid", call.param(0)), call.userOrNull(), PayApi.currency(call));
            }
        });
        server.route("POST", "v2/guider/([^/]+)", new BackendServer.Handler() {
            @Override
            public Object handle(Call call) {
                JSONObject guider = store.get("guiders", "guideid", call.param(0));
                JSONObject page = call.json();
                int from = page.getIntValue("pageno") * page.getIntValue("pagesize");
                int to = from + (page.getIntValue("pagesize") > 0 ? page.getIntValue("pagesize") : Integer.MAX_VALUE);
                JSONObject explain = guider.clone();
                JSONArray lines = new JSONArray();
                JSONArray albums = new JSONArray();
                int visits = 0;
                for (Object o : store.list("lines")) {
                    JSONObject line = (JSONObject) o;
                    if (!guider.getString("guideid").equals(line.getString("guideid"))) continue;
                    visits += line.getIntValue("visits");
                    JSONArray list = "4".equals(line.getString("type")) ? albums : lines;
                    JSONObject card = lineCard(store, line, null, PayApi.currency(call));
                    card.put("city", store.get("cities", "id", line.get("cityid")).get("ename"));
                    list.add(card);
                }
                explain.put("lines", slice(lines, from, to));
                explain.put("albums", slice(albums, from, to));
                explain.put("visitcount", visits);
                explain.put("favourcount", favourCount(store, "guider", guider.getString("guideid")));
                explain.put("isfavor", isFavour(store, call.userOrNull(), "guider", guider.getString("guideid")) ? 1 : 0);
                return explain;
            }
        });
        server.route("POST", "favour", new BackendServer.Handler() {
            @Override
            public Object handle(Call call) {
                JSONObject user = call.user();
                JSONObject body = call.json();
                String type = body.getString("favourtype");
                String id = body.getString("favourid");
                if ("guider".equals(type)) {
                    store.get("guiders", "guideid", id);
                } else if ("album".equals(type)) {
                    store.get("lines", "unionid", id);
                } else {
                    throw new BackendServer.ApiError(400, "Unknown favourtype: " + type);
                }
                JSONObject state = new JSONObject();
                synchronized (store) {
                    JSONObject favour = findFavour(store, user, type, id);
                    if (favour != null) {
                        store.list("favours").remove(favour);
                    } else {
                        favour = new JSONObject(true);
                        favour.put("userid", user.getString("id"));
                        favour.put("favourtype", type);
                        favour.put("favourid", id);
                        store.list("favours").add(favour);
                    }
                    state.put("state", findFavour(store, user, type, id) == null ? 0 : 1);
                }
                return state;
            }
        });
        server.route("GET", "v2/reward/([^/]+)", new BackendServer.Handler() {
            @Override
            public Object handle(Call call) {
                JSONObject line = store.get("lines", "lineid", call.param(0));
                JSONArray levels = new JSONArray();
                for (String amount : GIFT_LEVELS) {
                    JSONObject level = new JSONObject();
                    level.put("amount", amount);
                    levels.add(level);
                }
                StringBuilder heads = new StringBuilder();
                JSONArray rewards = store.where("rewards", "lineid", line.getString("lineid"));
                for (Object o : rewards) {
                    String head = store.get("users", "id", ((JSONObject) o).get("userid")).getString("headimg");
                    if (heads.indexOf(head) < 0) heads.append(heads.length() == 0 ? "" : ",").append(head);
                }
                JSONObject gift = new JSONObject(true);
                gift.put("levels", levels);
                gift.put("headimgs", heads.toString());
                gift.put("rewardcount", rewards.size());
                return gift;
            }
        });
        server.route("POST", "v2/reward", new BackendServer.Handler() {
            @Override
            public Object handle(Call call) {
                JSONObject user = call.user();
                JSONObject body = call.json();
                JSONObject line = store.get("lines", "lineid", body.getString("lineid"));
                int amount = body.getIntValue("reward");
                if (!Arrays.asList(GIFT_LEVELS).contains(String.valueOf(amount))) {
                    throw new BackendServer.ApiError(400, "No such gift: " + body.getString("reward"));
                }
                synchronized (store) {
                    if (user.getIntValue("gold") < amount) throw new BackendServer.ApiError(402, "Not enough gold");
                    user.put("gold", user.getIntValue("gold") - amount);
                    PayApi.consume(store, user, "Reward: " + line.getString("linename"), -amount);
                    JSONObject reward = new JSONObject(true);
                    reward.put("lineid", line.getString("lineid"));
                    reward.put("userid", user.getString("id"));
                    reward.put("amount", amount);
                    reward.put("ordertime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
                    store.list("rewards").add(reward);
                }
                JSONObject left = new JSONObject();
                left.put("coin", user.getIntValue("gold"));
                return left;
            }
        });
        server.route("POST", "v2/rewardlist/([^/]+)", new BackendServer.Handler() {
            @Override
            public Object handle(Call call) {
                JSONArray rewards = store.where("rewards", "lineid", store.get("lines", "unionid", call.param(0)).getString("lineid"));
                JSONArray list = new JSONArray();
                for (int i = rewards.size() - 1; i >= 0; i--) {
                    JSONObject reward = rewards.getJSONObject(i).clone();
                    JSONObject user = store.get("users", "id", reward.get("userid"));
                    reward.put("realname", user.get("realname"));
                    reward.put("headimg", user.get("headimg"));
                    list.add(reward);
                }
                return list;
            }
        });
    }

    /** A line in the lists of a spot or a guider: its card with price, trial sample and guide. */
    static JSONObject lineCard(Store store, JSONObject line, JSONObject user, String currency) {
        JSONObject card = StartApi.lineCard(store, line);
        for (String key : new String[]{"unionid", "guideid", "labels", "timelabel", "visits", "playpath", "linedesc"}) {
            card.put(key, line.get(key));
        }
        card.put("score", CommentApi.score(store, line.getString("lineid")));
        card.put("price", PayApi.priceText(store, line.getIntValue("price"), currency));
        card.put("bought", isBought(store, line, user));
        return card;
    }

    /** A line's whole page: the line, its guide, its stops, comments and questions, and what the user has of it. */
    static JSONObject lineInfo(Store store, JSONObject line, JSONObject user, String currency) {
        JSONObject info = lineCard(store, line, user, currency);
        info.put("maps", line.get("maps"));
        info.put("view_id", line.get("viewid"));
        info.put("hasmap", line.get("maps") != null);
        info.put("cansearch", !"1".equals(line.getString("type")) && !"4".equals(line.getString("type")));
        info.put("city", store.get("cities", "id", line.get("cityid")).get("ename"));
        info.put("paytype", line.getIntValue("price") > 0 ? currency : "");
        info.put("guide", store.get("guiders", "guideid", line.get("guideid")));
        JSONArray records = new JSONArray();
        JSONArray linepics = new JSONArray();
        for (Object o : line.getJSONArray("records")) {
            JSONObject stop = (JSONObject) o;
            JSONObject record = stop.clone();
            record.put("spotid", stop.get("id"));
            record.put("spotname", stop.get("name"));
            record.put("spotpictures", stop.get("pictures"));
            record.put("playpath", stop.get("audio"));
            record.put("duration", stop.getIntValue("duration") * 1000);
            record.put("number", String.valueOf(records.size() + 1));
            record.put("transport", line.get("transport"));
            record.put("canplay", info.getBooleanValue("bought"));
            records.add(record);
            linepics.add(stop.get("pictures"));
        }
        info.put("records", records);
        info.put("linepics", linepics);
        CommentApi.addToLineInfo(store, info, user);
        info.put("favourcount", favourCount(store, "album", line.getString("unionid")));
        info.put("isfavor", isFavour(store, user, "album", line.getString("unionid")));
        return info;
    }

    /** Free lines belong to everyone; a priced one to the users who bought it. */
    static boolean isBought(Store store, JSONObject line, JSONObject user) {
        return line.getIntValue("price") == 0 || user != null && PayApi.bought(store, user, line.getString("lineid"));
    }

    static JSONObject findFavour(Store store, JSONObject user, String type, String id) {
        if (user == null) return null;
        for (Object o : store.list("favours")) {
            JSONObject favour = (JSONObject) o;
            if (user.getString("id").equals(favour.getString("userid")) && type.equals(favour.getString("favourtype"))
                    && id.equals(favour.getString("favourid"))) {
                return favour;
            }
        }
        return null;
    }

    static boolean isFavour(Store store, JSONObject user, String type, String id) {
        return findFavour(store, user, type, id) != null;
    }

    static int favourCount(Store store, String type, String id) {
        int count = 0;
        for (Object o : store.list("favours")) {
            JSONObject favour = (JSONObject) o;
            if (type.equals(favour.getString("favourtype")) && id.equals(favour.getString("favourid"))) count++;
        }
        return count;
    }

    static JSONArray slice(JSONArray list, int from, int to) {
        JSONArray page = new JSONArray();
        for (int i = from; i < Math.min(to, list.size()); i++) page.add(list.get(i));
        return page;
    }
}
