/*
 * On any broadcast it receives, schedules the repeating alarm and starts NotifyService at once
 * instead of waiting 30 s for the first alarm.
 */
package cn.obvara.city.driver.back.notify;

import android.content.Context;
import android.content.Intent;

import cn.obvara.city.driver.common.WakefulBroadcastReceiver;

public class AppBootReceiver extends WakefulBroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        AlarmManager.startAlarm(context);
        Intent service = new Intent(context, NotifyService.class);
        context.startService(service);
    }
}
