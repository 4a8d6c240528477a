/*
 * Gathers the step codes of every stage of an order into one class, and the hundreds digit marks
 * the stage: 2xx for assignment and driver acceptance, 3xx for pickup, 5xx for delivery and 7xx
 * for after delivery. The same numbers appear split by stage in AssignStatus, PickStatus,
 * ShipStatus and ShippedStatus, so a value taken from one of those compares equal to the constant
 * here. Unlike those classes, this one defines no labels.
 */
package cn.obvara.city.driver.model.enums;

public class OrderStep {
    /*-----提货阶段-----*/
    public static final int OrderChange = 330;//订单变更
    public static final int PickerReAssign = 320;//重新指派取货司机
    public static final int PickNone = 300;//提货
    public static final int Picking = 301;//提货中
    public static final int PickWait = 302;//到达
    public static final int ShipConfirm=304;//发货确认
    public static final int Picked = 308; //提货完成
    public static final int PickFail = 380;//提货失败


    /*--- 司机接单阶段 ---*/
    public static final int AppAccepted = 212;//司机app已接收
    public static final int DriverAccepted = 213;//司机接收确认

    /*--- 指派阶段 ---*/
    public static final int CallAssign = 200; //操作员指派；
    public static final int CallAssigned = 201;
    public static final int CallAccept = 202; //操作员已接收；
    public static final int OrderComfirm = 203;
    public static final int OrderComfirmFail = 204;
    public static final int DriverAssign = 210;//指派司机
    public static final int DriverAssigned = 211;//司机已指派


    /*--- 送货阶段 ---*/
    public static final int ShipNone=500;
    public static final int Shipping=501;
    public static final int ShipWait=502;
    public static final int ShipRecv=508;
    public static final int ShipFail=580; //送货失败
    public static final int ShiperReAssign=520; //重新指派送货司机

    /*--- 送货完成后 ---*/
    public static final int ShippedNone=700; //送货无
    public static final int BackShip=701;//等待返送
    public static final int BackShiping=702;// 正在返送
    public static final int BackShipped=703;//已返送
    public static final int ShippedContinue=704;//需要处理回单或需要赔付
    public static final int ShippedComplete=708;//完成

}
