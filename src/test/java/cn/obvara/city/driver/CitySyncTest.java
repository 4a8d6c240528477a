/*
 * Tests OrderSyncTask rounds in the city flavour against the test server. The first test shows one
 * round applying server messages, confirming them and sending queued actions, and a second round
 * pushing a local accept to the server. The second test lets a round finish on its own thread
 * before the order detail opens, and then drains the main looper; it passes if that work throws
 * nothing.
 */
package cn.obvara.city.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.List;

import cn.obvara.city.driver.app.$;
import cn.obvara.city.driver.back.OrderSyncTask;
import cn.obvara.city.driver.model.db.DriverAction;

/** City flavour: an OrderSyncTask round against the server. */
@RunWith(FlavorRunner.City.class)
public class CitySyncTest extends AppTestBase {

    @Test
    public void roundAppliesMessagesConfirmsThemAndSendsQueuedActions() throws Exception {
        signIn();
        // queueMessage returns the new message's id, used below to check that the round confirmed
        // it.
        int missing = server.queueMessage(USER_ID, "city_order", "ACTION_CITY_ORDER_CHANGE", 9002, null);
        // An action for an order the server does not hold; the round leaves it queued, as checked
        // below.
        DriverAction unknownOrder = new DriverAction(DriverAction.ACTION_APP_ORDER_ACCEPT);
        unknownOrder.dataId = "8888";
        $.action().add(unknownOrder);

        new OrderSyncTask().run();
        assertEquals(212, (int) $.order().find(9001).step);
        // The change message for 9002 stores no local order, yet the round still confirms it.
        assertNull($.order().find(9002));
        assertTrue(server.isConfirmed(1));
        assertTrue(server.isConfirmed(missing));
        List<DriverAction> left = $.action().findAll();
        assertEquals(1, left.size());
        assertEquals("8888", left.get(0).dataId);

        // A local accept queues an action; the next round sends it, and the server then holds
        // status 3 and step 301.
        $.order().accept($.order().find(9001));
        new OrderSyncTask().run();
        assertEquals(3, server.order(9001).getInt("status"));
        assertEquals(301, server.order(9001).getInt("step"));
        // The accept is removed once sent, leaving only the action for order 8888.
        assertEquals(1, $.action().findAll().size());
    }

    @Test
    public void roundEndingAfterTheDetailOpensLeavesTheDetailAlone() throws Exception {
        signIn();
        Robolectric.buildActivity(MainActivity.class).setup();
        Thread round = new Thread(new OrderSyncTask());
        round.start();
        round.join();
        Intent intent = new Intent(app, OrderDetailActivity.class).putExtra(Switcher.DETAIL_ARG_ITEM_ID, "9001");
        Robolectric.buildActivity(OrderDetailActivity.class, intent).setup();
        // Runs whatever the finished round posted to the main thread while the detail is open.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
