/*
 * Posts driver order actions to a single endpoint and parses the replies. Each call stamps the app
 * version onto the caller's DriverAction and serializes its properties as form fields. It then
 * wraps the reply in a JsonResponse. The pull methods also turn the reply's "data" array into a
 * list of orders or of actions carrying parsed orders. doAction chooses a sender from the action
 * code. Only the PULL_CONFIRM and MSG_CONFIRM senders post the code unchanged. The others
 * overwrite it with their own constant first.
 */
package cn.obvara.city.driver.model.remote;

import android.text.TextUtils;
import android.util.Log;

import cn.obvara.city.driver.app.$;
import cn.obvara.city.driver.model.db.DriverAction;
import cn.obvara.city.driver.model.db.Order;
import cn.obvara.city.driver.util.HttpUtil;
import cn.obvara.city.driver.util.JsonResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderProxyService {
    public static final String AUTH_URL = "";
    /**
     * Every request in this class goes to this path, and the server tells them apart only by the
     * action fields in the form.
     */
    static final String URI_ACTION_ORDER_ACTIONS = "city-order/action.htm";

    /**
     * 当前主动拉取动作
     *
     * @return
     */
    public static JsonResponse<List<Order>> pull(DriverAction action) {
        // Mutates the passed action, so its version stays set after the call.
        action.version = $.prop().getVerCode();
        JSONObject jsonResult = HttpUtil.postJson(URI_ACTION_ORDER_ACTIONS, action.getPropertiesAndValuesAsString());
        JsonResponse<List<Order>> resp = new JsonResponse(jsonResult);

        // A null reply means the request or JSON parse failed; resp then has result -1 and no
        // data.
        if (jsonResult != null) {
            // "data" is read here as an array, while the JsonResponse constructor reads it as an
            // object, so rawData is null whenever the server sends a list.
            JSONArray jarray = jsonResult.optJSONArray("data");
            // A missing or empty array leaves resp.data null rather than an empty list, so callers
            // need a null check.
            if (jarray != null && jarray.length() != 0) {
                int length = jarray.length();
                List<Order> orders = new ArrayList<>(length);
                resp.data = orders;
                for(int i=0;i<length;i++) {
                    // optJSONObject yields null for an element that is not an object, and that
                    // null is handed to Order.from as is.
                    JSONObject jo = jarray.optJSONObject(i);
                    orders.add(Order.from(jo));
                }
            }
        }
        return resp;
    }

    /**
     * 拉取消息
     * @return
     */
    public static JsonResponse<List<DriverAction>> pullActions(DriverAction action) {
        action.version = $.prop().getVerCode();
        JSONObject jsonResult = HttpUtil.postJson(URI_ACTION_ORDER_ACTIONS, action.getPropertiesAndValuesAsString());
        JsonResponse<List<DriverAction>> resp = new JsonResponse(jsonResult);

        if (jsonResult != null) {
            JSONArray jarray = jsonResult.optJSONArray("data");
            if (jarray != null && jarray.length() != 0) {
                int length = jarray.length();
                List<DriverAction> actions = new ArrayList<>(length);
                resp.data = actions;
                for(int i=0;i<length;i++) {
                    JSONObject jo = jarray.optJSONObject(i);
                    // Each action carries its order as a JSON string in its data field, which
                    // needs a second parse below.
                    DriverAction<Order> item = DriverAction.from(jo);
                    // The action is added before its payload is parsed, so it stays in the list
                    // even if the parse below fails.
                    actions.add(item);
                    // Actions with an empty payload keep typeData unset.
                    if (!TextUtils.isEmpty(item.data)) {
                        try {
                            JSONObject orderJson = new JSONObject(item.data);
                            item.typeData = Order.from(orderJson);
                        } catch (Exception e) {
                            Log.e("[order]", e.toString());
                        }
                    }
                }
            }
        }
        return resp;
    }

    /**
     * Sends the action with whatever code the caller set; doAction reaches it for
     * ACTION_APP_MSG_CONFIRM.
     */
    private static JsonResponse confirmAction(DriverAction action) {
        action.version = $.prop().getVerCode();
        JSONObject jsonResult = HttpUtil.postJson(URI_ACTION_ORDER_ACTIONS, action.getPropertiesAndValuesAsString());
        JsonResponse resp = new JsonResponse(jsonResult);
        return resp;
    }

    /**
     * Like confirmAction, it posts the caller's code unchanged and is reached for
     * ACTION_APP_ORDER_PULL_CONFIRM.
     */
    private static JsonResponse pull_confirm(DriverAction action) {
        action.version = $.prop().getVerCode();
        JSONObject jsonResult = HttpUtil.postJson(URI_ACTION_ORDER_ACTIONS, action.getPropertiesAndValuesAsString());
        JsonResponse resp = new JsonResponse(jsonResult);
        return resp;
    }

    /**
     * 接受订单
     *
     * @param action
     * @return
     */
    static JsonResponse accept(DriverAction action) {
        action.version = $.prop().getVerCode();
        // The code is forced here, so this sends an accept no matter what action the caller
        // passed.
        action.action = DriverAction.ACTION_APP_ORDER_ACCEPT;
        JSONObject jsonResult = HttpUtil.postJson(URI_ACTION_ORDER_ACTIONS, action.getPropertiesAndValuesAsString());
        JsonResponse resp = new JsonResponse(jsonResult);
        return resp;
    }

    /**
     * 上传取货消息
     *
     * @param action
     * @return
     */
    static JsonResponse picked(DriverAction action) {
        action.version = $.prop().getVerCode();
        // Forces the picked-up code before posting.
        action.action = DriverAction.ACTION_APP_ORDER_PICKED;
        JSONObject jsonResult = HttpUtil.postJson(URI_ACTION_ORDER_ACTIONS, action.getPropertiesAndValuesAsString());
        JsonResponse resp = new JsonResponse(jsonResult);
        return resp;
    }

    /**
     * 上传开始发货消息
     *
     * @param action
     * @return
     */
    static JsonResponse shipping(DriverAction action) {
        action.version = $.prop().getVerCode();
        // Forces the ship-start code before posting.
        action.action = DriverAction.ACTION_APP_ORDER_SHIP;
        JSONObject jsonResult = HttpUtil.postJson(URI_ACTION_ORDER_ACTIONS, action.getPropertiesAndValuesAsString());
        JsonResponse resp = new JsonResponse(jsonResult);
        return resp;
    }

    /**
     * 上传完成发货消息
     *
     * @param action
     * @return
     */
    static JsonResponse shipped(DriverAction action) {
        action.version = $.prop().getVerCode();
        // Forces the shipped code before posting.
        action.action = DriverAction.ACTION_APP_ORDER_SHIPPED;
        JSONObject jsonResult = HttpUtil.postJson(URI_ACTION_ORDER_ACTIONS, action.getPropertiesAndValuesAsString());
        JsonResponse resp = new JsonResponse(jsonResult);
        return resp;
    }

    /**
     * 执行动作
     * @return
     * @param action
     */
    public static JsonResponse doAction(DriverAction action) {

        action.version = $.prop().getVerCode();

        JsonResponse resp;
        // Chooses the sender by the action code. Each sender stamps the version again, so the
        // version set above is written twice.
        switch (action.action) {
            case DriverAction.ACTION_APP_ORDER_PULL_CONFIRM:
                resp = pull_confirm(action);
                break;
            case DriverAction.ACTION_APP_ORDER_ACCEPT:
                resp = accept(action);
                break;
            case DriverAction.ACTION_APP_ORDER_PICKED:
                resp = picked(action);
                break;
            case DriverAction.ACTION_APP_ORDER_SHIP:
                resp = shipping(action);
                break;
            case DriverAction.ACTION_APP_ORDER_SHIPPED:
                resp = shipped(action);
                break;
            case DriverAction.ACTION_APP_MSG_CONFIRM:
                resp = confirmAction(action);
                break;
            // An unknown code sends nothing and returns an empty JsonResponse whose result is -1,
            // so isSuccess() is false. For example, a code outside these six cases gives result -1
            // with no network call.
            default:
                resp = new JsonResponse();
                break;
        }

        return resp;
    }

}
