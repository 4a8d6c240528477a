/*
 * Stand-in for the positioning SDK (com.baidu.location), which no registry here serves and which
 * needs its maker's server: only the members the app calls, working from Android's own
 * LocationManager.
 */
package com.baidu.location;

/**
 * One fix as handed to the listeners. A location of type 0 means no fix could be had.
 */
public class BDLocation {
    public static final int TypeGpsLocation = 1;
    public static final int TypeNetWorkLocation = 2;
    public static final int TypeOffLineLocation = 3;

    private final int locType;
    private final double latitude;
    private final double longitude;
    private final String coorType;

    BDLocation(int locType, double latitude, double longitude, String coorType) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.coorType = coorType;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCoorType() {
        return coorType;
    }

    /**
     * No geocoder stands behind this stand-in, so there is no address.
     */
    public String getAddrStr() {
        return null;
    }
}
