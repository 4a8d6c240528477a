package cn.obvara.city.driver;

/**
 * Implemented by activities hosting OrderListFragment; its onAttach rejects any other activity.
 */
public interface ListItemSelectedCallbacks {

  /**
   * Callback for when an item has been selected.
   */
  public void onItemSelected(String itemId);

}
