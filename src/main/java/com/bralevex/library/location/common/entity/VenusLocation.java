/*
 * Holds one location fix and its address, set and read field by field. TLocationManager's
 * conversion fills the coordinates, motion, provider and both times from an
 * android.location.Location, and the address parts from the last reverse-geocoded address. That
 * conversion never sets mark, cityCode or town, which there stay 0 and null. With no
 * serialVersionUID, Java derives one from the class's shape, so adding or removing a field makes
 * earlier serialized instances unreadable.
 */
package com.bralevex.library.location.common.entity;

import java.io.Serializable;

/**
 * One location fix: WGS-84 coordinates, accuracy in metres, locationTime from the fix itself,
 * deviceTime when the app received it, mark the quality score (0..100), and the address parts
 * when reverse geocoding gave them.
 */
public class VenusLocation implements Serializable {

    /**
     * Latitude and, below, longitude in degrees, as the fix gives them.
     */
    private double latitude;
    private double longitude;
    /**
     * Horizontal accuracy radius in metres; 0 when the fix has none.
     */
    private float accuracy;
    /**
     * Speed in metres per second and, below, bearing in degrees; both 0 when the fix lacks them.
     */
    private float speed;
    private float bearing;
    /**
     * Metres above the WGS-84 ellipsoid; 0 when absent.
     */
    private double altitude;
    private String provider;
    /**
     * Fix time in UTC milliseconds. deviceTime is set afresh at each conversion, so the gap
     * between the two shows how old a repeated fix is.
     */
    private long locationTime;
    private long deviceTime;
    private int mark;
    /**
     * The address fields stay null until a reverse-geocoded address is available.
     */
    private String province;
    private String city;
    private String cityCode;
    private String district;
    private String town;
    private String street;
    private String streetNum;
    private String aoiName;
    private String address;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getBearing() {
        return bearing;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    public double getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public long getLocationTime() {
        return locationTime;
    }

    public void setLocationTime(long locationTime) {
        this.locationTime = locationTime;
    }

    public long getDeviceTime() {
        return deviceTime;
    }

    public void setDeviceTime(long deviceTime) {
        this.deviceTime = deviceTime;
    }

    public int getMark() {
        return mark;
    }

    public void setMark(int mark) {
        this.mark = mark;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getTown() {
        return town;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getStreetNum() {
        return streetNum;
    }

    public void setStreetNum(String streetNum) {
        this.streetNum = streetNum;
    }

    public String getAoiName() {
        return aoiName;
    }

    public void setAoiName(String aoiName) {
        this.aoiName = aoiName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    @Override
    public String toString() {
        // Prints only position, accuracy, times, mark and provider. Speed, bearing, altitude and
        // the address parts are left out.
        return "VenusLocation{" + latitude + "," + longitude + ", accuracy=" + accuracy
                + ", locationTime=" + locationTime + ", deviceTime=" + deviceTime + ", mark=" + mark
                + ", provider=" + provider + "}";
    }
}
