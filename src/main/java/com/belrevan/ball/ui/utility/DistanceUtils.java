/*
 * Provides two location helpers. The first computes the haversine great-circle distance between
 * two coordinates in whole kilometres. The second looks up a country code by sending an HTTP GET
 * to a reverse-geocoding service on a background thread. That thread walks the JSON reply with
 * getJsonValueByKey and the JsonValue child and next links, then always reports a result to the
 * listener.
 */
package com.belrevan.ball.ui.utility;

import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DistanceUtils {

    /**
     * Mean Earth radius in kilometres, so the result of calculateDistance is in kilometres.
     */
    private static final double EARTH_RADIUS = 6371;
    private static final String API_PATH = "http://maps.googleapis.com/maps/api/geocode/json?latlng=";

    public static int calculateDistance(double lat1, double lng1, double lat2, double lng2) {
        int rtnVal = 0;
        // Any coordinate exactly equal to 0 is treated as unknown and returns 0, and points on the
        // equator or prime meridian fall into this case too.
        if (lat1 != 0d && lng1 != 0d && lat2 != 0d && lng2 != 0d) {
            final double dLat = toRadians(lat2 - lat1);
            final double dLng = toRadians(lng2 - lng1);
            // This is the haversine term: the squared half-chord between the points on a unit
            // sphere.
            final double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) +
            Math.cos(toRadians(lat1)) * Math.cos(toRadians(lat2)) *
            Math.sin(dLng / 2) * Math.sin(dLng / 2);
            final double c = 2 * Math.asin(Math.sqrt(a));
            // The cast truncates. For example, a 0.5° latitude difference at equal longitude gives
            // c ≈ 0.0087266 rad, and 6371 × c ≈ 55.6, which becomes 55.
            rtnVal = (int) (EARTH_RADIUS * c);
        }
        return rtnVal;
    }

    /**
     * Takes a boxed Double, so the primitive arguments above are autoboxed.
     */
    public static Double toRadians(Double degree) {
        return degree * Math.PI / 180;
    }

    public static void findCountryCode(final double lat, final double lng, final OnCountryCodeFindListener listener) {
        new Thread() {
            @Override
            public void run() {
                // "none" is reported when any step throws, when the status is not "OK", or when no
                // entry has the type "country".
                String rtnVal = "none";
                try {
                    // 5000 ms is used for both the connect timeout and the read timeout.
                    // The setting ball.geocoder replaces the service's address.
                    String result = getJSON(System.getProperty("ball.geocoder", API_PATH) + lat + "," + lng + "&sensor=true", 5000);
                    JsonReader reader = new JsonReader();
                    JsonValue val = reader.parse(result);
                    JsonValue status = getJsonValueByKey(val, "status");
                    if (status.asString().equals("OK")) {
                        JsonValue results = getJsonValueByKey(val, "results");
                        if (results.type() == JsonValue.ValueType.array) {
                            // Takes the first element of the results array, then that element's
                            // first member, and scans the children of that member.
                            JsonValue childItem = results.child().get(0);
                            JsonValue entry;
                            for (entry = childItem.child; entry != null; entry = entry.next) {
                                // Every matching entry overwrites rtnVal, so the last entry typed
                                // "country" wins, lowercased.
                                if (entry.get("types").get(0).asString().equals("country")) {
                                    rtnVal = entry.get("short_name").asString().toLowerCase();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The listener runs on this worker thread, not on the caller's thread.
                listener.onCountryCodeFind(rtnVal);
            }
        }.start();
    }

    /**
     * Linear scan of the direct children only; returns null when the key is absent, and callers
     * then throw on the null.
     */
    private static JsonValue getJsonValueByKey(JsonValue val, String key) {
        JsonValue entry;
        for (entry = val.child; entry != null; entry = entry.next) {
            if (entry.name.equals(key)) {
                return entry;
            }
        }
        return null;
    }

    /**
     * Returns the body only for status 200 or 201, with each line followed by "\n". Other
     * statuses, malformed URLs and I/O errors return null, and the connection is always
     * disconnected in finally.
     */
    private static String getJSON(String url, int timeout) {
        HttpURLConnection c = null;
        try {
            URL targetUrl = new URL(url);
            c = (HttpURLConnection) targetUrl.openConnection();
            c.setRequestMethod("GET");
            c.setRequestProperty("Content-length", "0");
            c.setUseCaches(false);
            c.setAllowUserInteraction(false);
            c.setConnectTimeout(timeout);
            c.setReadTimeout(timeout);
            c.connect();
            int status = c.getResponseCode();

            switch (status) {
                case 200:
                case 201:
                    BufferedReader br = new BufferedReader(new InputStreamReader(c.getInputStream()));
                    StringBuilder sb = new StringBuilder();
                    String line;
                    while ((line = br.readLine()) != null) {
                        sb.append(line + "\n");
                    }
                    br.close();
                    return sb.toString();
            }

        } catch (MalformedURLException ex) {
        } catch (IOException ex) {
        } finally {
            if (c != null) {
                try {
                    c.disconnect();
                } catch (Exception ex) {
                }
            }
        }
        return null;
    }

    public interface OnCountryCodeFindListener {
        public void onCountryCodeFind(String countryCode);
    }
}
