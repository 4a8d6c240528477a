/*
 * OrderBo keeps driver orders in a local SQLite table through BaseDao, converting each row to and
 * from an Order field by field. The workflow methods each change an order's status, step and
 * timestamp, save it, and then pass it to the matching $.action() method. picking, pickWait and
 * pick all end by calling ship, so after any of them the stored step is Shipping. updateOrder
 * routes an incoming DriverAction either to newOrder or to a plain save, and findOrdersByStatus
 * picks one of four fixed queries by a string code.
 */
package cn.obvara.city.driver.model.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import cn.obvara.city.driver.app.$;
import cn.obvara.city.driver.common.BaseDao;
import cn.obvara.city.driver.model.enums.OrderStatus;
import cn.obvara.city.driver.model.enums.OrderStep;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrderBo extends BaseDao<Order> {

    /**
     * These string codes are compared against status_type in findOrdersByStatus. Any other string
     * matches no case and gets the shared empty list.
     */
    private static final String Status_NotDone = "0";
    private static final String Status_UnNew = "1";
    private static final String Status_Error = "2";
    private static final String Status_Done = "3";

    /**
     * Rows with a status up to 5 count as not done. They are sorted by step ascending, while the
     * other three queries sort by newest order id.
     */
    private static final String SQL_STATUS_NOTDONE =
            "select * from " + Table.TABLE_NAME + " where " + Table.STATUS + "<=5 order by " + Table.STEP;
    /**
     * Uses the same status filter as the not-done query, further limited to steps below 213.
     */
    private static final String SQL_STATUS_NEW =
            "select * from " + Table.TABLE_NAME + " where " + Table.STATUS + "<=5 and " + Table.STEP + "<213" + " order by " + Table.ORDER_ID + " desc";
    /**
     * The three conditions are all joined with OR, so a row with step 380 matches whatever its
     * status is. Such a row can therefore also appear in the not-done list.
     */
    private static final String SQL_STATUS_ERROR =
            "select * from " + Table.TABLE_NAME + " where " + Table.STATUS + "=8" + " or " + Table.STEP + "=380 or "+Table.STEP + "=580" + " order by " + Table.ORDER_ID + " desc";
    /**
     * Status above 5 is the complement of the not-done filter, so a row with a non-null status
     * lands in exactly one of those two lists. A NULL status matches neither, because SQL
     * comparisons with NULL are not true.
     */
    private static final String SQL_STATUS_DONE =
            "select * from " + Table.TABLE_NAME + " where " + Table.STATUS + ">5" + " order by " + Table.ORDER_ID + " desc";

    /**
     * The same instance is returned for every empty result, so callers can iterate without a null
     * check.
     */
    private static List<Order> EMPTY = new ArrayList<>();

    /**
     * status_type must not be null, because a switch on a null String throws NullPointerException.
     * For example, "2" selects the query for status 8 or step 380 or 580.
     */
    public List<Order> findOrdersByStatus(int driverId, String status_type) {
        List<Order> result = null;
        switch (status_type) {
            case Status_NotDone:
                result = sqlFindAll(SQL_STATUS_NOTDONE);
                break;
            case Status_UnNew:
                result = sqlFindAll(SQL_STATUS_NEW);
                break;
            case Status_Error:
                result = sqlFindAll(SQL_STATUS_ERROR);
                break;
            case Status_Done:
                result = sqlFindAll(SQL_STATUS_DONE);
                break;
        }
        // result is still null when status_type matches none of the four codes. That case, and any
        // null from sqlFindAll, returns EMPTY.
        if (result == null) {
            result = EMPTY;
        }
        return result;
    }

    /**
     * An Assign order moves to Pick status with the Picking step. A Pick order only has its step
     * reset to Picking, and a Ship order gets the Shipping step. Any other status leaves the item
     * unchanged, with nothing saved or passed on.
     */
    public void accept(Order item) {
        if (item.status == OrderStatus.Assign) {
            item.status = OrderStatus.Pick;
            item.step = OrderStep.Picking;
            item.stepName = "途中";
            // The row is saved before $.action() is called, so that call always receives the
            // already-updated values.
            save(item);

            $.action().saveAccept(item);
        } else if (item.status == OrderStatus.Pick) {
            item.step = OrderStep.Picking;
            item.stepName = "途中";
            save(item);

            $.action().saveAccept(item);
        } else if (item.status == OrderStatus.Ship) {
            item.step = OrderStep.Shipping;
            item.stepName = "开始";
            save(item);

            $.action().saveAccept(item);
        }
    }

    /**
     * Each call saves twice and reports twice. The first save stores Picking with pickTime, then
     * ship() replaces the step with Shipping and stamps shipTime. Status is never touched here, so
     * a Pick order stays in Pick status.
     */
    public void picking(Order item) {
        item.step = OrderStep.Picking;
        item.pickTime = new Date().getTime();
        save(item);
        $.action().savePick(item);

        // Removing this call would leave the order at the Picking step instead of moving on to
        // Shipping.
        ship(item);
    }

    /**
     * Follows the same pattern as picking: PickWait and pickWaitTime are saved and reported
     * through savePick, then immediately replaced by the Shipping step.
     */
    public void pickWait(Order item) {
        item.step = OrderStep.PickWait;
        item.pickWaitTime = new Date().getTime();
        save(item);
        $.action().savePick(item);

        ship(item);
    }

    /**
     * This is the only pick method that changes status, to Ship. The ShipNone step it sets lasts
     * only until ship() below overwrites it, so the final stored state is Ship with the Shipping
     * step.
     */
    public void pick(Order item) {
        item.status = OrderStatus.Ship;
        item.step = OrderStep.ShipNone;
        item.pickedTime = new Date().getTime();
        save(item);
        $.action().savePick(item);

        ship(item);// pick complete
    }

    /**
     * Changes only the step and shipTime. Any earlier timestamps on the item are kept, so every
     * save writes them again.
     */
    public void ship(Order item) {
        item.step = OrderStep.Shipping;
        item.shipTime = new Date().getTime();
        save(item);
        $.action().saveShip(item);
    }

    /**
     * Unlike the pick methods, shipWait does not chain into another step. The order stays at
     * ShipWait until ship or shipped is called.
     */
    public void shipWait(Order item) {
        item.step = OrderStep.ShipWait;
        item.shipWaitTime = new Date().getTime();
        save(item);
        $.action().saveShip(item);
    }

    /**
     * Changes status and step together in a single save, which makes Shipped the final status
     * reached by the workflow methods.
     */
    public void shipped(Order item) {
        item.step = OrderStep.ShippedNone;
        item.status = OrderStatus.Shipped;
        item.stepName = "完成";
        item.shipRecvTime = new Date().getTime();
        save(item);
        $.action().saveShipped(item);
    }

    /**
     * 本地保存订单
     */
    public boolean newOrder(Order item) {
        // item.orderId must be non-null, because passing it to find(long) unboxes it. An existing
        // row with the same id is left untouched and the incoming data is dropped. Only a new
        // order is added, with its step forced to AppAccepted whatever step it arrived with.
        Order dbItem = this.find(item.orderId);
        if (dbItem == null) {
            item.step = OrderStep.AppAccepted;
            add(item);
        }
        // This method returns true in every case where it completes, which is what lets
        // updateOrder report handled for an assignment.
        return true;
    }

    /**
     * Nothing is written when dataId is empty or typeData is null, and the result is still true.
     * Action codes not listed in the switch are also ignored with true. handled can only be
     * replaced by newOrder's result, which is true, so this method returns true whenever it
     * completes.
     */
    public boolean updateOrder(DriverAction<Order> item) {
        boolean handled = true;
        if (!TextUtils.isEmpty(item.dataId) && item.typeData != null) {
            // The key is overwritten with the parsed message id, so save matches the row named by
            // the message rather than any id inside the payload. For example, "1024" becomes
            // 1024L. A non-numeric dataId throws NumberFormatException.
            item.typeData.orderId = Long.valueOf(item.dataId);
            switch (item.action) {
                case DriverAction.Caller_ORDER_ASSIGN_DRIVER:
                    handled = newOrder(item.typeData);
                    break;

                case DriverAction.Caller_ORDER_ACCEPT:
                case DriverAction.Caller_ORDER_PICKING:
                case DriverAction.Caller_ORDER_PICKED:
                case DriverAction.Caller_ORDER_SHIP:
                case DriverAction.Caller_ORDER_SHIPPED:
                case DriverAction.Caller_ORDER_CANCEL:
                case DriverAction.Caller_ORDER_COMPLETE:
                case DriverAction.Audit_ORDER_CHANGE:
                case DriverAction.Caller_ORDER_CHANGE:
                    // These actions all store the payload as it is. Only its non-null fields end
                    // up in the ContentValues, as built in getEntityContentValues.
                    save(item.typeData);
                    break;
            }
        }
        return handled;
    }

    /**
     * Converts the numeric id to its decimal text, for example 42 becomes "42", for the
     * String-keyed find in BaseDao.
     */
    public Order find(final long id) {
        return super.find(String.valueOf(id));
    }


	@Override
    final protected Order getEntity(Cursor c) {
        Order result = new Order();
        result.orderId = c.getLong(c.getColumnIndex(Table.ORDER_ID));
        result.orderNo = c.getString(c.getColumnIndex(Table.ORDER_NO));
        result.type = c.getString(c.getColumnIndex(Table.TYPE));
        result.creator = c.getString(c.getColumnIndex(Table.CREATOR));
        result.status = c.getInt(c.getColumnIndex(Table.STATUS));
        result.step = c.getInt(c.getColumnIndex(Table.STEP));
        result.stepName = c.getString(c.getColumnIndex(Table.STEP_NAME));
        result.city = c.getString(c.getColumnIndex(Table.CITY));
        result.pickOrdered = c.getInt(c.getColumnIndex(Table.PICK_ORDERED));
        result.pickOrderedTime = c.getLong(c.getColumnIndex(Table.PICK_ORDERED_TIME));
        result.shipOrdered = c.getInt(c.getColumnIndex(Table.SHIP_ORDERED));
        result.shipOrderedTime = c.getLong(c.getColumnIndex(Table.SHIP_ORDERED_TIME));
        result.shipWeight = c.getFloat(c.getColumnIndex(Table.SHIP_WEIGHT));
        result.shipVolumn = c.getFloat(c.getColumnIndex(Table.SHIP_VOLUMN));
        result.shipLength = c.getInt(c.getColumnIndex(Table.SHIP_LENGTH));
        result.shipDesc = c.getString(c.getColumnIndex(Table.SHIP_DESC));
        result.shipWidth = c.getInt(c.getColumnIndex(Table.SHIP_WIDTH));
        result.shipHeight = c.getInt(c.getColumnIndex(Table.SHIP_HEIGHT));
        result.shipDistance = c.getFloat(c.getColumnIndex(Table.SHIP_DISTANCE));
        result.sender = c.getString(c.getColumnIndex(Table.SENDER));
        result.senderMobile = c.getString(c.getColumnIndex(Table.SENDER_MOBILE));
        result.senderPhone = c.getString(c.getColumnIndex(Table.SENDER_PHONE));
        result.senderAddress = c.getString(c.getColumnIndex(Table.SENDER_ADDRESS));
        result.senderAddressLoc = c.getString(c.getColumnIndex(Table.SENDER_ADDRESS_LOC));
        result.receiver = c.getString(c.getColumnIndex(Table.RECEIVER));
        result.receiverMobile = c.getString(c.getColumnIndex(Table.RECEIVER_MOBILE));
        result.receiverPhone = c.getString(c.getColumnIndex(Table.RECEIVER_PHONE));
        result.receiverAddress = c.getString(c.getColumnIndex(Table.RECEIVER_ADDRESS));
        result.receiverAddressLoc = c.getString(c.getColumnIndex(Table.RECEIVER_ADDRESS_LOC));
        result.valueServicesDesc = c.getString(c.getColumnIndex(Table.VALUE_SERVICES_DESC));
        result.valueServicesFee = c.getInt(c.getColumnIndex(Table.VALUE_SERVICES_FEE));
        result.shipUnitFee = c.getInt(c.getColumnIndex(Table.SHIP_UNIT_FEE));
        result.shipFee = c.getInt(c.getColumnIndex(Table.SHIP_FEE));
        result.payStatus = c.getInt(c.getColumnIndex(Table.PAY_STATUS));
        result.payType = c.getInt(c.getColumnIndex(Table.PAY_TYPE));
        result.saveFee = c.getInt(c.getColumnIndex(Table.SAVE_FEE));
        result.orderTotalFees = c.getInt(c.getColumnIndex(Table.ORDER_TOTAL_FEES));
        result.orderFees = c.getInt(c.getColumnIndex(Table.ORDER_FEES));
        result.payedAmount = c.getInt(c.getColumnIndex(Table.PAYED_AMOUNT));

        result.caller = c.getInt(c.getColumnIndex(Table.CALLER));
        result.driverId = c.getInt(c.getColumnIndex(Table.DRIVER_ID));
        result.driver = c.getString(c.getColumnIndex(Table.DRIVER));
        result.driverApprecvTime = c.getLong(c.getColumnIndex(Table.DRIVER_APPRECV_TIME));
        result.driverAppconfirmTime = c.getLong(c.getColumnIndex(Table.DRIVER_APPCONFIRM_TIME));
        result.shipnoteNo = c.getString(c.getColumnIndex(Table.SHIPNOTE_NO));
        result.receiptStatus = c.getInt(c.getColumnIndex(Table.RECEIPT_STATUS));
        result.shipnoteStatus = c.getInt(c.getColumnIndex(Table.SHIPNOTE_STATUS));
        result.remark = c.getString(c.getColumnIndex(Table.REMARK));

        result.driverFee = c.getInt(c.getColumnIndex(Table.DRIVER_FEE));

        // The pick and ship timestamps are stored as milliseconds, from Date.getTime() in the
        // workflow methods.
        result.pickTime = c.getLong(c.getColumnIndex(Table.PICK_TIME));
        result.pickWaitTime = c.getLong(c.getColumnIndex(Table.PICK_WAIT_TIME));
        result.pickedTime = c.getLong(c.getColumnIndex(Table.PICKED_TIME));

        result.shipTime = c.getLong(c.getColumnIndex(Table.SHIP_TIME));
        result.shipWaitTime = c.getLong(c.getColumnIndex(Table.SHIP_WAIT_TIME));
        result.shipRecvTime = c.getLong(c.getColumnIndex(Table.SHIP_RECV_TIME));
        return result;
    }

    @Override
    final protected ContentValues getEntityContentValues(Order entity) {
        ContentValues cv = new ContentValues();
        if (entity.orderId != null) cv.put(Table.ORDER_ID, entity.orderId);
        if (entity.orderNo != null) cv.put(Table.ORDER_NO, entity.orderNo);
        if (entity.type != null) cv.put(Table.TYPE, entity.type);
        if (entity.creator != null) cv.put(Table.CREATOR, entity.creator);
        if (entity.status != null) cv.put(Table.STATUS, entity.status);
        if (entity.step != null) cv.put(Table.STEP, entity.step);
        if (entity.stepName != null) cv.put(Table.STEP_NAME, entity.stepName);
        if (entity.city != null) cv.put(Table.CITY, entity.city);
        if (entity.pickOrdered != null) cv.put(Table.PICK_ORDERED, entity.pickOrdered);
        if (entity.pickOrderedTime != null) cv.put(Table.PICK_ORDERED_TIME, entity.pickOrderedTime);
        if (entity.shipOrdered != null) cv.put(Table.SHIP_ORDERED, entity.shipOrdered);
        if (entity.shipOrderedTime != null) cv.put(Table.SHIP_ORDERED_TIME, entity.shipOrderedTime);
        if (entity.shipWeight != null) cv.put(Table.SHIP_WEIGHT, entity.shipWeight);
        if (entity.shipVolumn != null) cv.put(Table.SHIP_VOLUMN, entity.shipVolumn);
        if (entity.shipLength != null) cv.put(Table.SHIP_LENGTH, entity.shipLength);
        if (entity.shipDesc != null) cv.put(Table.SHIP_DESC, entity.shipDesc);
        if (entity.shipWidth != null) cv.put(Table.SHIP_WIDTH, entity.shipWidth);
        if (entity.shipHeight != null) cv.put(Table.SHIP_HEIGHT, entity.shipHeight);
        if (entity.shipDistance != null) cv.put(Table.SHIP_DISTANCE, entity.shipDistance);
        if (entity.sender != null) cv.put(Table.SENDER, entity.sender);
        if (entity.senderMobile != null) cv.put(Table.SENDER_MOBILE, entity.senderMobile);
        if (entity.senderPhone != null) cv.put(Table.SENDER_PHONE, entity.senderPhone);
        if (entity.senderAddress != null) cv.put(Table.SENDER_ADDRESS, entity.senderAddress);
        if (entity.senderAddressLoc != null)
            cv.put(Table.SENDER_ADDRESS_LOC, entity.senderAddressLoc);
        if (entity.receiver != null) cv.put(Table.RECEIVER, entity.receiver);
        if (entity.receiverMobile != null) cv.put(Table.RECEIVER_MOBILE, entity.receiverMobile);
        if (entity.receiverPhone != null) cv.put(Table.RECEIVER_PHONE, entity.receiverPhone);
        if (entity.receiverAddress != null) cv.put(Table.RECEIVER_ADDRESS, entity.receiverAddress);
        if (entity.receiverAddressLoc != null)
            cv.put(Table.RECEIVER_ADDRESS_LOC, entity.receiverAddressLoc);
        if (entity.valueServicesDesc != null)
            cv.put(Table.VALUE_SERVICES_DESC, entity.valueServicesDesc);
        if (entity.valueServicesFee != null)
            cv.put(Table.VALUE_SERVICES_FEE, entity.valueServicesFee);
        if (entity.shipUnitFee != null) cv.put(Table.SHIP_UNIT_FEE, entity.shipUnitFee);
        if (entity.shipFee != null) cv.put(Table.SHIP_FEE, entity.shipFee);
        if (entity.payStatus != null) cv.put(Table.PAY_STATUS, entity.payStatus);
        if (entity.payType != null) cv.put(Table.PAY_TYPE, entity.payType);
        if (entity.saveFee != null) cv.put(Table.SAVE_FEE, entity.saveFee);
        if (entity.orderTotalFees != null) cv.put(Table.ORDER_TOTAL_FEES, entity.orderTotalFees);
        if (entity.orderFees != null) cv.put(Table.ORDER_FEES, entity.orderFees);
        if (entity.payedAmount != null) cv.put(Table.PAYED_AMOUNT, entity.payedAmount);
        if (entity.caller != null) cv.put(Table.CALLER, entity.caller);
        if (entity.driverId != null) cv.put(Table.DRIVER_ID, entity.driverId);
        if (entity.driver != null) cv.put(Table.DRIVER, entity.driver);
        if (entity.driverApprecvTime != null)
            cv.put(Table.DRIVER_APPRECV_TIME, entity.driverApprecvTime);
        if (entity.driverAppconfirmTime != null)
            cv.put(Table.DRIVER_APPCONFIRM_TIME, entity.driverAppconfirmTime);
        if (entity.shipnoteNo != null) cv.put(Table.SHIPNOTE_NO, entity.shipnoteNo);
        if (entity.receiptStatus != null) cv.put(Table.RECEIPT_STATUS, entity.receiptStatus);
        if (entity.shipnoteStatus != null) cv.put(Table.SHIPNOTE_STATUS, entity.shipnoteStatus);
        if (entity.remark != null) cv.put(Table.REMARK, entity.remark);
        if (entity.driverFee != null) cv.put(Table.DRIVER_FEE, entity.driverFee);

        if (entity.pickTime != null) cv.put(Table.PICK_TIME, entity.pickTime);
        if (entity.pickWaitTime != null) cv.put(Table.PICK_WAIT_TIME, entity.pickWaitTime);
        if (entity.pickedTime != null) cv.put(Table.PICKED_TIME, entity.pickedTime);

        if (entity.shipTime != null) cv.put(Table.SHIP_TIME, entity.shipTime);
        if (entity.shipWaitTime != null) cv.put(Table.SHIP_WAIT_TIME, entity.shipWaitTime);
        if (entity.shipRecvTime != null) cv.put(Table.SHIP_RECV_TIME, entity.shipRecvTime);
        return cv;
    }

    @Override
    final protected String[] getKeyWhereArgs(Order entity) {
        return new String[] {
                String.valueOf(entity.orderId)
        };
    }

    @Override
    final protected String getKeyWhereClause() {
        // Pairs with getKeyWhereArgs: the order_id column is the key for every keyed lookup and
        // write.
        return Table.ORDER_ID + "=?";
    }

    @Override
    final protected String getTableName() {
        return Table.TABLE_NAME;
    }

    @Override
    final protected String[] getColumns() {
        // The projection returned here must include every column that getEntity reads by name,
        // otherwise getColumnIndex fails.
        return Table.columns;
    }

    /**
     * Holds the column names used in the SQL strings, the cursor reads and the ContentValues keys.
     */
    public static class Table {
        public static final String TABLE_NAME = "driver_order";
        public static final String ORDER_ID = "order_id";
        public static final String ORDER_NO = "order_no";
        public static final String TYPE = "type";
        public static final String CREATOR = "creator";
        public static final String STATUS = "status";
        public static final String STEP = "step";
        public static final String STEP_NAME = "step_name";
        public static final String CITY = "city";
        public static final String PICK_ORDERED = "pick_ordered";
        public static final String PICK_ORDERED_TIME = "pick_ordered_time";
        public static final String SHIP_ORDERED = "ship_ordered";
        public static final String SHIP_ORDERED_TIME = "ship_ordered_time";
        public static final String SHIP_WEIGHT = "ship_weight";
        public static final String SHIP_VOLUMN = "ship_volumn";
        public static final String SHIP_LENGTH = "ship_length";
        public static final String SHIP_DESC = "ship_desc";
        public static final String SHIP_WIDTH = "ship_width";
        public static final String SHIP_HEIGHT = "ship_height";
        public static final String SHIP_DISTANCE = "ship_distance";
        public static final String SENDER = "sender";
        public static final String SENDER_MOBILE = "sender_mobile";
        public static final String SENDER_PHONE = "sender_phone";
        public static final String SENDER_ADDRESS = "sender_address";
        public static final String SENDER_ADDRESS_LOC = "sender_address_loc";
        public static final String RECEIVER = "receiver";
        public static final String RECEIVER_MOBILE = "receiver_mobile";
        public static final String RECEIVER_PHONE = "receiver_phone";
        public static final String RECEIVER_ADDRESS = "receiver_address";
        public static final String RECEIVER_ADDRESS_LOC = "receiver_address_loc";
        public static final String VALUE_SERVICES_DESC = "value_services_desc";
        public static final String VALUE_SERVICES_FEE = "value_services_fee";
        public static final String SHIP_UNIT_FEE = "ship_unit_fee";
        public static final String SHIP_FEE = "ship_fee";
        public static final String PAY_STATUS = "pay_status";
        public static final String PAY_TYPE = "pay_type";
        public static final String SAVE_FEE = "save_fee";
        public static final String ORDER_TOTAL_FEES = "order_total_fees";
        public static final String ORDER_FEES = "order_fees";
        public static final String PAYED_AMOUNT = "payed_amount";
        public static final String CALLER = "caller";
        public static final String DRIVER_ID = "driver_id";
        public static final String DRIVER = "driver";
        public static final String DRIVER_APPRECV_TIME = "driver_apprecv_time";
        public static final String DRIVER_APPCONFIRM_TIME = "driver_appconfirm_time";
        public static final String SHIPNOTE_NO = "shipnote_no";
        public static final String RECEIPT_STATUS = "receipt_status";
        public static final String SHIPNOTE_STATUS = "shipnote_status";
        public static final String REMARK = "remark";
        public static final String DRIVER_FEE = "driver_fee";
        public static final String PICK_TIME = "pick_time";
        /**
         * The stored column name is "pick_wait", not "pick_wait_time", so any hand-written SQL
         * must use the string value. SHIP_WAIT_TIME works the same way with "ship_wait".
         */
        public static final String PICK_WAIT_TIME = "pick_wait";
        public static final String PICKED_TIME = "picked_time";
        public static final String SHIP_TIME = "ship_time";
        public static final String SHIP_WAIT_TIME = "ship_wait";
        public static final String SHIP_RECV_TIME = "ship_recv_time";

        /**
         * Lists every column constant except TABLE_NAME, in the same order that getEntity reads
         * them. A new column must be added here, in getEntity and in getEntityContentValues.
         */
        public static final String[] columns = {
                ORDER_ID,
                ORDER_NO,
                TYPE,
                CREATOR,
                STATUS,
                STEP,
                STEP_NAME,
                CITY,
                PICK_ORDERED,
                PICK_ORDERED_TIME,
                SHIP_ORDERED,
                SHIP_ORDERED_TIME,
                SHIP_WEIGHT,
                SHIP_VOLUMN,
                SHIP_LENGTH,
                SHIP_DESC,
                SHIP_WIDTH,
                SHIP_HEIGHT,
                SHIP_DISTANCE,
                SENDER,
                SENDER_MOBILE,
                SENDER_PHONE,
                SENDER_ADDRESS,
                SENDER_ADDRESS_LOC,
                RECEIVER,
                RECEIVER_MOBILE,
                RECEIVER_PHONE,
                RECEIVER_ADDRESS,
                RECEIVER_ADDRESS_LOC,
                VALUE_SERVICES_DESC,
                VALUE_SERVICES_FEE,
                SHIP_UNIT_FEE,
                SHIP_FEE,
                PAY_STATUS,
                PAY_TYPE,
                SAVE_FEE,
                ORDER_TOTAL_FEES,
                ORDER_FEES,
                PAYED_AMOUNT,
                CALLER,
                DRIVER_ID,
                DRIVER,
                DRIVER_APPRECV_TIME,
                DRIVER_APPCONFIRM_TIME,
                SHIPNOTE_NO,
                RECEIPT_STATUS,
                SHIPNOTE_STATUS,
                REMARK,
                DRIVER_FEE,
                PICK_TIME,
                PICK_WAIT_TIME,
                PICKED_TIME,
                SHIP_TIME,
                SHIP_WAIT_TIME,
                SHIP_RECV_TIME
        };
    }
}
