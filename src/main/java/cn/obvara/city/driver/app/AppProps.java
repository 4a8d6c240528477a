/*
 * Typed accessors over the app's preferences, keyed by the constants below. Several getters return
 * a default when nothing is stored. For the ringtone and both sync frequencies they also write
 * that default back, so later reads find it. Config.init fills the frequency and service URI keys
 * at startup.
 */
package cn.obvara.city.driver.app;

import android.content.Context;
import android.media.RingtoneManager;

import cn.obvara.city.driver.R;
import cn.obvara.city.driver.common.BaseProps;
import cn.obvara.city.driver.util.SystemUtils;

public class AppProps extends BaseProps {
	


    /**
     * The keys from pref_user_state on hold runtime state, namely the user-on flag and the last
     * GPS fix time and position, rather than user settings.
     */
    public static final String
    pref_gps_sync_frequency = "pref_gps_sync_frequency",
    pref_order_sync_frequency = "pref_order_sync_frequency",
    pref_order_new_notifications = "pref_order_new_notifications",
    pref_order_new_notifications_ringtone = "pref_order_new_notifications_ringtone",
    pref_order_new_notifications_vibrate = "pref_order_new_notifications_vibrate",
    pref_service_uri="pref_service_uri",
    //系统的某些属性
    pref_user_state="pref_user_state",gps_last_time="gps_last_time",
    gps_last_location_lat="gps_last_location_lat",
    gps_last_location_lng="gps_last_location_lng";

    public AppProps(Context context) {
        super(context);
    }

    public AppProps(Context context, String prefName) {
        super(context, prefName);
    }

    public AppProps(Context context, String prefName, int mode) {
        super(context, prefName, mode);
    }


    public boolean isUserOn(){
        return getBoolean(pref_user_state, false);
    }

    public boolean getRequireNewOrderNotify(){
        return getBoolean(pref_order_new_notifications, true);
    }
    public String getNewOrderNotifyRingtone(){
        String uri= getString(AppProps.pref_order_new_notifications_ringtone, null);
        if(uri==null){
            // The first read with no stored value saves the system's default notification ringtone
            // URI, so the value stays fixed afterwards.
            uri= SystemUtils.getDefaultRingtoneUri(RingtoneManager.TYPE_NOTIFICATION).toString();
            putString(pref_order_new_notifications_ringtone,uri);
        }
        return uri;
    }

    public long getGPSLastTime() {
        // With no stored time, the current time is returned, so a missing value reads as a fix
        // made just now.
        return getLong(AppProps.gps_last_time, System.currentTimeMillis());
    }

    public void setGPSLastTime(long time) {
        putLong(AppProps.gps_last_time,time);
    }
    public String [] getGPSLastLocation(){
        // Returned in the order {longitude, latitude}, matching the argument order of
        // setGPSLastLocation; an element is null if it was never set.
        String [] loc={getString(AppProps.gps_last_location_lng,null),getString(AppProps.gps_last_location_lat,null)};
        return loc;
    }
    public void setGPSLastLocation(String lng,String lat){
        putString(AppProps.gps_last_location_lat,lat);
        putString(AppProps.gps_last_location_lng,lng);
    }
    public boolean getNewOrderNotifyVibrate(){
        return getBoolean(pref_order_new_notifications_vibrate, false);
    }

    public String getServiceUri(){
        String url= getString(AppProps.pref_service_uri, null);
        if(url==null){
            put(pref_service_uri,url);
        }
        return url;
    }
    public int getGpsFrequency() {
        String value = getString(AppProps.pref_gps_sync_frequency, null);
        if (value == null || value.length() <= 0) {
            value = context.getString(R.string.pref_gps_sync_frequency_default);
            putString(AppProps.pref_gps_sync_frequency,value);
        }
        // An empty or missing value is first replaced by the resource default. The stored text
        // must be a decimal integer, or Integer.valueOf throws NumberFormatException.
        return Integer.valueOf(value);
    }
    public int getOrderFrequency() {
        String value = getString(AppProps.pref_order_sync_frequency, null);
        if (value == null || value.length() <= 0) {
            value = context.getString(R.string.pref_order_sync_frequency_default);
            putString(AppProps.pref_order_sync_frequency,value);
        }
        // Same default-and-parse rule as getGpsFrequency.
        return Integer.valueOf(value);
    }

}
