/* Part of the backend stand-in (see BackendServer): comments and questions, with the Qiniu upload (jobs I1-I6). */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class CommentApi {
    private CommentApi() {
    }

    static void register(final BackendServer server) {
        final Store store = server.store;
        server.route("POST", "grade", new BackendServer.Handler() {
            @Override
            public Object handle(Call call) {
                JSONObject user = call.user();
                JSONObject grade = call.json();
                JSONObject line = store.get("lines", "lineid", grade.getString("lineid"));
                int score = grade.getIntValue("score");
                if (score < 10 || score > 50) throw new BackendServer.ApiError(400, "Please rate the line with 1 to 5 stars");
                JSONObject c = new JSONObject(true);
                c.put("id", store.nextId("comments"));
                c.put("lineid", line.get("lineid"));
                c.put("touristid", user.get("id"));
                c.put("realname", user.get("realname"));
                c.put("headimg", user.get("headimg"));
                c.put("score", score);
                c.put("comment", grade.getString("comment"));
                c.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
                store.list("comments").add(c);
                return c;
            }
        });
    }
}
