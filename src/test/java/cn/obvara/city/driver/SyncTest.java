/*
 * Tests the hui flavour's background sync: ShipSyncTask rounds that store ships, confirm messages,
 * start the ring service, send queued actions and mark arrival, a LocationSyncTask round that
 * uploads stored fixes, and DataSyncService, which shows a notification and runs the tasks from a
 * worker thread. Every test signs in first, and some drive rounds against a stopped or restarted
 * server.
 */
package cn.obvara.city.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.util.List;

import cn.obvara.city.driver.app.$;
import cn.obvara.city.driver.app.AppProps;
import cn.obvara.city.driver.back.DataSyncService;
import cn.obvara.city.driver.back.LocationSyncTask;
import cn.obvara.city.driver.back.RingService;
import cn.obvara.city.driver.back.ShipSyncTask;
import cn.obvara.city.driver.model.db.DriverAction;
import cn.obvara.city.driver.model.db.Location;
import cn.obvara.city.driver.model.db.Ship;

/** Hui flavour: ShipSyncTask and LocationSyncTask rounds, and the DataSyncService that runs them. */
@RunWith(FlavorRunner.Hui.class)
public class SyncTest extends AppTestBase {

    @Before
    public void signInFirst() {
        signIn();
    }

    /**
     * Scans every started service intent by class name, so a service started once counts whatever
     * its extras.
     */
    private boolean started(Class<?> service) {
        for (Intent intent : shadowOf(app).getAllStartedServices()) {
            if (intent.getComponent().getClassName().equals(service.getName())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void roundStoresAssignedShipConfirmsRingsAndReloadsTheScreen() throws Exception {
        MainActivity main = HuiScreensTest.openMain(this);
        Fragment before = HuiScreensTest.list(main);
        assertEquals(0, ((ShipListFragment) before).getListView().getAdapter().getCount());

        // The round stores ship 5001 at status 0, confirms message 2, leaves no queued action,
        // starts RingService and replaces the open list.
        new ShipSyncTask().run();
        Ship ship = $.ship().find("5001");
        assertEquals(0, (int) ship.status);
        assertEquals("上海-苏州", ship.lineName);
        assertTrue(server.isConfirmed(2));
        assertNull($.action().findAll());
        assertTrue(started(RingService.class));
        // Polls for a new fragment that has a view, since the reload is posted after the round.
        HuiScreensTest.waitFor(() -> HuiScreensTest.list(main) != before && HuiScreensTest.list(main).getView() != null);
        assertEquals(1, ((ShipListFragment) HuiScreensTest.list(main)).getListView().getAdapter().getCount());
    }

    @Test
    public void roundEndingAfterTheDetailOpensLeavesTheDetailAlone() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The round ends on its own thread before the detail opens, and the main screen is then
        // paused and stopped, so whatever the round posted runs while the detail is in front.
        Thread round = new Thread(new ShipSyncTask());
        round.start();
        round.join();
        main.pause();
        Intent intent = new Intent(app, ShipDetailActivity.class).putExtra(Switcher.DETAIL_ARG_ITEM_ID, "5001");
        ShipDetailActivity detail = Robolectric.buildActivity(ShipDetailActivity.class, intent).setup().get();
        main.saveInstanceState(new Bundle()).stop();
        shadowOf(Looper.getMainLooper()).idle();
        // The posted work must leave the detail as the current activity.
        assertSame(detail, app.currentActivity);
    }

    @Test
    public void runningShipIsMarkedArrivedWithinFiveKilometres() throws Exception {
        new ShipSyncTask().run();
        // Starting the ship stores status 1 and queues the start action.
        $.ship().ship($.ship().find("5001"));
        // The first argument is the longitude and the second the latitude, as in the fixes below;
        // this point leaves the ship running on both sides.
        $.prop().setGPSLastLocation("121.47", "31.23");
        new ShipSyncTask().run();
        assertEquals(1, (int) $.ship().find("5001").status);
        assertEquals(1, server.ship(5001).getInt("status"));

        // This point lies within five kilometres of the end point, so the round marks arrival,
        // status 3 locally and on the server, and sends everything queued.
        $.prop().setGPSLastLocation("120.73", "31.33");
        new ShipSyncTask().run();
        assertEquals(3, (int) $.ship().find("5001").status);
        assertEquals(3, server.ship(5001).getInt("status"));
        assertNull($.action().findAll());
    }

    @Test
    public void actionQueuedWhileTheServerIsDownIsSentNextRound() throws Exception {
        new ShipSyncTask().run();
        $.ship().ship($.ship().find("5001"));
        server.stop();
        // With the server down, the start action stays queued.
        new ShipSyncTask().run();
        List<DriverAction> queued = $.action().findAll();
        assertEquals(DriverAction.ACTION_HUI_SHIP_SHIP, queued.get(0).action);

        startServer();
        // The restarted server gets the ship assigned again before the next round sends the queued
        // start.
        server.assignShip(5001, USER_ID);
        new ShipSyncTask().run();
        assertEquals(1, server.ship(5001).getInt("status"));
        assertNull($.action().findAll());
    }

    /**
     * Builds a fix for a user and longitude; latitude, coordinate type and time are the same for
     * every fix.
     */
    private static Location fix(int uid, String lng) {
        Location loc = new Location();
        loc.uid = uid;
        loc.lng = lng;
        loc.lat = "31.30";
        loc.coorType = "bd09ll";
        loc.time = 1797400800000L;
        return loc;
    }

    @Test
    public void storedFixesAreUploadedAndRemovedOnceAccepted() throws Exception {
        $.location().add(fix(USER_ID, "121.40"));
        $.location().add(fix(USER_ID, "121.41"));
        $.location().add(fix(99, "121.42"));
        new LocationSyncTask().run();
        // Only the signed-in user's two fixes are sent, in insertion order; the fix for uid 99
        // stays stored.
        assertEquals(2, server.locations().size());
        assertEquals("121.40", server.locations().get(0).optString("lng"));
        // The time goes out as a date and time string of the form yyyy-MM-dd HH:mm:ss, not as
        // milliseconds.
        assertTrue(server.locations().get(0).optString("time").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        List<Location> left = $.location().findAll();
        assertEquals(1, left.size());
        assertEquals(99, left.get(0).uid);
    }

    @Test
    public void serviceShowsLastUploadTimeAndRunsTheTasksEachInterval() throws Exception {
        // A short sync frequency so the worker runs its rounds within the polling wait.
        $.prop().put(AppProps.pref_order_sync_frequency, "1");
        $.prop().setGPSLastTime(1797400800000L);
        $.location().add(fix(USER_ID, "121.40"));
        ServiceController<DataSyncService> controller = Robolectric.buildService(DataSyncService.class).create().startCommand(0, 1);
        String text = shadowOf(controller.get()).getLastForegroundNotification().extras.getString("android.text");
        // The notification shows the last GPS time formatted as HH:mm.
        assertEquals("最后上传位置时间" + cn.obvara.city.driver.util.TextUtil.formatDate(1797400800000L, "HH:mm"), text);

        // Polls until the worker has uploaded the fix and stored the ship, which shows that both
        // tasks ran.
        waitFor(() -> server.locations().size() == 1 && $.ship().find("5001") != null);
        // The worker thread is read from the private field by reflection so the test can check
        // that destroy stops it.
        Thread worker = (Thread) field(DataSyncService.class, "worker").get(controller.get());
        controller.destroy();
        waitFor(() -> !worker.isAlive());
    }
}
