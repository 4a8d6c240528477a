/*
 * Tests the hui flavour's shipment list and shipment detail against one ShipSyncTask round run
 * before each test. The list test checks the first tab's row, the detail launch, reloads on a
 * result and on onOrderChanged, and switching tabs. The button test walks ship 5001 from start to
 * arrival, with a server change arriving in between. The detail tests cover starting the ship and
 * an unknown id. openMain, list and confirm are static so the city and sync tests can reuse them.
 */
package cn.obvara.city.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.obvara.city.driver.app.$;
import cn.obvara.city.driver.back.ShipSyncTask;
import cn.obvara.city.driver.model.db.DriverAction;
import cn.obvara.city.driver.model.db.DriverActionBo;

/** Hui flavour: the shipment list, its start/arrive button and the shipment detail. */
@RunWith(FlavorRunner.Hui.class)
public class HuiScreensTest extends AppTestBase {

    @Before
    public void signInAndSync() {
        signIn();
        new ShipSyncTask().run();
    }

    /**
     * Builds MainActivity with the app's launcher intent and polls until its list fragment exists
     * and has a view, since the tests read rows at once.
     */
    static MainActivity openMain(AppTestBase test) throws Exception {
        Intent launcher = test.app.getPackageManager().getLaunchIntentForPackage(test.app.getPackageName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        waitFor(() -> list(main) != null && list(main).getView() != null);
        return main;
    }

    /**
     * The list is the fragment in android.R.id.content; a reload swaps in a new fragment, so tests
     * detect reloads by comparing identity.
     */
    static Fragment list(MainActivity main) {
        return main.getFragmentManager().findFragmentById(android.R.id.content);
    }

    /**
     * Clicks a button of the newest dialog, drains the main looper so the work it posts runs, and
     * then clears the recorded dialogs so a later check sees only new ones.
     */
    static void confirm(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.reset();
    }

    @Test
    public void mainListShowsShipsByStatusTypeAndOpensTheDetail() throws Exception {
        MainActivity main = openMain(this);
        Fragment first = list(main);
        assertTrue(first instanceof ShipListFragment);
        // The first tab lists status type "0".
        assertEquals("0", first.getArguments().getString(OrderListFragment.ARG_Status_Type));
        ListView rows = ((ShipListFragment) first).getListView();
        assertEquals(1, rows.getAdapter().getCount());
        TextView shipNo = rows.getAdapter().getView(0, null, rows).findViewById(R.id.tvShipNo);
        // The ship number is zero-padded to eight digits: 5001 becomes "00005001".
        assertEquals("00005001", shipNo.getText().toString());

        rows.performItemClick(null, 0, rows.getAdapter().getItemId(0));
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ShipDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("5001", detail.getStringExtra(Switcher.DETAIL_ARG_ITEM_ID));

        // A result code of 1 from the detail replaces the list fragment, and onOrderChanged
        // replaces it again.
        shadowOf(main).receiveResult(detail, 1, null);
        waitFor(() -> list(main) != first);
        Fragment reloaded = list(main);
        main.onOrderChanged("Order", 1, null);
        waitFor(() -> list(main) != reloaded);

        // Navigation item 3 selects status type "3", which holds no ships.
        main.getActionBar().setSelectedNavigationItem(3);
        waitFor(() -> "3".equals(list(main).getArguments().getString(OrderListFragment.ARG_Status_Type)));
        assertEquals(0, ((ShipListFragment) list(main)).getListView().getAdapter().getCount());
    }

    @Test
    public void listButtonStartsThenArrivesOnlyWithoutAnEndPoint() throws Exception {
        MainActivity main = openMain(this);
        Button ship = list(main).getView().findViewById(R.id.btnShip);
        // An idle ship shows the start label with background level 0.
        assertEquals("发车", ship.getText().toString());
        assertEquals(0, ship.getBackground().getLevel());

        ship.performClick();
        confirm(DialogInterface.BUTTON_POSITIVE);
        // Confirming stores status 1 and queues a ship-start action for the ship; the button then
        // shows level 1.
        assertEquals(1, (int) $.ship().find("5001").status);
        assertEquals(DriverAction.ACTION_HUI_SHIP_SHIP,
                $.action().findAll(DriverActionBo.Table.DATA_ID, "5001").get(0).action);
        ship = list(main).getView().findViewById(R.id.btnShip);
        assertEquals("发车中", ship.getText().toString());
        assertEquals(1, ship.getBackground().getLevel());

        ship.performClick();
        // While the ship still has an end point, a second press opens no dialog and shows a toast
        // instead.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("您还未到达落货站", ShadowToast.getTextOfLatestToast());

        // A round sends the start; the dispatcher then clears the end point, and the next round
        // brings that and reloads the list.
        new ShipSyncTask().run();
        assertEquals(1, server.ship(5001).getInt("status"));
        server.changeShip(5001, new JSONObject().put("endPoint", ""));
        new ShipSyncTask().run();
        // Polls until the second round has stored the empty end point and the reloaded list has a
        // view.
        waitFor(() -> list(main).getView() != null && "".equals($.ship().find("5001").endPoint));
        ship = list(main).getView().findViewById(R.id.btnShip);
        ship.performClick();
        confirm(DialogInterface.BUTTON_POSITIVE);
        // With no end point, the press marks arrival: status 3, level 2, and the button disabled.
        assertEquals(3, (int) $.ship().find("5001").status);
        assertEquals("已到站", ship.getText().toString());
        assertEquals(2, ship.getBackground().getLevel());
        assertFalse(ship.isEnabled());
    }

    private ShipDetailActivity openDetail(String id) throws Exception {
        Intent intent = new Intent(app, ShipDetailActivity.class).putExtra(Switcher.DETAIL_ARG_ITEM_ID, id);
        ShipDetailActivity detail = Robolectric.buildActivity(ShipDetailActivity.class, intent).setup().get();
        // Polls for the start button, which the tests press next.
        waitFor(() -> detail.findViewById(R.id.btnShip) != null);
        return detail;
    }

    @Test
    public void detailShowsTheShipAndStartsIt() throws Exception {
        ShipDetailActivity detail = openDetail("5001");
        assertEquals("00005001", ((TextView) detail.findViewById(R.id.tvShipNo)).getText().toString());
        assertEquals("苏州市工业园区星湖街2号", ((TextView) detail.findViewById(R.id.tvEndAddress)).getText().toString());
        // Each order line is tab-separated and ends with a newline, the last one included.
        assertEquals("HG001\t\t吴先生\t\t3\nHG002\t\t郑女士\t\t1\n",
                ((TextView) detail.findViewById(R.id.ship_orders_list)).getText().toString());

        detail.findViewById(R.id.btnShip).performClick();
        confirm(DialogInterface.BUTTON_NEGATIVE);
        // Cancelling leaves the ship at status 0.
        assertEquals(0, (int) $.ship().find("5001").status);

        detail.findViewById(R.id.btnShip).performClick();
        confirm(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, (int) $.ship().find("5001").status);
        // Exactly one start action is queued, then the detail returns result code 1 and closes.
        assertEquals(1, $.action().findAll(DriverActionBo.Table.ACTION, DriverAction.ACTION_HUI_SHIP_SHIP).size());
        assertEquals(1, shadowOf(detail).getResultCode());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void detailOfAnUnknownIdShowsNothingToActOn() throws Exception {
        ShipDetailActivity detail = openDetail("999");
        assertEquals("", ((TextView) detail.findViewById(R.id.tvShipNo)).getText().toString());
        // performClick returning false means no click listener is attached, so an unknown id
        // leaves nothing to press.
        assertFalse(detail.findViewById(R.id.btnShip).performClick());
        assertFalse(detail.isFinishing());
    }
}
