/*
 * Holds one recorded action as public fields, plus the string constants used for action types and
 * action codes. A record carries a type, an action code, the acting user, a millisecond timestamp,
 * the subject's id and extra data. The fields array and the two getPropertiesValue methods list
 * the same nine properties in the same order. The pair and map builders zip them by index, so
 * adding a property means editing all three together. Records can be built directly, read from a
 * JSONObject through from, or copied with clone, and equality and hashing look only at id.
 */
package cn.obvara.city.driver.model.db;

import cn.obvara.city.driver.util.ArrayMap;
import cn.obvara.city.driver.util.TextUtil;

import java.util.Date;

import org.json.JSONObject;

/** 操作记录 */
public class DriverAction<T> {
	
	/* -------------------------------------------------------------------- */
	/*	字段相关方法																 */
	/* -------------------------------------------------------------------- */
	public static final String[] fields = new String[]{
		"id", "actionType", "action", "userId", "userName", "time",
		"dataId", "data", "version"};
	
	/**
	 * Each value goes through TextUtil.valueOf in fields order; the position must match fields
	 * because the pair and map builders join names and values by index.
	 */
	public String[] getPropertiesValueAsString(){
		return new String[]{
				TextUtil.valueOf(id), TextUtil.valueOf(actionType), TextUtil.valueOf(action), TextUtil.valueOf(userId),
				TextUtil.valueOf(userName), TextUtil.valueOf(time), TextUtil.valueOf(dataId), TextUtil.valueOf(data),
				TextUtil.valueOf(version)
		};
	}
	
	/**
	 * Boxes the primitives id, userId, time and version so they fit an Object array; typeData is
	 * not included.
	 */
	public Object[] getPropertiesValue(){
		return new Object[]{
				id, actionType, action, userId,
				userName, time, dataId, data, version
		};
	}
	
	/**
	 * Lays out all names first and then all values, without interleaving them: with nine fields
	 * the result has 18 entries, names at 0–8 and the value for fields[i] at i+9.
	 */
	public String[] getPropertiesAndValuesAsString(){
		String[] lefts = fields;
		String[] rights = getPropertiesValueAsString();
		
		int len = lefts.length;
		String[] items = new String[len * 2];
		System.arraycopy(lefts, 0, items, 0, len);
		System.arraycopy(rights, 0, items, len, len);
		
		return items;
	}
	
	/**
	 * Sizes the map to the field count and fills it in fields order, so each key maps to the raw
	 * boxed value.
	 */
	public ArrayMap<String, Object> getPropertiesAndValuesAsMap(){
		int len = fields.length;
		ArrayMap<String, Object> map = new ArrayMap<String, Object>(len);
		Object[] values = getPropertiesValue();
		for (int i=0; i<len; i++) map.put(fields[i], values[i]);
		return map;
	}
	
	/**
	 * Same walk as the Object map, but the values are the TextUtil.valueOf strings.
	 */
	public ArrayMap<String, String> getPropertiesAndValuesAsStringMap(){
		int len = fields.length;
		ArrayMap<String, String> map = new ArrayMap<String, String>(len);
		String[] values = getPropertiesValueAsString();
		for (int i=0; i<len; i++) map.put(fields[i], values[i]);
		return map;
	}
	
	
	/* -------------------------------------------------------------------- */
	/*	字段定义																	 */
	/* -------------------------------------------------------------------- */
	public int id;
	public String actionType;
	public String action;
	public int userId;
	public String userName;
	/**
	 * Milliseconds since the epoch; 0 means no time, which setTime and getTime rely on.
	 */
	public long time;
	/**
	 * Id of the subject record the action refers to, kept as text; DriverActionBo fills it from an
	 * order id or a ship id.
	 */
	public String dataId;
	public String data;
	public int version;
	/**
	 * Not part of fields, the value arrays, toString, clone or from, so it is only ever set by
	 * callers.
	 */
	public T typeData;
	
	
	
	/* -------------------------------------------------------------------- */
	/*	生命周期相关方法															 */
	/* -------------------------------------------------------------------- */
	public DriverAction(){}

	/**
	 * Unboxes key, so a null key throws NullPointerException.
	 */
	public DriverAction(Integer key){
		this.id = key;
	}
	
	/** 设置时间属性 */
	public void setTime(Date value) {
		// A null date is stored as 0, the same value getTime turns back into null.
		this.time = value==null ? 0 : value.getTime();
	}

	/** 获取时间属性 */
	public Date getTime() {
		// Any time of 0 or below returns null, so a Date at or before the epoch does not
		// round-trip.
		return time<=0 ? null : new Date(time);
	}
	
	
	
	/* -------------------------------------------------------------------- */
	/*	对象方法																	 */
	/* -------------------------------------------------------------------- */
	@Override
	public String toString(){
		// Each property goes on its own CRLF-terminated line; version and typeData are not
		// printed.
		StringBuilder sb = new StringBuilder();
		sb.append("AppCityAction{\r\n");
		sb.append("\t\tid=").append(id).append("\r\n");
		sb.append("\t\tactionType=").append(actionType).append("\r\n");
		sb.append("\t\taction=").append(action).append("\r\n");
		sb.append("\t\tuserId=").append(userId).append("\r\n");
		sb.append("\t\tuserName=").append(userName).append("\r\n");
		sb.append("\t\ttime=").append(time).append("\r\n");
		sb.append("\t\tdataId=").append(dataId).append("\r\n");
		sb.append("\t\tdata=").append(data).append("\r\n");
		return sb.append("}").toString();
	}
	
	@Override
	public boolean equals(Object obj){
		if(this == obj) return true;
		// instanceof ignores the type parameter, so records with different T but the same id
		// compare equal.
		if(!(obj instanceof DriverAction)) return false;
		DriverAction obj2 = (DriverAction)obj;
		// Only id is compared: records with different actions but the same id are equal, and all
		// records still at id 0 are equal to one another.
		if(this.id != obj2.id)
			return false;
		return true;
	}
	
	public int hashCode(){
		int hash = 1;
		// Hashes id alone to stay consistent with equals; for id 7 the result is 31 + 7 = 38.
		hash = hash * 31 + this.id;
		return hash;
	}
	
	public DriverAction clone(){
		// Copies the nine listed properties; typeData stays null in the copy, and the String
		// fields share the same immutable objects.
		DriverAction newobj = new DriverAction<>();
		newobj.id = this.id;
		newobj.actionType = this.actionType;
		newobj.action = this.action;
		newobj.userId = this.userId;
		newobj.userName = this.userName;
		newobj.time = this.time;
		newobj.dataId = this.dataId;
		newobj.data = this.data;
		newobj.version = this.version;
		return newobj;
	}



	/* -------------------------------------------------------------------- */
	/*	业务常量																	 */
	/* -------------------------------------------------------------------- */
	// 主体数据类型
	public static final String ACTION_TYPE_HUI_SHIP = "hui_ship";	// 运单
	public static final String ACTION_TYPE_ORDER = "city_order";	// 同城
	
	public static final String ACTION_APP_ORDER_ACCEPT = "ACTION_APP_ORDER_ACCEPT";	// APP接单
	public static final String ACTION_APP_ORDER_PICKING = "ACTION_APP_ORDER_PICKING"; // APP取货中
	public static final String ACTION_APP_ORDER_PICKED = "ACTION_APP_ORDER_PICKED";	// APP已取货
	public static final String ACTION_APP_ORDER_SHIP = "ACTION_APP_ORDER_SHIP";		// APP配送中
	public static final String ACTION_APP_ORDER_SHIPPED = "ACTION_APP_ORDER_SHIPPED"; // APP已送达
	public static final String ACTION_APP_ORDER_PULL = "ACTION_APP_ORDER_PULL";
	public static final String ACTION_APP_ORDER_PULL_CONFIRM = "ACTION_APP_ORDER_PULL_CONFIRM";
	public static final String ACTION_APP_MSG_PULL = "ACTION_APP_MSG_PULL"; // APP显示消息
	public static final String ACTION_APP_MSG_CONFIRM = "ACTION_APP_MSG_CONFIRM"; // APP已显示消息
	
	public static final String ACTION_HUI_SHIP_ASSIGN_DRIVER = "ACTION_HUI_SHIP_ASSIGN_DRIVER";	// 运单接单
	public static final String ACTION_HUI_SHIP_SHIP = "ACTION_HUI_SHIP_SHIP";		// 运单配送
	public static final String ACTION_HUI_SHIP_SHIPPED = "ACTION_HUI_SHIP_SHIPPED";// 运单
	public static final String ACTION_HUI_SHIP_ERROR = "ACTION_HUI_SHIP_ERROR"; // 运送出错
	public static final String ACTION_HUI_SHIP_CANCEL = "ACTION_HUI_SHIP_CANCEL";	// 运单取消
	public static final String ACTION_HUI_SHIP_CHANGE = "ACTION_HUI_SHIP_CHANGE";	// 变更运单

	// 呼叫车辆订单
	public static final String Caller_ORDER_CHANGE = "ACTION_CITY_ORDER_CHANGE"; // 变更
	public static final String Caller_ORDER_CANCEL = "ACTION_CITY_ORDER_CANCEL"; // 取消
	public static final String Caller_ORDER_COMPLETE = "ACTION_CITY_ORDER_COMPLETE"; // 完成
	public static final String Caller_ORDER_ACCEPT = "ACTION_CITY_ORDER_ACCEPT_CALLER"; // APP接单
	public static final String Caller_ORDER_PICKING = "ACTION_CITY_ORDER_PICKING_CALLER"; // 取货中
	public static final String Caller_ORDER_PICKED = "ACTION_CITY_ORDER_PICK_CALLER"; // 已取货
	public static final String Caller_ORDER_SHIP = "ACTION_CITY_ORDER_SHIP_CALLER"; // 配送中
	public static final String Caller_ORDER_SHIPPED = "ACTION_CITY_ORDER_SHIPPED_CALLER"; // 已送达
	public static final String Caller_ORDER_ASSIGN_DRIVER = "ACTION_CITY_ORDER_ASSIGN_DRIVER"; // 分配司机
	public static final String Audit_ORDER_CHANGE = "ACTION_CITY_ORDER_AUDIT"; // 审核，变更相关

	public DriverAction(String action){
		this.action = action;
		// Defaults the type to the city-order type, so callers recording order actions need pass
		// only the action code.
		this.actionType = ACTION_TYPE_ORDER;  // 默认同城
	}

	public DriverAction(String action,String actionType){
		this.action = action;
		this.actionType = actionType;
	}


	/**
	 * optInt and optLong give 0 and optString gives an empty string for missing keys, so absent
	 * text fields become "" rather than null; version and typeData are not read.
	 */
	public static <T> DriverAction<T> from(JSONObject jo){
		DriverAction<T> action = new DriverAction<>();
		action.id = jo.optInt("id");
		action.dataId = jo.optString("dataId");
		action.data = jo.optString("data");
		action.actionType = jo.optString("actionType");
		action.action = jo.optString("action");
		action.userId = jo.optInt("userId");
		action.userName = jo.optString("userName");
		action.time = jo.optLong("time");
		return action;
	}
}
