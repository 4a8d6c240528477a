/*
 * Checks the BaseDao rules that lists and sync rely on, through the action, location and ship
 * DAOs. Rows are added through the DAOs and read back to show how paging cuts a sorted list, that
 * several column and value pairs must all match, that a row read twice gives equal objects with
 * equal hash codes, and which finders return null rather than an empty list when nothing matches.
 */
package cn.obvara.city.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import cn.obvara.city.driver.app.$;
import cn.obvara.city.driver.model.db.DriverAction;
import cn.obvara.city.driver.model.db.DriverActionBo;
import cn.obvara.city.driver.model.db.Location;

/** The BaseDao rules that the lists and the sync rest on: paging, conditions, and null for no rows. */
@RunWith(RobolectricTestRunner.class)
public class DaoTest extends AppTestBase {

    @Test
    public void pagesAreCutByPageSizeAndNumber() {
        for (int i = 1; i <= 5; i++) {
            $.action().add(new DriverAction("A" + i));
        }
        String[] byId = {DriverActionBo.Table.ID};
        // The first argument is the page size and the second the page number: pages of 2 over
        // A1..A5 by id make page 2 hold A3 and A4.
        assertEquals("A3", $.action().findAll(2, 2, byId).get(0).action);
        assertEquals(2, $.action().findAll(2, 2, byId).size());
        // Page 3 holds only A5, so a short last page is returned without padding.
        assertEquals(1, $.action().findAll(2, 3, byId).size());
        // A page size of 1 sorted by ID_DESC gives the newest row, A5.
        assertEquals("A5", $.action().findAll(1, new String[]{DriverActionBo.Table.ID_DESC}).get(0).action);
        assertEquals(5, $.action().findAll().size());
    }

    @Test
    public void conditionsAreJoinedWithAnd() {
        // The second argument sets the action type; the rows built with one argument match
        // "city_order" below, which the count of 1 relies on.
        $.action().add(new DriverAction("ACTION_APP_MSG_CONFIRM", "hui_ship"));
        $.action().add(new DriverAction("ACTION_APP_MSG_CONFIRM"));
        $.action().add(new DriverAction("ACTION_APP_ORDER_ACCEPT"));
        List<DriverAction> confirms = $.action().findAll(DriverActionBo.Table.ACTION, "ACTION_APP_MSG_CONFIRM");
        assertEquals(2, confirms.size());
        List<DriverAction> orderConfirms = $.action().findAll(DriverActionBo.Table.ACTION, "ACTION_APP_MSG_CONFIRM",
                DriverActionBo.Table.ACTION_TYPE, "city_order");
        assertEquals(1, orderConfirms.size());
        // Ids start at 1 in insertion order, so the second row added has id 2.
        assertEquals(2, orderConfirms.get(0).id);
    }

    @Test
    public void aRowReadTwiceGivesEqualObjectsWithEqualHashCodes() {
        $.action().add(new DriverAction("A1"));
        assertEquals($.action().find("1"), $.action().find("1"));
        assertEquals($.action().find("1").hashCode(), $.action().find("1").hashCode());
        $.location().add(new Location());
        assertEquals($.location().findAll().get(0).hashCode(), $.location().findAll().get(0).hashCode());
    }

    @Test
    public void noRowsGiveNull() {
        // findAll and sqlFindAll give null when no row matches, while findShipByStatusType gives
        // an empty list, so callers have to handle both forms.
        assertNull($.action().findAll());
        assertNull($.action().find("1"));
        assertNull($.ship().sqlFindAll("select * from app_driver_ship"));
        assertEquals(0, $.ship().findShipByStatusType(USER_ID, "0").size());
    }
}
