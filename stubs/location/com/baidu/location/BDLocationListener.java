/*
 * Stand-in for the positioning SDK (com.baidu.location), which no registry here serves and which
 * needs its maker's server: only the members the app calls, working from Android's own
 * LocationManager.
 */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
