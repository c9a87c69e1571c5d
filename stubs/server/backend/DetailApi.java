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
                JSONObject line = store.get("lines", "lineid", call.param(0));
                JSONObject info = (JSONObject) line.clone();
                info.put("price", line.getString("price"));
                info.put("guide", store.find("guiders", "guideid", line.getString("guideid")));
                JSONArray records = new JSONArray();
                for (Object o : line.getJSONArray("records")) {
                    JSONObject record = (JSONObject) ((JSONObject) o).clone();
                    record.put("spotname", record.get("name"));
                    record.put("spotpictures", record.get("pictures"));
                    records.add(record);
                }
                info.put("records", records);
                info.put("recordcount", records.size());
                CommentApi.addToLineInfo(store, info, call.userOrNull());
                return info;
            }
        });
    }
}
