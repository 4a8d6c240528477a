/*
 * Stand-in for the company's server that the driver app talks to through HttpUtil. The real one
 * can't be had here, so this small server does the same work from its own state: drivers, orders,
 * shipments, dispatch messages and releases, loaded from data.json beside it. It runs inside the
 * JVM that runs the app, on the address of the app's pref_service_uri resource.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class DriverServer {
    public static final String TYPE_ORDER = "city_order";
    public static final String TYPE_SHIP = "hui_ship";

    /** The app's order actions and the status and step each one moves the order to. */
    private static final Map<String, int[]> ORDER_MOVES = new HashMap<String, int[]>();
    /** The app's shipment actions, the status each one sets and the time field it stamps. */
    private static final Map<String, Object[]> SHIP_MOVES = new HashMap<String, Object[]>();

    static {
        ORDER_MOVES.put("ACTION_APP_ORDER_ACCEPT", new int[]{3, 301});
        ORDER_MOVES.put("ACTION_APP_ORDER_PICKED", new int[]{5, 500});
        ORDER_MOVES.put("ACTION_APP_ORDER_SHIP", new int[]{5, 501});
        ORDER_MOVES.put("ACTION_APP_ORDER_SHIPPED", new int[]{7, 700});
        SHIP_MOVES.put("ACTION_HUI_SHIP_SHIP", new Object[]{1, "leaveTime"});
        SHIP_MOVES.put("ACTION_HUI_SHIP_SHIPPED", new Object[]{3, "arriveTime"});
        SHIP_MOVES.put("ACTION_HUI_SHIP_ERROR", new Object[]{9, "errorTime"});
    }

    private final HttpServer http;
    private final String base;
    private final String checkPath;
    private final Map<String, JSONObject> drivers = new LinkedHashMap<String, JSONObject>();
    private final Map<String, JSONObject> orders = new LinkedHashMap<String, JSONObject>();
    private final Map<String, JSONObject> ships = new LinkedHashMap<String, JSONObject>();
    private final Map<String, JSONObject> messages = new LinkedHashMap<String, JSONObject>();
    private final List<JSONObject> locations = new ArrayList<JSONObject>();
    private final List<JSONObject> opLogs = new ArrayList<JSONObject>();
    private JSONObject release;
    private int nextMessageId = 1;

    /**
     * Serves at baseUri (e.g. "http://127.0.0.1:18765/"); checkPath is the update check's path
     * under it. Every other path is one of the app's: see handle().
     */
    public DriverServer(String baseUri, String checkPath, String dataFile) throws IOException, JSONException {
        URI uri = URI.create(baseUri);
        this.base = baseUri;
        this.checkPath = "/" + checkPath;
        JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
        for (JSONObject driver : list(data.optJSONArray("drivers"))) addDriver(driver);
        for (JSONObject order : list(data.optJSONArray("orders"))) addOrder(order);
        for (JSONObject ship : list(data.optJSONArray("ships"))) addShip(ship);
        for (JSONObject release : list(data.optJSONArray("releases"))) addRelease(release);
        for (JSONObject assign : list(data.optJSONArray("assignments"))) {
            if (assign.has("orderId")) assignOrder(assign.getLong("orderId"), assign.getInt("userId"));
            else assignShip(assign.getLong("shipId"), assign.getInt("userId"));
        }
        http = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    /* ---------------- the dispatcher's side and the data a test adds ---------------- */

    public synchronized void addDriver(JSONObject driver) throws JSONException {
        drivers.put(driver.getString("userId"), driver);
    }

    public synchronized void addOrder(JSONObject order) throws JSONException {
        orders.put(order.getString("orderId"), order);
    }

    public synchronized void addShip(JSONObject ship) throws JSONException {
        ships.put(ship.getString("shipId"), ship);
    }

    /** A newer release replaces an older one; its file is served under city-driver/app/. */
    public synchronized void addRelease(JSONObject newRelease) throws JSONException {
        if (release == null || newRelease.getInt("version") > release.getInt("version")) {
            release = new JSONObject(newRelease.toString())
                    .put("url", base + "city-driver/app/driver-" + newRelease.getInt("version") + ".apk");
        }
    }

    public synchronized void assignOrder(long orderId, int userId) throws JSONException {
        JSONObject driver = drivers.get(String.valueOf(userId));
        tell(orders, TYPE_ORDER, "ACTION_CITY_ORDER_ASSIGN_DRIVER", orderId,
                new JSONObject().put("driverId", userId).put("driver", driver.getString("userName")));
    }

    public synchronized void changeOrder(long orderId, JSONObject changes) throws JSONException {
        tell(orders, TYPE_ORDER, "ACTION_CITY_ORDER_CHANGE", orderId, changes);
    }

    public synchronized void cancelOrder(long orderId) throws JSONException {
        tell(orders, TYPE_ORDER, "ACTION_CITY_ORDER_CANCEL", orderId, new JSONObject().put("status", 8));
    }

    public synchronized void assignShip(long shipId, int userId) throws JSONException {
        JSONObject driver = drivers.get(String.valueOf(userId));
        tell(ships, TYPE_SHIP, "ACTION_HUI_SHIP_ASSIGN_DRIVER", shipId, new JSONObject().put("driverId", userId)
                .put("driverName", driver.getString("userName")).put("driverMobile", driver.optString("mobile")));
    }

    public synchronized void changeShip(long shipId, JSONObject changes) throws JSONException {
        tell(ships, TYPE_SHIP, "ACTION_HUI_SHIP_CHANGE", shipId, changes);
    }

    public synchronized void cancelShip(long shipId) throws JSONException {
        tell(ships, TYPE_SHIP, "ACTION_HUI_SHIP_CANCEL", shipId, new JSONObject().put("status", 9));
    }

    /** Merges the changes into the order or shipment and tells its driver, with all of it as data. */
    private void tell(Map<String, JSONObject> store, String type, String action, long id, JSONObject changes)
            throws JSONException {
        JSONObject item = merge(store.get(String.valueOf(id)), changes);
        queueMessage(item.getInt("driverId"), type, action, id, item.toString());
    }

    /** Queues a message for the driver; data is the order or shipment as JSON text. */
    public synchronized int queueMessage(int userId, String type, String action, long dataId, String data) throws JSONException {
        int id = nextMessageId++;
        JSONObject driver = drivers.get(String.valueOf(userId));
        messages.put(String.valueOf(id), new JSONObject().put("id", id).put("actionType", type).put("action", action)
                .put("dataId", String.valueOf(dataId)).put("data", data == null ? "" : data).put("userId", userId)
                .put("userName", driver.getString("userName")).put("time", System.currentTimeMillis())
                .put("confirmed", false));
        return id;
    }

    /* ---------------- what a test reads back ---------------- */

    public synchronized JSONObject order(long orderId) {
        return orders.get(String.valueOf(orderId));
    }

    public synchronized JSONObject ship(long shipId) {
        return ships.get(String.valueOf(shipId));
    }

    public synchronized boolean isConfirmed(int messageId) throws JSONException {
        return messages.get(String.valueOf(messageId)).getBoolean("confirmed");
    }

    public synchronized List<JSONObject> locations() {
        return new ArrayList<JSONObject>(locations);
    }

    public synchronized List<JSONObject> opLogs() {
        return new ArrayList<JSONObject>(opLogs);
    }

    /* ---------------- the app's requests ---------------- */

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        String contentType = "application/json;charset=UTF-8";
        try {
            if (path.startsWith("/city-driver/app/") && release != null && release.getString("url").endsWith(path)) {
                body = ("driver app " + release.getString("name")).getBytes(StandardCharsets.UTF_8);
                contentType = "application/vnd.android.package-archive";
            } else {
                body = answer(path, form(exchange)).toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException | JSONException e) {
            body = ("{\"result\":1,\"msg\":" + JSONObject.quote("请求有误: " + e) + "}").getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized JSONObject answer(String path, Map<String, String> p) throws JSONException {
        if (path.equals(checkPath)) {
            return release == null ? new JSONObject() : release;
        }
        switch (path) {
            case "/city-driver/auth.htm":
                for (JSONObject d : drivers.values()) {
                    if (d.getString("account").equals(p.get("loginName")) && d.getString("password").equals(p.get("password"))) {
                        return ok(new JSONObject().put("userId", d.getInt("userId")).put("mobile", d.optString("mobile"))
                                .put("userName", d.getString("userName")).put("userToken", UUID.randomUUID().toString())
                                .put("account", d.getString("account")).put("userRole", d.optString("userRole"))
                                .put("userTokenValid", System.currentTimeMillis() + 7L * 24 * 3600 * 1000));
                    }
                }
                return refuse("账号或密码错误");
            case "/city-driver/sync-loc.htm":
                if (!drivers.containsKey(p.get("uid"))) {
                    return refuse("未知司机");
                }
                locations.add(new JSONObject(p));
                return ok(null);
            case "/city-driver/user-op-log.htm":
                opLogs.add(new JSONObject(p));
                return ok(null);
            case "/city-order/action.htm":
                return action(p, TYPE_ORDER);
            case "/wlh-goods/action.htm":
                return action(p, TYPE_SHIP);
            default:
                return refuse("未知地址 " + path);
        }
    }

    private JSONObject action(Map<String, String> p, String type) throws JSONException {
        String action = p.get("action");
        if ("ACTION_APP_MSG_PULL".equals(action)) {
            JSONArray pending = new JSONArray();
            for (JSONObject m : messages.values()) {
                if (!m.getBoolean("confirmed") && m.getString("actionType").equals(type)
                        && String.valueOf(m.getInt("userId")).equals(p.get("userId"))) {
                    pending.put(m);
                }
            }
            return ok(pending);
        }
        if ("ACTION_APP_MSG_CONFIRM".equals(action)) {
            JSONObject m = messages.get(p.get("dataId"));
            if (m == null || !m.getString("actionType").equals(type)) {
                return refuse("未知消息 " + p.get("dataId"));
            }
            m.put("confirmed", true);
            return ok(null);
        }
        long now = System.currentTimeMillis();
        if (TYPE_ORDER.equals(type) && ORDER_MOVES.containsKey(action) && orders.containsKey(p.get("dataId"))) {
            int[] move = ORDER_MOVES.get(action);
            orders.get(p.get("dataId")).put("status", move[0]).put("step", move[1]);
            return ok(null);
        }
        if (TYPE_SHIP.equals(type) && SHIP_MOVES.containsKey(action) && ships.containsKey(p.get("dataId"))) {
            Object[] move = SHIP_MOVES.get(action);
            ships.get(p.get("dataId")).put("status", move[0]).put((String) move[1], now);
            return ok(null);
        }
        return refuse("无法执行 " + action + " " + p.get("dataId"));
    }

    /* ---------------- helpers ---------------- */

    private static JSONObject ok(Object data) throws JSONException {
        return new JSONObject().put("result", 0).put("msg", "成功").put("data", data == null ? JSONObject.NULL : data);
    }

    private static JSONObject refuse(String msg) throws JSONException {
        return new JSONObject().put("result", 1).put("msg", msg);
    }

    private static JSONObject merge(JSONObject target, JSONObject changes) throws JSONException {
        for (Iterator<String> keys = changes.keys(); keys.hasNext(); ) {
            String key = keys.next();
            target.put(key, changes.get(key));
        }
        return target;
    }

    private static List<JSONObject> list(JSONArray array) throws JSONException {
        List<JSONObject> items = new ArrayList<JSONObject>();
        for (int i = 0; array != null && i < array.length(); i++) {
            items.add(array.getJSONObject(i));
        }
        return items;
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            in.transferTo(bytes);
        }
        Map<String, String> params = new HashMap<String, String>();
        for (String pair : bytes.toString(StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }
}
