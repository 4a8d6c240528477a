/*
 * Defines the top-level order status codes, with matching s-prefixed labels below.
 */
package cn.obvara.city.driver.model.enums;

public class OrderStatus {
    public static final int New=0; //新单子
    public static final int System=1; //系统处理中
    public static final int Assign=2; //指派
    public static final int Pick=3; //提货中
    /**
     * The values skip 4 and 6, so code must compare against these constants rather than step
     * through a range.
     */
    public static final int Ship=5; //送货中
    public static final int Shipped=7; //送货完成
    public static final int Cancel=8; //取消
    public static final int Done=9; //全部完成
    public static final int Close=99; // 关闭


    public static final String sNew="新";
    public static final String sSystem="系统处理";
    public static final String sAssign="指派";
    public static final String sPick="提货中";
    public static final String sShip="送货中";
    public static final String sDone="完成";
    public static final String sShipped="送货完成";
    public static final String sCancel="取消";
    /**
     * This label starts with a space, unlike every other label in the class.
     */
    public static final String sClose=" 关闭";

}
