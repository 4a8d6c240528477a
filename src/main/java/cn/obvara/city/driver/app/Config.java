/*
 * Applies startup settings: turns debug off, writes the two sync frequency defaults and the
 * service URI from resources into AppProps, sets the update check URI, and calls
 * SystemUtils.setWifiNeverSleep. It uses $.cxt(), so $.init must already have stored the context.
 */
package cn.obvara.city.driver.app;

import cn.obvara.city.driver.R;
import cn.obvara.city.driver.util.SystemUtils;

/**
 * Applies the app settings from resource values.
 *
 */
final class Config {
    static void init(){
       $.setDebug(false);
       $.prop().put(AppProps.pref_gps_sync_frequency, $.cxt().getString(R.string.pref_gps_sync_frequency_default));
       $.prop().put(AppProps.pref_order_sync_frequency, $.cxt().getString(R.string.pref_order_sync_frequency_default));
       $.prop().put(AppProps.pref_service_uri, $.cxt().getString(R.string.pref_service_uri));

       $.prop().setCheckUri($.cxt().getString(R.string.app_update_check_uri));
       SystemUtils.setWifiNeverSleep();
    }
}
