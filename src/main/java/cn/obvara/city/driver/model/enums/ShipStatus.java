/*
 * Delivery-stage statuses with labels, numerically equal to the 5xx codes in OrderStep.
 * ShiperReAssign (520) is declared last, but by value it lies between ShipRecv (508) and ShipFail
 * (580).
 */
package cn.obvara.city.driver.model.enums;

public class ShipStatus {
    public static final int ShipNone = 500;//初始
    public static final int Shipping = 501;//开始
    public static final int ShipWait = 502;//到达
    public static final int ShipRecv = 508;//签收完成
    public static final int ShipFail = 580; //送货失败
    public static final int ShiperReAssign = 520; //重新指派
    public static final String sShipNone = "未开始";
    public static final String sShipping = "开始";
    public static final String sShipWait = "到达";
    public static final String sShipRecv = "签收完成";
    public static final String sShipFail = "送货失败";
    public static final String sShiperReAssign = "重新指派送货司机";
}
