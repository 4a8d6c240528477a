package cn.obvara.city.driver;

import android.app.Fragment;
import android.os.Bundle;

import cn.obvara.city.driver.app.AppActivity;

/**
 * 订单详情：承载 OrderDetailFragment，参数为列表传来的 item_id
 */
public class OrderDetailActivity extends AppActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null && !isFinishing()) {
            Bundle arguments = new Bundle();
            arguments.putString(Switcher.DETAIL_ARG_ITEM_ID, getIntent().getStringExtra(Switcher.DETAIL_ARG_ITEM_ID));
            Fragment fragment = newDetailFragment();
            fragment.setArguments(arguments);
            getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }

    protected Fragment newDetailFragment() {
        return new OrderDetailFragment();
    }
}
