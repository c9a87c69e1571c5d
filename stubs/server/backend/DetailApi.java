/* Part of the backend stand-in (see BackendServer): spot, line, guider and album pages (jobs C1-C10, G11). */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class DetailApi {
    private DetailApi() {
    }

    static void register(final BackendServer server) {
        final Store store = server.store;
        server.route("GET", "viewandguides/([^/]+)/v2", new BackendServer.Handler() {
            @Override
            public Object handle(Call call) {
                JSONObject spot = (JSONObject) store.get("views", "id", call.param(0)).clone();
                JSONArray lines = new JSONArray();
                for (Object o : store.list("lines")) {
                    JSONObject line = (JSONObject) o;
                    if (!spot.getString("id").equals(line.getString("viewid"))) continue;
                    JSONObject card = StartApi.lineCard(store, line);
                    for (String key : new String[]{"guideid", "labels", "timelabel", "score", "visits"}) card.put(key, line.get(key));
                    card.put("price", line.getString("price"));
                    lines.add(card);
                }
                spot.put("lines", lines);
                spot.put("linklines", new JSONArray());
                spot.put("ticketlist", TicketApi.viewTickets(store, spot.getString("id")));
                return spot;
            }
        });
    }
}
