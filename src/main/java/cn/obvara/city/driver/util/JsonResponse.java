/*
 * Wraps a service reply. It reads the result code, error, message and the "data" object from the
 * JSON. Callers put any typed payload in data.
 */
package cn.obvara.city.driver.util;

import org.json.JSONObject;

/**
 * 请求返回数据类
 * @param <T>
 */
 public class JsonResponse<T> {

    /**
     * -1 marks "no usable reply": it stays -1 for a null input or a missing key, so isSuccess() is
     * then false.
     */
    public int result = -1;
    public String error;
    public String msg;
    /**
     * Never set by this class; the proxy services fill it after construction.
     */
    public T data;

    public JSONObject rawData;

    public JsonResponse() {}

    public JsonResponse(JSONObject jsonResult) {
        if (jsonResult != null)
        {
            result = jsonResult.optInt("result", -1);
            error = jsonResult.optString("error", null);
            msg = jsonResult.optString("msg", null);
            // Null when "data" is absent or is an array rather than an object.
            rawData = jsonResult.optJSONObject("data");
        }
    }

    public boolean isSuccess() {
        return result == 0;
    }
}
