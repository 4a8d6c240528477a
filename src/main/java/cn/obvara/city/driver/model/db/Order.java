/*
 * Holds one order record as public boxed fields, any of which may be null, and converts it to and
 * from other forms. The static from method builds an instance from a JSON object, clone copies it
 * field by field, toString prints it, and equals and hashCode identify it by orderId alone. Four
 * time fields are kept as epoch milliseconds but also exposed through Date accessors, which write
 * a null Date as 0 and read any non-positive value back as null. getPayStatusText and
 * getPayTypeText turn the numeric pay codes into display labels, and the fields array names the
 * fields in declaration order for callers that need them by name.
 */
package cn.obvara.city.driver.model.db;

import cn.obvara.city.driver.model.enums.PayStatus;
import cn.obvara.city.driver.model.enums.PayType;

import java.util.Date;

import org.json.JSONObject;

/**
 * No member list here is derived by reflection, so a new field has to be added by hand to the
 * fields array, to clone, to from and, if it should be printed, to toString.
 */
public class Order {
	public Long orderId;
	public String orderNo;
	public String type;
	public String creator;
	public Integer status;
	public Integer step;
	public String stepName;
	public String city;
	public Integer pickOrdered;
	/**
	 * Epoch milliseconds; when written through setPickOrderedTime, 0 stands for no time.
	 */
	public Long pickOrderedTime;
	public Integer shipOrdered;
	public Long shipOrderedTime;
	public Float shipWeight;
	public Float shipVolumn;
	public Integer shipLength;
	public String shipDesc;
	public Integer shipWidth;
	public Integer shipHeight;
	public Float shipDistance;
	public String sender;
	public String senderMobile;
	public String senderPhone;
	public String senderAddress;
	public String senderAddressLoc;
	public String receiver;
	public String receiverMobile;
	public String receiverPhone;
	public String receiverAddress;
	public String receiverAddressLoc;
	public String valueServicesDesc;
	public Integer valueServicesFee;
	public Integer shipUnitFee;
	public Integer shipFee;
	/**
	 * Compared against the PayStatus constants by getPayStatusText.
	 */
	public Integer payStatus;
	/**
	 * Compared against the PayType constants by getPayTypeText.
	 */
	public Integer payType;
	public Integer saveFee;
	public Integer orderTotalFees;
	public Integer orderFees;
	public Integer payedAmount;
	/**
	 * Filled by from out of the JSON key callerId, not out of a key named caller.
	 */
	public Integer caller;
	public Integer driverId;
	public String driver;
	public Long driverApprecvTime;
	public Long driverAppconfirmTime;
	public String shipnoteNo;
	public Integer receiptStatus;
	public Integer shipnoteStatus;
	public String remark;
	public Integer driverFee;
	public Long pickTime;
	public Long pickWaitTime;
	public Long pickedTime;
	public Long shipTime;
	public Long shipWaitTime;
	public Long shipRecvTime;


	/**
	 * Tests payStatus against the four PayStatus constants in order and returns the first matching
	 * label. Any other value gives the empty string rather than null, so the result can be printed
	 * without a null check.
	 */
	public String getPayStatusText() {
		String t = "";
		if (payStatus == PayStatus.None) {
			t = "价格未计算";

		} else if (payStatus == PayStatus.PayConfirm) {
			t = "待财务确认";

		} else if (payStatus == PayStatus.PartPayed) {
			t = "部分支付";

		} else if (payStatus == PayStatus.Payed) {
			t = "已支付";

		}
		return t;
	}

	/**
	 * Groups the pay codes into four labels. OnLine, AliPay, Union and Acount share the
	 * online-payment label, Agreement and Monthly share the monthly-settlement label, the four
	 * Pick codes share the pay-at-pickup label, and the four Shipped codes share the
	 * pay-on-delivery label. A code outside these groups gives the empty string.
	 */
	public String getPayTypeText() {
		String t = "";
		if (payType == PayType.OnLine || payType == PayType.AliPay || payType == PayType.Union || payType == PayType.Acount) {
			t = "在线支付";

		} else if (payType == PayType.Agreement || payType == PayType.Monthly) {
			t = "月结";

		} else if (payType == PayType.PickPay || payType == PayType.PickMoney || payType == PayType.PickPos || payType == PayType.PickAli) {
			t = "提货支付";

		} else if (payType == PayType.ShippedPay || payType == PayType.ShippedMoney || payType == PayType.ShippedPos || payType == PayType.ShippedAli) {
			t = "货到付款";

		}
		return t;
	}

	/**
	 * Lists every public field name, in the same order as the declarations above.
	 */
	public static final String[] fields = {
			"orderId",
			"orderNo",
			"type",
			"creator",
			"status",
			"step",
			"stepName",
			"city",
			"pickOrdered",
			"pickOrderedTime",
			"shipOrdered",
			"shipOrderedTime",
			"shipWeight",
			"shipVolumn",
			"shipLength",
			"shipDesc",
			"shipWidth",
			"shipHeight",
			"shipDistance",
			"sender",
			"senderMobile",
			"senderPhone",
			"senderAddress",
			"senderAddressLoc",
			"receiver",
			"receiverMobile",
			"receiverPhone",
			"receiverAddress",
			"receiverAddressLoc",
			"valueServicesDesc",
			"valueServicesFee",
			"shipUnitFee",
			"shipFee",
			"payStatus",
			"payType",
			"saveFee",
			"orderTotalFees",
			"orderFees",
			"payedAmount",
			"caller",
			"driverId",
			"driver",
			"driverApprecvTime",
			"driverAppconfirmTime",
			"shipnoteNo",
			"receiptStatus",
			"shipnoteStatus",
			"remark",
			"driverFee",
			"pickTime",
            "pickWaitTime",
            "pickedTime",
            "shipTime",
            "shipWaitTime",
            "shipRecvTime"
	};

    public Order() {
    }

    /**
     * The long argument is boxed into the Long field, so an order built this way always has a
     * non-null orderId.
     */
    public Order(long orderId) {
        this.orderId = orderId;
    }

	public void setPickOrderedTime(Date value) {
		// A null Date is stored as 0 rather than null. After setPickOrderedTime(null) the field
		// reads 0L, and the getter turns that back into null.
		this.pickOrderedTime = value == null ? 0 : value.getTime();
	}

	public Date getPickOrderedTime() {
		// Returns null both for a null field and for any value at or below 0. For example, 1500
		// gives new Date(1500), while 0 or -1 give null.
		return this.pickOrderedTime != null && this.pickOrderedTime > 0 ? new Date(this.pickOrderedTime) : null;
	}

	public void setShipOrderedTime(Date value) {
		// Same rule as setPickOrderedTime: a null Date is written as 0.
		this.shipOrderedTime = value == null ? 0 : value.getTime();
	}

	public Date getShipOrderedTime() {
		return this.shipOrderedTime != null && this.shipOrderedTime > 0 ? new Date(this.shipOrderedTime) : null;
	}

	public void setDriverApprecvTime(Date value) {
		// Same rule again: a null Date becomes 0, and the getter below maps any non-positive value
		// back to null.
		this.driverApprecvTime = value == null ? 0 : value.getTime();
	}

	public Date getDriverApprecvTime() {
		return this.driverApprecvTime != null && this.driverApprecvTime > 0 ? new Date(this.driverApprecvTime) : null;
	}

	public void setDriverAppconfirmTime(Date value) {
		this.driverAppconfirmTime = value == null ? 0 : value.getTime();
	}

	public Date getDriverAppconfirmTime() {
		return this.driverAppconfirmTime != null && this.driverAppconfirmTime > 0 ? new Date(this.driverAppconfirmTime) : null;
	}

	@Override
	public String toString() {
		// Each field goes on its own line, prefixed by CRLF and two tabs. The time fields print as
		// raw millisecond numbers, not as dates. The listing ends at driverFee, so pickTime,
		// pickWaitTime, pickedTime, shipTime, shipWaitTime and shipRecvTime do not appear.
		return "Order{" +
				"\r\n\t\torderId=" + orderId +
				"\r\n\t\torderNo=" + orderNo +
				"\r\n\t\ttype=" + type +
				"\r\n\t\tcreator=" + creator +
				"\r\n\t\tstatus=" + status +
				"\r\n\t\tstep=" + step +
				"\r\n\t\tstepName=" + stepName +
				"\r\n\t\tcity=" + city +
				"\r\n\t\tpickOrdered=" + pickOrdered +
				"\r\n\t\tpickOrderedTime=" + pickOrderedTime +
				"\r\n\t\tshipOrdered=" + shipOrdered +
				"\r\n\t\tshipOrderedTime=" + shipOrderedTime +
				"\r\n\t\tshipWeight=" + shipWeight +
				"\r\n\t\tshipVolumn=" + shipVolumn +
				"\r\n\t\tshipLength=" + shipLength +
				"\r\n\t\tshipDesc=" + shipDesc +
				"\r\n\t\tshipWidth=" + shipWidth +
				"\r\n\t\tshipHeight=" + shipHeight +
				"\r\n\t\tshipDistance=" + shipDistance +
				"\r\n\t\tsender=" + sender +
				"\r\n\t\tsenderMobile=" + senderMobile +
				"\r\n\t\tsenderPhone=" + senderPhone +
				"\r\n\t\tsenderAddress=" + senderAddress +
				"\r\n\t\tsenderAddressLoc=" + senderAddressLoc +
				"\r\n\t\treceiver=" + receiver +
				"\r\n\t\treceiverMobile=" + receiverMobile +
				"\r\n\t\treceiverPhone=" + receiverPhone +
				"\r\n\t\treceiverAddress=" + receiverAddress +
				"\r\n\t\treceiverAddressLoc=" + receiverAddressLoc +
				"\r\n\t\tvalueServicesDesc=" + valueServicesDesc +
				"\r\n\t\tvalueServicesFee=" + valueServicesFee +
				"\r\n\t\tshipUnitFee=" + shipUnitFee +
				"\r\n\t\tshipFee=" + shipFee +
				"\r\n\t\tpayStatus=" + payStatus +
				"\r\n\t\tpayType=" + payType +
				"\r\n\t\tsaveFee=" + saveFee +
				"\r\n\t\torderTotalFees=" + orderTotalFees +
				"\r\n\t\torderFees=" + orderFees +
				"\r\n\t\tpayedAmount=" + payedAmount +
				"\r\n\t\tcaller=" + caller +
				"\r\n\t\tdriverId=" + driverId +
				"\r\n\t\tdriver=" + driver +
				"\r\n\t\tdriverApprecvTime=" + driverApprecvTime +
				"\r\n\t\tdriverAppconfirmTime=" + driverAppconfirmTime +
				"\r\n\t\tshipnoteNo=" + shipnoteNo +
				"\r\n\t\treceiptStatus=" + receiptStatus +
				"\r\n\t\tshipnoteStatus=" + shipnoteStatus +
				"\r\n\t\tremark=" + remark +
				"\r\n\t\tdriverFee=" + driverFee +
				"\r\n}";
	}

	@Override
	public boolean equals(Object o) {
		// Equality rests on orderId alone; two orders without an orderId are equal.
		return this == o || o instanceof Order
				&& (orderId == null ? ((Order) o).orderId == null : orderId.equals(((Order) o).orderId));
	}

	@Override
	public int hashCode() {
		// Must depend only on orderId to stay consistent with equals
		int result = 1;
		// Long.hashCode folds the high and low 32 bits, so orderId 5 gives 31 * 1 + 5 = 36. An
		// order without an orderId gives 31.
		result = 31 * result + (orderId == null ? 0 : orderId.hashCode());
		return result;
	}

	@Override
	public Order clone() {
		// Copies with plain assignments rather than super.clone. Every field is a String or a
		// boxed number, and these are immutable, so the copy sharing those references cannot be
		// changed through the original.
		Order newobj = new Order();
		newobj.orderId = orderId;
		newobj.orderNo = orderNo;
		newobj.type = type;
		newobj.creator = creator;
		newobj.status = status;
		newobj.step = step;
		newobj.stepName = stepName;
		newobj.city = city;
		newobj.pickOrdered = pickOrdered;
		newobj.pickOrderedTime = pickOrderedTime;
		newobj.shipOrdered = shipOrdered;
		newobj.shipOrderedTime = shipOrderedTime;
		newobj.shipWeight = shipWeight;
		newobj.shipVolumn = shipVolumn;
		newobj.shipLength = shipLength;
		newobj.shipDesc = shipDesc;
		newobj.shipWidth = shipWidth;
		newobj.shipHeight = shipHeight;
		newobj.shipDistance = shipDistance;
		newobj.sender = sender;
		newobj.senderMobile = senderMobile;
		newobj.senderPhone = senderPhone;
		newobj.senderAddress = senderAddress;
		newobj.senderAddressLoc = senderAddressLoc;
		newobj.receiver = receiver;
		newobj.receiverMobile = receiverMobile;
		newobj.receiverPhone = receiverPhone;
		newobj.receiverAddress = receiverAddress;
		newobj.receiverAddressLoc = receiverAddressLoc;
		newobj.valueServicesDesc = valueServicesDesc;
		newobj.valueServicesFee = valueServicesFee;
		newobj.shipUnitFee = shipUnitFee;
		newobj.shipFee = shipFee;
		newobj.payStatus = payStatus;
		newobj.payType = payType;
		newobj.saveFee = saveFee;
		newobj.orderTotalFees = orderTotalFees;
		newobj.orderFees = orderFees;
		newobj.payedAmount = payedAmount;
		newobj.caller = caller;
		newobj.driverId = driverId;
		newobj.driver = driver;
		newobj.driverApprecvTime = driverApprecvTime;
		newobj.driverAppconfirmTime = driverAppconfirmTime;
		newobj.shipnoteNo = shipnoteNo;
		newobj.receiptStatus = receiptStatus;
		newobj.shipnoteStatus = shipnoteStatus;
		newobj.remark = remark;
		newobj.driverFee = driverFee;
		newobj.pickTime = pickTime;
		newobj.pickWaitTime = pickWaitTime;
		newobj.pickedTime = pickedTime;
		newobj.shipTime = shipTime;
		newobj.shipWaitTime = shipWaitTime;
		newobj.shipRecvTime = shipRecvTime;
		return newobj;
	}

	/**
	 * Reads each field from the JSON key of the same name, except caller, which is read from
	 * callerId. Values are converted to the field's type with the opt getters.
	 */
	public static Order from(JSONObject jo) {
		Order item = null;

		// A null object or one with no keys returns null, not an empty Order, so callers must
		// check the result before using it.
		if (jo != null && jo.length() != 0) {
			item = new Order();

			// isNull is true both for a missing key and for an explicit JSON null, so either case
			// leaves the field null. Only a present value reaches optLong, which returns 0 when
			// that value is not numeric.
			item.orderId = jo.isNull("orderId") ? null : jo.optLong("orderId");
			item.orderNo = jo.isNull("orderNo") ? null : jo.optString("orderNo");
			item.type = jo.isNull("type") ? null : jo.optString("type");
			item.creator = jo.isNull("creator") ? null : jo.optString("creator");
			item.status = jo.isNull("status") ? null : jo.optInt("status");
			item.step = jo.isNull("step") ? null : jo.optInt("step");
			item.stepName = jo.isNull("stepName") ? null : jo.optString("stepName");
			item.city = jo.isNull("city") ? null : jo.optString("city");
			item.pickOrdered = jo.isNull("pickOrdered") ? null : jo.optInt("pickOrdered");
			item.pickOrderedTime = jo.isNull("pickOrderedTime") ? null : jo.optLong("pickOrderedTime");
			item.shipOrdered = jo.isNull("shipOrdered") ? null : jo.optInt("shipOrdered");
			item.shipOrderedTime = jo.isNull("shipOrderedTime") ? null : jo.optLong("shipOrderedTime");
			// The double from optDouble is narrowed to float. A present but non-numeric value
			// comes back as NaN rather than null.
			item.shipWeight = jo.isNull("shipWeight") ? null : (float) jo.optDouble("shipWeight");
			item.shipVolumn = jo.isNull("shipVolumn") ? null : (float) jo.optDouble("shipVolumn");
			item.shipLength = jo.isNull("shipLength") ? null : jo.optInt("shipLength");
			item.shipDesc = jo.isNull("shipDesc") ? null : jo.optString("shipDesc");
			item.shipWidth = jo.isNull("shipWidth") ? null : jo.optInt("shipWidth");
			item.shipHeight = jo.isNull("shipHeight") ? null : jo.optInt("shipHeight");
			item.shipDistance = jo.isNull("shipDistance") ? null : (float) jo.optDouble("shipDistance");
			item.sender = jo.isNull("sender") ? null : jo.optString("sender");
			item.senderMobile = jo.isNull("senderMobile") ? null : jo.optString("senderMobile");
			item.senderPhone = jo.isNull("senderPhone") ? null : jo.optString("senderPhone");
			item.senderAddress = jo.isNull("senderAddress") ? null : jo.optString("senderAddress");
			item.senderAddressLoc = jo.isNull("senderAddressLoc") ? null : jo.optString("senderAddressLoc");
			item.receiver = jo.isNull("receiver") ? null : jo.optString("receiver");
			item.receiverMobile = jo.isNull("receiverMobile") ? null : jo.optString("receiverMobile");
			item.receiverPhone = jo.isNull("receiverPhone") ? null : jo.optString("receiverPhone");
			item.receiverAddress = jo.isNull("receiverAddress") ? null : jo.optString("receiverAddress");
			item.receiverAddressLoc = jo.isNull("receiverAddressLoc") ? null : jo.optString("receiverAddressLoc");
			item.valueServicesDesc = jo.isNull("valueServicesDesc") ? null : jo.optString("valueServicesDesc");
			item.valueServicesFee = jo.isNull("valueServicesFee") ? null : jo.optInt("valueServicesFee");
			item.shipUnitFee = jo.isNull("shipUnitFee") ? null : jo.optInt("shipUnitFee");
			item.shipFee = jo.isNull("shipFee") ? null : jo.optInt("shipFee");
			item.payStatus = jo.isNull("payStatus") ? null : jo.optInt("payStatus");
			item.payType = jo.isNull("payType") ? null : jo.optInt("payType");
			item.saveFee = jo.isNull("saveFee") ? null : jo.optInt("saveFee");
			item.orderTotalFees = jo.isNull("orderTotalFees") ? null : jo.optInt("orderTotalFees");
			item.orderFees = jo.isNull("orderFees") ? null : jo.optInt("orderFees");
			item.payedAmount = jo.isNull("payedAmount") ? null : jo.optInt("payedAmount");
			// The field name and the JSON key differ here, so a key spelled caller is not read.
			item.caller = jo.isNull("callerId") ? null : jo.optInt("callerId");
			item.driverId = jo.isNull("driverId") ? null : jo.optInt("driverId");
			item.driver = jo.isNull("driver") ? null : jo.optString("driver");
			item.driverApprecvTime = jo.isNull("driverApprecvTime") ? null : jo.optLong("driverApprecvTime");
			item.driverAppconfirmTime = jo.isNull("driverAppconfirmTime") ? null : jo.optLong("driverAppconfirmTime");
			item.shipnoteNo = jo.isNull("shipnoteNo") ? null : jo.optString("shipnoteNo");
			item.receiptStatus = jo.isNull("receiptStatus") ? null : jo.optInt("receiptStatus");
			item.shipnoteStatus = jo.isNull("shipnoteStatus") ? null : jo.optInt("shipnoteStatus");
			item.remark = jo.isNull("remark") ? null : jo.optString("remark");
			item.driverFee = jo.isNull("driverFee") ? null : jo.optInt("driverFee");
			item.pickTime = jo.isNull("pickTime") ? null : jo.optLong("pickTime");
			item.pickWaitTime = jo.isNull("pickWaitTime") ? null : jo.optLong("pickWaitTime");
			item.pickedTime = jo.isNull("pickedTime") ? null : jo.optLong("pickedTime");
			item.shipTime = jo.isNull("shipTime") ? null : jo.optLong("shipTime");
			item.shipWaitTime = jo.isNull("shipWaitTime") ? null : jo.optLong("shipWaitTime");
			item.shipRecvTime = jo.isNull("shipRecvTime") ? null : jo.optLong("shipRecvTime");
		}
		// Either null, from the guard above, or a fully populated Order in which each absent key
		// has left its field null.
		return item;
	}
}
