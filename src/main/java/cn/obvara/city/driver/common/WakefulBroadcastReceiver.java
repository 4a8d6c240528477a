package cn.obvara.city.driver.common;

import android.content.BroadcastReceiver;

/**
 * 启动后台服务的广播接收器的基类；唤醒锁由 WakeLockUtil 管理
 */
public abstract class WakefulBroadcastReceiver extends BroadcastReceiver {
}
