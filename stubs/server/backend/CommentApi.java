/*
 * Part of the backend stand-in (see BackendServer): comments and questions, and the
 * Qiniu upload service the questions' photos go to: it issues an upload token (access key, signature
 * and put policy), takes Qiniu's form upload at the upload host's root (the address the app's Qiniu
 * zone names), checks the token and the file's crc32, answers {"hash","key"} with the key the
 * file's Qiniu hash when none is given, keeps the file and serves it at {base}/files/qiniu/<key>.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.CRC32;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class CommentApi {
    private static final String QINIU_ACCESS_KEY = "tourguide-ak";
    private static final String QINIU_SECRET_KEY = "tourguide-sk";
    private static final String QINIU_BUCKET = "tourguide-questions";

    private CommentApi() {
    }

    static void register(final BackendServer server) {
        final Store store = server.store;
        server.route("POST", "line/([^/]+)/comments", new BackendServer.Handler() {
            @Override
            public Object handle(Call call) {
                call.user();
                JSONObject line = store.get("lines", "lineid", call.param(0));
                return comments(store, line, 0, Integer.MAX_VALUE);
            }
        });
        server.route("POST", "v2/alumb/([^/]+)/comments", new BackendServer.Handler() {
            @Override
            public Object handle(Call call) {
                call.user();
                JSONObject page = call.json();
                return comments(store, album(store, call.param(0)), page.getIntValue("pageno"),
                        page.getIntValue("pagesize"));
            }
        });
        server.route("POST", "grade", new BackendServer.Handler() {
            @Override
            public Object handle(Call call) {
                JSONObject user = call.user();
                JSONObject grade = call.json();
                JSONObject line = store.get("lines", "lineid", grade.getString("lineid"));
                int score = grade.getIntValue("score");
                if (score < 10 || score > 50) throw new BackendServer.ApiError(400, "Please rate the line with 1 to 5 stars");
                return addComment(store, user, line, score, grade.getString("comment"));
            }
        });
        server.route("POST", "v2/comment", new BackendServer.Handler() {
            @Override
            public Object handle(Call call) {
                JSONObject user = call.user();
                JSONObject body = call.json();
                String text = body.getString("comment");
                if (text == null || text.trim().isEmpty()) throw new BackendServer.ApiError(400, "Please enter a comment");
                return addComment(store, user, album(store, body.getString("unionid")), 0, text);
            }
        });
        server.route("POST", "qa/page/lineqa", new BackendServer.Handler() {
            @Override
            public Object handle(Call call) {
                call.user();
                JSONObject line = store.get("lines", "lineid", call.json().getString("lineid"));
                JSONObject guide = store.find("guiders", "guideid", line.getString("guideid"));
                JSONArray content = new JSONArray();
                for (JSONObject q : newestFirst(store, "questions", "lineid", line.getString("lineid"))) {
                    JSONObject item = question(store, q);
                    item.put("touristName", q.get("realname"));
                    item.put("touristFace", q.get("headimg"));
                    item.put("seeTimes", q.getString("clickcount"));
                    item.put("isread", q.getBooleanValue("isread"));
                    content.add(item);
                }
                JSONObject page = new JSONObject(true);
                page.put("content", content);
                page.put("askTimes", content.size());
                page.put("lineName", line.get("linename"));
                page.put("guideId", line.get("guideid"));
                page.put("guideName", guide == null ? null : guide.get("realname"));
                page.put("guideFace", guide == null ? null : guide.get("headimg"));
                page.put("guideVip", guide == null ? 0 : guide.getIntValue("vip"));
                page.put("canask", guide != null);
                return page;
            }
        });
        server.route("POST", "clickcount/add", new BackendServer.Handler() {
            @Override
            public Object handle(Call call) {
                call.user();
                JSONObject body = call.json();
                if (!"3".equals(body.getString("type"))) throw new BackendServer.ApiError(400, "Unknown type");
                JSONObject q = store.get("questions", "qauuid", body.getString("relationid"));
                q.put("clickcount", q.getIntValue("clickcount") + 1);
                return null;
            }
        });
        server.route("POST", "qiniu/token", new BackendServer.Handler() {
            @Override
            public Object handle(Call call) throws Exception {
                call.user();
                JSONObject policy = new JSONObject(true);
                policy.put("scope", QINIU_BUCKET);
                policy.put("deadline", System.currentTimeMillis() / 1000 + 3600);
                String encoded = base64(policy.toJSONString().getBytes(StandardCharsets.UTF_8));
                return QINIU_ACCESS_KEY + ":" + sign(encoded) + ":" + encoded;
            }
        });
        server.route("POST", "/", new BackendServer.Handler() {
            @Override
            public Object handle(Call call) throws Exception {
                Map<String, byte[]> form = call.parts();
                String[] token = new String(form.get("token"), StandardCharsets.UTF_8).split(":");
                JSONObject policy = JSON.parseObject(new String(Base64.getUrlDecoder().decode(token[2]), StandardCharsets.UTF_8));
                if (!QINIU_ACCESS_KEY.equals(token[0]) || !sign(token[2]).equals(token[1])
                        || policy.getLongValue("deadline") < System.currentTimeMillis() / 1000) {
                    throw new IllegalArgumentException("bad token");
                }
                byte[] file = form.get("file");
                CRC32 crc = new CRC32();
                crc.update(file);
                if (form.containsKey("crc32") && !new String(form.get("crc32"), StandardCharsets.UTF_8).equals(String.valueOf(crc.getValue()))) {
                    throw new IllegalArgumentException("crc32 mismatch");
                }
                String hash = etag(file);
                String key = form.containsKey("key") ? new String(form.get("key"), StandardCharsets.UTF_8) : hash;
                JSONObject upload = new JSONObject(true);
                upload.put("key", key);
                upload.put("hash", hash);
                upload.put("bytes", file);
                // Here a second upload under a key already stored is simply added alongside the
                // first. Qiniu, given a token whose scope names only the bucket, refuses a
                // different file under a key that already exists.
                store.list("uploads").add(upload);
                JSONObject answer = new JSONObject(true);
                answer.put("hash", hash);
                answer.put("key", key);
                return new BackendServer.Raw(answer.toJSONString().getBytes(StandardCharsets.UTF_8), "application/json");
            }
        });
        server.route("GET", "/files/qiniu/(.+)", new BackendServer.Handler() {
            @Override
            public Object handle(Call call) {
                // In this stub every stored file is served as image/png, whatever its bytes. Qiniu
                // serves a file with the MIME type it recorded at upload.
                return new BackendServer.Raw(store.get("uploads", "key", call.param(0)).getBytes("bytes"), "image/png");
            }
        });
        server.route("POST", "qa/add", new BackendServer.Handler() {
            @Override
            public Object handle(Call call) {
                JSONObject user = call.user();
                JSONObject ask = call.json();
                JSONObject line = store.get("lines", "lineid", ask.getString("lineid"));
                String text = ask.getString("question");
                if (text == null || text.trim().isEmpty()) throw new BackendServer.ApiError(400, "Please enter your question");
                StringBuilder pictures = new StringBuilder();
                String keys = ask.getString("pictures");
                for (String key : keys == null || keys.isEmpty() ? new String[0] : keys.split(",")) {
                    store.get("uploads", "key", key);
                    pictures.append(pictures.length() == 0 ? "" : ",").append(server.url()).append("/files/qiniu/").append(key);
                }
                int id = store.nextId("questions");
                JSONObject q = new JSONObject(true);
                q.put("id", id);
                q.put("qauuid", "qa-" + id);
                q.put("lineid", line.get("lineid"));
                q.put("touristid", user.get("id"));
                q.put("realname", user.get("realname"));
                q.put("headimg", user.get("headimg"));
                q.put("qtype", ask.getIntValue("qtype"));
                q.put("question", text);
                q.put("pictures", pictures.length() == 0 ? null : pictures.toString());
                q.put("status", 2);
                q.put("createtime", now());
                q.put("modifytime", q.get("createtime"));
                store.list("questions").add(q);
                JSONObject added = new JSONObject(true);
                added.put("id", id);
                added.put("qauuid", q.get("qauuid"));
                return added;
            }
        });
        server.route("POST", "qa/page/myqa", new BackendServer.Handler() {
            @Override
            public Object handle(Call call) {
                JSONObject user = call.user();
                JSONArray content = new JSONArray();
                for (JSONObject q : newestFirst(store, "questions", "touristid", user.getString("id"))) {
                    JSONObject item = question(store, q);
                    JSONObject guide = store.find("guiders", "guideid", item.getString("guideid"));
                    item.put("guidename", guide == null ? null : guide.get("realname"));
                    item.put("guideheadimg", guide == null ? null : guide.get("headimg"));
                    item.put("guidevip", guide == null ? 0 : guide.getIntValue("vip"));
                    item.put("isread", String.valueOf(q.getBooleanValue("isread")));
                    content.add(item);
                }
                JSONObject page = new JSONObject(true);
                page.put("content", content);
                return page;
            }
        });
        server.route("POST", "qa/([0-9]+)/isread", new BackendServer.Handler() {
            @Override
            public Object handle(Call call) {
                JSONObject user = call.user();
                JSONObject q = store.get("questions", "id", call.param(0));
                if (!user.getString("id").equals(q.getString("touristid"))) {
                    throw new BackendServer.ApiError(403, "Not your question");
                }
                q.put("isread", true);
                return null;
            }
        });
    }

    /**
     * What a line's page shows of its comments and questions: the score, the counts, the newest
     * three of each, whether this user has rated the line and whether its guide takes questions.
     */
    static void addToLineInfo(Store store, JSONObject info, JSONObject user) {
        String lineid = info.getString("lineid");
        JSONObject page = comments(store, info, 0, 3);
        info.put("unionid", info.containsKey("unionid") ? info.get("unionid") : lineid);
        info.put("score", page.get("score"));
        info.put("commentnum", page.get("commentnum"));
        info.put("comments", page.get("content"));
        info.put("hasscore", rating(store, lineid, user) == null ? 0 : 1);
        JSONArray questions = new JSONArray();
        List<JSONObject> asked = newestFirst(store, "questions", "lineid", lineid);
        for (JSONObject q : asked) {
            if (questions.size() == 3) break;
            JSONObject item = question(store, q);
            item.put("clickcount", q.getIntValue("clickcount"));
            JSONObject tourist = new JSONObject(true);
            tourist.put("realname", q.get("realname"));
            tourist.put("headimg", q.get("headimg"));
            item.put("tourist", tourist);
            questions.add(item);
        }
        info.put("questionnum", asked.size());
        info.put("questions", questions);
        info.put("canask", store.find("guiders", "guideid", info.getString("guideid")) != null);
    }

    /** The user's rating of the line (its score as text), or null when they haven't rated it. */
    static String rating(Store store, String lineid, JSONObject user) {
        for (JSONObject c : newestFirst(store, "comments", "lineid", lineid)) {
            if (user != null && user.getString("id").equals(c.getString("touristid")) && c.getIntValue("score") > 0) {
                return c.getString("score");
            }
        }
        return null;
    }

    /** An album is named by its unionid (lines that have none go by their lineid). */
    private static JSONObject album(Store store, String unionid) {
        JSONObject line = store.find("lines", "unionid", unionid);
        return line != null ? line : store.get("lines", "lineid", unionid);
    }

    /** A line's score, as its lists and its page show it: the mean of its ratings (0 when unrated). */
    static String score(Store store, String lineid) {
        int sum = 0;
        int rated = 0;
        for (Object o : store.where("comments", "lineid", lineid)) {
            int score = ((JSONObject) o).getIntValue("score");
            if (score > 0) {
                sum += score;
                rated++;
            }
        }
        return String.valueOf(rated == 0 ? 0 : Math.round((float) sum / rated));
    }

    /** A page of a line's comments, newest first, with the line's score. */
    static JSONObject comments(Store store, JSONObject line, int pageno, int pagesize) {
        JSONArray content = new JSONArray();
        int index = 0;
        for (JSONObject c : newestFirst(store, "comments", "lineid", line.getString("lineid"))) {
            if (index++ / Math.max(1, pagesize) != pageno) continue;
            JSONObject item = new JSONObject(true);
            for (String key : new String[]{"realname", "headimg", "comment", "time", "score", "touristid"}) {
                item.put(key, c.get(key));
            }
            content.add(item);
        }
        JSONObject page = new JSONObject(true);
        page.put("linename", line.get("linename"));
        page.put("score", score(store, line.getString("lineid")));
        page.put("commentnum", index);
        page.put("content", content);
        return page;
    }

    private static JSONObject addComment(Store store, JSONObject user, JSONObject line, int score, String text) {
        JSONObject c = new JSONObject(true);
        c.put("id", store.nextId("comments"));
        c.put("lineid", line.get("lineid"));
        c.put("touristid", user.get("id"));
        c.put("realname", user.get("realname"));
        c.put("headimg", user.get("headimg"));
        c.put("score", score);
        c.put("comment", text);
        c.put("time", now());
        store.list("comments").add(c);
        return c;
    }

    /** A question as both question lists show it, with its line's title and guide. */
    static JSONObject question(Store store, JSONObject q) {
        JSONObject line = store.find("lines", "lineid", q.getString("lineid"));
        JSONObject item = new JSONObject(true);
        for (String key : new String[]{"id", "qauuid", "lineid", "touristid", "question", "pictures", "qtype", "atype",
                "answer", "audiotime", "status", "createtime", "modifytime"}) {
            item.put(key, q.get(key));
        }
        item.put("title", line.get("linename"));
        item.put("guideid", line.get("guideid"));
        return item;
    }

    /** The collection's items whose field has the value, newest (highest id) first. */
    static List<JSONObject> newestFirst(Store store, String name, String field, String value) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : store.where(name, field, value)) out.add(0, (JSONObject) o);
        return out;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    private static String base64(byte[] bytes) {
        return Base64.getUrlEncoder().encodeToString(bytes);
    }

    /** The token's signature: HMAC-SHA1 of the encoded put policy under the secret key. */
    private static String sign(String encodedPolicy) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(QINIU_SECRET_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        return base64(mac.doFinal(encodedPolicy.getBytes(StandardCharsets.UTF_8)));
    }

    /** Qiniu's file hash for a file of one block (up to 4 MB): 0x16 then its SHA-1, URL-safe base64. */
    private static String etag(byte[] file) throws Exception {
        // This stub hashes every file as a single block, whatever its size. Qiniu splits a file
        // larger than 4 MB into 4 MB blocks and tags the SHA-1 of the blocks' SHA-1 digests with
        // 0x96. So for such a file, the hash, and the default key taken from it, differ here from
        // Qiniu's.
        byte[] sha1 = MessageDigest.getInstance("SHA-1").digest(file);
        byte[] tag = new byte[21];
        tag[0] = 0x16;
        System.arraycopy(sha1, 0, tag, 1, 20);
        return base64(tag);
    }
}
