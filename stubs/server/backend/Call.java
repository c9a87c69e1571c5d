/* Part of the backend stand-in (see BackendServer): one HTTP call as the handlers read it. */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public final class Call {
    public final String method;
    /** The path after /tourist/services/ (or the whole path for other calls). */
    public final String path;
    public final byte[] body;
    public final Map<String, String> query;
    public final String token;
    public final String contentType;
    private final com.sun.net.httpserver.Headers headers;
    /** The groups of the route's path expression. */
    public final List<String> params = new ArrayList<>();
    private final BackendServer server;

    Call(BackendServer server, String method, String path, byte[] body, Map<String, String> query,
         com.sun.net.httpserver.Headers headers) {
        this.server = server;
        this.method = method;
        this.path = path;
        this.body = body;
        this.query = query;
        this.headers = headers;
        this.token = headers.getFirst("token");
        this.contentType = headers.getFirst("Content-Type");
    }

    /** A request header (the app sends lang, country, platform and currency with every call), or null. */
    public String header(String name) {
        return headers.getFirst(name);
    }

    public String param(int index) {
        return params.get(index);
    }

    public String text() {
        return new String(body, StandardCharsets.UTF_8);
    }

    /** The JSON body, or an empty object when there is none. */
    public JSONObject json() {
        JSONObject json = body.length == 0 ? null : JSON.parseObject(text());
        return json == null ? new JSONObject() : json;
    }

    /** The parts of a multipart/form-data body by name (a file part's bytes as sent); none for another body. */
    public Map<String, byte[]> parts() {
        Map<String, byte[]> parts = new HashMap<>();
        if (contentType == null || !contentType.contains("boundary=")) return parts;
        String boundary = "--" + contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String name = part.substring(0, split).replaceAll("(?s).*?; name=\"([^\"]*)\".*", "$1");
            parts.put(name, part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }

    /** The user the token belongs to; a missing or unknown token is refused with errcode 500. */
    public JSONObject user() {
        JSONObject user = token == null ? null : server.store.userByToken(token);
        if (user == null) throw new BackendServer.ApiError(500, "Please log in again");
        return user;
    }

    /** The user the token belongs to, or null when the call carries none (or an unknown one). */
    public JSONObject userOrNull() {
        return token == null ? null : server.store.userByToken(token);
    }
}
