/* Part of the backend stand-in (see BackendServer): comments and questions, with the Qiniu upload (jobs I1-I6). */
package backend;

import com.alibaba.fastjson.JSONObject;

final class CommentApi {
    private CommentApi() {
    }

    static void register(final BackendServer server) {
        final Store store = server.store;
        server.route("POST", "grade", new BackendServer.Handler() {
            @Override
            public Object handle(Call call) {
                JSONObject user = call.user();
                JSONObject given = call.json();
                JSONObject line = store.get("lines", "lineid", given.getString("lineid"));
                int score = given.getIntValue("score");
                if (score <= 0 || score > 50) throw new BackendServer.ApiError(400, "Please rate with one to five stars");
                JSONObject grade = null;
                for (Object o : store.list("grades")) {
                    JSONObject g = (JSONObject) o;
                    if (user.getString("id").equals(g.getString("touristid")) && line.getString("lineid").equals(g.getString("lineid"))) {
                        grade = g;
                    }
                }
                if (grade == null) {
                    grade = new JSONObject(true);
                    grade.put("touristid", user.getString("id"));
                    grade.put("lineid", line.getString("lineid"));
                    store.list("grades").add(grade);
                }
                grade.put("score", score);
                grade.put("comment", given.getString("comment"));
                grade.put("time", System.currentTimeMillis());
                return grade;
            }
        });
    }
}
