/*
 * Base activity for this app: getMyApplication returns the DriverApplication, and requireLogin is
 * passed straight to BaseActivity.
 */
package cn.obvara.city.driver.app;

import cn.obvara.city.driver.common.BaseActivity;

public class AppActivity extends BaseActivity {

    public AppActivity() {
        super();
    }

    public AppActivity(boolean requireLogin) {
        super(requireLogin);
    }

    @Override
    public final DriverApplication getMyApplication() {
        return (DriverApplication) super.getApplication();
    }

}
