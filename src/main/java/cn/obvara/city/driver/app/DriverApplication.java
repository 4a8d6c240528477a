/*
 * Sets up the application process: on create it starts NotifyService and initialises the shared
 * `$` helper, and on terminate it clears that helper. `login` copies the server's user fields into
 * a `BaseUser` and passes it to the base class's `login`. The `onLogin` override starts the alarm
 * and the `onLogout` override stops it. As a preference listener, a changed GPS frequency is only
 * announced, while a changed order-sync frequency is stored, the alarm restarted and the change
 * announced.
 */
package cn.obvara.city.driver.app;

import android.content.Intent;
import android.preference.Preference;

import cn.obvara.city.driver.back.notify.AlarmManager;
import cn.obvara.city.driver.back.notify.NotifyService;
import cn.obvara.city.driver.common.BaseApplication;
import cn.obvara.city.driver.common.BaseUser;
import cn.obvara.city.driver.model.remote.DriverUserInfo;
import cn.obvara.city.driver.util.JsonResponse;
import cn.obvara.city.driver.util.TextUtil;

public class DriverApplication extends BaseApplication implements Preference.OnPreferenceChangeListener {

    @Override
    public void onCreate() {
        super.onCreate();
        startService(new Intent(this, NotifyService.class));
        $.init(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        $.clear();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    /**
     * Each field is read from `authUserResponse.data`, so a null `data` throws a
     * NullPointerException on the first access, before any user is logged in.
     */
    public void login(JsonResponse<DriverUserInfo> authUserResponse) {
        BaseUser user = new BaseUser(this);
        user.setId(authUserResponse.data.userId);
        user.setMobile(authUserResponse.data.mobile);
        user.setName(authUserResponse.data.userName);
        user.setToken(authUserResponse.data.userToken);
        user.setTokenValid(authUserResponse.data.userTokenValid);
        user.setAccount(authUserResponse.data.account);
        user.setRole(authUserResponse.data.userRole);
        super.login(user);
    }

    @Override
    protected void onLogin() {
        AlarmManager.startAlarm(this);
    }

    @Override
    protected void onLogout() {
        AlarmManager.stopAlarm(this);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Keys other than the two sync frequencies fall through untouched, and returning true
        // always lets the preference keep the new value.
        switch (preference.getKey()) {
            case AppProps.pref_gps_sync_frequency:
                // `newValue` must be an integer string or `Integer.valueOf` throws
                // NumberFormatException. The alert shows only for a real change, e.g. 10 to 30,
                // not 10 to 10.
                if ($.prop().getGpsFrequency() != Integer.valueOf(newValue.toString())) {
                    $.alert("gps获取频率改为" + TextUtil.valueOf(newValue));
                }
                break;
            case AppProps.pref_order_sync_frequency:
                if ($.prop().getOrderFrequency() != Integer.valueOf(newValue.toString())) {
                    // The alarm is restarted so the new order-sync interval takes effect; the
                    // preference stores the value only after this returns, so it is stored first.
                    $.prop().putString(AppProps.pref_order_sync_frequency, newValue.toString());
                    AlarmManager.restartAlarm(this);
                    $.alert("订单同步频率改为" + TextUtil.valueOf(newValue));
                }
                break;
        }
        return true;
    }
}
