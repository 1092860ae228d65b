// Stand-in for the Baidu location SDK's BDLocation: one position fix with its address parts.
package com.baidu.location;

public class BDLocation {

    private final double latitude;
    private final double longitude;
    private final double altitude;
    private final float radius;
    private final String province;
    private final String city;
    private final String district;
    private final String addrStr;

    /**
     * Every value is fixed here at construction, unlike the SDK's BDLocation, which has setters.
     */
    public BDLocation(double latitude, double longitude, double altitude, float radius,
            String province, String city, String district, String addrStr) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
        this.radius = radius;
        this.province = province;
        this.city = city;
        this.district = district;
        this.addrStr = addrStr;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getAltitude() {
        return altitude;
    }

    /** Accuracy of the fix in metres. */
    public float getRadius() {
        return radius;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddrStr() {
        return addrStr;
    }
}
