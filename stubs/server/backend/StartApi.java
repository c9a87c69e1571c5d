/*
 * Part of the backend stand-in (see BackendServer): what the app asks for on its start — the app
 * version, the city nearest to the user's location, and the home page.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class StartApi {
    /** A located user farther than this from every city is in no city the app has opened. */
    static final double CITY_RADIUS_KM = 100;

    private StartApi() {
    }

    static void register(final BackendServer server) {
        final Store store = server.store;
        server.route("GET", "version", new BackendServer.Handler() {
            @Override
            public Object handle(Call call) {
                return store.list("versions").get(0);
            }
        });
        server.route("POST", "homepage/geo", new BackendServer.Handler() {
            @Override
            public Object handle(Call call) {
                JSONObject at = call.json();
                JSONObject city = nearestCity(store, at.getDoubleValue("lat"), at.getDoubleValue("lng"));
                if (city == null) throw new BackendServer.ApiError(404, "The city here is not open yet");
                return cityInfo(store, city);
            }
        });
        server.route("GET", "v2/homepage", new BackendServer.Handler() {
            @Override
            public Object handle(Call call) {
                JSONObject home = new JSONObject(true);
                home.put("sliders", store.list("sliders"));
                JSONArray lines = new JSONArray();
                JSONArray albums = new JSONArray();
                for (Object o : store.list("lines")) {
                    JSONObject line = (JSONObject) o;
                    if (!line.getBooleanValue("hot")) continue;
                    ("4".equals(line.getString("type")) ? albums : lines).add(lineCard(store, line));
                }
                home.put("lines", lines);
                home.put("albums", albums);
                home.put("cities", hotCities(store));
                home.put("guiders", store.where("guiders", "vip", 1));
                return home;
            }
        });
    }

    /** The hot cities as the home page and the destination lists show them. */
    static JSONArray hotCities(Store store) {
        JSONArray cities = new JSONArray();
        for (Object o : store.list("cities")) {
            JSONObject city = (JSONObject) o;
            if (!city.getBooleanValue("hot")) continue;
            JSONObject card = new JSONObject(true);
            card.put("id", city.get("id"));
            card.put("city", city.get("name"));
            card.put("pictures", city.get("pictures"));
            cities.add(card);
        }
        return cities;
    }

    /** The city closest to the point, if it lies within CITY_RADIUS_KM. */
    static JSONObject nearestCity(Store store, double lat, double lng) {
        JSONObject best = null;
        double bestKm = CITY_RADIUS_KM;
        for (Object o : store.list("cities")) {
            JSONObject city = (JSONObject) o;
            double km = distanceKm(lat, lng, city.getDoubleValue("lat"), city.getDoubleValue("lng"));
            if (km <= bestKm) {
                best = city;
                bestKm = km;
            }
        }
        return best;
    }

    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** A city with its guide lines and spots, as the location lookup answers it. */
    static JSONObject cityInfo(Store store, JSONObject city) {
        JSONObject info = city.clone();
        JSONArray lines = new JSONArray();
        for (Object o : store.list("lines")) {
            JSONObject line = (JSONObject) o;
            if (city.getIntValue("id") != line.getIntValue("cityid") || "4".equals(line.getString("type"))) continue;
            JSONObject card = lineCard(store, line);
            card.put("labels", line.get("labels"));
            card.put("timelabel", line.get("timelabel"));
            card.put("score", CommentApi.score(store, line.getString("lineid")));
            card.put("visits", line.get("visits"));
            lines.add(card);
        }
        info.put("lines", lines);
        info.put("views", store.where("views", "cityid", city.get("id")));
        return info;
    }

    /** A line as lists show it: name, picture, stop count and its guide. */
    static JSONObject lineCard(Store store, JSONObject line) {
        JSONObject card = new JSONObject(true);
        for (String key : new String[]{"lineid", "linename", "type", "country", "transport", "pictures"}) {
            card.put(key, line.get(key));
        }
        card.put("recordcount", line.getJSONArray("records").size());
        card.put("guide", store.find("guiders", "guideid", line.getString("guideid")));
        return card;
    }
}
