/* Part of the backend stand-in (see BackendServer): spot, line, guider and album pages (jobs C1-C10, G11). */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class DetailApi {
    private DetailApi() {
    }

    static void register(final BackendServer server) {
        final Store store = server.store;
        server.route("GET", "lineinfo/([^/]+)", new BackendServer.Handler() {
            @Override
            public Object handle(Call call) {
                return lineInfo(store, store.get("lines", "lineid", call.param(0)), call.userOrNull());
            }
        });
    }

    /** A signed-in user owns a line that is free or that they bought. */
    static boolean bought(JSONObject line, JSONObject user) {
        if (user == null) return false;
        JSONArray bought = user.getJSONArray("bought");
        return line.getIntValue("price") == 0 || bought != null && bought.contains(line.getString("lineid"));
    }

    /**
     * A line with its stops, as the line page and the player read it; stops play only for its
     * owner. The score goes out at ten times its stars.
     */
    static JSONObject lineInfo(Store store, JSONObject line, JSONObject user) {
        boolean bought = bought(line, user);
        JSONObject info = StartApi.lineCard(store, line);
        for (String key : new String[]{"labels", "timelabel", "visits", "ctime", "maps", "inroom"}) {
            info.put(key, line.get(key));
        }
        info.put("score", Math.round(line.getDoubleValue("score") * 10));
        info.put("guideid", line.get("guideid"));
        info.put("view_id", line.get("viewid"));
        JSONObject city = store.find("cities", "id", line.get("cityid"));
        info.put("city", city == null ? null : city.get("name"));
        info.put("price", line.getString("price"));
        info.put("paytype", line.getIntValue("price") == 0 ? "" : "gold");
        info.put("bought", bought);
        info.put("hasmap", line.get("maps") != null);
        info.put("cansearch", !"1".equals(line.getString("type")) && !"4".equals(line.getString("type")));
        info.put("canask", bought);
        JSONObject grade = null;
        for (Object o : store.list("grades")) {
            JSONObject g = (JSONObject) o;
            if (user != null && line.getString("lineid").equals(g.getString("lineid"))
                    && user.getString("id").equals(g.getString("touristid"))) grade = g;
        }
        info.put("hasscore", grade == null ? 0 : grade.getIntValue("score"));
        JSONArray records = new JSONArray();
        for (Object o : line.getJSONArray("records")) {
            JSONObject r = (JSONObject) o;
            JSONObject record = new JSONObject(true);
            record.put("id", r.get("id"));
            record.put("spotname", r.get("name"));
            record.put("playpath", r.get("audio"));
            record.put("spotpictures", r.get("pictures"));
            for (String key : new String[]{"number", "keywords", "map", "lat", "lng", "duration", "times",
                    "autoplay", "autoplayrange"}) {
                record.put(key, r.get(key));
            }
            record.put("canplay", bought);
            records.add(record);
        }
        info.put("records", records);
        info.put("playpath", records.isEmpty() ? null : records.getJSONObject(0).get("playpath"));
        info.put("comments", new JSONArray());
        info.put("questions", new JSONArray());
        return info;
    }
}
