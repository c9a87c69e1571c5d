/* Part of the backend stand-in (see BackendServer): the in-memory data, seeded from the files in seed/. */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.UUID;

public final class Store {
    public final JSONObject data;

    Store(JSONObject seed) {
        data = seed;
    }

    /** The named collection (created empty when the seed has none). */
    public synchronized JSONArray list(String name) {
        JSONArray list = data.getJSONArray(name);
        if (list == null) {
            list = new JSONArray();
            data.put(name, list);
        }
        return list;
    }

    /** The items of the collection whose field equals the value (compared as text), in their order. */
    public synchronized JSONArray where(String name, String field, Object value) {
        JSONArray items = new JSONArray();
        for (Object o : list(name)) {
            if (String.valueOf(((JSONObject) o).get(field)).equals(String.valueOf(value))) items.add(o);
        }
        return items;
    }

    /** The first item of the collection whose field equals the value (compared as text), or null. */
    public synchronized JSONObject find(String name, String field, Object value) {
        JSONArray items = where(name, field, value);
        return items.isEmpty() ? null : items.getJSONObject(0);
    }

    /** Like find, but an absent item is refused as the backend does. */
    public JSONObject get(String name, String field, Object value) {
        JSONObject item = find(name, field, value);
        if (item == null) throw new BackendServer.ApiError(404, "No such " + name + ": " + value);
        return item;
    }

    /** A line's or an album's record (a stop or a track) by its id, refused as the backend does when absent. */
    public synchronized JSONObject record(String id) {
        for (Object line : list("lines")) {
            for (Object o : ((JSONObject) line).getJSONArray("records")) {
                if (id.equals(((JSONObject) o).getString("id"))) return (JSONObject) o;
            }
        }
        throw new BackendServer.ApiError(404, "No such record: " + id);
    }

    public JSONObject userByToken(String token) {
        return find("users", "token", token);
    }

    /** Logs the user in: gives them a fresh token and returns it. */
    public synchronized String newToken(JSONObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        user.put("token", token);
        return token;
    }

    /** The next free numeric id of a collection's "id" field. */
    public synchronized int nextId(String name) {
        int max = 0;
        for (Object o : list(name)) max = Math.max(max, ((JSONObject) o).getIntValue("id"));
        return max + 1;
    }
}
