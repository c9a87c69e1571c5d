/* Part of the backend stand-in (see BackendServer): audio playback and downloads (jobs D1-D5, E1-E2). */
package backend;

import com.alibaba.fastjson.JSONObject;

final class AudioApi {
    private AudioApi() {
    }

    static void register(final BackendServer server) {
        final Store store = server.store;
        // A stop (record) of a line or album was listened to once more.
        server.route("GET", "v2/alumbnode/([^/]+)", new BackendServer.Handler() {
            @Override
            public Object handle(Call call) {
                JSONObject record = record(store, call.param(0));
                synchronized (store) {
                    record.put("times", record.getIntValue("times") + 1);
                }
                return record.get("times");
            }
        });
    }

    static JSONObject record(Store store, String id) {
        for (Object line : store.list("lines")) {
            for (Object o : ((JSONObject) line).getJSONArray("records")) {
                if (id.equals(((JSONObject) o).getString("id"))) return (JSONObject) o;
            }
        }
        throw new BackendServer.ApiError(404, "No such record: " + id);
    }
}
