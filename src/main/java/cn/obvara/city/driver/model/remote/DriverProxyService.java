/*
 * Sends the driver's location and login requests to the service and wraps each JSON reply in a
 * JsonResponse. Both methods post form fields through HttpUtil.postJson, which returns null on any
 * network or parse failure; the JsonResponse constructor then leaves result at -1. sync only
 * stamps the version and forwards the reply. login also copies the fields of a successful reply's
 * data object into a DriverUserInfo.
 */
package cn.obvara.city.driver.model.remote;

import cn.obvara.city.driver.app.$;
import cn.obvara.city.driver.model.db.Location;
import cn.obvara.city.driver.util.HttpUtil;
import cn.obvara.city.driver.util.JsonResponse;

import org.json.JSONObject;

public class DriverProxyService {
    private static final String[] DUMMY_LoginNames = new String[] {"10000000001:PASSWORD_PLACEHOLDER", "10000000002:PASSWORD_PLACEHOLDER"};
    static final String URI_SYNC_LOC = "city-driver/sync-loc.htm";
    static final String URI_AUTH = "city-driver/auth.htm";

    public static JsonResponse sync(Location loc) {
        // Writes the version code into the caller's Location before it is serialized, so the
        // posted form carries it and the object keeps the new value afterwards.
        loc.version = $.prop().getVerCode();
        JSONObject jsonResult = HttpUtil.postJson(URI_SYNC_LOC, loc.getPropertiesAndValuesAsString());
        JsonResponse resp = new JsonResponse(jsonResult);
        return resp;
    }

    public static JsonResponse<DriverUserInfo> login(String mLoginName, String mPassword) {
        // postJsonReq pairs the first half of the arguments with the second half as names and
        // values, so this sends loginName=mLoginName and password=mPassword. Reordering the
        // arguments would mismatch them.
        JSONObject jsonResult = HttpUtil.postJson(URI_AUTH, "loginName", "password", mLoginName, mPassword);
        JsonResponse<DriverUserInfo> resp = new JsonResponse<>(jsonResult);
        // A failed result, or a data value that is not a JSON object, leaves resp.data null, so
        // callers must check isSuccess and data before reading the user.
        if (resp.isSuccess() && resp.rawData != null) {
            resp.data = new DriverUserInfo();
            // The opt getters fall back to 0 or null for missing keys instead of throwing.
            resp.data.userId = resp.rawData.optInt("userId", 0);
            resp.data.mobile = resp.rawData.optString("mobile", null);
            resp.data.userName = resp.rawData.optString("userName", null);
            resp.data.userToken = resp.rawData.optString("userToken", null);
            resp.data.account = resp.rawData.optString("account", null);
            resp.data.userTokenValid = resp.rawData.optLong("userTokenValid", 0);
            resp.data.userRole = resp.rawData.optString("userRole", null);
        }
        return resp;
    }
}
