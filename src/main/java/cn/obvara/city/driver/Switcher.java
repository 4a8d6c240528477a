/*
 * Picks the app's flavour-specific classes from the R.string.app_type resource. The value "hui"
 * selects the ship list and ship detail screen, any other value selects the order ones, and isCity
 * reports the value "city". getTasks builds the background Runnables named in
 * R.array.back_task_classes.
 */
package cn.obvara.city.driver;

import cn.obvara.city.driver.app.$;
import cn.obvara.city.driver.app.AppFragment;

import java.util.ArrayList;
import java.util.List;

public final class Switcher {
    /**
     * The argument key representing the ID of the detail item.
     */
    public static final String DETAIL_ARG_ITEM_ID = "item_id";
    private static Class<?> detailClass;
    private static boolean city;
    private static String appType() {
        return $.cxt().getString(R.string.app_type);
    }

    public static AppFragment.AppListFragment getMainListFragment() {
        if ("hui".equals(appType())) {
            return new ShipListFragment();
        } else {
            return new OrderListFragment();
        }
    }
    public static Class<?> getDetailClass() {
        if ("hui".equals(appType())) {
            return ShipDetailActivity.class;
        } else {
            return OrderDetailActivity.class;
        }
    }

    public static boolean isCity() {
        return ( "city".equals(appType()));
    }
    public static List<Runnable> getTasks(){
        List<Runnable> task=new ArrayList<Runnable>();
        // Each entry must be a fully qualified class name with a public no-argument constructor,
        // and the class must implement Runnable. An entry that fails to load, construct or cast is
        // logged and left out, so the list can be shorter than the array.
        String [] types=$.cxt().getResources().getStringArray(R.array.back_task_classes);
        for(String type:types){
            try{
                task.add((Runnable)Class.forName(type).newInstance());
            }catch (Exception e){
                e.printStackTrace();
            }

        }
        return task;
    }
}
