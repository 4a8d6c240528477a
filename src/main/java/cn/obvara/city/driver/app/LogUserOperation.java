/*
 * Counts app opens and, at most once every 20 minutes, reports the running count to the server on
 * a pool thread. Both counters are static, so every caller shares them.
 */
package cn.obvara.city.driver.app;

import android.app.Activity;

import cn.obvara.city.driver.common.ThreadPool;
import cn.obvara.city.driver.util.AppInfoUtil;
import cn.obvara.city.driver.util.HttpUtil;

import org.json.JSONObject;

public class LogUserOperation {

    private static final String TAG = "Updator";
    static volatile long lastOpened = 0L;
    static volatile long lastOpenedCount = 0L;
    private Activity activity;

    public static void log() {
        long now = System.currentTimeMillis();
        lastOpenedCount++;
        // 20 * 60 * 1000 is 1200000 ms. Because `lastOpened` starts at 0, the first call always
        // reports, and calls inside the window only raise the count, e.g. 5 opens are sent
        // together in the next report.
        if (now - lastOpened >= 20 * 60 * 1000) {
            lastOpened = now;
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    // The count is read once before the post, so opens counted while the request
                    // runs stay in the counter after the subtraction.
                    long count = lastOpenedCount;
                    try {
                        JSONObject resp = HttpUtil.postJson("city-driver/user-op-log.htm", "uid", "version", "appInfo", "opCount"
                                , String.valueOf($.app().getLoginUser().getId()), String.valueOf($.prop().getVerCode()),
                                AppInfoUtil.getAppAndOSInfo(), String.valueOf(count));
                        // Only the reported opens are taken off, once the server accepts them, so
                        // a failed report keeps them for the next one.
                        if (HttpUtil.isSuccess(resp)) lastOpenedCount -= count;
                    } catch (Exception ex) {
                    }
                }
            });
        }
    }
}
