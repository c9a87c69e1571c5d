/* Part of the backend stand-in (see BackendServer): home page, destinations, search and web pages (jobs B1-B10, P1, A4). */
package backend;

import com.alibaba.fastjson.JSONObject;

final class HomeApi {
    private HomeApi() {
    }

    static void register(final BackendServer server) {
        final Store store = server.store;
        server.route("GET", "v2/city/([^/]+)", new BackendServer.Handler() {
            @Override
            public Object handle(Call call) {
                JSONObject city = store.get("cities", "id", call.param(0));
                JSONObject info = StartApi.cityInfo(store, city);
                JSONObject page = (JSONObject) city.clone();
                page.put("cname", city.get("name"));
                page.put("customlines", info.get("lines"));
                page.put("views", info.get("views"));
                page.put("tickets", TicketApi.cityTickets(store, call.param(0)));
                return page;
            }
        });
    }
}
