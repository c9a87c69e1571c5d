package com.gallerix.imguider.map.googlemap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Parses a Google Directions API JSON answer. getStatus() is the answer's "status" ("OK",
 * "ZERO_RESULTS", "OVER_QUERY_LIMIT", ...; "UNKNOWN_ERROR" when the text is not such an answer).
 * getPolyPoints() holds one point list per route: the decoded "polyline.points" of every step of
 * every leg, in order, each point a map with "lat" and "lng" as decimal strings.
 */
public class DirectionResultJSONParser {
    private String mStatus = "UNKNOWN_ERROR";
    private final List<List<HashMap<String, String>>> mPolyPoints = new ArrayList<>();

    public DirectionResultJSONParser(String json) {
        try {
            JSONObject root = new JSONObject(json);
            mStatus = root.optString("status", mStatus);
            JSONArray routes = root.optJSONArray("routes");
            if (routes == null) {
                return;
            }
            for (int i = 0; i < routes.length(); i++) {
                List<HashMap<String, String>> path = new ArrayList<>();
                JSONArray legs = routes.getJSONObject(i).optJSONArray("legs");
                for (int j = 0; legs != null && j < legs.length(); j++) {
                    JSONArray steps = legs.getJSONObject(j).optJSONArray("steps");
                    for (int k = 0; steps != null && k < steps.length(); k++) {
                        JSONObject polyline = steps.getJSONObject(k).optJSONObject("polyline");
                        if (polyline != null) {
                            decodePolyline(polyline.optString("points"), path);
                        }
                    }
                }
                mPolyPoints.add(path);
            }
        } catch (JSONException e) {
            mStatus = "UNKNOWN_ERROR";
            mPolyPoints.clear();
        }
    }

    public String getStatus() {
        return mStatus;
    }

    public List<List<HashMap<String, String>>> getPolyPoints() {
        return mPolyPoints;
    }

    /**
     * Encoded polyline algorithm: each value is a zig-zag signed delta (1e-5 degrees) written in
     * 5-bit chunks, lowest first, each chunk + 63 as a character, 0x20 set on all but the last.
     */
    private static void decodePolyline(String encoded, List<HashMap<String, String>> out) {
        int index = 0;
        int lat = 0;
        int lng = 0;
        while (index < encoded.length()) {
            int[] latResult = decodeValue(encoded, index);
            if (latResult == null) {
                return;
            }
            int[] lngResult = decodeValue(encoded, latResult[1]);
            if (lngResult == null) {
                return;
            }
            lat += latResult[0];
            lng += lngResult[0];
            index = lngResult[1];
            HashMap<String, String> point = new HashMap<>();
            point.put("lat", Double.toString(lat / 1E5));
            point.put("lng", Double.toString(lng / 1E5));
            out.add(point);
        }
    }

    /** Returns {value, next index}, or null when the text ends inside a value. */
    private static int[] decodeValue(String encoded, int index) {
        int result = 0;
        int shift = 0;
        int b;
        do {
            if (index >= encoded.length()) {
                return null;
            }
            b = encoded.charAt(index++) - 63;
            result |= (b & 0x1f) << shift;
            shift += 5;
        } while (b >= 0x20);
        int value = (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
        return new int[]{value, index};
    }
}
