/* Part of the backend stand-in (see BackendServer): home page, destinations, search and web pages. */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

final class HomeApi {
    private HomeApi() {
    }

    static void register(final BackendServer server) {
        final Store store = server.store;
        server.route("GET", "v2/homepage/customlines", new BackendServer.Handler() {
            @Override
            public Object handle(Call call) {
                return newest(lines(store, false));
            }
        });
        server.route("GET", "v2/homepage/albums", new BackendServer.Handler() {
            @Override
            public Object handle(Call call) {
                return newest(lines(store, true));
            }
        });
        server.route("POST", "vipguiders", new BackendServer.Handler() {
            @Override
            public Object handle(Call call) {
                return content(store.where("guiders", "vip", 1), call.json());
            }
        });
        server.route("POST", "city/(\\d+)/guiders", new BackendServer.Handler() {
            @Override
            public Object handle(Call call) {
                return content(store.where("guiders", "cityid", city(store, call.param(0)).get("id")), call.json());
            }
        });
        server.route("GET", "v2/homepage/cities", new BackendServer.Handler() {
            @Override
            public Object handle(Call call) {
                JSONObject answer = new JSONObject(true);
                answer.put("cities", StartApi.hotCities(store));
                return answer;
            }
        });
        server.route("GET", "allcities", new BackendServer.Handler() {
            @Override
            public Object handle(Call call) {
                return allCities(store);
            }
        });
        server.route("GET", "v2/city/(\\d+)", new BackendServer.Handler() {
            @Override
            public Object handle(Call call) {
                return cityPage(store, city(store, call.param(0)), PayApi.currency(call));
            }
        });
        server.route("POST", "city/(\\d+)/views/v13", new BackendServer.Handler() {
            @Override
            public Object handle(Call call) {
                return content(store.where("views", "cityid", city(store, call.param(0)).get("id")), call.json());
            }
        });
        server.route("POST", "city/(\\d+)/lines", new BackendServer.Handler() {
            @Override
            public Object handle(Call call) {
                JSONObject city = city(store, call.param(0));
                return content(StartApi.cityInfo(store, city).getJSONArray("lines"), call.json());
            }
        });
        server.route("POST", "strategy/page", new BackendServer.Handler() {
            @Override
            public Object handle(Call call) {
                JSONArray articles = new JSONArray();
                for (Object o : store.where("strategies", "cityid", call.json().getString("city"))) {
                    JSONObject article = ((JSONObject) o).clone();
                    article.remove("text");
                    JSONObject guider = store.get("guiders", "guideid", article.remove("guideid"));
                    article.put("guidename", guider.get("realname"));
                    article.put("guideheadimg", guider.get("headimg"));
                    article.put("guidevip", guider.getIntValue("vip") == 1 ? "1" : "");
                    articles.add(article);
                }
                JSONObject paging = new JSONObject();
                paging.put("pageno", call.query.get("pageno"));
                paging.put("pagesize", call.query.get("pagesize"));
                return content(articles, paging);
            }
        });
        server.route("POST", "v2/homepage/search", new BackendServer.Handler() {
            @Override
            public Object handle(Call call) {
                return search(store, call.json().getString("key"));
            }
        });
        server.route("GET", "/h5/([\\w-]+)", new BackendServer.Handler() {
            @Override
            public Object handle(Call call) {
                JSONObject page = store.get("pages", "path", call.param(0));
                return html(page.getString("title"), page.getString("text"));
            }
        });
        server.route("GET", "h5/strategy/(\\d+)", new BackendServer.Handler() {
            @Override
            public Object handle(Call call) {
                JSONObject article = store.get("strategies", "id", call.param(0));
                return html(article.getString("title"), article.getString("text"));
            }
        });
    }

    static JSONObject city(Store store, String id) {
        return store.get("cities", "id", id);
    }

    /** The lines (or the albums) as list cards, with their release date for sorting. */
    private static JSONArray lines(Store store, boolean albums) {
        JSONArray out = new JSONArray();
        for (Object o : store.list("lines")) {
            JSONObject line = (JSONObject) o;
            if ("4".equals(line.getString("type")) != albums) continue;
            JSONObject card = StartApi.lineCard(store, line);
            card.put("ctime", line.get("ctime"));
            out.add(card);
        }
        return out;
    }

    /** {lines: cards}, newest first. */
    private static JSONObject newest(JSONArray cards) {
        Collections.sort(cards, new Comparator<Object>() {
            @Override
            public int compare(Object a, Object b) {
                return ((JSONObject) b).getString("ctime").compareTo(((JSONObject) a).getString("ctime"));
            }
        });
        JSONObject answer = new JSONObject(true);
        answer.put("lines", cards);
        return answer;
    }

    /** {content: one page}: pageno counts from 0; a pagesize of 0 (or none) asks for all. */
    static JSONObject content(JSONArray items, JSONObject paging) {
        int size = paging.getIntValue("pagesize");
        int from = size == 0 ? 0 : Math.min(items.size(), paging.getIntValue("pageno") * size);
        int to = size == 0 ? items.size() : Math.min(items.size(), from + size);
        JSONObject answer = new JSONObject(true);
        answer.put("content", new JSONArray(items.subList(from, to)));
        return answer;
    }

    /** A city as the city lists show it; its keywords are its names in every language. */
    private static JSONObject cityItem(JSONObject city) {
        JSONObject item = new JSONObject(true);
        for (String key : new String[]{"id", "name", "fname", "ename", "jname", "country", "continent", "pictures", "lat", "lng"}) {
            item.put(key, city.get(key));
        }
        item.put("keywords", city.getString("ename").toLowerCase(Locale.ROOT) + "," + city.get("name") + ","
                + city.get("fname") + "," + city.get("jname"));
        return item;
    }

    /** Every city, and the countries with their cities. */
    private static JSONObject allCities(Store store) {
        JSONArray cities = new JSONArray();
        Map<String, JSONObject> countries = new LinkedHashMap<>();
        for (Object o : store.list("cities")) {
            JSONObject city = (JSONObject) o;
            JSONObject item = cityItem(city);
            cities.add(item);
            JSONObject country = countries.get(city.getString("countryid"));
            if (country == null) {
                JSONObject seed = store.get("countries", "id", city.get("countryid"));
                country = new JSONObject(true);
                country.put("name", seed.get("country"));
                country.put("fname", seed.get("fname"));
                country.put("ename", seed.get("ename"));
                country.put("jname", seed.get("jname"));
                country.put("cities", new JSONArray());
                countries.put(city.getString("countryid"), country);
            }
            country.getJSONArray("cities").add(item);
        }
        JSONObject answer = new JSONObject(true);
        answer.put("countries", new ArrayList<>(countries.values()));
        answer.put("cities", cities);
        return answer;
    }

    /** A city's page: its picture, weather, toolbar tags, lines, spots and tickets. */
    private static JSONObject cityPage(Store store, JSONObject city, String currency) {
        JSONObject page = new JSONObject(true);
        for (String key : new String[]{"id", "name", "ename", "fname", "lat", "lng", "pictures", "tags", "weather"}) {
            page.put(key, city.get(key));
        }
        page.put("cname", city.get("name"));
        JSONObject info = StartApi.cityInfo(store, city);
        page.put("customlines", info.get("lines"));
        page.put("views", info.get("views"));
        page.put("tickets", TicketApi.cityTickets(store, city.getString("id"), currency));
        return page;
    }

    /** Cities and spots whose name in any language holds the key; a blank key finds nothing. */
    private static JSONArray search(Store store, String key) {
        JSONArray found = new JSONArray();
        String k = key == null ? "" : key.trim().toLowerCase(Locale.ROOT);
        if (k.isEmpty()) return found;
        for (Object o : store.list("cities")) {
            JSONObject city = (JSONObject) o;
            if (cityItem(city).getString("keywords").toLowerCase(Locale.ROOT).contains(k)) {
                found.add(hit(city.getString("id"), city.getString("name"), city.getString("country"), "city"));
            }
        }
        for (Object o : store.list("views")) {
            JSONObject view = (JSONObject) o;
            if ((view.getString("viewname") + "," + view.getString("ename")).toLowerCase(Locale.ROOT).contains(k)) {
                found.add(hit(view.getString("id"), view.getString("viewname"),
                        city(store, view.getString("cityid")).getString("name"), "view"));
            }
        }
        return found;
    }

    private static JSONObject hit(String id, String title, String desc, String type) {
        JSONObject hit = new JSONObject(true);
        hit.put("id", id);
        hit.put("title", title);
        hit.put("desc", desc);
        hit.put("type", type);
        return hit;
    }

    private static BackendServer.Raw html(String title, String text) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + text + "</body></html>";
        return new BackendServer.Raw(page.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }
}
