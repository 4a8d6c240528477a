/*
 * After-delivery statuses with labels, numerically equal to the 7xx codes in OrderStep. 705 to 707
 * are unused, so ShippedComplete (708) keeps the 08 ending of the finished codes in the pickup and
 * delivery stages.
 */
package cn.obvara.city.driver.model.enums;

public class ShippedStatus {
    public static final int ShippedNone=700; //无
    public static final int BackShip=701;//等待返送
    public static final int BackShiping=702;// 正在返送
    public static final int BackShipped=703;//已返送
    public static final int ShippedContinue=704;//需要回单处理或需要赔付
    public static final int ShippedComplete=708; //完成

    public static final String sShippedNone="无";
    public static final String sBackShip="等待返送";
    public static final String sBackShiping="正在返送";
    public static final String sBackShipped="已返送";
    public static final String sShippedContinue="回单处理或需要赔付";
    public static final String sShippedComplete="完成";
}
