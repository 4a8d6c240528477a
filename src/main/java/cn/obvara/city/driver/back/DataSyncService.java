/*
 * Foreground service whose worker thread, while the user is logged in, repeatedly sleeps for the
 * order-sync frequency in seconds and then runs every task from `Switcher.getTasks` in turn. The
 * worker holds a partial wake lock for its whole life. `onStartCommand` refreshes the notification
 * and replaces the worker if it has ended. `onDestroy` releases the lock and detaches the worker,
 * which then exits at its next check.
 */
package cn.obvara.city.driver.back;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import cn.obvara.city.driver.MainActivity;
import cn.obvara.city.driver.R;
import cn.obvara.city.driver.Switcher;
import cn.obvara.city.driver.app.$;
import cn.obvara.city.driver.common.AlarmRunnable;
import cn.obvara.city.driver.common.ThreadPool;
import cn.obvara.city.driver.util.TextUtil;

public class DataSyncService extends Service {

    private static final String ACTION_DATA_SYNC = "cn.obvara.city.driver.back.action.DATA_SYNC";

    Thread worker;
    private PowerManager.WakeLock locker;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 带有通知栏消息的 前台服务
        PendingIntent contentIntent = PendingIntent.getActivity(
                this, 0, new Intent(this, MainActivity.class), 0);
        // The notification text shows the last location upload time formatted as HH:mm.
        Notification.Builder mBuilder = new Notification.Builder(this)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("最后上传位置时间" + TextUtil.formatDate($.prop().getGPSLastTime(), "HH:mm"));
        mBuilder.setContentIntent(contentIntent);
        // 5656 is the notification id passed to `startForeground`, which keeps the service in the
        // foreground while the worker runs.
        this.startForeground(5656, mBuilder.getNotification());
        // `onCreate` already starts a worker, so a new one is made here only when the current
        // thread has ended.
        if (worker == null || !worker.isAlive()) {
            worker = new Thread(new SyncWorker(), "数据同步");
            worker.start();
        }
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        worker = new Thread(new SyncWorker(), "数据同步");
        worker.start();
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // The worker also guards its own release with a null check, so releasing and clearing the
        // lock here avoids a second release.
        if (locker != null) {
            locker.release();
            locker = null;
        }
        // The worker stops once it is no longer the service's worker.
        Thread stopped = worker;
        worker = null;
        try {
            // Any exception from the interrupt is ignored so that `super.onDestroy` still runs.
            stopped.interrupt();
        } catch (Exception ex) {
        }
        super.onDestroy();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static void startActionDataSync(Context context, String param1) {
        Intent intent = new Intent(context, DataSyncService.class);
        intent.setAction(ACTION_DATA_SYNC);
    }

    /**
     * Queues one run of the location and order sync tasks.
     */
    private void handleActionDataSync(Intent intent) {
        Log.i("定时任务", "模拟执行");
        try {
            // The counter is set to 2, the number of tasks queued below.
            intent.putExtra(AlarmRunnable.TASK_COUNTER, 2);
            ThreadPool.execute(new LocationSyncTask());
            ThreadPool.execute(new OrderSyncTask());
        } catch (Exception e) {
        }
    }

    class SyncWorker implements Runnable {
        public volatile boolean running = true;

        @Override
        public void run() {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            // The lock is tagged with GPSService's class name and held across every sleep of the
            // loop, keeping the CPU running between cycles.
            locker = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                    GPSService.class.getName());
            locker.acquire();
            while (true) {
                // The frequency is re-read each cycle, so a changed order-sync setting applies
                // from the next sleep, e.g. 30 gives a 30000 ms pause.
                int rate = $.prop().getOrderFrequency();
                $.sleep(rate * 1000);
                // The check runs after the sleep: a thread that is no longer the service's worker
                // releases the lock if held and returns.
                if (!running || worker != Thread.currentThread()) {
                    if (locker != null && locker.isHeld()) {
                        locker.release();
                    }
                    return;
                }
                if ($.app().isLogin()) {
                    try {
                        // An exception in one task skips the rest of this cycle's tasks. It is
                        // logged and the loop goes on.
                        for (Runnable task : Switcher.getTasks()) {
                            task.run();
                        }
                    } catch (Exception ex) {
                        Log.e("[tasks]", ex.toString());
                    }
                }
            }
        }
    }

}
