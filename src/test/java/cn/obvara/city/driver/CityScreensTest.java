/*
 * Tests the city flavour's order list and order detail against data that one OrderSyncTask round
 * stores before each test. The list test checks the single row's two texts and that tapping it
 * starts the detail for order "9001". The detail test moves that order through accept, picked and
 * shipped, each confirmed through a dialog, and checks the stored status, step and queued driver
 * actions after each move. Opening the main screen and pressing dialog buttons reuse the static
 * helpers in HuiScreensTest.
 */
package cn.obvara.city.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import cn.obvara.city.driver.app.$;
import cn.obvara.city.driver.back.OrderSyncTask;
import cn.obvara.city.driver.model.db.DriverActionBo;
import cn.obvara.city.driver.model.db.Order;

/** City flavour: the order list and the order detail with its actions. */
@RunWith(FlavorRunner.City.class)
public class CityScreensTest extends AppTestBase {

    @Before
    public void signInAndSync() {
        signIn();
        // The round is run directly on the test thread, so order 9001 is already stored when each
        // test body starts.
        new OrderSyncTask().run();
    }

    @Test
    public void mainListShowsOrdersAndOpensTheOrderDetail() throws Exception {
        MainActivity main = HuiScreensTest.openMain(this);
        assertTrue(HuiScreensTest.list(main) instanceof OrderListFragment);
        ListView rows = ((OrderListFragment) HuiScreensTest.list(main)).getListView();
        assertEquals(1, rows.getAdapter().getCount());
        View row = rows.getAdapter().getView(0, null, rows);
        // Both texts are built from the one synced order, so any change to the row format has to
        // be mirrored in these literal strings.
        assertEquals("1..[新][约]CO20261216001", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        assertEquals("【提】上海市浦东新区世纪大道100号", ((TextView) row.findViewById(android.R.id.text2)).getText().toString());

        // The item id passed is the adapter's own id for row 0, so the list's click handler gets
        // the same id a real tap would; the view argument is null.
        rows.performItemClick(null, 0, rows.getAdapter().getItemId(0));
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The id travels as a string extra, the same form openDetail puts in by hand.
        assertEquals("9001", detail.getStringExtra(Switcher.DETAIL_ARG_ITEM_ID));
    }

    /**
     * Builds the detail the way the list does and polls until the price text is present, because
     * the tests below read it right away.
     */
    private OrderDetailActivity openDetail() throws Exception {
        Intent intent = new Intent(app, OrderDetailActivity.class).putExtra(Switcher.DETAIL_ARG_ITEM_ID, "9001");
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        waitFor(() -> detail.findViewById(R.id.order_price_text) != null);
        return detail;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Only VISIBLE counts as shown, so both INVISIBLE and GONE read as hidden.
     */
    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void detailAcceptsPicksAndShipsTheOrder() throws Exception {
        OrderDetailActivity detail = openDetail();
        // These three texts all come from the synced order 9001; the accept action is offered and
        // picked is not, since the order is still new.
        assertEquals("应付：12.50元(已支付)[在线支付]，运费10.00元，服务费2.50元[保价]", text(detail, R.id.order_price_text));
        assertEquals("12.5kg , 0.3方(长60cm-宽40cm-高50cm) ,18公里", text(detail, R.id.ship_rule_text));
        assertEquals("[新][提]", text(detail, R.id.order_status_text));
        assertTrue(shown(detail, R.id.group_order_orders));
        assertTrue(shown(detail, R.id.action_accept_order));
        assertFalse(shown(detail, R.id.action_picked));

        detail.findViewById(R.id.action_accept_order).performClick();
        HuiScreensTest.confirm(DialogInterface.BUTTON_NEGATIVE);
        // Cancelling leaves the step at 212, the value the sync round stored (CitySyncTest asserts
        // the same value).
        assertEquals(212, (int) $.order().find(9001).step);

        detail.findViewById(R.id.action_accept_order).performClick();
        HuiScreensTest.confirm(DialogInterface.BUTTON_POSITIVE);
        Order order = $.order().find(9001);
        // Accepting sets status 3 and step 301, then the detail returns result code 1 and closes
        // itself.
        assertEquals(3, (int) order.status);
        assertEquals(301, (int) order.step);
        assertEquals(1, shadowOf(detail).getResultCode());
        assertTrue(detail.isFinishing());

        // Picked through the options menu, which offers only that action now.
        detail = openDetail();
        assertFalse(shadowOf(detail).getOptionsMenu().findItem(R.id.action_accept_order).isVisible());
        assertTrue(shadowOf(detail).getOptionsMenu().findItem(R.id.action_picked).isVisible());
        shadowOf(detail).clickMenuItem(R.id.action_picked);
        HuiScreensTest.confirm(DialogInterface.BUTTON_POSITIVE);
        order = $.order().find(9001);
        assertEquals(5, (int) order.status);
        assertEquals(501, (int) order.step);
        // Marking the order picked moves it to status 5, step 501, and stamps pickedTime.
        assertNotNull(order.pickedTime);

        detail = openDetail();
        assertTrue(shown(detail, R.id.action_shipped));
        detail.findViewById(R.id.action_shipped).performClick();
        HuiScreensTest.confirm(DialogInterface.BUTTON_POSITIVE);
        // Shipping moves the order to status 7.
        assertEquals(7, (int) $.order().find(9001).status);
        // The three confirmed moves leave four queued rows for the order, read back in id order.
        assertEquals("ACTION_APP_ORDER_ACCEPT,ACTION_APP_ORDER_PICKED,ACTION_APP_ORDER_SHIP,ACTION_APP_ORDER_SHIPPED",
                actions());
    }

    private static String actions() {
        // Names are joined with a comma placed only before the second and later names.
        StringBuilder names = new StringBuilder();
        for (Object action : $.action().findAll(0, new String[]{DriverActionBo.Table.ID}, DriverActionBo.Table.DATA_ID, "9001")) {
            names.append(names.length() > 0 ? "," : "").append(((cn.obvara.city.driver.model.db.DriverAction) action).action);
        }
        return names.toString();
    }
}
