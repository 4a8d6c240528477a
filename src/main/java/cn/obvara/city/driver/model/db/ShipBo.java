/*
 * Stores and reads shipment records (Ship) in a local table, supplying the table name, column
 * list, key clause and the two-way mapping between a Ship and a row through the methods it
 * overrides from BaseDao. Query methods select rows by status code with raw SQL, newest ship_id
 * first, and hand back the shared EMPTY list instead of null. The ship, shipped, cancel and error
 * methods stamp a status and a time on the passed Ship, save it locally, then pass it on through
 * $.action(). updateShip turns an incoming DriverAction into an insert-or-update, a cancel or a
 * plain save, keyed by its dataId. Status codes used in this class are 0, 1, 3 and 9.
 */
package cn.obvara.city.driver.model.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import cn.obvara.city.driver.app.$;
import cn.obvara.city.driver.common.BaseDao;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 发运单
 */
public class ShipBo extends BaseDao<Ship> {
    /**
     * Parameterised by status; used by findShipByStatus, which binds the status as a string
     * argument.
     */
    private static final String SQL_STATUS = "select * from " + Table.TABLE_NAME + " where status=? order by ship_id desc";
    private static final String SQL_STATUS_NEW = "select * from " + Table.TABLE_NAME + " where status=0 order by ship_id desc";
    private static final String SQL_STATUS_ERROR = "select * from " + Table.TABLE_NAME + " where status=9 order by ship_id desc";
    private static final String SQL_STATUS_DONE = "select * from " + Table.TABLE_NAME + " where status=3 order by ship_id desc";
    /**
     * Matches every status below 3 (0, 1 and 2), so rows at status 9 are left out.
     */
    private static final String SQL_STATUS_NOTDONE = "select * from " + Table.TABLE_NAME + " where status<3 order by ship_id desc";
    /**
     * Type codes accepted by findShipByStatusType; they are compared as strings in a switch, so
     * "1" selects status 0 rows, "2" status 9, "3" status 3 and "0" everything below 3.
     */
    private static final String Status_UnNew = "1";
    private static final String Status_Error = "2";
    private static final String Status_Done = "3";
    private static final String Status_NotDone = "0";
    /**
     * One shared list instance returned for every empty or null query result, so callers get the
     * same object each time.
     */
    private static List<Ship> EMPTY = new ArrayList<>();

    @Override
    protected final String getTableName() {
        return Table.TABLE_NAME;
    }

    @Override
    protected final String[] getColumns() {
        return Table.columns;
    }

    /**
     * Rows are identified by ship_id alone; getKeyWhereArgs supplies the matching single argument.
     */
    @Override
    protected final String getKeyWhereClause() {
        return Table.SHIP_ID + "=?";
    }

    /**
     * Converts the boxed shipId to text for binding; a null shipId gives the string "null", which
     * matches no row.
     */
    @Override
    protected final String[] getKeyWhereArgs(Ship entity) {
        return new String[]{String.valueOf(entity.shipId)};
    }

    /**
     * Reads each column by name, so the cursor must contain every column in Table.columns or
     * getColumnIndex returns -1 and the read fails. Numeric columns are unboxed into the Ship's
     * wrapper fields.
     */
    @Override
    protected final Ship getEntity(Cursor cursor) {
        Ship item = new Ship();
        item.shipId = cursor.getLong(cursor.getColumnIndex(Table.SHIP_ID));
        item.goodsId = cursor.getInt(cursor.getColumnIndex(Table.GOODS_ID));
        item.goodsType = cursor.getString(cursor.getColumnIndex(Table.GOODS_TYPE));
        item.carId = cursor.getInt(cursor.getColumnIndex(Table.CAR_ID));
        item.plateNo = cursor.getString(cursor.getColumnIndex(Table.PLATE_NO));
        item.driverName = cursor.getString(cursor.getColumnIndex(Table.DRIVER_NAME));
        item.driverMobile = cursor.getString(cursor.getColumnIndex(Table.DRIVER_MOBILE));
        item.driverId = cursor.getInt(cursor.getColumnIndex(Table.DRIVER_ID));
        item.orgName = cursor.getString(cursor.getColumnIndex(Table.ORG_NAME));
        item.lineName = cursor.getString(cursor.getColumnIndex(Table.LINE_NAME));
        item.startAddress = cursor.getString(cursor.getColumnIndex(Table.START_ADDRESS));
        item.startPoint = cursor.getString(cursor.getColumnIndex(Table.START_POINT));
        item.endAddress = cursor.getString(cursor.getColumnIndex(Table.END_ADDRESS));
        item.endPoint = cursor.getString(cursor.getColumnIndex(Table.END_POINT));
        item.tranTime = cursor.getLong(cursor.getColumnIndex(Table.TRAN_TIME));
        item.created = cursor.getLong(cursor.getColumnIndex(Table.CREATED));
        item.creator = cursor.getString(cursor.getColumnIndex(Table.CREATOR));
        item.creatorId = cursor.getInt(cursor.getColumnIndex(Table.CREATOR_ID));
        item.status = cursor.getInt(cursor.getColumnIndex(Table.STATUS));
        item.leaveTime = cursor.getLong(cursor.getColumnIndex(Table.LEAVE_TIME));
        item.leavePoint = cursor.getString(cursor.getColumnIndex(Table.LEAVE_POINT));
        item.arriveTime = cursor.getLong(cursor.getColumnIndex(Table.ARRIVE_TIME));
        item.arrivePoint = cursor.getString(cursor.getColumnIndex(Table.ARRIVE_POINT));
        item.errorTime = cursor.getLong(cursor.getColumnIndex(Table.ERROR_TIME));
        item.errorPoint = cursor.getString(cursor.getColumnIndex(Table.ERROR_POINT));
        item.contact = cursor.getString(cursor.getColumnIndex(Table.CONTACT));
        item.contactPhone = cursor.getString(cursor.getColumnIndex(Table.CONTACT_PHONE));
        item.goodsOrderList = cursor.getString(cursor.getColumnIndex(Table.GOODS_ORDER_LIST));
        return item;
    }

    /**
     * Builds the row values for insert or update from the Ship's non-null fields only.
     */
    @Override
    protected final ContentValues getEntityContentValues(Ship item) {
        ContentValues cv = new ContentValues();
        // A field left null is absent from the ContentValues rather than put as null, so a partly
        // filled Ship carries only the columns it actually sets.
        if (item.shipId != null) {
            cv.put(Table.SHIP_ID, item.shipId);
        }
        if (item.goodsId != null) {
            cv.put(Table.GOODS_ID, item.goodsId);
        }
        if (item.goodsType != null) {
            cv.put(Table.GOODS_TYPE, item.goodsType);
        }
        if (item.carId != null) {
            cv.put(Table.CAR_ID, item.carId);
        }
        if (item.plateNo != null) {
            cv.put(Table.PLATE_NO, item.plateNo);
        }
        if (item.driverName != null) {
            cv.put(Table.DRIVER_NAME, item.driverName);
        }
        if (item.driverMobile != null) {
            cv.put(Table.DRIVER_MOBILE, item.driverMobile);
        }
        if (item.driverId != null) {
            cv.put(Table.DRIVER_ID, item.driverId);
        }
        if (item.orgName != null) {
            cv.put(Table.ORG_NAME, item.orgName);
        }
        if (item.lineName != null) {
            cv.put(Table.LINE_NAME, item.lineName);
        }
        if (item.startAddress != null) {
            cv.put(Table.START_ADDRESS, item.startAddress);
        }
        if (item.startPoint != null) {
            cv.put(Table.START_POINT, item.startPoint);
        }
        if (item.endAddress != null) {
            cv.put(Table.END_ADDRESS, item.endAddress);
        }
        if (item.endPoint != null) {
            cv.put(Table.END_POINT, item.endPoint);
        }
        if (item.tranTime != null) {
            cv.put(Table.TRAN_TIME, item.tranTime);
        }
        if (item.created != null) {
            cv.put(Table.CREATED, item.created);
        }
        if (item.creator != null) {
            cv.put(Table.CREATOR, item.creator);
        }
        if (item.creatorId != null) {
            cv.put(Table.CREATOR_ID, item.creatorId);
        }
        if (item.status != null) {
            cv.put(Table.STATUS, item.status);
        }
        if (item.leaveTime != null) {
            cv.put(Table.LEAVE_TIME, item.leaveTime);
        }
        if (item.leavePoint != null) {
            cv.put(Table.LEAVE_POINT, item.leavePoint);
        }
        if (item.arriveTime != null) {
            cv.put(Table.ARRIVE_TIME, item.arriveTime);
        }
        if (item.arrivePoint != null) {
            cv.put(Table.ARRIVE_POINT, item.arrivePoint);
        }
        if (item.errorTime != null) {
            cv.put(Table.ERROR_TIME, item.errorTime);
        }
        if (item.errorPoint != null) {
            cv.put(Table.ERROR_POINT, item.errorPoint);
        }
        if (item.contact != null) {
            cv.put(Table.CONTACT, item.contact);
        }
        if (item.contactPhone != null) {
            cv.put(Table.CONTACT_PHONE, item.contactPhone);
        }
        if (item.goodsOrderList != null) {
            cv.put(Table.GOODS_ORDER_LIST, item.goodsOrderList);
        }
        return cv;
    }

    /**
     * Asks findAll for 20 rows ordered by ship_id descending, the highest ids first.
     */
    public List<Ship> findLasts() {
        String[] orders = {Table.SHIP_ID_DESC};
        return findAll(20, orders);
    }

    /**
     * Selects one of the four fixed status queries by the string type code; userId is not used in
     * the query.
     */
    public List<Ship> findShipByStatusType(int userId, String type) {
        List<Ship> items = null;
        // Switching on a String throws NullPointerException when type is null; any unmatched code
        // falls through with items still null.
        switch (type) {
            case Status_NotDone:
                items = sqlFindAll(SQL_STATUS_NOTDONE);
                break;
            case Status_UnNew:
                items = sqlFindAll(SQL_STATUS_NEW);
                break;
            case Status_Done:
                items = sqlFindAll(SQL_STATUS_DONE);
                break;
            case Status_Error:
                items = sqlFindAll(SQL_STATUS_ERROR);
                break;
        }
        // Covers both an unknown type code and a null result from sqlFindAll.
        if (items == null) {
            items = EMPTY;
        }
        return items;
    }

    /**
     * Binds the status as a string, for example status 1 yields the argument "1" for SQL_STATUS.
     */
    public List<Ship> findShipByStatus(int userId, int status) {
        List<Ship> items = sqlFindAll(SQL_STATUS, String.valueOf(status));
        if (items == null) {
            items = EMPTY;
        }
        return items;
    }

    /**
     * Running ships are those at status 1, the value ship() writes.
     */
    public List<Ship> getRunningShips(int userId) {
        return findShipByStatus(userId, 1);
    }

    /**
     * Marks a ship as departed: status 1 and leaveTime set to the current epoch milliseconds.
     */
    public void ship(Ship ship) {
        ship.status = 1;
        ship.leaveTime = new Date().getTime();
        // Saved locally before being passed on, so the local row already holds the new status.
        save(ship);

        $.action().saveShip(ship);
    }

    /**
     * Marks arrival with status 3 and the current time in arriveTime, then hands it to
     * saveShipped.
     */
    public void shipped(Ship ship) {
        ship.status = 3;
        ship.arriveTime = new Date().getTime();
        save(ship);

        $.action().saveShipped(ship);
    }

    /**
     * Cancelling writes status 9 and stamps leaveTime, not errorTime, and passes the ship to
     * saveShip like ship() does.
     */
    public void cancel(Ship ship) {
        ship.status = 9;
        ship.leaveTime = new Date().getTime();
        save(ship);

        $.action().saveShip(ship);
    }

    /**
     * Writes status 9 with the current time in errorTime and passes the ship to saveError.
     */
    public void error(Ship ship) {
        ship.status = 9;
        ship.errorTime = new Date().getTime();
        save(ship);

        $.action().saveError(ship);
    }

    /**
     * Insert-or-update: looks the ship up by its id and adds it when absent, otherwise saves over
     * it. Always returns true as shown.
     */
    public boolean newOrder(Ship item) {
        // shipId must be non-null here or toString throws NullPointerException.
        Ship dbItem = find(item.shipId.toString());
        if (dbItem == null) {
            add(item);
        } else {
            save(item);
        }
        return true;
    }

    /**
     * Applies a DriverAction to the local table. Nothing happens unless dataId is non-empty and
     * typeData is present; the result stays true unless newOrder returns false.
     */
    public boolean updateShip(DriverAction<Ship> item) {
        boolean result = true;
        if (!TextUtils.isEmpty(item.dataId) && item.typeData != null) {
            if (item.typeData == null) {
                item.typeData = new Ship();
            }
            // dataId overrides any shipId in typeData; a non-numeric dataId throws
            // NumberFormatException from Long.valueOf.
            item.typeData.shipId = Long.valueOf(item.dataId);
            switch (item.action) {
                // An assignment resets status to 0 so the ship appears under SQL_STATUS_NEW, then
                // inserts or updates it.
                case DriverAction.ACTION_HUI_SHIP_ASSIGN_DRIVER:
                    item.typeData.status = 0;
                    result = newOrder(item.typeData);
                    break;
                // Goes through cancel, which also stamps leaveTime and passes the ship to
                // saveShip.
                case DriverAction.ACTION_HUI_SHIP_CANCEL:
                    cancel(item.typeData);
                    break;
                // A change only saves the incoming fields; its null fields are left out of the
                // values written.
                case DriverAction.ACTION_HUI_SHIP_CHANGE:
                    save(item.typeData);
                    // Any other action code leaves the table untouched and returns true.
                    break;
            }
        }
        return result;
    }

    /**
     * Column names, descending-order clauses and the full column list for the app_driver_ship
     * table.
     */
    public static class Table {
        public static final String TABLE_NAME = "app_driver_ship";

        public static final String SHIP_ID = "ship_id";

        public static final String GOODS_ID = "goods_id";

        public static final String GOODS_TYPE = "goods_type";

        public static final String CAR_ID = "car_id";

        public static final String PLATE_NO = "plate_no";

        public static final String DRIVER_NAME = "driver_name";

        public static final String DRIVER_MOBILE = "driver_mobile";

        public static final String DRIVER_ID = "driver_id";

        public static final String ORG_NAME = "org_name";

        public static final String LINE_NAME = "line_name";

        public static final String START_ADDRESS = "start_address";

        public static final String START_POINT = "start_point";

        public static final String END_ADDRESS = "end_address";

        public static final String END_POINT = "end_point";

        public static final String TRAN_TIME = "tran_time";

        public static final String CREATED = "created";

        public static final String CREATOR = "creator";

        public static final String CREATOR_ID = "creator_id";

        public static final String STATUS = "status";

        public static final String LEAVE_TIME = "leave_time";

        public static final String LEAVE_POINT = "leave_point";

        public static final String ARRIVE_TIME = "arrive_time";

        public static final String ARRIVE_POINT = "arrive_point";

        public static final String ERROR_TIME = "error_time";

        public static final String ERROR_POINT = "error_point";

        public static final String CONTACT = "contact";

        public static final String CONTACT_PHONE = "contact_phone";

        public static final String GOODS_ORDER_LIST = "goods_order_list";


        /**
         * Ready-made ORDER BY terms; findLasts uses SHIP_ID_DESC.
         */
        public static final String SHIP_ID_DESC = "ship_id desc";

        public static final String GOODS_ID_DESC = "goods_id desc";

        public static final String GOODS_TYPE_DESC = "goods_type desc";

        public static final String CAR_ID_DESC = "car_id desc";

        public static final String PLATE_NO_DESC = "plate_no desc";

        public static final String DRIVER_NAME_DESC = "driver_name desc";

        public static final String DRIVER_MOBILE_DESC = "driver_mobile desc";

        public static final String DRIVER_ID_DESC = "driver_id desc";

        public static final String ORG_NAME_DESC = "org_name desc";

        public static final String LINE_NAME_DESC = "line_name desc";

        public static final String START_ADDRESS_DESC = "start_address desc";

        public static final String START_POINT_DESC = "start_point desc";

        public static final String END_ADDRESS_DESC = "end_address desc";

        public static final String END_POINT_DESC = "end_point desc";

        public static final String TRAN_TIME_DESC = "tran_time desc";

        public static final String CREATED_DESC = "created desc";

        public static final String CREATOR_DESC = "creator desc";

        public static final String CREATOR_ID_DESC = "creator_id desc";

        public static final String STATUS_DESC = "status desc";

        public static final String LEAVE_TIME_DESC = "leave_time desc";

        public static final String LEAVE_POINT_DESC = "leave_point desc";

        public static final String ARRIVE_TIME_DESC = "arrive_time desc";

        public static final String ARRIVE_POINT_DESC = "arrive_point desc";

        public static final String ERROR_TIME_DESC = "error_time desc";

        public static final String ERROR_POINT_DESC = "error_point desc";


        /**
         * Order of the columns returned by getColumns; getEntity reads by name, so that order does
         * not affect mapping, but a column missing here cannot be read back.
         */
        public static final String[] columns = {SHIP_ID, GOODS_ID, GOODS_TYPE, CAR_ID, PLATE_NO, DRIVER_NAME, DRIVER_MOBILE, DRIVER_ID, ORG_NAME, LINE_NAME, START_ADDRESS, START_POINT, END_ADDRESS, END_POINT, TRAN_TIME, CREATED, CREATOR, CREATOR_ID, STATUS, LEAVE_TIME, LEAVE_POINT, ARRIVE_TIME, ARRIVE_POINT, ERROR_TIME, ERROR_POINT, CONTACT, CONTACT_PHONE, GOODS_ORDER_LIST};

    }
}
