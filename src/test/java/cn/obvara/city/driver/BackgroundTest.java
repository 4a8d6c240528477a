package cn.obvara.city.driver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Vibrator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.obvara.city.driver.app.$;
import cn.obvara.city.driver.back.DataSyncService;
import cn.obvara.city.driver.back.GPSService;
import cn.obvara.city.driver.back.RingService;
import cn.obvara.city.driver.back.notify.NotifyService;
import cn.obvara.city.driver.model.db.Location;

/** Position fixes, the alarm and boot, and the new-message ring. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTest extends AppTestBase {

    private List<String> startedServices() {
        List<String> names = new ArrayList<String>();
        for (Intent intent : shadowOf(app).getAllStartedServices()) {
            names.add(intent.getComponent().getClassName());
        }
        shadowOf(app).clearStartedServices();
        return names;
    }

    @Test
    public void alarmAndBootStartNotifyServiceWhichStartsGpsAndSync() throws Exception {
        signIn();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getScheduledAlarms().get(0);
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
        startedServices();

        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(NotifyService.class.getName()), startedServices());

        Robolectric.buildService(NotifyService.class).create().startCommand(0, 1);
        List<String> started = startedServices();
        assertTrue(started.contains(GPSService.class.getName()));
        assertTrue(started.contains(DataSyncService.class.getName()));

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(NotifyService.class.getName()), startedServices());
        assertEquals(1, alarms.getScheduledAlarms().size());

        app.logout();
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void fixIsStoredForTheDriverAtMostOncePerTenSeconds() throws Exception {
        signIn();
        $.prop().setGPSLastTime(System.currentTimeMillis() - 60000);
        android.location.Location fix = new android.location.Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        ServiceController<GPSService> gps = Robolectric.buildService(GPSService.class).create().startCommand(0, 1);
        waitFor(() -> $.location().findAll() != null);
        Location stored = $.location().findAll().get(0);
        assertEquals(USER_ID, stored.uid);
        assertEquals("31.23", stored.lat);
        assertEquals(0, stored.locType);
        assertEquals("bd09ll", stored.coorType);
        assertArrayEquals(new String[]{"121.47", "31.23"}, $.prop().getGPSLastLocation());
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());

        gps.startCommand(0, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, $.location().findAll().size());
    }

    private PowerManager.WakeLock play(MediaPlayer[] player) {
        ShadowMediaPlayer.setCreateListener((created, shadow) -> player[0] = created);
        shadowOf(app).clearStartedServices();
        RingService.play();
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());
        Robolectric.buildService(RingService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        return lock;
    }

    @Test
    public void ringNotifiesVibratesPlaysFiveTimesThenReleasesTheWakeLock() throws Exception {
        Uri tone = Uri.parse($.prop().getNewOrderNotifyRingtone());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, tone), new ShadowMediaPlayer.MediaInfo(100, 0));
        MediaPlayer[] player = new MediaPlayer[1];
        PowerManager.WakeLock lock = play(player);

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("订单已更新", shadowOf(notifications).getNotification($.notify_id).extras.getString("android.text"));
        assertEquals(5000, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        $.cancelNotify();
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());

        waitFor(() -> player[0] != null && player[0].isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(450));
        assertTrue(lock.isHeld());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(lock.isHeld());
    }

    @Test
    public void aRingtoneThatFailsToLoadReleasesTheWakeLock() throws Exception {
        PowerManager.WakeLock lock = play(new MediaPlayer[1]);
        waitFor(() -> !lock.isHeld());
    }
}
