/*
 * Posts driver actions for shipments to a separate goods endpoint and parses the replies. It
 * follows the same flow as the order service: stamp the version on the caller's DriverAction, post
 * its properties as form fields, and wrap the reply in a JsonResponse. pullActions turns the
 * reply's "data" array into DriverAction items whose string payloads are parsed into Ship objects.
 * doAction posts any action unchanged.
 */
package cn.obvara.city.driver.model.remote;

import android.text.TextUtils;
import android.util.Log;

import cn.obvara.city.driver.app.$;
import cn.obvara.city.driver.model.db.DriverAction;
import cn.obvara.city.driver.model.db.Ship;
import cn.obvara.city.driver.util.HttpUtil;
import cn.obvara.city.driver.util.JsonResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShipProxyService {
    public static final String AUTH_URL = "";
    /**
     * A different path from the order service's endpoint. Both methods here post to it, and the
     * action fields decide what the server does.
     */
    static final String URI_ACTION_ORDER_ACTIONS = "wlh-goods/action.htm";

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
            // A missing or empty array leaves resp.data null, not an empty list.
            if (jarray != null && jarray.length() != 0) {
                int length = jarray.length();
                List<DriverAction> actions = new ArrayList<>(length);
                resp.data = actions;
                for(int i=0;i<length;i++) {
                    JSONObject jo = jarray.optJSONObject(i);
                    DriverAction<Ship> item = DriverAction.from(jo);
                    actions.add(item);
                    // Each payload is a JSON string holding a shipment. A parse failure is logged
                    // and leaves typeData unset, while the action stays in the list.
                    if (!TextUtils.isEmpty(item.data)) {
                        try {
                            JSONObject orderJson = new JSONObject(item.data);
                            item.typeData = Ship.from(orderJson);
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
     * 执行动作
     * @return
     * @param action
     */
    public static JsonResponse doAction(DriverAction action) {

        // Unlike the order service, there is no switch here: the action code the caller set is
        // sent as is, with no local check.
        action.version = $.prop().getVerCode();
        JSONObject jsonResult = HttpUtil.postJson(URI_ACTION_ORDER_ACTIONS, action.getPropertiesAndValuesAsString());
        JsonResponse resp = new JsonResponse(jsonResult);

        return resp;
    }

}
