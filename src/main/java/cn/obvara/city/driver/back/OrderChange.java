package cn.obvara.city.driver.back;

/**
 * Callback for the current screen to hear of order updates; `OrderSyncTask` passes a data type, a
 * count and optional data.
 */
public interface OrderChange {
    void onOrderChanged(String dataType, int count, Object data);
}
