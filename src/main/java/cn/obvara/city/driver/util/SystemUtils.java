package cn.obvara.city.driver.util;

import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;
import android.provider.Settings;

import cn.obvara.city.driver.common.$$;

import java.util.List;

/**
 * 系统工具类
 */
public final class SystemUtils {

    public static Uri getDefaultRingtoneUri(int type) {
        return RingtoneManager.getDefaultUri(type);
    }

    /**
     * Keeps WiFi on while the screen is off, so the background sync goes on; the old policy is
     * saved in the settings.
     */
    public static void setWifiNeverSleep() {
        ContentResolver resolver = $$.cxt().getContentResolver();
        int policy = Settings.System.getInt(resolver, Settings.System.WIFI_SLEEP_POLICY,
                Settings.System.WIFI_SLEEP_POLICY_DEFAULT);
        $$.prop().setWIFI_SLEEP_POLICY(policy);
        if (policy != Settings.System.WIFI_SLEEP_POLICY_NEVER) {
            Settings.System.putInt(resolver, Settings.System.WIFI_SLEEP_POLICY, Settings.System.WIFI_SLEEP_POLICY_NEVER);
        }
    }

    public static boolean isProcessRunning(Context context, String processName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (processName.equals(info.processName)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void vibrate(long milliseconds) {
        Vibrator vibrator = (Vibrator) $$.cxt().getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(milliseconds);
    }
}
