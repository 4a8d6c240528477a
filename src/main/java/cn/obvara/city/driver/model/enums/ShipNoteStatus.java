/*
 * Shipping-note status codes 0 to 5 with labels. Unlike ReceiptStatus the values are consecutive,
 * and the loss codes 3 and 4 come before Done (5).
 */
package cn.obvara.city.driver.model.enums;

public class ShipNoteStatus {
    public static final int None=0;
    public static final int Shipping=1;//已开
    public static final int Signed=2;//已签
    public static final int Losed=3;//丢失
    public static final int DoneOnLosed=4;//补开
    public static final int Done=5;//收完

    public static final String sNone="无";
    public static final String sShipping="已开";
    public static final String sSigned="已签";
    public static final String sLosed="丢失";
    public static final String sDoneOnLosed="丢失补开";
    public static final String sDone="已收";

}
