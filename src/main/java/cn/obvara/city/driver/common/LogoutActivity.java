/*
 * Activity that, when started with the logout action, calls the application's logout, closes
 * itself and starts the login action; with any other action it does nothing beyond BaseActivity's
 * own onCreate.
 */
package cn.obvara.city.driver.common;

import android.os.Bundle;

/**
 * 设置参数同时处理跳转
 *
 */
public class LogoutActivity extends BaseActivity {
	public LogoutActivity() {
		super(false);
    }
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(BaseIntent.ACTION_USER_LOGOUT.equals(getIntent().getAction())){
        	getMyApplication().logout();
        	// finish() only marks the activity to close, so the following startActivity call still
        	// runs.
        	this.finish();
        	startActivity(BaseIntent.ACTION_USER_LOGIN);
        }
    }
}
