/*
 * On each alarm broadcast, starts NotifyService, which in turn starts the GPS and data sync
 * services.
 */
package cn.obvara.city.driver.back.notify;

import android.content.Context;
import android.content.Intent;

import cn.obvara.city.driver.common.WakefulBroadcastReceiver;

public class AppAlarmReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent service = new Intent(context, NotifyService.class);
        context.startService(service);
    }
}
