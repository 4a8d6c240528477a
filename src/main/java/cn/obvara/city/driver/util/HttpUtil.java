/*
 * Issues HTTP requests to the app's service and returns the replies as JSONObjects. Callers mostly
 * use the static postJson and getJson, which go through a lazily built shared client with a
 * thread-safe connection pool. Relative paths are prefixed with the configured host. The body is
 * read, gunzipped when marked, and parsed. Non-200 statuses, exceptions and bad JSON all end as a
 * null result, so callers see one failure signal. shutdown releases the pool and clears the shared
 * client, so the next call builds a fresh one.
 */
package cn.obvara.city.driver.util;

import android.text.TextUtils;
import android.util.Log;

import cn.obvara.city.driver.app.$;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtil extends DefaultHttpClient {

    /**
     * Read once when the class initializes; relative paths passed to requestImp are appended to
     * this value directly.
     */
    public static final String host = $.prop().getServiceUri();
    private final static String CHARSET = "UTF-8";
    private final static String TAG = "[HttpUtil]";

    private static HttpUtil ourInstance;

    /**
     * Synchronized so that concurrent first calls build only one client. Its pooled connection
     * manager lets that single instance serve several threads at once. Connect and read timeouts
     * are 30 seconds each.
     */
    public static synchronized HttpUtil getInstance() {
        if (ourInstance == null) {
            HttpParams params = new BasicHttpParams();
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, CHARSET);
            HttpProtocolParams.setUseExpectContinue(params, true);
            HttpConnectionParams.setConnectionTimeout(params, 30000);
            HttpConnectionParams.setSoTimeout(params, 30000);

            SchemeRegistry schReg = new SchemeRegistry();
            schReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            schReg.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

            ClientConnectionManager conMgr = new ThreadSafeClientConnManager(params, schReg);
            ourInstance = new HttpUtil(conMgr, params);
        }
        return ourInstance;
    }

    /**
     * Returns a separate client built with the default constructor, so it has neither the shared
     * pool nor the timeouts set in getInstance.
     */
    public static HttpUtil createSimple() {
        return new HttpUtil();
    }

    private HttpUtil(ClientConnectionManager conMgr, HttpParams params) {
        super(conMgr, params);

    }

    private HttpUtil() {
        super();
    }

    /**
     * Returns the body as one string with line breaks removed, or null for an empty url, a non-200
     * status or any exception.
     */
    private CharSequence requestImp(String url, boolean post, List<NameValuePair> paramList) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // Any url not starting with "http" is treated as relative; "city-order/action.htm" becomes
        // host + "city-order/action.htm".
        if (!url.startsWith("http")) {
            url = host + url;
        }
        BufferedReader reader = null;
        StringBuffer result = null;
        HttpUriRequest req = null;
        try {
            if (post) {
                req = getHttpPost(url, paramList);
            } else {
                req = getHttpGet(url);
            }
            HttpResponse resp = execute(req);
            if ($.isDebugable()) {
                Log.d(TAG, "post:" + url + ", params:" + paramList);
            }
            // Any status other than 200, including other 2xx codes, gives null without reading the
            // body; the finally block still runs.
            if (resp.getStatusLine().getStatusCode() != HttpStatus.SC_OK)
            {
                return null;
            } else {

                // 进行 GZIP 解压缩处理
                Header contentEncoding = resp.getFirstHeader("Content-Encoding");

                InputStream is = resp.getEntity().getContent();

                // Both request builders ask for gzip, so the stream is unwrapped only when the
                // server marks the reply as gzipped.
                if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip")) {
                    is = new GZIPInputStream(new BufferedInputStream(is));
                }
                // No charset is given, so the platform default decodes the bytes.
                reader = new BufferedReader(new InputStreamReader(is));
                result = new StringBuffer();
                String inputLine = null;
                while ((inputLine = reader.readLine()) != null) {
                    result.append(inputLine);
                }
                if ($.isDebugable()) {
                    Log.d(TAG, result.toString());
                }

            }
        } catch (Exception ex) {
            String msg = ex.getMessage();
            if (TextUtils.isEmpty(msg)) {
                msg = ex.toString();
            }
            Log.e(TAG, msg);
            result = null;
        } finally {
            // Aborting in finally ends the request whether or not the body was read, so failed and
            // non-200 calls do not leave it open.
            if (req != null && !req.isAborted()) {
                req.abort();
            }
            close(reader);
        }
        return result;
    }

    private HttpGet getHttpGet(String url) {
        HttpGet req = new HttpGet(url);
        req.addHeader("Accept-Encoding", "gzip");
        req.setHeader("Connection", "Keep-Alive");
        return req;
    }

    private HttpPost getHttpPost(String url, List<NameValuePair> paramList) throws UnsupportedEncodingException {
        HttpPost req = new HttpPost(url);
        req.addHeader("Accept-Encoding", "gzip");
        req.setHeader("Connection", "Keep-Alive");
        // A null or empty list sends a POST with no body.
        if (paramList != null && paramList.size() > 0) {
            req.setEntity(new UrlEncodedFormEntity(paramList, CHARSET));
        }
        return req;
    }

    public JSONObject requestJsonReq(String url, boolean post, List<NameValuePair> paramList) {
        JSONObject json = null;
        CharSequence result = requestImp(url, post, paramList);
        // Null or empty bodies skip parsing and return null. Invalid JSON is logged at info level
        // and also returns null.
        if (result != null && !TextUtils.isEmpty(result)) {
            try {
                json = new JSONObject(result.toString());
            } catch (JSONException ex) {
                Log.i(TAG, ex.getMessage());
            }
        }
        return json;
    }

    public JSONObject postJsonReq(String url, String... params) {
        ArrayList<NameValuePair> paramList = null;
        int len = params.length / 2;
        // Fewer than two arguments means len is 0, and no form is sent.
        if (params != null && len > 0) {
            paramList = new ArrayList<NameValuePair>();
            for (int i = 0; i < len; i++) {
                // Names take the first half and values the second: ("a","b","1","2") sends a=1 and
                // b=2. With five arguments, len is 2, so the fifth is dropped.
                paramList.add(new BasicNameValuePair(params[i], params[len + i]));
            }
        }
        return requestJsonReq(url, true, paramList);
    }

    public static void shutdown() {
        // Clearing the field after shutdown makes the next getInstance build a new pool.
        if (ourInstance != null && ourInstance.getConnectionManager() != null) {
            ourInstance.getConnectionManager().shutdown();
            ourInstance = null;
        }
    }

    public static JSONObject postJson(String url, String... params) {
        return HttpUtil.getInstance().postJsonReq(url, params);
    }

    public static JSONObject getJson(String url) {
        return HttpUtil.getInstance().requestJsonReq(url, false, null);
    }

    /**
     * A reply with no "result" key counts as success here, because the default is 0; JsonResponse
     * defaults to -1 instead.
     */
    public static boolean isSuccess(JSONObject result) {
        return result != null && result.optInt("result", 0) == 0;
    }

    /**
     * Failures while closing are logged at info level and not thrown, so cleanup never masks the
     * request outcome.
     */
    static void close(Closeable closable) {
        if (closable != null) {
            try {
                closable.close();
            } catch (IOException ex) {
                Log.i(TAG, ex.getMessage());
            }
        }
    }

}
