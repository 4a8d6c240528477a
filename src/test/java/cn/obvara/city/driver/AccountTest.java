package cn.obvara.city.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.preference.Preference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import cn.obvara.city.driver.app.AppProps;
import cn.obvara.city.driver.common.BaseIntent;
import cn.obvara.city.driver.common.LogoutActivity;

/** Sign out and the sync settings, from the main screen's options menu. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTestBase {

    private ShadowAlarmManager alarms;

    @Before
    public void signInFirst() {
        signIn();
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void signOutClearsTheUserStopsTheAlarmAndOpensSignIn() throws Exception {
        MainActivity main = HuiScreensTest.openMain(this);
        shadowOf(main).clickMenuItem(R.id.action_logout);
        Intent logout = shadowOf(app).getNextStartedActivity();
        assertEquals(BaseIntent.ACTION_USER_LOGOUT, logout.getAction());
        assertTrue(main.isFinishing());

        LogoutActivity out = Robolectric.buildActivity(LogoutActivity.class, logout).setup().get();
        assertTrue(out.isFinishing());
        assertFalse(app.isLogin());
        assertNull(app.getLoginUser().getAccount());
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), app.getPackageManager().resolveActivity(login, 0).activityInfo.name);
    }

    /** What a ListPreference does when a value is picked in its dialog. */
    private static boolean change(Preference preference, String value) {
        return preference.getOnPreferenceChangeListener().onPreferenceChange(preference, value);
    }

    @Test
    public void frequencyChangesAlertAndTheOrderSyncRestartsTheAlarm() throws Exception {
        MainActivity main = HuiScreensTest.openMain(this);
        shadowOf(main).clickMenuItem(R.id.action_settings);
        Intent open = shadowOf(app).getNextStartedActivity();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, open).setup().get();

        Preference gps = settings.findPreference(AppProps.pref_gps_sync_frequency);
        assertTrue(change(gps, "60"));
        assertEquals("gps获取频率改为60", ShadowToast.getTextOfLatestToast());

        Preference order = settings.findPreference(AppProps.pref_order_sync_frequency);
        assertEquals(30000, alarms.getScheduledAlarms().get(0).getIntervalMs());
        assertTrue(change(order, "60"));
        assertEquals("订单同步频率改为60", ShadowToast.getTextOfLatestToast());
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(60000, alarms.getScheduledAlarms().get(0).getIntervalMs());

        ShadowToast.reset();
        assertTrue(change(order, "60"));
        assertNull(ShadowToast.getLatestToast());
    }
}
