/*
 * Shows one ship record, with its padded number, start and end addresses, contact and goods order
 * list, and lets the user start the trip and mark it arrived. onCreate loads ship from the
 * fragment argument. onCreateView fills the layout and wires a single button, btnShip, whose tag
 * holds an action id chosen from ship.status. A button click or a menu selection reaches
 * onOrderAction, which confirms, applies the ship operation, sets result 1 and finishes the
 * activity. The options menu reuses the order detail menu with all of its items hidden.
 */
package cn.obvara.city.driver;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.obvara.city.driver.app.$;
import cn.obvara.city.driver.app.AppFragment;
import cn.obvara.city.driver.common.CommonDialog;
import cn.obvara.city.driver.model.db.Ship;
import cn.obvara.city.driver.util.TextUtil;
import cn.obvara.city.driver.util.ViewUtil;

public class ShipDetailFragment extends AppFragment implements View.OnClickListener {

  /**
   * The ship this fragment is presenting.
   */
  private Ship ship;

  private static int nextAction = 0;

  public ShipDetailFragment() {
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // As on the order screen, arguments must be present; without the id key, ship stays null and
    // the layout is left empty.
    if (getArguments().containsKey(Switcher.DETAIL_ARG_ITEM_ID)) {
      // Load the ship specified by the fragment arguments.
      ship = $.ship().find(getArguments().getString(Switcher.DETAIL_ARG_ITEM_ID));
    }
    setHasOptionsMenu(ship != null);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_ship_detail, container, false);

    if (ship != null) {
      ViewUtil.setTextValue(rootView, R.id.tvShipNo, TextUtil.leftPad(ship.shipId.toString(), 8, '0'));
      // String.valueOf renders a null startAddress as the text "null".
      ViewUtil.setTextValue(rootView, R.id.tvStart, String.valueOf(ship.startAddress));
      ViewUtil.setTextValue(rootView, R.id.tvSender, ship.contact);
      ViewUtil.setTextValue(rootView, R.id.tvSenderPhone, ship.contactPhone);
      ViewUtil.setTextValue(rootView, R.id.tvEndAddress, ship.endAddress);
      ViewUtil.setTextValue(rootView, R.id.ship_orders_list, ship.goodsOrderList);

      // showStatus runs before the listener is attached, so btnShip already has an Integer tag by
      // the first click.
      showStatus(rootView);

      // Only btnShip receives a click handler. The four action views toggled in setActionState are
      // not wired here.
      ViewUtil.setOnClick(rootView, R.id.btnShip, this);
    }

    return rootView;
  }

  private void showStatus(View rootView) {
    setActionState(rootView);
  }

  private void setActionState(View rootView) {
    // Status 0 offers the start action, with background level 0. Status 1 offers the arrival
    // action, with level 1. Status 3 and every other value, including 2, disable the button at
    // level 2. Every branch sets a tag, so the cast in onClick always has an Integer to read.
    ViewUtil.setVisibility(rootView, R.id.action_accept_order, View.GONE);
    ViewUtil.setVisibility(rootView, R.id.action_picked, View.GONE);
    ViewUtil.setVisibility(rootView, R.id.action_shipping, View.GONE);
    ViewUtil.setVisibility(rootView, R.id.action_shipped, View.GONE);
    if (ship.status == 0) {
      ViewUtil.setVisibility(rootView, R.id.action_shipping, View.VISIBLE);
    } else if (ship.status == 1) {
      ViewUtil.setVisibility(rootView, R.id.action_shipped, View.VISIBLE);
    }

    // The button's tag holds the action to run when it is clicked
    Button btnShip = (Button) rootView.findViewById(R.id.btnShip);
    if (ship.status == 0) {
      btnShip.getBackground().setLevel(0);
      btnShip.setText("发车");
      btnShip.setTag(R.id.action_shipping);
    } else if (ship.status == 1) {
      btnShip.getBackground().setLevel(1);
      btnShip.setText("发车中");
      btnShip.setTag(R.id.action_shipped);
    } else if (ship.status == 3) {
      btnShip.setEnabled(false);
      btnShip.getBackground().setLevel(2);
      btnShip.setText("已到站");
      // A tag of 0 matches no case in onOrderAction, so a click on this button does nothing.
      btnShip.setTag(0);
    } else {
      btnShip.setEnabled(false);
      btnShip.getBackground().setLevel(2);
      btnShip.setText("异常");
      btnShip.setTag(0);
    }
  }

  @Override
  public void onClick(View v) {
    // The action comes from the button's tag rather than its view id, because one button serves
    // two actions depending on status.
    onOrderAction((Integer) v.getTag());
  }

  private void onOrderAction(int id) {
    switch (id) {

      case R.id.action_shipping:
        CommonDialog.showAlert("开始发车？", getActivity(), new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
              $.ship().ship(ship);
              $.alert("开始发货", 10);
              showStatus(getView());
              getActivity().setResult(1);
              getActivity().finish();
              setActionBarState(actionBarMenu);
            }
          }
        });
        break;
      case R.id.action_shipped:

        // When endPoint has text other than the literal "null", only a warning alert appears and
        // no dialog opens. An empty, null or "null" endPoint leads to the confirmation.
        if (!TextUtils.isEmpty(ship.endPoint) && !"null".equals(ship.endPoint) ) {
          $.alert("您还未到达落货站", 20);
        } else {
          CommonDialog.showAlert("已达到？", getActivity(), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
              if (which == DialogInterface.BUTTON_POSITIVE) {
                $.ship().shipped(ship);
                $.alert("已签收", 10);
                showStatus(getView());
                getActivity().setResult(1);
                getActivity().finish();
                setActionBarState(actionBarMenu);
              }
            }
          });
        }
        break;
    }

  }

  /**
   * Set in onCreateOptionsMenu; it stays null until then, which setActionBarState tolerates.
   */
  private Menu actionBarMenu;

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    // Inflate the menu; this adds items to the action bar if it is present.
    inflater.inflate(R.menu.menu_order_detail, menu);
    setActionBarState(menu);
    actionBarMenu = menu;
    super.onCreateOptionsMenu(menu, inflater);
  }

  /**
   * Unlike on the order screen, every item is hidden and none is ever revealed. The menu is still
   * created whenever a ship was loaded.
   */
  private void setActionBarState(Menu menu) {

    if (menu != null) {
      menu.findItem(R.id.action_accept_order).setVisible(false);
      menu.findItem(R.id.action_picked).setVisible(false);
      menu.findItem(R.id.action_shipping).setVisible(false);
      menu.findItem(R.id.action_shipped).setVisible(false);
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Menu ids are passed to the same handler as the button tags.
    onOrderAction(item.getItemId());

    return super.onOptionsItemSelected(item);
  }

}
