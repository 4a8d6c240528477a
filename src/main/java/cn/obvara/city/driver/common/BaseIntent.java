/*
 * Intent subclass holding the app's custom login and logout action strings; LogoutActivity
 * compares its incoming action with ACTION_USER_LOGOUT.
 */
package cn.obvara.city.driver.common;

import android.content.Intent;

/**
 * Activty来互相调用
 *
 */
public class BaseIntent extends Intent {

    public static final String ACTION_USER_LOGIN = "cn.obvara.city.driver.action.USER_LOGIN";
    public static final String ACTION_USER_LOGOUT = "cn.obvara.city.driver.action.USER_LOGOUT";
}
