/*
 * Schedules an inexact repeating wakeup alarm that broadcasts to AppAlarmReceiver, first 30 s from
 * now and then every getOrderFrequency() seconds. All three methods synchronize on the class, and
 * the start flag keeps a running schedule from being registered twice.
 */
package cn.obvara.city.driver.back.notify;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;

import cn.obvara.city.driver.app.$;

public class AlarmManager  {
    private static android.app.AlarmManager alarmMgr;
    private static PendingIntent alarmIntent;
    public static volatile boolean start = false;

    public static synchronized void startAlarm(Context context) {
        Log.i("定时任务","启动定时任务");
        // Returns early only when an alarm was already set and marked started.
        if( (alarmMgr != null || alarmIntent != null) && start)
        {
            return;
        }
        alarmMgr = (android.app.AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AppAlarmReceiver.class);
        alarmIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        alarmMgr.setInexactRepeating(android.app.AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + 30 * 1000,
                $.prop().getOrderFrequency() * 1000,
                alarmIntent);
        start = true;
    }

    public static synchronized void stopAlarm(Context context) {
        Log.i("定时任务","取消定时任务");
        if (alarmMgr != null) {
            alarmMgr.cancel(alarmIntent);
            // start is cleared only when an alarm manager was obtained earlier, so stopping before
            // any start changes nothing.
            start = false;
        }
    }

    public static synchronized void restartAlarm(Context context) {
        stopAlarm(context);
        startAlarm(context);
    }
}
