/*
 * Pickup-stage statuses 300 to 380 with labels, numerically equal to the pickup codes in
 * OrderStep.
 */
package cn.obvara.city.driver.model.enums;

public class PickStatus {
    public static final int PickNone = 300; //无
    public static final int Picking = 301;//途中
    public static final int PickWait = 302;
    public static final int ShipConfirm=304;//发货确认
    public static final int Picked = 308; //提货完成
    public static final int PickFail = 380;//失败
    /**
     * The reassignment (320) and order-change (330) codes are declared after PickFail but are
     * lower than PickFail (380), so sorting by value differs from declaration order.
     */
    public static final int PickerReAssign = 320;//重新指派取货司机
    public static final int OrderChange = 330;//订单变更

    public static final String sPickNone = "无";
    public static final String sPicking = "途中";
    public static final String sPickWait = "到达";
    public static final String sShipConfirm="发货确认";
    public static final String sPicked = "提货完成";
    public static final String sPickFail = "提货失败";
    public static final String sPickerReAssign = "重新指派车辆";
    public static final String sOrderChange = "订单变更";
}
