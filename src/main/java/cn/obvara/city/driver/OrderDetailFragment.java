/*
 * Shows one stored order's sender, receiver, cargo, price and status, and lets the user move it
 * through accept, pick-up, start-shipping and delivered steps. onCreate loads the order into mItem
 * from the fragment argument. onCreateView fills the layout and wires four action buttons to this
 * fragment, and the options menu carries the same four actions. Buttons and menu items both lead
 * into onOrderAction, which asks for confirmation, applies the matching order operation, sets
 * result 1 and finishes the hosting activity. setActionState and setActionBarState apply the same
 * rules, so the buttons and the menu offer the same next step.
 */
package cn.obvara.city.driver;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import cn.obvara.city.driver.app.$;
import cn.obvara.city.driver.app.AppFragment;
import cn.obvara.city.driver.common.CommonDialog;
import cn.obvara.city.driver.model.db.Order;
import cn.obvara.city.driver.model.enums.OrderStatus;
import cn.obvara.city.driver.model.enums.OrderStep;
import cn.obvara.city.driver.util.TextUtil;
import cn.obvara.city.driver.util.ViewUtil;

public class OrderDetailFragment extends AppFragment implements View.OnClickListener {

  /**
   * The order this fragment is presenting.
   */
  private Order mItem;

  public OrderDetailFragment() {
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // getArguments() is dereferenced directly, so the fragment must be created with arguments.
    // When the id key is absent, mItem stays null and no menu is requested.
    if (getArguments().containsKey(Switcher.DETAIL_ARG_ITEM_ID)) {
      // Load the order specified by the fragment arguments.
      mItem = $.order().find(getArguments().getString(Switcher.DETAIL_ARG_ITEM_ID));
    }
    // The menu acts on the order, so it is shown only for a stored one.
    setHasOptionsMenu(mItem != null);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_order_detail, container, false);

    // Everything below dereferences mItem, so a missing order leaves the inflated layout unfilled
    // and attaches no click handlers.
    if (mItem != null) {
      ViewUtil.setTextValue(rootView, R.id.sender_address_text, TextUtil.valueOf(mItem.senderAddress));
      ViewUtil.setTextValue(rootView, R.id.sender_text, TextUtil.valueOf(mItem.sender));
      // The two phone values are each passed through TextUtil.valueOf and joined with a single
      // space.
      ViewUtil.setTextValue(rootView, R.id.sender_phone_text, TextUtil.valueOf(mItem.senderMobile) + " " + TextUtil.valueOf(mItem.senderPhone));
      ViewUtil.setTextValue(rootView, R.id.receiver_address_text, TextUtil.valueOf(mItem.receiverAddress));
      ViewUtil.setTextValue(rootView, R.id.receiver_text, TextUtil.valueOf(mItem.receiver));
      ViewUtil.setTextValue(rootView, R.id.receiver_phone_text, TextUtil.valueOf(mItem.receiverMobile) + " " + TextUtil.valueOf(mItem.receiverPhone));
      ViewUtil.setTextValue(rootView, R.id.order_no_text, mItem.orderNo);
      ViewUtil.setTextValue(rootView, R.id.ship_desc_text, mItem.shipDesc);
      // The placeholders ^1 to ^6 are filled in argument order. The distance is divided by 1000
      // and rounded, so a shipDistance of 12600 gives Math.round(12.6) = 13 in the last slot.
      CharSequence shiprule = TextUtil.format("^1kg , ^2方(长^3cm-宽^4cm-高^5cm) ,^6公里",
              mItem.shipWeight,
              mItem.shipVolumn,
              mItem.shipLength,
              mItem.shipWidth,
              mItem.shipHeight,
              Math.round(mItem.shipDistance.floatValue() / 1000f));

      ViewUtil.setTextValue(rootView, R.id.ship_rule_text,
              shiprule);

      // Each money field is divided by 100 and formatted to two decimals, so an orderFees of 1250
      // prints as 12.50. The pay status and pay type texts fill slots ^2 and ^3.
      CharSequence order_price = TextUtil.format("应付：^1元(^2)[^3]，运费^4元，服务费^5元[^6]",
          TextUtil.formatNumber(mItem.orderFees / 100f, 2),
          mItem.getPayStatusText(), mItem.getPayTypeText(),
          TextUtil.formatNumber(mItem.shipFee / 100f, 2),
          TextUtil.formatNumber(mItem.valueServicesFee / 100f, 2), mItem.valueServicesDesc
      );

      ViewUtil.setTextValue(rootView, R.id.order_price_text, order_price);
      // The pickup-time group is made visible only when pickOrdered equals 1. Otherwise it keeps
      // the visibility the layout gives it.
      if (1 == mItem.pickOrdered) {
        ViewUtil.setVisibility(rootView, R.id.group_order_orders, View.VISIBLE);
        ViewUtil.setTextValue(rootView, R.id.pick_ordered_time_text,
            TextUtil.formatDate(mItem.pickOrderedTime, "dd日HH点") );
      }
      // The caller value gets "00" prepended by plain string concatenation.
      ViewUtil.setTextValue(rootView, R.id.order_caller_text, "00"+ mItem.caller);
      showStatus(rootView);

      // All four buttons get the listener, even the hidden ones. The visibility set in
      // setActionState decides which one can actually be tapped.
      ViewUtil.setOnClick(rootView, R.id.action_accept_order, this);
      ViewUtil.setOnClick(rootView, R.id.action_picked, this);
      ViewUtil.setOnClick(rootView, R.id.action_shipping, this);
      ViewUtil.setOnClick(rootView, R.id.action_shipped, this);

    }

    return rootView;
  }

  /**
   * The label has two parts. A prefix appears while step is below PickNone. The second part comes
   * from status: every value up to Pick shares one label, Ship, Shipped and Cancel each have their
   * own, and any other value gets the last label. The action buttons are refreshed afterwards.
   */
  private void showStatus(View rootView) {
    boolean isNew = mItem.step < OrderStep.PickNone;
    String new_string = isNew ? "[新]" : "";
    String status_string;

    if (mItem.status <= OrderStatus.Pick) {
      status_string = "[提]";
    } else if (mItem.status == OrderStatus.Ship) {
      status_string = "[送]";
    } else if (mItem.status == OrderStatus.Shipped) {
      status_string = "[完]";
    } else if (mItem.status == OrderStatus.Cancel) {
      status_string = "[取消]";
    } else {
      status_string = "[完成]";
    }
    ViewUtil.setTextValue(rootView, R.id.order_status_text,
        new_string + status_string
    );
    setActionState(rootView);
  }

  private void setActionState(View rootView) {
    // Hides all four buttons, then reveals at most one. The step check comes first, so an order
    // not yet accepted shows only the accept button, whatever its status. Under Ship, the button
    // shown depends on whether step is ShipNone or Shipping.
    ViewUtil.setVisibility(rootView, R.id.action_accept_order, View.GONE);
    ViewUtil.setVisibility(rootView, R.id.action_picked, View.GONE);
    ViewUtil.setVisibility(rootView, R.id.action_shipping, View.GONE);
    ViewUtil.setVisibility(rootView, R.id.action_shipped, View.GONE);
    if (mItem.step < OrderStep.DriverAccepted) {
      ViewUtil.setVisibility(rootView, R.id.action_accept_order, View.VISIBLE);
    } else if(mItem.status == OrderStatus.Pick) {
      ViewUtil.setVisibility(rootView, R.id.action_picked, View.VISIBLE);
    } else if (mItem.status == OrderStatus.Ship) {
      if (mItem.step == OrderStep.ShipNone) {
        ViewUtil.setVisibility(rootView, R.id.action_shipping, View.VISIBLE);
      }

      if (mItem.step == OrderStep.Shipping) {
        ViewUtil.setVisibility(rootView, R.id.action_shipped, View.VISIBLE);
      }
    }
  }

  @Override
  public void onClick(View v) {
    // The clicked view's id is used as the action code. The menu items use the same ids, so both
    // paths share onOrderAction.
    onOrderAction(v.getId());
  }

  /**
   * Each case acts only on the dialog's positive button. An id not listed matches no case and does
   * nothing.
   */
  private void onOrderAction(int id) {
    switch (id) {
      case R.id.action_accept_order:
        // After confirmation, each case applies its operation to mItem, shows a short alert,
        // reports result 1 and finishes the activity. The picked case does not redraw the status
        // first.
        CommonDialog.showAlert("确认新订单", getActivity(), new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
              $.order().accept(mItem);
              $.alert("订单已接收", 10);
              showStatus(getView());
              getActivity().setResult(1);
              getActivity().finish();
              setActionBarState(actionBarMenu);
            }
          }
        });
        break;

      case R.id.action_picked:
        CommonDialog.showAlert("货已收？", getActivity(), new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
              $.order().pick(mItem);
              $.alert("货已收", 10);
              getActivity().setResult(1);
              getActivity().finish();
              setActionBarState(actionBarMenu);
            }
          }
        });
        break;
      case R.id.action_shipping:
        CommonDialog.showAlert("开始发货？", getActivity(), new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
              $.order().ship(mItem);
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
        CommonDialog.showAlert("客户已签收？", getActivity(), new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
              $.order().shipped(mItem);
              $.alert("已签收", 10);
              showStatus(getView());
              getActivity().setResult(1);
              getActivity().finish();
              setActionBarState(actionBarMenu);
            }
          }
        });
        break;
    }

  }

  /**
   * Stored by onCreateOptionsMenu so the dialog callbacks can refresh it. It stays null until the
   * menu exists, and setActionBarState ignores null.
   */
  private Menu actionBarMenu;

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    // Inflate the menu; this adds items to the action bar if it is present.
    inflater.inflate(R.menu.menu_order_detail, menu);
    // Item visibility is settled before the menu is kept for later refreshes.
    setActionBarState(menu);
    actionBarMenu = menu;
    super.onCreateOptionsMenu(menu, inflater);
  }

  /**
   * Uses the same decision order as setActionState, applied to menu items instead of buttons.
   */
  private void setActionBarState(Menu menu) {

    if (menu != null) {
      menu.findItem(R.id.action_accept_order).setVisible(false);
      menu.findItem(R.id.action_picked).setVisible(false);
      menu.findItem(R.id.action_shipping).setVisible(false);
      menu.findItem(R.id.action_shipped).setVisible(false);

      if (mItem.step < OrderStep.DriverAccepted) {
        menu.findItem(R.id.action_accept_order).setVisible(true);
      } else if(mItem.status == OrderStatus.Pick) {
        menu.findItem(R.id.action_picked).setVisible(true);
      } else if (mItem.status == OrderStatus.Ship) {
        if (mItem.step == OrderStep.ShipNone) {
          menu.findItem(R.id.action_shipping).setVisible(true);
        }

        if (mItem.step == OrderStep.Shipping) {
          menu.findItem(R.id.action_shipped).setVisible(true);
        }
      }
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Menu selections reuse the button path. The superclass result is returned unchanged.
    onOrderAction(item.getItemId());

    return super.onOptionsItemSelected(item);
  }

}
