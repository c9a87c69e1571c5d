/* Part of the backend stand-in (see BackendServer): tickets (jobs L1-L9). */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class TicketApi {
    private TicketApi() {
    }

    static void register(final BackendServer server) {
        final Store store = server.store;
        server.route("POST", "myorders", new BackendServer.Handler() {
            @Override
            public Object handle(Call call) {
                JSONObject user = call.user();
                JSONObject page = call.json();
                int size = page.getIntValue("pagesize");
                int from = page.getIntValue("pageno") * size;
                JSONArray orders = new JSONArray();
                int index = 0;
                for (JSONObject order : CommentApi.newestFirst(store, "lineorders", "touristid", user.getString("id"))) {
                    if (size > 0 && (index < from || index >= from + size)) {
                        index++;
                        continue;
                    }
                    index++;
                    JSONObject item = (JSONObject) order.clone();
                    item.put("subject", store.get("lines", "lineid", order.getString("lineid")).get("linename"));
                    item.put("score", CommentApi.rating(store, order.getString("lineid"), user));
                    orders.add(item);
                }
                JSONObject answer = new JSONObject(true);
                answer.put("orders", orders);
                return answer;
            }
        });
    }
}
