/*
 * Part of the backend stand-in (see BackendServer): forex, translate, settings, feedback, push and
 * share. It also stands in for the outside translation API
 * (UrlUtil.FANYI_URL points at /api/trans/vip/translate here): it checks the request's MD5 sign as
 * that API defines it and translates phrases found in the dictionary seed.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

final class MiscApi {
    private MiscApi() {
    }

    static void register(final BackendServer server) {
        final Store store = server.store;
        server.route("GET", "v2/homepage/forex", new BackendServer.Handler() {
            @Override
            public Object handle(Call call) {
                return store.list("forex");
            }
        });
        server.route("GET", "bingkey", new BackendServer.Handler() {
            @Override
            public Object handle(Call call) {
                JSONObject app = store.list("fanyiapps").getJSONObject(0);
                return app.getString("speechkey") + "#" + app.getString("appid") + "#" + app.getString("secret");
            }
        });
        server.route("GET", "/api/trans/vip/translate", new BackendServer.Handler() {
            @Override
            public Object handle(Call call) throws Exception {
                return new BackendServer.Raw(translate(store, call).toJSONString().getBytes(StandardCharsets.UTF_8),
                        "application/json; charset=utf-8");
            }
        });
        server.route("POST", "advice", new BackendServer.Handler() {
            @Override
            public Object handle(Call call) {
                // An empty token is a guest; a token given must be valid.
                JSONObject user = call.token == null || call.token.isEmpty() ? null : call.user();
                JSONObject body = call.json();
                if (body.getString("content") == null || body.getString("content").trim().isEmpty()) {
                    throw new BackendServer.ApiError(400, "Please enter your feedback");
                }
                JSONObject advice = new JSONObject(true);
                advice.put("id", store.nextId("advices"));
                advice.put("type", body.getString("type"));
                advice.put("account", body.getString("account"));
                advice.put("content", body.getString("content"));
                advice.put("userid", user == null ? null : user.getString("id"));
                store.list("advices").add(advice);
                return advice.get("id");
            }
        });
    }

    /** The translation API's answer: the result, or error_code/error_msg as that API names its refusals. */
    static JSONObject translate(Store store, Call call) throws Exception {
        String q = call.query.get("q"), from = call.query.get("from"), to = call.query.get("to");
        String appid = call.query.get("appid"), salt = call.query.get("salt"), sign = call.query.get("sign");
        if (q == null || from == null || to == null || appid == null || salt == null || sign == null) {
            return error("54000", "PARAM_FROM_TO_OR_Q_EMPTY");
        }
        JSONObject app = store.find("fanyiapps", "appid", appid);
        if (app == null) return error("52003", "UNAUTHORIZED USER");
        if (!md5(appid + q + salt + app.getString("secret")).equals(sign)) return error("54001", "Invalid Sign");
        // Only text matching a dictionary entry whole, ignoring case, is translated here; any
        // other text comes back unchanged and "from" stays as sent (for example "auto"), unlike
        // the real translation service, which translates free text and reports the language it
        // detected.
        String dst = q;
        for (Object o : store.list("fanyidict")) {
            JSONObject entry = (JSONObject) o;
            for (String lang : entry.keySet()) {
                if (("auto".equals(from) || lang.equals(from)) && entry.getString(lang).equalsIgnoreCase(q.trim())
                        && entry.containsKey(to)) {
                    dst = entry.getString(to);
                    from = lang;
                }
            }
        }
        JSONObject pair = new JSONObject(true);
        pair.put("src", q);
        pair.put("dst", dst);
        JSONArray results = new JSONArray();
        results.add(pair);
        JSONObject answer = new JSONObject(true);
        answer.put("from", from);
        answer.put("to", to);
        answer.put("trans_result", results);
        return answer;
    }

    private static JSONObject error(String code, String message) {
        JSONObject error = new JSONObject(true);
        error.put("error_code", code);
        error.put("error_msg", message);
        return error;
    }

    private static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
