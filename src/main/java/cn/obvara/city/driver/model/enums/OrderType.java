/*
 * Order type codes are String digits rather than ints, so they must be compared with equals, not
 * ==; each code has an s-prefixed label.
 */
package cn.obvara.city.driver.model.enums;

public class OrderType {
    public static final String Short="0";
    public static final String Return="1";
    public static final String Change="2";
    public static final String Receipt="3";



    public static final String sShort="短驳";
    public static final String sReturn="拒收返回";
    public static final String sChange="订单变更";
    public static final String sReceipt="送回单";
}
