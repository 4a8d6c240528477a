/*
 * Stand-in for the positioning SDK (com.baidu.location), which no registry here serves and which
 * needs its maker's server: only the members the app calls, working from Android's own
 * LocationManager.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private volatile boolean started;

    private final Runnable scan = new Runnable() {
        @Override
        public void run() {
            requestLocation();
            if (started && option.scanSpan > 0) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    /**
     * Unlike the SDK, where start() with the default span of 0 still locates once, here a span of
     * 0 schedules nothing: listeners hear only after requestLocation(), and a positive span delays
     * even the first fix by that span.
     */
    public void start() {
        started = true;
        if (option.scanSpan > 0) {
            handler.postDelayed(scan, option.scanSpan);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(scan);
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Reads the newest fix of the GPS provider, else of the network provider, and hands it to the
     * listeners on the main thread.
     */
    public int requestLocation() {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        int type = BDLocation.TypeGpsLocation;
        Location fix = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (fix == null) {
            type = BDLocation.TypeNetWorkLocation;
            fix = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        final BDLocation location = fix == null ? new BDLocation(0, 0, 0, option.coorType)
                : new BDLocation(type, fix.getLatitude(), fix.getLongitude(), option.coorType);
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (BDLocationListener listener : listeners) {
                    listener.onReceiveLocation(location);
                }
            }
        });
        return 0;
    }
}
