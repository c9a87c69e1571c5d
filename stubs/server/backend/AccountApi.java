/* Part of the backend stand-in (see BackendServer): account and collections (jobs G1-G10, H1-H2). */
package backend;

import com.alibaba.fastjson.JSONObject;

final class AccountApi {
    private AccountApi() {
    }

    static void register(final BackendServer server) {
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
                return info;
            }
        });
    }
}
