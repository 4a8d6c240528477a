package cn.obvara.city.driver;

import android.app.Fragment;

/**
 * 运单详情：与订单详情相同，承载 ShipDetailFragment
 */
public class ShipDetailActivity extends OrderDetailActivity {

    @Override
    protected Fragment newDetailFragment() {
        return new ShipDetailFragment();
    }
}
