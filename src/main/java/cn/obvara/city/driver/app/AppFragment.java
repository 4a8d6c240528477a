/*
 * Fragment bases whose getMyActivity casts the host to AppActivity, so both kinds of fragment must
 * be hosted by an AppActivity.
 */
package cn.obvara.city.driver.app;

import cn.obvara.city.driver.common.BaseFragment;

public class AppFragment extends BaseFragment {

    public static class AppListFragment extends BaseListFragment {

        @Override
        public AppActivity getMyActivity() {
            return (AppActivity) getActivity();
        }
    }

    @Override
    public AppActivity getMyActivity() {
        return (AppActivity) getActivity();
    }

}
