/*
 * Runs one background sync pass for a driver's shipments. It marks running shipments as shipped
 * when the last GPS fix is within 5000 m of their end point, then sends queued driver actions to
 * the server. It then pulls server messages, applies each to local shipments and queues a
 * confirmation for each one applied. Queued actions are removed through $.action() only after the
 * server accepts them, so a failed send stays queued for a later pass. When any message was
 * applied, a ring plays and an OrderChange screen in front is notified on the UI thread.
 */
package cn.obvara.city.driver.back;

import android.text.TextUtils;
import android.util.Log;

import cn.obvara.city.driver.app.$;
import cn.obvara.city.driver.common.BaseUser;
import cn.obvara.city.driver.model.db.DriverAction;
import cn.obvara.city.driver.model.db.Ship;
import cn.obvara.city.driver.model.remote.ShipProxyService;
import cn.obvara.city.driver.util.JsonResponse;

import java.util.Date;
import java.util.List;

/**
 * 物流信息同步
 */
public class ShipSyncTask implements Runnable {

    /**
     * Tally of attempts in tryDoAction whose result was -1; reset at the start of each action.
     */
    private int errorCount;
    /**
     * Number of pulled messages applied to local shipments in the current pass; reset at the top
     * of run.
     */
    private int newCount = 0;

    public void run() {
        newCount = 0;
        // Actions already queued are sent before new messages are pulled.
        doShipArrive();
        doAction();
        $.sleep(50);
        doPullMessages();
        if (newCount > 0){
            //有推送或消息
            RingService.play();
            if( ($.app().currentActivity instanceof OrderChange) ) {
                //唤起界面反应
                $.runOnUiThread(new Runnable() {
                    // The posted runnable reads newCount when it executes on the UI thread, not
                    // when it was posted.
                    @Override
                    public void run() {
                        // The screen may have changed since the check above.
                        if ($.app().currentActivity instanceof OrderChange) {
                            ((OrderChange) $.app().currentActivity).onOrderChanged("Order", newCount, null);
                        }
                    }
                });
            }
        }

    }

    /**
     * Returns at once when nobody is logged in, since the request carries the login user's id and
     * name.
     */
    private void doPullMessages(){
        if(!$.app().isLogin()){
            return ;
        }

        DriverAction action = new DriverAction(DriverAction.ACTION_APP_MSG_PULL, DriverAction.ACTION_TYPE_HUI_SHIP);
        BaseUser user = $.app().getLoginUser();
        action.userId = user.getId();
        action.userName = user.getName();
        action.time = new Date().getTime();

        JsonResponse<List<DriverAction>> resp = null;
        // At most three requests: stops at the first success and waits 50 ms after each failure.
        for (int i = 3; i > 0; i--) {
            resp = ShipProxyService.pullActions(action);
            if( resp.isSuccess() ) break;
            $.sleep(50);
        }
        //解析列表
        if (resp != null && resp.isSuccess()  &&  resp.data!= null && resp.data.size() != 0) {
            //更新数据库
            List<DriverAction> actions = resp.data;
            for (DriverAction item : actions) {
                // Only messages that updated a local shipment are confirmed and counted. For
                // example, 3 pulled with 2 updates gives newCount 2 and 2 queued confirmations.
                boolean success = $.ship().updateShip(item);
                if (success) {
                    //发确认消息
                    DriverAction appConfirm = new DriverAction(DriverAction.ACTION_APP_MSG_CONFIRM);
                    appConfirm.userId = user.getId();
                    appConfirm.userName = user.getName();
                    appConfirm.time = new Date().getTime();
                    appConfirm.dataId = String.valueOf(item.id);
                    appConfirm.actionType = DriverAction.ACTION_TYPE_HUI_SHIP;
                    $.action().add(appConfirm);
                    newCount++;
                }
            }
            $.sleep(50);
            // Sends the confirmations just queued in this pass instead of leaving them for the
            // next run.
            doAction();
        }
    }

    /**
     *  执行所有操作
     */
    private void doAction() {
        // Takes queued actions through findAll(10, null); an empty or null result ends the step.
        List<DriverAction> actions = $.action().findAll(10, null);
        if (actions == null || actions.size() == 0) return;
        for (DriverAction item : actions) {
            // Catching per item keeps one failing action from stopping the rest of the batch.
            try {
                tryDoAction(item);
            } catch (Exception e) {
                Log.e("[tryDoAction]", e.toString());
            }
        }
    }

    /**
     *  尝试3次
     */
    private boolean tryDoAction(DriverAction item) {
        // errorCount is reset for every action, so the -1 tally never carries over from the
        // previous action.
        errorCount = 0;
        int i = 3;
        for (; i > 0; i--) {
            JsonResponse resp = ShipProxyService.doAction(item);
            //根据状态判断
            if (resp.isSuccess()) {
                // Only an accepted action leaves the queue; any other outcome leaves it for a
                // later pass.
                $.action().remove(item.id);
                return true;
            } else {
                if (resp.result == -1) {
                    errorCount++;
                }
            }
            // After a second -1 result it waits 100 ms before trying again; a third -1 ends the
            // loop.
            if (errorCount == 2) {
                $.sleep(100);
            }
            if (errorCount == 3) {
                break;
            }
        }
        if (i > 0) return true;
        else
            return false;
    }

    //订单到达目的地
    private void doShipArrive() {
        try {
            // The last fix must be exactly two non-empty strings; anything else skips arrival
            // checks for this pass.
            String[] currentLoc = $.prop().getGPSLastLocation();
            if (currentLoc == null || currentLoc.length != 2 || TextUtils.isEmpty(currentLoc[0]) || TextUtils.isEmpty(currentLoc[1]))
                return;

            int userId = $.app().getLoginUser().getId();
            List<Ship> ships = $.ship().getRunningShips(userId);
            if (ships == null || ships.size() == 0) return;

            for (Ship ship : ships) {
                if (TextUtils.isEmpty(ship.endPoint)) continue;
                // endPoint is split on commas, and its first two parts are paired with the GPS fix
                // in the same order.
                String[] point = TextUtils.split(ship.endPoint, ",");
                if (point.length == 1 || TextUtils.isEmpty(point[0]) || TextUtils.isEmpty(point[1]))
                    continue;
                // A non-numeric coordinate throws here; the catch below logs it, and the remaining
                // ships are skipped until the next pass.
                int dis = computeLineDistance(Double.valueOf(currentLoc[0]), Double.valueOf(currentLoc[1]), Double.valueOf(point[0]), Double.valueOf(point[1]));
                //5000米以内，到达目的地
                if (dis <= 5000) {
                    $.ship().shipped(ship);
                }
            }
        } catch (Exception e) {
            Log.e("[doShipArrive]", e.toString());
        }
    }

    //根据经纬度计算点直线距离
    private int computeLineDistance(double jing1, double wei1, double jing2, double wei2) {
        // Spherical law of cosines with R in metres: the wei arguments act as latitudes and the
        // jing difference as the longitude difference, all in degrees. Example: 0.01 degrees of
        // wei apart at equal jing gives about 0.000174533 rad, so about 1112 m.
        double R = 6371393;
        double d =
                Math.sin(Math.PI / 180.0 * wei1) * Math.sin(Math.PI / 180.0 * wei2)
                        + Math.cos(Math.PI / 180.0 * wei1) * Math.cos(Math.PI / 180.0 * wei2)
                        * Math.cos((jing1 - jing2) * (Math.PI / 180.0));
        d = Math.acos(d);
        // The cast truncates toward zero, so 1112.4 m becomes 1112.
        return (int) (R * d);
    }
}
