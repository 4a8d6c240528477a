package cn.obvara.city.driver;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.obvara.city.driver.app.$;
import cn.obvara.city.driver.app.AppActivity;
import cn.obvara.city.driver.common.ThreadPool;
import cn.obvara.city.driver.model.remote.DriverProxyService;
import cn.obvara.city.driver.model.remote.DriverUserInfo;
import cn.obvara.city.driver.util.JsonResponse;

/**
 * 司机登录：账号和密码都不能为空，登录请求在后台线程发出
 */
public class LoginActivity extends AppActivity implements View.OnClickListener {

    private EditText accountView;
    private EditText passwordView;

    public LoginActivity() {
        super(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        accountView = (EditText) findViewById(R.id.account);
        passwordView = (EditText) findViewById(R.id.password);
        findViewById(R.id.sign_in_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        final String account = accountView.getText().toString().trim();
        final String password = passwordView.getText().toString();
        if (TextUtils.isEmpty(account)) {
            accountView.setError(getString(R.string.error_field_required));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            passwordView.setError(getString(R.string.error_field_required));
            return;
        }
        v.setEnabled(false);
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                final JsonResponse<DriverUserInfo> resp = DriverProxyService.login(account, password);
                $.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onLoginResult(resp);
                    }
                });
            }
        });
    }

    private void onLoginResult(JsonResponse<DriverUserInfo> resp) {
        findViewById(R.id.sign_in_button).setEnabled(true);
        if (resp.isSuccess() && resp.data != null) {
            getMyApplication().login(resp);
            startActivity(MainActivity.class);
            finish();
        } else {
            $.alert(resp.msg != null ? resp.msg : getString(R.string.error_no_server));
        }
    }
}
