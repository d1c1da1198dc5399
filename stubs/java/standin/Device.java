// Part of the Tencent and AMap location stand-ins: the device position. It comes from one setting, the system
// property mmyueche.location = "lat,lng" (unset: 22.817,108.366, the centre of 南宁市); its address is
// that of the nearest place in places.json.
package standin;

import com.tencent.map.geolocation.TencentLocation;

public class Device {
    public static final String LOCATION_PROPERTY = "mmyueche.location";
    private static final String DEFAULT_LOCATION = "22.817,108.366";

    /** Reads the setting anew on each call, so a changed setting is the next fix. */
    public static TencentLocation currentLocation() {
        String[] parts = System.getProperty(LOCATION_PROPERTY, DEFAULT_LOCATION).split(",");
        final double latitude = Double.parseDouble(parts[0].trim());
        final double longitude = Double.parseDouble(parts[1].trim());
        final long time = System.currentTimeMillis();
        final Places.Place place = Places.nearest(latitude, longitude);
        return new TencentLocation() {
            @Override
            public double getLatitude() {
                return latitude;
            }

            @Override
            public double getLongitude() {
                return longitude;
            }

            /** The device stands still, facing north. */
            @Override
            public float getBearing() {
                return 0;
            }

            /** The setting gives the point exactly. */
            @Override
            public float getAccuracy() {
                return 0;
            }

            @Override
            public long getTime() {
                return time;
            }

            @Override
            public String getAddress() {
                return place.address;
            }

            @Override
            public String getProvince() {
                return place.province;
            }

            @Override
            public String getCity() {
                return place.city;
            }

            @Override
            public String getCityCode() {
                return place.adcode;
            }

            @Override
            public String getDistrict() {
                return place.district;
            }

            @Override
            public String getStreet() {
                return place.street;
            }

            @Override
            public String getStreetNo() {
                return place.streetNumber;
            }
        };
    }
}
