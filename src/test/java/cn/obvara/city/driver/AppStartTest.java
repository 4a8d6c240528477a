package cn.obvara.city.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cn.obvara.city.driver.app.$;
import cn.obvara.city.driver.app.AppProps;
import cn.obvara.city.driver.back.notify.NotifyService;

/** The application starts, writes its settings and schema, and sends a signed-out user to sign in. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends AppTestBase {

    @Test
    public void startWritesSettingsAndSchemaAndAsksToSignIn() {
        assertEquals(NotifyService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(app.getString(R.string.pref_service_uri), $.prop().getString(AppProps.pref_service_uri, null));
        assertEquals(30, $.prop().getOrderFrequency());
        assertEquals("city-driver/app-version.htm", $.prop().getCheckUri());

        Cursor tables = $.db().rawQuery("select name from sqlite_master where type='table' and name in (?,?,?,?)",
                new String[]{"driver_order", "driver_location", "city_action", "app_driver_ship"});
        assertEquals(4, tables.getCount());
        tables.close();

        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        assertTrue(main.get().isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertFalse(app.isLogin());
    }
}
