/*
 * Payment status codes with matching labels. The value 4 is skipped, so Payed is 5, and None (0)
 * means the price has not been computed yet.
 */
package cn.obvara.city.driver.model.enums;

public class PayStatus {
    public static final int None=0;
    public static final int UnPay=1;
    public static final int PayConfirm=2;
    public static final int PartPayed=3;
    public static final int Payed=5;


    public static final String sNone="价格未计算";
    public static final String sUnPay="未支付";
    public static final String sPayConfirm="待财务确认";
    public static final String sPartPayed="部分支付";
    public static final String sPayed="已支付";
}
