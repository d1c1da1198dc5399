// Part of the Tencent and AMap location and search stand-ins: the places of stubs/resources/places.json
// (in and around 南宁市), which both geocode against.
package standin;

import com.tencent.map.geolocation.TencentLocationUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Places {
    private static List<Place> places;

    public static class Place {
        public String title;
        public String address;
        public String category;
        public String province;
        public String city;
        public String district;
        public String street;
        public String streetNumber;
        /** Administrative code of the place's city, e.g. "450100". */
        public String adcode;
        public double lat;
        public double lng;

        public double distanceTo(double latitude, double longitude) {
            return TencentLocationUtils.distanceBetween(lat, lng, latitude, longitude);
        }
    }

    public static synchronized List<Place> all() {
        if (places == null) {
            List<Place> list = new ArrayList<>();
            try (InputStream in = Places.class.getClassLoader().getResourceAsStream("places.json")) {
                if (in == null) {
                    throw new IllegalStateException("places.json is not on the class path");
                }
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                JSONArray array = new JSONArray(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
                for (int i = 0; i < array.length(); i++) {
                    JSONObject o = array.getJSONObject(i);
                    Place place = new Place();
                    place.title = o.getString("title");
                    place.address = o.getString("address");
                    place.category = o.optString("category");
                    place.province = o.getString("province");
                    place.city = o.getString("city");
                    place.district = o.getString("district");
                    place.street = o.optString("street");
                    place.streetNumber = o.optString("street_number");
                    place.adcode = o.getString("adcode");
                    place.lat = o.getDouble("lat");
                    place.lng = o.getDouble("lng");
                    list.add(place);
                }
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("places.json is unreadable", e);
            }
            places = Collections.unmodifiableList(list);
        }
        return places;
    }

    /** The place closest to the point. */
    public static Place nearest(double latitude, double longitude) {
        Place best = null;
        for (Place place : all()) {
            if (best == null || place.distanceTo(latitude, longitude) < best.distanceTo(latitude, longitude)) {
                best = place;
            }
        }
        return best;
    }

    /** The places within radius metres of the point, nearest first. */
    public static List<Place> around(double latitude, double longitude, double radius) {
        List<Place> found = new ArrayList<>();
        for (Place place : all()) {
            if (place.distanceTo(latitude, longitude) <= radius) {
                found.add(place);
            }
        }
        found.sort((a, b) -> Double.compare(a.distanceTo(latitude, longitude), b.distanceTo(latitude, longitude)));
        return found;
    }
}
