/* Part of the backend stand-in (see BackendServer): audio playback and downloads. */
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
                JSONObject record = store.record(call.param(0));
                synchronized (store) {
                    record.put("times", record.getIntValue("times") + 1);
                }
                return record.get("times");
            }
        });
    }

}
