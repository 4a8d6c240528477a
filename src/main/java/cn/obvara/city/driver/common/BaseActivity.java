/*
 * Base activity for the app. On a fresh start it sends the user to LoginActivity and finishes when
 * login is required and nobody is logged in. It also offers helpers to start activities by class
 * or action and to request logout through an intent action. Other helpers force the action bar
 * overflow menu, switch the action bar to a drop-down list and keep the screen on.
 */
package cn.obvara.city.driver.common;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewConfiguration;
import android.widget.ArrayAdapter;
import android.widget.SpinnerAdapter;

import cn.obvara.city.driver.LoginActivity;

import java.lang.reflect.Field;

public class BaseActivity extends Activity implements ActionBar.OnNavigationListener
{
    private static final String TAG = BaseActivity.class.getName();
    protected BaseProps props = null;
    protected final boolean requireLogin;
    /**
     * Subclasses pass false for screens that must open without a login; the no-argument
     * constructor requires one.
     */
    public BaseActivity(boolean requireLogin){
        this.requireLogin = requireLogin;
    }
    public BaseActivity(){
        this(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Skipped when state is being restored, so a recreated screen is not bounced to login.
        if( savedInstanceState == null && requireLogin && !isLogin()) {
            startActivity(LoginActivity.class);
            finish();
        }
    }

    public BaseUser getLoginUser(){
        return getMyApplication().user;
    }

    public BaseApplication getMyApplication(){
        return (BaseApplication)super.getApplication();
    }

    public boolean isLogin(){
        return getMyApplication().isLogin();
    }

    public void logout() {
        // Logout starts whatever activity handles the logout action, with CLEAR_TOP to drop
        // activities above an existing instance of it.
        Intent logout = new Intent(BaseIntent.ACTION_USER_LOGOUT);
        logout.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(logout);
    }

    public void startActivity(Class<? extends Activity> activityClass){
        startActivity(new Intent(this, activityClass));
    }
    public void startActivity(String action){
        startActivity(new Intent(action));
    }

    protected void makeActionOverflowMenuShown() {
        //devices with hardware menu button don't show action overflow menu
        try {
            ViewConfiguration config = ViewConfiguration.get(this);
            // Sets the private static field sHasPermanentMenuKey to false through reflection, so
            // the overflow menu shows on devices with a menu key. Any failure is only logged at
            // debug level.
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if (menuKeyField != null) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }
        } catch (Exception e) {
            Log.d(TAG, e.getLocalizedMessage());
        }
    }

    protected void enableActionBarDropDown(int menuArrayResId) {
        // The string array resource fills the drop-down, and selections come back to
        // onNavigationItemSelected.
        SpinnerAdapter adapter = ArrayAdapter.createFromResource(this, menuArrayResId, android.R.layout.simple_spinner_dropdown_item);
        ActionBar actions = getActionBar();
        actions.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
        actions.setDisplayShowTitleEnabled(false);
        actions.setListNavigationCallbacks(adapter, this);
    }

    @Override
    public boolean onNavigationItemSelected(int i, long l) {
        return true;
    }

    public void keepScreenOn(){
        // Keeps the screen on only while this window is visible.
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
