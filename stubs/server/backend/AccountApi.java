/* Part of the backend stand-in (see BackendServer): account and collections (jobs G1-G10, H1-H2). */
package backend;

import com.alibaba.fastjson.JSONObject;

final class AccountApi {
    private AccountApi() {
    }

    static void register(final BackendServer server) {
        final Store store = server.store;
        server.route("GET", "v2/tourist/userinfo", new BackendServer.Handler() {
            @Override
            public Object handle(Call call) {
                JSONObject user = call.user();
                JSONObject info = new JSONObject(true);
                info.put("username", user.get("mobile"));
                info.put("countrycode", user.get("areacode"));
                info.put("realname", user.get("realname"));
                info.put("headimg", user.get("headimg"));
                info.put("email", user.get("email"));
                info.put("coin", user.getIntValue("gold"));
                info.put("messages", count(store, "messages", user));
                info.put("tickets", count(store, "tickets", user));
                info.put("coupons", count(store, "coupons", user));
                return info;
            }
        });
    }

    /** How many items of the collection belong to the user (field "userid"). */
    static int count(Store store, String name, JSONObject user) {
        int n = 0;
        for (Object o : store.list(name)) {
            if (user.getString("id").equals(((JSONObject) o).getString("userid"))) n++;
        }
        return n;
    }
}
