package cn.obvara.city.driver;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.obvara.city.driver.app.$;
import cn.obvara.city.driver.app.AppFragment;
import cn.obvara.city.driver.model.db.Order;
import cn.obvara.city.driver.model.enums.OrderStatus;
import cn.obvara.city.driver.model.enums.OrderStep;

import java.util.List;

/**
 * A list fragment representing a list of Orders. List items can be given an 'activated' state
 * upon selection.
 * <p/>
 * Activities containing this fragment MUST implement the {@link ListItemSelectedCallbacks} interface.
 */
public class OrderListFragment extends AppFragment.AppListFragment {

  /**
   * The fragment argument representing the order status type to list.
   */
  public static final String ARG_Status_Type = "order_status_type";
  /**
   * The serialization (saved instance state) Bundle key representing the activated item position.
   */
  private static final String STATE_ACTIVATED_POSITION = "activated_position";
  /**
   * The callback interface that all activities containing this fragment must implement. This mechanism
   * allows activities to be notified of item selections.
   */
  private ListItemSelectedCallbacks mListItemSelectedCallbacks = sDummyListItemSelectedCallbacks;
  /**
   * A dummy implementation of the {@link ListItemSelectedCallbacks} interface that does
   * nothing. Used only when this fragment is not attached to an activity.
   */
  private static ListItemSelectedCallbacks sDummyListItemSelectedCallbacks = new ListItemSelectedCallbacks() {
    @Override
    public void onItemSelected(String id) {
    }
  };
  /**
   * The current activated item position.
   */
  private int mActivatedPosition = ListView.INVALID_POSITION;
  /**
   * Line one of a row holds position + 1, "..", the markers, then the order number. For example,
   * row 0 with orderNo "A1" and markers "[新][约]" gives "1..[新][约]A1".
   */
  private static final String order_item_text1_template = "^1..^3^2";
  /**
   * Line two holds the status label in 【】 followed by the address, e.g. "【送】" and then the
   * receiver address.
   */
  private static final String order_item_text2_template = "【^1】^2";

  public OrderListFragment() {
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Orders are loaded once here, so the list does not change until the fragment is created
    // again.
    String status_type = getArguments().getString(ARG_Status_Type);
    List<Order> orders = $.order().findOrdersByStatus(getMyActivity().getMyApplication().getLoginUser().getId(), status_type);
    setListAdapter(new OrderAdapter(orders));
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Restore the previously serialized activated item position.
    if (savedInstanceState != null && savedInstanceState.containsKey(STATE_ACTIVATED_POSITION)) {
      // The key is present only when a valid position was saved; see onSaveInstanceState.
      setActivatedPosition(savedInstanceState.getInt(STATE_ACTIVATED_POSITION));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    // Activities containing this fragment must implement its callbacks.
    if (!(activity instanceof ListItemSelectedCallbacks)) {
      // Failing here surfaces a missing interface on attach rather than on the first click.
      throw new IllegalStateException("Activity must implement fragment's callbacks.");
    }

    mListItemSelectedCallbacks = (ListItemSelectedCallbacks) activity;
  }

  @Override
  public void onDetach() {
    super.onDetach();

    // Reset the active callbacks interface to the dummy implementation.
    mListItemSelectedCallbacks = sDummyListItemSelectedCallbacks;
  }

  /**
   * The id passed on is the orderId from OrderAdapter.getItemId, as a string, not the row
   * position.
   */
  @Override
  public void onListItemClick(ListView listView, View view, int position, long id) {
    super.onListItemClick(listView, view, position, id);

    // Notify the active callbacks interface (the activity, if the
    // fragment is attached to one) that an item has been selected.
    mListItemSelectedCallbacks.onItemSelected(String.valueOf(listView.getAdapter().getItemId(position)));
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    if (mActivatedPosition != ListView.INVALID_POSITION) {
      // Serialize and persist the activated item position.
      outState.putInt(STATE_ACTIVATED_POSITION, mActivatedPosition);
    }
  }

  /**
   * Turns on activate-on-click mode. When this mode is on, list items will be given the 'activated'
   * state when touched.
   */
  public void setActivateOnItemClick(boolean activateOnItemClick) {
    // When setting CHOICE_MODE_SINGLE, ListView will automatically
    // give items the 'activated' state when touched.
    getListView().setChoiceMode(activateOnItemClick
        ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_NONE);
  }

  private void setActivatedPosition(int position) {
    if (position == ListView.INVALID_POSITION) {
      // INVALID_POSITION clears the check on the previously activated row instead of checking a
      // new one.
      getListView().setItemChecked(mActivatedPosition, false);
    } else {
      getListView().setItemChecked(position, true);
    }

    mActivatedPosition = position;
  }

  private class OrderAdapter extends ArrayAdapter<Order> {

    List<Order> orders;

    public OrderAdapter(List<Order> orders) {
      super(getActivity(), android.R.layout.simple_list_item_activated_2,
          orders);

      this.orders = orders;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

      View view;

      // A recycled row is reused as is; both of its texts are overwritten below for every
      // position.
      if (convertView == null) {
          view = getActivity().getLayoutInflater().inflate(android.R.layout.simple_list_item_activated_2, null);
      } else {
        view = convertView;
      }

      TextView text1 = (TextView) view.findViewById(android.R.id.text1);
      TextView text2 = (TextView) view.findViewById(android.R.id.text2);

      Order order = orders.get(position);
      String address;
      // Statuses below 5 show the sender address; 5 and above show the receiver address.
      if (order.status < OrderStatus.Ship) {
        address = order.senderAddress;
      } else {
        address = order.receiverAddress;
      }
      // This uses the same step < 213 threshold as the accept action in OrderDetailFragment. [约]
      // is added only when pickOrdered is 1.
      String isNew = order.step < OrderStep.DriverAccepted ? "[新]" : "";
      if(1 ==order.pickOrdered) {
        isNew += "[约]";
      }
      String status = "";

      // Statuses 4 and 6 and anything above 8 leave the label empty, so the row shows "【】" before
      // the address.
      if (order.status <= OrderStatus.Pick) {
        status = "提";
      } else if (order.status == OrderStatus.Ship) {
        status = "送";
      } else if (order.status == OrderStatus.Shipped) {
        status = "完";
      } else if (order.status == OrderStatus.Cancel) {
        status = "取消";
      }

      text1.setText(TextUtils.expandTemplate(order_item_text1_template,
          String.valueOf(position + 1), order.orderNo, isNew));
      text2.setText(TextUtils.expandTemplate(order_item_text2_template,
          status, address));

      return view;
    }

    @Override
    public long getItemId(int position) {
      // Row ids are order ids, and onListItemClick hands them to the activity.
      return orders.get(position).orderId;
    }
  }
}
