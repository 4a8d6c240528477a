package cn.obvara.city.driver.util;

import android.os.Build;

import cn.obvara.city.driver.app.$;

/**
 * 应用与系统信息
 */
public final class AppInfoUtil {

    /**
     * e.g. "短驳司机 1.1.24(24); Android 15(35); Google Pixel"
     */
    public static String getAppAndOSInfo() {
        return $.prop().getAppName() + " " + $.prop().getVerName() + "(" + $.prop().getVerCode() + "); Android "
                + Build.VERSION.RELEASE + "(" + Build.VERSION.SDK_INT + "); " + Build.MANUFACTURER + " " + Build.MODEL;
    }
}
