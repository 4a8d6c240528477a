/*
 * Runs one order sync cycle. It first sends queued driver actions, then pulls reminder messages,
 * applies each to the local orders, queues a confirmation for each applied one and sends the queue
 * again. If anything was applied, it rings and, on the UI thread, notifies the current activity if
 * that activity implements OrderChange. `doPull` follows the same pull, apply, confirm and send
 * pattern for new orders.
 */
package cn.obvara.city.driver.back;

import android.util.Log;

import cn.obvara.city.driver.app.$;
import cn.obvara.city.driver.common.BaseUser;
import cn.obvara.city.driver.model.db.DriverAction;
import cn.obvara.city.driver.model.db.Order;
import cn.obvara.city.driver.model.remote.OrderProxyService;
import cn.obvara.city.driver.util.JsonResponse;

import java.util.Date;
import java.util.List;

public class OrderSyncTask implements Runnable {

    /**
     * Items applied during the current run, reset at the start of `run` and read later by the UI
     * callback.
     */
    private int newCount = 0;

    private int errorCount;

    @Override
    public void run() {
        newCount = 0;
        doAction();
        $.sleep(50);
        doPullMessages();
        if (newCount > 0) {
            RingService.play();
            if ($.app().currentActivity instanceof OrderChange) {
                $.runOnUiThread(new Runnable() {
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

    private void doOrderSync() {
    }

    /**
     * 获取新订单
     */
    private void doPull() {
        if (!$.app().isLogin()) {
            return;
        }
        DriverAction action = new DriverAction(DriverAction.ACTION_APP_ORDER_PULL);
        BaseUser user = $.app().getLoginUser();
        action.userId = user.getId();
        action.userName = user.getName();
        action.time = new Date().getTime();
        JsonResponse<List<Order>> resp = null;
        int tries = 3;
        // Up to three attempts, 50 ms apart. `resp` keeps the last response, which is checked
        // again below.
        while (tries > 0) {
            resp = OrderProxyService.pull(action);
            if (resp.isSuccess()) {
                break;
            } else {
                $.sleep(50);
            }
            tries--;
        }
        // Nothing is applied when every attempt failed or the server sent no orders.
        if (resp == null || !resp.isSuccess() || resp.data == null || resp.data.size() == 0) {
            return;
        }
        List<Order> newOrders = resp.data;
        for (Order item : newOrders) {
            // Only orders that `newOrder` accepts are confirmed and counted, e.g. 3 pulled with
            // one rejected gives a `newCount` of 2.
            boolean success = $.order().newOrder(item);
            if (success) {
                DriverAction appConfirm = new DriverAction(DriverAction.ACTION_APP_ORDER_PULL_CONFIRM);
                appConfirm.userId = user.getId();
                appConfirm.userName = user.getName();
                appConfirm.time = new Date().getTime();
                appConfirm.dataId = String.valueOf(item.orderId);
                appConfirm.actionType = DriverAction.ACTION_TYPE_ORDER;
                $.action().add(appConfirm);
                newCount++;
            }
        }
        $.sleep(50);
        // The confirmations just queued are sent now instead of waiting for the next cycle.
        doAction();
    }

    /**
     * 拉取提醒消息
     */
    private void doPullMessages() {
        if (!$.app().isLogin()) {
            return;
        }
        DriverAction action = new DriverAction(DriverAction.ACTION_APP_MSG_PULL);
        BaseUser user = $.app().getLoginUser();
        action.userId = user.getId();
        action.userName = user.getName();
        action.time = new Date().getTime();
        JsonResponse<List<DriverAction>> resp = null;
        int tries = 3;
        while (tries > 0) {
            resp = OrderProxyService.pullActions(action);
            if (resp.isSuccess()) {
                break;
            } else {
                $.sleep(50);
            }
            tries--;
        }
        if (resp == null || !resp.isSuccess() || resp.data == null || resp.data.size() == 0) {
            return;
        }
        List<DriverAction> actions = resp.data;
        for (DriverAction item : actions) {
            // `updateOrder` decides whether a message applies. Only applied ones are confirmed
            // back, keyed by the message's own id, and counted.
            boolean success = $.order().updateOrder(item);
            if (success) {
                DriverAction appConfirm = new DriverAction(DriverAction.ACTION_APP_MSG_CONFIRM);
                appConfirm.userId = user.getId();
                appConfirm.userName = user.getName();
                appConfirm.time = new Date().getTime();
                appConfirm.dataId = String.valueOf(item.id);
                appConfirm.actionType = DriverAction.ACTION_TYPE_ORDER;
                $.action().add(appConfirm);
                newCount++;
            }
        }
        $.sleep(50);
        doAction();
    }

    private void doAction() {
        // At most 10 queued actions are sent per call. Any left over wait for a later call.
        List<DriverAction> actions = $.action().findAll(10, null);
        if (actions == null || actions.size() == 0) {
            return;
        }
        for (DriverAction item : actions) {
            try {
                // An exception for one action is logged and does not stop the rest.
                tryDoAction(item);
            } catch (Exception ex) {
                Log.e("[tryDoAction]", ex.toString());
            }
        }
    }

    /**
     * A successful response removes the action from the queue. Failed actions stay queued for a
     * later call, after up to three tries, with the same -1 counting and 100 ms pause as the
     * location upload.
     */
    private boolean tryDoAction(DriverAction item) {
        boolean result = false;
        errorCount = 0;
        int tries = 3;
        while (tries > 0) {
            JsonResponse resp = OrderProxyService.doAction(item);
            if (resp.isSuccess()) {
                $.action().remove(item.id);
                break;
            } else {
                if (resp.result == -1) {
                    errorCount++;
                }
                if (errorCount == 2) {
                    $.sleep(100);
                }
                if (errorCount == 3) {
                    break;
                }
            }
            tries--;
        }
        if (tries > 0) {
            result = true;
        }
        return result;
    }
}
