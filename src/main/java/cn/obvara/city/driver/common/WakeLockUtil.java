package cn.obvara.city.driver.common;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.util.SparseArray;

/**
 * 唤醒锁：startWakefulService 启动服务并持有部分唤醒锁，直到该 intent 的 completeWakefulIntent
 */
public class WakeLockUtil {
    private static final String EXTRA_WAKE_LOCK_ID = "cn.obvara.city.driver.wakelockid";
    private static final long TIMEOUT = 60 * 1000;
    private static final SparseArray<PowerManager.WakeLock> locks = new SparseArray<PowerManager.WakeLock>();
    private static int nextId = 1;

    public static ComponentName startWakefulService(Context context, Intent intent) {
        synchronized (locks) {
            int id = nextId++;
            intent.putExtra(EXTRA_WAKE_LOCK_ID, id);
            ComponentName comp = context.startService(intent);
            if (comp == null) {
                return null;
            }
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "wake:" + comp.flattenToShortString());
            wl.setReferenceCounted(false);
            wl.acquire(TIMEOUT);
            locks.put(id, wl);
            return comp;
        }
    }

    /**
     * Releases the lock taken for this intent; false when the intent holds none.
     */
    public static boolean completeWakefulIntent(Intent intent) {
        int id = intent == null ? 0 : intent.getIntExtra(EXTRA_WAKE_LOCK_ID, 0);
        if (id == 0) {
            return false;
        }
        synchronized (locks) {
            PowerManager.WakeLock wl = locks.get(id);
            if (wl == null) {
                return false;
            }
            wl.release();
            locks.remove(id);
            return true;
        }
    }
}
