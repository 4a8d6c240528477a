/*
 * Fragment and ListFragment bases whose getMyActivity casts the host activity to BaseActivity;
 * hosting either in any other activity makes that call throw ClassCastException.
 */
package cn.obvara.city.driver.common;

import android.app.Fragment;
import android.app.ListFragment;

public class BaseFragment  extends Fragment{

    /**
     * 获取当前Activity对象
     *
     * @return
     */
    public BaseActivity getMyActivity() {
        return (BaseActivity) getActivity();
    }

    public static class BaseListFragment extends ListFragment {
        /**
         * 获取当前Activity对象
         *
         * @return
         */
        public BaseActivity getMyActivity() {
            return (BaseActivity) getActivity();
        }
    }
}
