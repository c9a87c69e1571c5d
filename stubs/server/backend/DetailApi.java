/* Part of the backend stand-in (see BackendServer): spot, line, guider and album pages (jobs C1-C10, G11). */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class DetailApi {
    private DetailApi() {
    }

    static void register(final BackendServer server) {
        final Store store = server.store;
        server.route("GET", "lineinfo/(\\w+)", new BackendServer.Handler() {
            @Override
            public Object handle(Call call) {
                JSONObject line = store.get("lines", "lineid", call.param(0));
                JSONObject user = call.userOrNull();
                JSONObject info = StartApi.lineCard(store, line);
                for (String key : new String[]{"labels", "timelabel", "score", "visits"}) info.put(key, line.get(key));
                int price = line.getIntValue("price");
                info.put("price", PayApi.money(price, PayApi.currency(call)));
                info.put("paytype", price > 0 ? "1" : "");
                info.put("bought", price == 0 || user != null && PayApi.bought(store, user, line.getString("lineid")));
                JSONArray records = new JSONArray();
                for (Object o : line.getJSONArray("records")) {
                    JSONObject record = new JSONObject(true);
                    record.put("spotname", ((JSONObject) o).get("name"));
                    record.put("spotpictures", ((JSONObject) o).get("pictures"));
                    record.put("transport", line.get("transport"));
                    records.add(record);
                }
                info.put("records", records);
                return info;
            }
        });
    }
}
