/*
 * Drives the Baidu location client and records location fixes. `onCreate` builds the shared static
 * options and listener once. Each `onStartCommand` for a logged-in user takes a two-minute wake
 * lock, lets `checkGPS` recreate or start the client, and asks for a fix. The listener stores at
 * most one fix per 10 seconds, updates the last-location preferences and releases the lock.
 * Several lifecycle callbacks restart NotifyService through the binder stub when the push process
 * is not running, and `onBind` returns the same stub.
 */
package cn.obvara.city.driver.back;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.RemoteException;

import cn.obvara.city.driver.Switcher;
import cn.obvara.city.driver.app.$;
import cn.obvara.city.driver.back.notify.NotifyService;
import cn.obvara.city.driver.model.db.Location;
import cn.obvara.city.driver.util.SystemUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class GPSService extends Service {


    /**
     * Client, listener and options are static, so they outlive a single service instance. Options
     * and listener are created only once and then reused.
     */
    public static LocationClient mLocationClient = null;
    public static BDLocationListener mLocationListener = null;
    public static LocationClientOption mLocationClientOption = null;
    /**
     * Shared with `MyLocationListener`, which releases it when a fix arrives.
     */
    private static PowerManager.WakeLock locker;
    private static long last = System.currentTimeMillis();
    private String TAG = getClass().getName();
    private String Process_Name = "cn.obvara.city.driver:push";


    /**
     * A memory-trim event is used as another point to bring NotifyService back.
     */
    @Override
    public void onTrimMemory(int level) {
        keepNotifyService();
    }

    @Override
    public void onCreate() {
        keepNotifyService();

        //GPS运行
        if (mLocationClientOption == null) {
            mLocationClientOption = new LocationClientOption();
            mLocationClientOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
            mLocationClientOption.setCoorType("bd09ll");//可选，默认gcj02，设置返回的定位结果坐标系
            // Only in city mode is a repeat interval set, e.g. a GPS frequency of 30 gives 30000
            // ms. The options are built only once, so a later frequency change is not applied to
            // them.
            if (Switcher.isCity()) {
                mLocationClientOption.setScanSpan($.prop().getGpsFrequency() * 1000); //可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
            }
            mLocationClientOption.setIsNeedAddress(true);//可选，设置是否需要地址信息，默认不需要
            mLocationClientOption.setNeedDeviceDirect(false);//可选，设置是否需要设备方向结果
            mLocationClientOption.setProdName("短驳司机位置信息");//产品线名称
        }
        if (mLocationListener == null) {
            mLocationListener = MyLocationListener.inst;
        }
    }

    @Override
    public void onDestroy() {
        keepNotifyService();
        super.onDestroy();
    }

    /**
     * Checks whether the process named by `Process_Name` is running and, if not, starts
     * NotifyService through the local stub, ignoring RemoteException.
     */
    private void keepNotifyService() {
        //判断推送服务是否消息
        boolean isRun = SystemUtils.isProcessRunning(this, Process_Name);
        if (!isRun) {
            try {
                startS2.startService();
            } catch (RemoteException e) {
            }


        }
    }

    /**
     * Binder stub whose two calls start or stop NotifyService from the service's base context.
     */
    private StrongService startS2 = new StrongService.Stub() {
        @Override
        public void stopService() throws RemoteException {
            Intent i = new Intent(GPSService.this.getBaseContext(), NotifyService.class);
            GPSService.this.getBaseContext().stopService(i);
        }

        @Override
        public void startService() throws RemoteException {
            Intent i = new Intent(GPSService.this.getBaseContext(), NotifyService.class);
            GPSService.this.getBaseContext().startService(i);
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Nothing is requested for a logged-out user, though START_STICKY is still returned.
        if ($.app().isLogin()) {
            if (locker == null) {
                PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
                locker = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                        GPSService.class.getName());
            }
            // A 2 * 60 * 1000 = 120000 ms timeout drops the lock after two minutes even if no fix
            // arrives. The lock object is created once and reused.
            locker.acquire(2 * 60 * 1000);
            checkGPS();
            // `checkGPS` leaves `mLocationClient` non-null on every path, so this call has a
            // client.
            mLocationClient.requestLocation();
        }
        return START_STICKY;
    }

    /**
     * When the gps process is running and a client exists, the client is rebuilt only if the last
     * stored fix is over 5 * 60 * 1000 = 300000 ms old, e.g. 6 minutes ago. A fix 2 minutes old
     * keeps it. In every other case the old client is stopped and a fresh one is built on the
     * application context. Either path ends by starting the client if it is not started.
     */
    private synchronized void checkGPS() {
        // 启动GPS
        if (SystemUtils.isProcessRunning(this, "cn.obvara.city.driver:gps") && mLocationClient != null) {
            long currentTimeMillis = System.currentTimeMillis();
            long lastTimeMillis = $.prop().getGPSLastTime();
            if (currentTimeMillis - lastTimeMillis > 5 * 60 * 1000) {
                if (mLocationClient != null) {
                    mLocationClient.stop();
                    // The shared listener is unregistered before the client is dropped so it is
                    // not left attached to the old client.
                    mLocationClient.unRegisterLocationListener(mLocationListener);
                    mLocationClient = null;
                }
                mLocationClient = new LocationClient(this);
                mLocationClient.setLocOption(mLocationClientOption);
                mLocationClient.registerLocationListener(mLocationListener);
            }
        } else {
            if (mLocationClient != null) {
                mLocationClient.stop();
                mLocationClient.unRegisterLocationListener(mLocationListener);
                mLocationClient = null;
            }
            mLocationClient = new LocationClient(getApplicationContext());
            // 设置定位条件
            mLocationClient.setLocOption(mLocationClientOption);
            // 注册监听函数
            mLocationClient.registerLocationListener(mLocationListener);
        }
        if (!mLocationClient.isStarted()) {
            mLocationClient.start();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {

        // The AIDL `Stub` is a Binder subclass, so this cast succeeds.
        return (IBinder) startS2;
    }

    /**
     * One shared instance, so the `last_time` throttle applies to every client it is registered
     * with.
     */
    static class MyLocationListener implements BDLocationListener {

        public static final MyLocationListener inst = new MyLocationListener();
        private volatile long last_time = 0;

        private MyLocationListener() {
        }

        @Override
        public void onReceiveLocation(BDLocation location) {
            //Receive Location
            if ($.app().isLogin()) {
                // Only GPS, network and offline fixes are stored. Other result types are dropped
                // but still release the lock below.
                if (location.getLocType() == BDLocation.TypeGpsLocation
                        || location.getLocType() == BDLocation.TypeNetWorkLocation
                        || location.getLocType() == BDLocation.TypeOffLineLocation) {
                    // On the first fix `last_time` is seeded from the stored last GPS time, so the
                    // 10000 ms throttle counts from the last stored fix. For example, a fix 4 s
                    // after it is skipped.
                    if (last_time == 0) {
                        last_time = $.prop().getGPSLastTime();
                    }
                    long now = System.currentTimeMillis();
                    if ((now - last_time) > 10000) {
                        Location loc = getLocation(location);
                        $.location().add(loc);
                        last_time = now;
                        last = now;
                        $.prop().setGPSLastTime(last);
                        $.prop().setGPSLastLocation(loc.lng, loc.lat);
                    }
                }
            }
            // The lock is released on every callback, logged in or not, ending the hold taken in
            // `onStartCommand`.
            if (locker != null && locker.isHeld()) {
                locker.release();
            }
        }

        /**
         * `sync` 0 marks the fix as not yet uploaded. `locType` is 0 for GPS fixes and 1 for
         * network or offline ones. `getLoginUser` is reached only after the caller's login check.
         */
        private Location getLocation(BDLocation location) {
            Location loc = new Location();
            loc.lat = String.valueOf(location.getLatitude());
            loc.lng = String.valueOf(location.getLongitude());
            loc.coorType = location.getCoorType();
            loc.sync = 0;
            loc.uid = $.app().getLoginUser().getId();
            loc.loc = location.getAddrStr();
            loc.locType = location.getLocType() == BDLocation.TypeGpsLocation ? 0 : 1;
            loc.time = System.currentTimeMillis();
            return loc;
        }
    }

}
