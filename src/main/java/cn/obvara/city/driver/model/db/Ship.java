/*
 * Holds one consignment record in public fields, with times kept as epoch milliseconds in Long
 * fields, and converts it to other shapes. Date setters and getters translate between Date and
 * those millisecond fields. Three methods pair the fields name array with the two value arrays by
 * index, giving a flat array or ArrayMap. Equality and hashing use shipId alone. from builds a
 * record from a JSONObject and flattens its goodsOrderList array into tab-separated text lines.
 */
package cn.obvara.city.driver.model.db;

import cn.obvara.city.driver.util.ArrayMap;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 托运单
 */
public class Ship {

	/**
	 * Names in this array pair by index with the values from getPropertiesValue and
	 * getPropertiesValueAsString, so adding, removing or reordering a field must change all three
	 * lists the same way.
	 */
	public final static String[] fields = { "shipId", "goodsId", "goodsType", "carId", "plateNo",
			"driverName", "driverMobile", "driverId", "orgName", "lineName", "startAddress",
			"startPoint", "endAddress", "endPoint", "tranTime", "created", "creator", "creatorId",
			"status", "leaveTime", "leavePoint", "arriveTime", "arrivePoint", "errorTime",
			"errorPoint", "contact", "contactPhone", "goodsOrderList" };

	/** 托运单ID */
	public Long shipId;
	/** 货物ID */
	public Integer goodsId;
	/** 货物类型 */
	public String goodsType;
	/** 车辆ID */
	public Integer carId;
	/** 车牌号 */
	public String plateNo;
	/** 司机姓名 */
	public String driverName;
	/** 司机电话 */
	public String driverMobile;
	/** 司机ID */
	public Integer driverId;
	/** 组织名称 */
	public String orgName;
	/** 线路名称 */
	public String lineName;
	/** 起点地址 */
	public String startAddress;
	/** 起点坐标 */
	public String startPoint;
	/** 终点地址 */
	public String endAddress;
	/** 终点坐标 */
	public String endPoint;
	/** 运输时间 */
	public Long tranTime;
	/** 创建时间 */
	public Long created;
	/** 创建人 */
	public String creator;
	/** 创建人ID */
	public Integer creatorId;
	/** 托运状态 */
	public Integer status;
	/** 出发时间 */
	public Long leaveTime;
	/** 出发坐标 */
	public String leavePoint;
	/** 到达时间 */
	public Long arriveTime;
	/** 到达坐标 */
	public String arrivePoint;
	/** 异常时间 */
	public Long errorTime;
	/** 异常坐标 */
	public String errorPoint;
	/** 联系人 */
	public String contact;
	/** 联系人电话 */
	public String contactPhone;
	/** 货单信息（每行一个货单） */
	public String goodsOrderList;

	public Ship() {

	}

	/**
	 * Since equals and hashCode read only shipId, an instance built this way compares equal to any
	 * fully loaded Ship with the same id.
	 */
	public Ship(Long shipId) {
		this.shipId = shipId;
	}

	/**
	 * A null Date is stored as 0, not null, so after clearing, getPropertiesValue reports 0 for
	 * this field while getTranTime reports null; the other Date setters below follow the same
	 * rule.
	 */
	public void setTranTime(Date value) {
		this.tranTime = (value == null ? 0 : value.getTime());
	}

	/**
	 * Null, 0 and negative values all read back as null, so the 0 written by the setter for a null
	 * Date reads back as null.
	 */
	public Date getTranTime() {
		return this.tranTime == null || this.tranTime <= 0 ? null : new Date(this.tranTime);
	}

	public void setCreated(Date value) {
		this.created = (value == null ? 0 : value.getTime());
	}

	public Date getCreated() {
		return this.created == null || this.created <= 0 ? null : new Date(this.created);
	}

	public void setLeaveTime(Date value) {
		this.leaveTime = (value == null ? 0 : value.getTime());
	}

	public Date getLeaveTime() {
		return this.leaveTime == null || this.leaveTime <= 0 ? null : new Date(this.leaveTime);
	}

	public void setArriveTime(Date value) {
		this.arriveTime = (value == null ? 0 : value.getTime());
	}

	public Date getArriveTime() {
		return this.arriveTime == null || this.arriveTime <= 0 ? null : new Date(this.arriveTime);
	}

	public void setErrorTime(Date value) {
		this.errorTime = (value == null ? 0 : value.getTime());
	}

	public Date getErrorTime() {
		return this.errorTime == null || this.errorTime <= 0 ? null : new Date(this.errorTime);
	}

	/**
	 * String.valueOf turns a null field into the text "null", not a null reference, so an unset
	 * plateNo appears here as "null"; the times appear as raw millisecond numbers.
	 */
	public String[] getPropertiesValueAsString() {
		return new String[] { String.valueOf(shipId), String.valueOf(goodsId),
				String.valueOf(goodsType), String.valueOf(carId), String.valueOf(plateNo),
				String.valueOf(driverName), String.valueOf(driverMobile),
				String.valueOf(driverId), String.valueOf(orgName), String.valueOf(lineName),
				String.valueOf(startAddress), String.valueOf(startPoint),
				String.valueOf(endAddress), String.valueOf(endPoint), String.valueOf(tranTime),
				String.valueOf(created), String.valueOf(creator), String.valueOf(creatorId),
				String.valueOf(status), String.valueOf(leaveTime), String.valueOf(leavePoint),
				String.valueOf(arriveTime), String.valueOf(arrivePoint), String.valueOf(errorTime),
				String.valueOf(errorPoint), String.valueOf(contact),
				String.valueOf(contactPhone), String.valueOf(goodsOrderList) };
	}

	/**
	 * Unlike the string form, null fields stay null here and numbers keep their boxed types.
	 */
	public Object[] getPropertiesValue() {
		return new Object[] { this.shipId, this.goodsId, this.goodsType, this.carId, this.plateNo,
				this.driverName, this.driverMobile, this.driverId, this.orgName, this.lineName,
				this.startAddress, this.startPoint, this.endAddress, this.endPoint, this.tranTime,
				this.created, this.creator, this.creatorId, this.status, this.leaveTime,
				this.leavePoint, this.arriveTime, this.arrivePoint, this.errorTime,
				this.errorPoint, this.contact, this.contactPhone, this.goodsOrderList };
	}

	/**
	 * Names fill the first half and values the second, not alternating pairs; with the 28 current
	 * fields the array has 56 slots, arr[0] is "shipId" and arr[28] is the text of shipId.
	 */
	public String[] getPropertiesAndValuesAsString() {
		int len = Ship.fields.length;
		String[] arr = new String[len * 2];

		System.arraycopy(Ship.fields, 0, arr, 0, len);
		System.arraycopy(this.getPropertiesValueAsString(), 0, arr, len, len);

		return arr;
	}

	/**
	 * Entries go in in the order of fields, and unset fields are put with null values.
	 */
	public ArrayMap<String, Object> getPropertiesAndValuesAsMap() {
		int len = Ship.fields.length;
		ArrayMap<String, Object> map = new ArrayMap<String, Object>(len);
		Object[] values = this.getPropertiesValue();
		for (int i = 0; i < len; i++) {
			map.put(Ship.fields[i], values[i]);
		}

		return map;
	}

	/**
	 * Same walk as the Object map, but values come from getPropertiesValueAsString, so an unset
	 * field maps to the text "null".
	 */
	public ArrayMap<String, String> getPropertiesAndValuesAsStringMap() {
		int len = Ship.fields.length;
		ArrayMap<String, String> map = new ArrayMap<String, String>(len);
		String[] values = this.getPropertiesValueAsString();
		for (int i = 0; i < len; i++) {
			map.put(Ship.fields[i], values[i]);
		}

		return map;
	}

	@Override
	public String toString() {
		// Each field goes on its own line after CRLF and two tabs; the output stops at errorPoint,
		// so contact, contactPhone and goodsOrderList are not shown.
		return "Ship{" + "\r\n\t\tshipId=" + shipId + "\r\n\t\tgoodsId=" + goodsId
				+ "\r\n\t\tgoodsType=" + goodsType + "\r\n\t\tcarId=" + carId + "\r\n\t\tplateNo="
				+ plateNo + "\r\n\t\tdriverName=" + driverName + "\r\n\t\tdriverMobile="
				+ driverMobile + "\r\n\t\tdriverId=" + driverId + "\r\n\t\torgName=" + orgName
				+ "\r\n\t\tlineName=" + lineName + "\r\n\t\tstartAddress=" + startAddress
				+ "\r\n\t\tstartPoint=" + startPoint + "\r\n\t\tendAddress=" + endAddress
				+ "\r\n\t\tendPoint=" + endPoint + "\r\n\t\ttranTime=" + tranTime
				+ "\r\n\t\tcreated=" + created + "\r\n\t\tcreator=" + creator
				+ "\r\n\t\tcreatorId=" + creatorId + "\r\n\t\tstatus=" + status
				+ "\r\n\t\tleaveTime=" + leaveTime + "\r\n\t\tleavePoint=" + leavePoint
				+ "\r\n\t\tarriveTime=" + arriveTime + "\r\n\t\tarrivePoint=" + arrivePoint
				+ "\r\n\t\terrorTime=" + errorTime + "\r\n\t\terrorPoint=" + errorPoint + "\r\n}";
	}

	@Override
	public boolean equals(Object obj) {
		boolean b = true;

		// The instanceof test also returns false for a null argument, so the cast below cannot
		// fail.
		if (this == obj) {
			return true;
		} else if (!(obj instanceof Ship)) {
			return false;
		}

		// Only shipId is compared, so two ships with the same id but a different status or plateNo
		// are equal.
		Ship other = (Ship) obj;

		// Two ships without a shipId are equal.
		if (this.shipId == null ? other.shipId != null : !(this.shipId.equals(other.shipId))) {
			b = false;
		}

		return b;
	}

	/**
	 * Built from shipId alone to stay consistent with equals. With r = 1 the result is 31 +
	 * shipId.hashCode(), or 31 without a shipId.
	 */
	@Override
	public int hashCode() {
		int r = 1;

		// 计算主键的哈希码
		return r * 31 + (this.shipId == null ? 0 : this.shipId.hashCode());
	}

	@Override
	public Ship clone() {
		// Builds the copy field by field instead of calling super.clone; every field is a Long,
		// Integer or String, which are immutable, so sharing references does not link the two
		// objects.
		Ship newobj = new Ship();
		newobj.shipId = this.shipId;
		newobj.goodsId = this.goodsId;
		newobj.goodsType = this.goodsType;
		newobj.carId = this.carId;
		newobj.plateNo = this.plateNo;
		newobj.driverName = this.driverName;
		newobj.driverMobile = this.driverMobile;
		newobj.driverId = this.driverId;
		newobj.orgName = this.orgName;
		newobj.lineName = this.lineName;
		newobj.startAddress = this.startAddress;
		newobj.startPoint = this.startPoint;
		newobj.endAddress = this.endAddress;
		newobj.endPoint = this.endPoint;
		newobj.tranTime = this.tranTime;
		newobj.created = this.created;
		newobj.creator = this.creator;
		newobj.creatorId = this.creatorId;
		newobj.status = this.status;
		newobj.leaveTime = this.leaveTime;
		newobj.leavePoint = this.leavePoint;
		newobj.arriveTime = this.arriveTime;
		newobj.arrivePoint = this.arrivePoint;
		newobj.errorTime = this.errorTime;
		newobj.errorPoint = this.errorPoint;
		newobj.contact = this.contact;
		newobj.contactPhone = this.contactPhone;
		newobj.goodsOrderList = this.goodsOrderList;

		return newobj;
	}

	/**
	 * 由JSON对象构建托运单，对象为空时返回null
	 */
	public static Ship from(JSONObject jo) {
		Ship item = null;
		// A null or empty JSONObject gives null rather than an empty Ship, so callers must check
		// the result.
		if (jo != null && jo.length() != 0) {
			item = new Ship();
			try {
				// isNull is true both for a missing key and for JSON null, so either leaves the
				// field null; otherwise optLong and optInt convert the value, and a value that
				// cannot be read as a number becomes 0.
				item.shipId = jo.isNull("shipId") ? null : jo.optLong("shipId");
				item.goodsId = jo.isNull("goodsId") ? null : jo.optInt("goodsId");
				item.goodsType = jo.isNull("goodsType") ? null : jo.optString("goodsType");
				item.carId = jo.isNull("carId") ? null : jo.optInt("carId");
				item.plateNo = jo.isNull("plateNo") ? null : jo.optString("plateNo");
				item.driverName = jo.isNull("driverName") ? null : jo.optString("driverName");
				item.driverMobile = jo.isNull("driverMobile") ? null : jo
						.optString("driverMobile");
				item.driverId = jo.isNull("driverId") ? null : jo.optInt("driverId");
				item.orgName = jo.isNull("orgName") ? null : jo.optString("orgName");
				item.lineName = jo.isNull("lineName") ? null : jo.optString("lineName");
				item.startAddress = jo.isNull("startAddress") ? null : jo.optString("startAddress");
				item.startPoint = jo.isNull("startPoint") ? null : jo.optString("startPoint");
				item.endAddress = jo.isNull("endAddress") ? null : jo.optString("endAddress");
				item.endPoint = jo.isNull("endPoint") ? null : jo.optString("endPoint");
				item.tranTime = jo.isNull("tranTime") ? null : jo.optLong("tranTime");
				item.created = jo.isNull("created") ? null : jo.optLong("created");
				item.creator = jo.isNull("creator") ? null : jo.optString("creator");
				item.creatorId = jo.isNull("creatorId") ? null : jo.optInt("creatorId");
				item.status = jo.isNull("status") ? null : jo.optInt("status");
				item.leaveTime = jo.isNull("leaveTime") ? null : jo.optLong("leaveTime");
				item.leavePoint = jo.isNull("leavePoint") ? null : jo.optString("leavePoint");
				item.arriveTime = jo.isNull("arriveTime") ? null : jo.optLong("arriveTime");
				item.arrivePoint = jo.isNull("arrivePoint") ? null : jo.optString("arrivePoint");
				item.errorTime = jo.isNull("errorTime") ? null : jo.optLong("errorTime");
				item.errorPoint = jo.isNull("errorPoint") ? null : jo.optString("errorPoint");
				item.contact = jo.isNull("contact") ? null : jo.optString("contact");
				item.contactPhone = jo.isNull("contactPhone") ? null : jo.optString("contactPhone");
				// JSONArray进行处理
				JSONArray jsonArray = jo.getJSONArray("goodsOrderList");
				// getJSONArray above throws JSONException when goodsOrderList is missing or is not
				// an array; the catch then leaves goodsOrderList null while every field set above
				// is kept. An empty array also leaves it null.
				if (jsonArray != null && jsonArray.length() > 0) {
					StringBuffer infos = new StringBuffer();
					// Each order becomes one line of orderNo, two tabs, receiverName, two tabs,
					// orderCount and a newline; for example
					// {"orderNo":"A1","receiverName":"R","orderCount":3} gives "A1\t\tR\t\t3\n". A
					// missing orderNo or receiverName is written as the placeholder text instead,
					// and a missing orderCount as an empty string.
					for (int i = 0; i < jsonArray.length(); i++) {
						// getJSONObject throws when an element is not an object, and because
						// goodsOrderList is assigned only after the loop, one bad element discards
						// all orders already appended.
						JSONObject orderJo = jsonArray.getJSONObject(i);
						infos.append(orderJo.optString("orderNo", "编号"));
						infos.append("\t\t");
						infos.append(orderJo.optString("receiverName", "收货人"));
						infos.append("\t\t");
						infos.append(orderJo.optString("orderCount", ""));
						infos.append("\n");
					}
					item.goodsOrderList = infos.toString();
				}
			} catch (JSONException e) {
				// The exception is printed and swallowed, so the partly filled item is returned
				// rather than null.
				e.printStackTrace();
			}
		}
		return item;
	}

}
