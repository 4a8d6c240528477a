package cn.obvara.city.driver;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import cn.obvara.city.driver.app.$;
import cn.obvara.city.driver.app.DriverApplication;
import cn.obvara.city.driver.common.$$;
import cn.obvara.city.driver.common.ThreadPool;
import cn.obvara.city.driver.model.remote.DriverProxyService;
import cn.obvara.city.driver.util.HttpUtil;
import stubserver.DriverServer;

/**
 * Starts the server stand-in with stubs/server/data.json before each test; afterwards waits for
 * the app's background work, stops the server and clears the app's static singletons, which
 * outlive one test's Application inside Robolectric's sandbox.
 */
public abstract class AppTestBase {
    static final String ACCOUNT = "10000000001";
    static final String PASSWORD = "123456";
    static final int USER_ID = 7;

    protected DriverApplication app;
    protected DriverServer server;

    @Before
    public void startServer() throws Exception {
        app = (DriverApplication) RuntimeEnvironment.getApplication();
        server = new DriverServer(app.getString(R.string.pref_service_uri), app.getString(R.string.app_update_check_uri),
                "stubs/server/data.json");
    }

    @After
    public void tearDown() throws Exception {
        final ThreadPoolExecutor pool = (ThreadPoolExecutor) field(ThreadPool.class, "mThreadPool").get(ThreadPool.getPool());
        waitFor(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
        server.stop();
        $.clear();
        HttpUtil.shutdown();
        reset($$.class, "dbhelper", "props", "mIsInit", "isDebug");
        reset($.class, "locations", "orders", "ships", "actionBo");
        reset(cn.obvara.city.driver.back.notify.AlarmManager.class, "alarmMgr", "alarmIntent", "start");
        reset(cn.obvara.city.driver.back.GPSService.class, "mLocationClient", "mLocationListener", "mLocationClientOption", "locker");
        reset(cn.obvara.city.driver.common.AppUpdator.class, "lastChecking");
        reset(cn.obvara.city.driver.app.LogUserOperation.class, "lastOpened", "lastOpenedCount");
        Object listener = field(Class.forName("cn.obvara.city.driver.back.GPSService$MyLocationListener"), "inst").get(null);
        field(listener.getClass(), "last_time").set(listener, 0L);
    }

    /** Signs the seeded driver in as LoginActivity does. */
    protected void signIn() {
        app.login(DriverProxyService.login(ACCOUNT, PASSWORD));
    }

    /** Runs the main looper until the condition holds, for 10 seconds at most. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        waitFor(10000, condition);
    }

    protected static void waitFor(long millis, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    static Field field(Class<?> type, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    private static void reset(Class<?> type, String... names) throws Exception {
        for (String name : names) {
            Field f = field(type, name);
            Class<?> t = f.getType();
            Object empty = t == boolean.class ? (Object) false : t == long.class ? (Object) 0L : t == int.class ? (Object) 0 : null;
            f.set(null, empty);
        }
    }
}
