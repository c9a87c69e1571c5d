/* Part of the backend stand-in (see BackendServer): maps and the Google Directions stand-in. */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.nio.charset.StandardCharsets;

/**
 * Answers the Directions request with one route, one leg and one step: a straight line from origin
 * to destination cut into ROUTE_POINTS points, timed at a fixed speed per mode. Google Directions
 * instead follows roads, can give several routes and steps, and takes its times from real travel.
 */
final class MapApi {
    /** Points of a route, start and end included: the straight way cut into equal parts. */
    static final int ROUTE_POINTS = 5;
    /** Metres per second on foot, and by any other mode. */
    static final double WALKING_SPEED = 1.4;
    static final double OTHER_SPEED = 10;

    private MapApi() {
    }

    static void register(final BackendServer server) {
        // Google Directions (GoogleUtils.DIRECTIONS_URL points here): a route from origin to destination.
        server.route("GET", "/maps/api/directions/json", new BackendServer.Handler() {
            @Override
            public Object handle(Call call) {
                JSONObject answer = directions(call.query.get("origin"), call.query.get("destination"),
                        call.query.get("mode"), call.query.get("key"));
                return new BackendServer.Raw(JSON.toJSONString(answer, SerializerFeature.DisableCircularReferenceDetect)
                        .getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
            }
        });
    }

    static JSONObject directions(String origin, String destination, String mode, String key) {
        JSONObject answer = new JSONObject(true);
        answer.put("routes", new JSONArray());
        // Here only a missing or empty key is refused and any other key passes, whereas Google
        // checks the key itself.
        if (key == null || key.isEmpty()) {
            answer.put("status", "REQUEST_DENIED");
            return answer;
        }
        double[] from = point(origin);
        double[] to = point(destination);
        if (from == null || to == null) {
            answer.put("status", "INVALID_REQUEST");
            return answer;
        }
        StringBuilder polyline = new StringBuilder();
        long[] last = {0, 0};
        for (int i = 0; i < ROUTE_POINTS; i++) {
            double f = (double) i / (ROUTE_POINTS - 1);
            encode(from[0] + (to[0] - from[0]) * f, from[1] + (to[1] - from[1]) * f, last, polyline);
        }
        String travelMode = mode == null ? "driving" : mode;
        int metres = (int) Math.round(StartApi.distanceKm(from[0], from[1], to[0], to[1]) * 1000);
        int seconds = (int) Math.round(metres / ("walking".equals(travelMode) ? WALKING_SPEED : OTHER_SPEED));
        JSONObject points = new JSONObject();
        points.put("points", polyline.toString());
        JSONObject step = new JSONObject(true);
        step.put("travel_mode", travelMode.toUpperCase());
        step.put("start_location", location(from));
        step.put("end_location", location(to));
        step.put("distance", value(metres, metres + " m"));
        step.put("duration", value(seconds, (seconds + 59) / 60 + " mins"));
        step.put("polyline", points);
        JSONObject leg = new JSONObject(true);
        leg.put("start_location", location(from));
        leg.put("end_location", location(to));
        leg.put("distance", step.get("distance"));
        leg.put("duration", step.get("duration"));
        leg.put("steps", new JSONArray().fluentAdd(step));
        JSONObject route = new JSONObject(true);
        route.put("legs", new JSONArray().fluentAdd(leg));
        route.put("overview_polyline", points);
        answer.getJSONArray("routes").add(route);
        answer.put("status", "OK");
        return answer;
    }

    /** "lat,lng" as two numbers, or null. */
    private static double[] point(String text) {
        String[] parts = text == null ? new String[0] : text.split(",");
        if (parts.length != 2) return null;
        try {
            return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static JSONObject location(double[] point) {
        JSONObject location = new JSONObject(true);
        location.put("lat", point[0]);
        location.put("lng", point[1]);
        return location;
    }

    private static JSONObject value(int value, String text) {
        JSONObject out = new JSONObject(true);
        out.put("text", text);
        out.put("value", value);
        return out;
    }

    /** Appends a point in the encoded polyline format: deltas from the last point, in 1e-5 degrees. */
    private static void encode(double lat, double lng, long[] last, StringBuilder out) {
        long[] now = {Math.round(lat * 1e5), Math.round(lng * 1e5)};
        for (int i = 0; i < 2; i++) {
            long delta = now[i] - last[i];
            long value = delta < 0 ? ~(delta << 1) : delta << 1;
            while (value >= 0x20) {
                out.append((char) ((0x20 | (value & 0x1f)) + 63));
                value >>= 5;
            }
            out.append((char) (value + 63));
            last[i] = now[i];
        }
    }
}
