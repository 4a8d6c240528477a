/*
 * Uploads stored location fixes to the server, up to 100 per run. A fix already marked synced, or
 * one the server accepts, is deleted. `trySend` gives each fix up to three attempts. An exception
 * for one fix is logged and the loop moves on to the next.
 */
package cn.obvara.city.driver.back;

import android.util.Log;

import cn.obvara.city.driver.app.$;
import cn.obvara.city.driver.model.db.Location;
import cn.obvara.city.driver.model.db.LocationBo;
import cn.obvara.city.driver.model.remote.DriverProxyService;
import cn.obvara.city.driver.util.JsonResponse;

import java.util.List;

public class LocationSyncTask implements Runnable {

    private int errorCount;

    @Override
    public void run() {
        LocationBo location = $.location();
        List<Location> locations = location.findAll(100, null);
        if (locations == null || locations.size() == 0) {
            return;
        }
        for (Location item : locations) {
            // Rows already marked synced are only deleted, never resent.
            if (item.sync == 1) {
                location.remove(item.id);
                continue;
            }
            try {
                trySend(location, item);
            } catch (Exception ex) {
                Log.e("[LocationSync-ERROR]", ex.toString());
            }
        }
    }

    /**
     * Each failed response uses one of three tries. Responses with result -1 also raise
     * `errorCount`, and the second of these adds a 100 ms pause before the next try. `errorCount`
     * is reset for every fix.
     */
    private boolean trySend(LocationBo location, Location item) {
        boolean result = true;
        errorCount = 0;
        int tries = 3;
        while (tries > 0) {
            JsonResponse resp = DriverProxyService.sync(item);
            if (!resp.isSuccess()) {
                if (resp.result == -1) {
                    errorCount++;
                }
                if (errorCount == 2) {
                    $.sleep(100);
                }
                if (errorCount == 3) {
                    break;
                }
                tries--;
            } else {
                // Accepted fixes are marked synced and deleted at once, so the next run does not
                // send them again.
                item.sync = 1;
                location.remove(item.id);
                break;
            }
        }
        if (tries <= 0) {
            result = false;
        }
        return result;
    }
}
