/*
 * Application base that holds the login user and tracks the activity last created, started or
 * resumed, through lifecycle callbacks it registers on itself. isLogin builds a user from stored
 * data the first time and passes it to login. login calls the onLogin hook when that user is
 * authenticated, and logout clears the user's fields and calls onLogout.
 */
package cn.obvara.city.driver.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public abstract class BaseApplication extends Application  implements Application.ActivityLifecycleCallbacks{
    protected BaseUser user;
    public BaseApplication(){
        registerActivityLifecycleCallbacks(this);
    }

    public boolean isLogin(){
        // The first call creates a BaseUser from this context, so isLogin can fire onLogin as a
        // side effect.
        if(user == null ) login(new BaseUser(this));
        return user.isAuth;
    }
    public BaseUser getLoginUser(){
        return user;
    }

    public void login(BaseUser user){
        this.user = user;
        if( user.isAuth) {
            onLogin();
        }
    }
    public void logout(){
        // Clears the user's fields but keeps the same object, so later calls to isLogin do not
        // build a new one.
        user.setId(0);
        user.setRole(null);
        user.setAccount(null);
        user.setToken(null);
        user.setName(null);
        user.setMobile(null);
        user.setTokenValid(0L);
        onLogout();
    }

    protected abstract void onLogin();
    protected abstract void onLogout();

    public Activity currentActivity;
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Cleared only if it is still this activity. When A opens B, B resumes before A stops, so
        // B stays current.
        if (currentActivity == activity) currentActivity = null;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (currentActivity == activity) currentActivity = null;
    }
}
