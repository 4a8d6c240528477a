/*
 * Lists the logged-in driver's ships for one status type. When that type is "0" and exactly one
 * ship is listed, it also drives a single start/arrive button for that ship. onCreate loads the
 * ships through $.ship() and hands them to ShipAdapter; onCreateView then derives the button from
 * that list and stores the ship in the ship field, which onClick reads. Confirming a dialog
 * changes the ship through $.ship(), redraws the button and notifies an OrderChange host. Row taps
 * pass the row's shipId as a string to the host's ListItemSelectedCallbacks, and the checked row
 * survives recreation through the saved state Bundle.
 */
package cn.obvara.city.driver;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import cn.obvara.city.driver.app.$;
import cn.obvara.city.driver.app.AppFragment;
import cn.obvara.city.driver.back.OrderChange;
import cn.obvara.city.driver.common.CommonDialog;
import cn.obvara.city.driver.model.db.Ship;
import cn.obvara.city.driver.util.TextUtil;
import cn.obvara.city.driver.util.ViewUtil;

import java.util.List;

/**
 * A list fragment showing the driver's ships. List items can be given an
 * 'activated' state upon selection.
 * <p/>
 * Activities containing this fragment MUST implement the
 * {@link ListItemSelectedCallbacks} interface.
 */
public class ShipListFragment extends AppFragment.AppListFragment implements View.OnClickListener {

    /**
     * The serialization (saved instance state) Bundle key representing the
     * activated item position.
     */
    private static final String STATE_ACTIVATED_POSITION = "activated_position";
    /**
     * Argument key for the status type string; onCreate reads it, and only the value "0" can show
     * the ship button.
     */
    public static final String ARG_Status_Type = "order_status_type";
    /**
     * A callbacks implementation that does nothing, used while the fragment
     * is not attached to an activity.
     */
    private static ListItemSelectedCallbacks sDummyCallbacks = new ListItemSelectedCallbacks() {
        @Override
        public void onItemSelected(String id) {
        }
    };
    /**
     * Loaded in onCreate; the same list instance backs ShipAdapter, and setBtnStatus reads it to
     * pick the single ship.
     */
    List<Ship> ships;
    /**
     * Never null: the dummy callbacks while detached, the host activity between onAttach and
     * onDetach.
     */
    private ListItemSelectedCallbacks mCallbacks = sDummyCallbacks;
    /**
     * Row currently checked, or INVALID_POSITION when none; onSaveInstanceState writes it only
     * when valid.
     */
    private int mActivatedPosition = ListView.INVALID_POSITION;
    /**
     * Set only by setBtnStatus when exactly one ship of type "0" is listed; it stays null
     * otherwise, and onClick then does nothing.
     */
    Ship ship;
    String status_type;
    /**
     * Maps the single ship's status to the button's background level, label and tag: 0 gives level
     * 0, 1 gives level 1, and 3 or any other status disables the button at level 2 with its own
     * label. For any other list size or status type the whole button wrapper is hidden; for
     * example, two ships of type "0" hide it.
     */
    private void setBtnStatus(View rootView){
        Button btnShip = (Button) rootView.findViewById(R.id.btnShip);
        if("0".equals(status_type)&&ships!=null&&ships.size()==1) {
            ship=ships.get(0);
            if(ship.status==0){
                btnShip.getBackground().setLevel(0);
                btnShip.setText("发车");
                btnShip.setTag(R.id.action_shipping);
            }else if(ship.status==1){
                btnShip.getBackground().setLevel(1);
                btnShip.setText("发车中");
                btnShip.setTag(R.id.action_shipped);
            }else if(ship.status==3){
                btnShip.setEnabled(false);
                btnShip.getBackground().setLevel(2);
                btnShip.setText("已到站");
                btnShip.setTag(0);
            }else{
                btnShip.setEnabled(false);
                btnShip.getBackground().setLevel(2);
                btnShip.setText("异常");
                btnShip.setTag(0);
            }
        }else{
            ViewUtil.setVisibility(rootView, R.id.btnShipWrap, View.GONE);
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null; a missing key leaves status_type null, which hides the
        // button. The host must be an AppActivity with a logged-in user, because the query uses
        // that user's id.
        status_type = getArguments().getString(
                ARG_Status_Type);
        ships=$.ship().findShipByStatusType(getMyActivity().getMyApplication().getLoginUser().getId(),
                status_type);
        setListAdapter(new ShipAdapter(ships));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_ship_list, container, false);
        ViewUtil.setOnClick(view,R.id.btnShip,this);
        // Runs after onCreate, so ships is already loaded when the button state is derived from
        // it.
        setBtnStatus(view);
        return view;
    }

    @Override
    public void onClick(View v) {

            // The switch reacts only to statuses 0 and 1; arrived or error ships, whose button is
            // already disabled, do nothing.
            if (ship != null) {
                switch (ship.status){
                    case 0:
                        // Status 0: after the positive button, starts the ship through
                        // $.ship().ship and shows a short alert. It then rebuilds the button from
                        // the ship's new state and notifies an OrderChange host with empty
                        // arguments so the host can refresh.
                        CommonDialog.showAlert("开始发车？", getActivity(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    $.ship().ship(ship);
                                    $.alert("发货开始",10);
                                    setBtnStatus(getView());
                                    if(getActivity()instanceof OrderChange){
                                        ((OrderChange)(getActivity())).onOrderChanged(null, 0, null);
                                    }
                                }
                            }
                        });
                        break;
                    case 1:
                        // Status 1 with a non-empty endPoint other than the literal text "null"
                        // only warns that the unloading station is not reached. The arrival dialog
                        // opens only when endPoint is empty, null or "null".
                        if(!TextUtils.isEmpty(ship.endPoint)&&!"null".equals(ship.endPoint)){
                            $.alert("您还未到达落货站",20);
                        }else {
                            CommonDialog.showAlert("已达到？", getActivity(), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        // Completes the shipment through $.ship().shipped, then
                                        // refreshes the button and the host as the status 0 branch
                                        // does.
                                        $.ship().shipped(ship);
                                        $.alert("发货已完成",10);
                                        setBtnStatus(getView());
                                        if(getActivity()instanceof OrderChange){
                                            ((OrderChange)(getActivity())).onOrderChanged(null, 0, null);
                                        }
                                    }
                                }
                            });
                        }
                        break;
                }
            }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Restore the previously serialized activated item position.
        if (savedInstanceState != null
                && savedInstanceState.containsKey(STATE_ACTIVATED_POSITION)) {
            // Restored only when the key exists, because onSaveInstanceState writes it only for a
            // valid position.
            setActivatedPosition(savedInstanceState
                    .getInt(STATE_ACTIVATED_POSITION));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Activities containing this fragment must implement its callbacks.
        if (!(activity instanceof ListItemSelectedCallbacks)) {
            throw new IllegalStateException(
                    "Activity must implement fragment's callbacks.");
        }

        // Replaced by the dummy in onDetach, so list clicks after detaching reach no activity.
        mCallbacks = (ListItemSelectedCallbacks) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Reset the active callbacks interface to the dummy implementation.
        mCallbacks = sDummyCallbacks;
    }

    @Override
    public void onListItemClick(ListView listView, View view, int position,
                                long id) {
        // The id sent to the host comes from ShipAdapter.getItemId, which returns the row's
        // shipId; a row whose shipId is 57 sends "57".
        super.onListItemClick(listView, view, position, id);

        // Notify the active callbacks interface (the activity, if the
        // fragment is attached to one) that an item has been selected.
        mCallbacks.onItemSelected(String.valueOf(listView.getAdapter()
                .getItemId(position)));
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
     * Turns on activate-on-click mode. When this mode is on, list items will be
     * given the 'activated' state when touched.
     */
    public void setActivateOnItemClick(boolean activateOnItemClick) {
        // When setting CHOICE_MODE_SINGLE, ListView will automatically
        // give items the 'activated' state when touched.
        getListView()
                .setChoiceMode(
                        activateOnItemClick ? ListView.CHOICE_MODE_SINGLE
                                : ListView.CHOICE_MODE_NONE);
    }

    /**
     * Checks the given row, or for INVALID_POSITION unchecks the previously stored row, then
     * records the position. getListView() needs the view to exist, so here this runs only from
     * onViewCreated.
     */
    private void setActivatedPosition(int position) {
        if (position == ListView.INVALID_POSITION) {
            getListView().setItemChecked(mActivatedPosition, false);
        } else {
            getListView().setItemChecked(position, true);
        }

        mActivatedPosition = position;
    }

    /**
     * Binds each Ship to a list_item_ship row. It keeps its own reference to the list given to
     * ArrayAdapter, so getView and getItemId index the same ships.
     */
    private class ShipAdapter extends ArrayAdapter<Ship> {
        List<Ship> ships;

        public ShipAdapter(List<Ship> ships) {
            super(getActivity(), R.layout.list_item_ship, ships);
            this.ships = ships;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // if we weren't given a view, inflate one
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(
                        R.layout.list_item_ship, null);
            }

            // Recycled rows are reused as they are; each bind overwrites all four text fields, so
            // no value from an earlier row remains.
            Ship ship = ships.get(position);
            ViewUtil.setTextValue(convertView, R.id.tvLine, ship.lineName);
            // tranTime is unboxed to a long and formatted with the pattern "dd日HH点" (day of month
            // and hour); a null tranTime would throw here.
            ViewUtil.setTextValue(convertView, R.id.tvShipTime, TextUtil.formatDate(ship.tranTime.longValue(), "dd日HH点"));
            // shipId is padded with leading zeros to eight characters, so 1234 is shown as
            // "00001234".
            ViewUtil.setTextValue(convertView, R.id.tvShipNo, TextUtil.leftPad(ship.shipId.toString(), 8, '0'));
            ViewUtil.setTextValue(convertView, R.id.tvShipTo, ship.endAddress);
            return convertView;
        }

        @Override
        public long getItemId(int position) {
            // shipId is unboxed to long, and this value is what onListItemClick forwards to the
            // host.
            return ships.get(position).shipId;
        }
    }
}
