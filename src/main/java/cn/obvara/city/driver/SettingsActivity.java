package cn.obvara.city.driver;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import cn.obvara.city.driver.app.$;
import cn.obvara.city.driver.app.AppProps;

/**
 * 同步设置：两个频率的变更交给 DriverApplication.onPreferenceChange
 */
public class SettingsActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
        findPreference(AppProps.pref_gps_sync_frequency).setOnPreferenceChangeListener($.app());
        findPreference(AppProps.pref_order_sync_frequency).setOnPreferenceChangeListener($.app());
    }
}
