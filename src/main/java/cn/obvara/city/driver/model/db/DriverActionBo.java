/*
 * Maps DriverAction records to and from the city_action table through the BaseDao hooks for table
 * name, columns, key clause, cursor reading and ContentValues building. It also adds helpers that
 * log a driver's progress on an order or a ship. Each helper builds a record stamped with the
 * current time, the driver's id and name, and the subject's id, then passes it to add. The key
 * hooks tie row identity to the id column.
 */
package cn.obvara.city.driver.model.db;

import android.content.ContentValues;
import android.database.Cursor;

import cn.obvara.city.driver.common.BaseDao;

import java.util.Date;

/** 操作记录 数据操作类 */
public class DriverActionBo extends BaseDao<DriverAction> {

	/* -------------------------------------------------------------------- */
	/*	基础 CRUD															*/
	/* -------------------------------------------------------------------- */

	/* 删除操作 */
	public long remove(int keyValue){
		// Turns the int key into text to match the string argument for the id placeholder in
		// getKeyWhereClause.
		return super.remove(String.valueOf(keyValue));
	}

	/* 主键方法 */
	@Override
	protected final String getKeyWhereClause() {
		return Table.ID + "=?";
	}


	@Override
	protected final String[] getKeyWhereArgs(DriverAction entity) {
		// One argument for the one placeholder in getKeyWhereClause; the two must change together.
		return new String[]{String.valueOf(entity.id)};
	}


	/* 父类方法 */
	@Override
	protected final String getTableName() {
		return Table.TABLE_NAME;
	}


	@Override
	protected final DriverAction getEntity(Cursor c) {
		// Each column is looked up by name, and getColumnIndex returns -1 for a name missing from
		// the cursor, so every column read here must be in Table.columns. version is not a column,
		// so it stays 0 on loaded records.
		DriverAction result = new DriverAction<>();
		result.id = c.getInt(c.getColumnIndex(Table.ID));
		result.actionType = c.getString(c.getColumnIndex(Table.ACTION_TYPE));
		result.action = c.getString(c.getColumnIndex(Table.ACTION));
		result.userId = c.getInt(c.getColumnIndex(Table.USER_ID));
		result.userName = c.getString(c.getColumnIndex(Table.USER_NAME));
		result.time = c.getLong(c.getColumnIndex(Table.TIME));
		result.dataId = c.getString(c.getColumnIndex(Table.DATA_ID));
		result.data = c.getString(c.getColumnIndex(Table.DATA));
		return result;
	}


	@Override
	protected final ContentValues getEntityContentValues(DriverAction entity) {
		// Only set values are written. An id, user id or time of 0 or less and null strings leave
		// their columns out of the returned values. For example, a new record with id 0 produces
		// no id entry at all.
		ContentValues cv = new ContentValues();
		if(entity.id>0) 
			cv.put(Table.ID, entity.id);
		if(entity.actionType!=null) 
			cv.put(Table.ACTION_TYPE, entity.actionType);
		if(entity.action!=null) 
			cv.put(Table.ACTION, entity.action);
		if(entity.userId>0) 
			cv.put(Table.USER_ID, entity.userId);
		if(entity.userName!=null) 
			cv.put(Table.USER_NAME, entity.userName);
		if(entity.time>0) 
			cv.put(Table.TIME, entity.time);
		if(entity.dataId!=null) 
			cv.put(Table.DATA_ID, entity.dataId);
		if(entity.data!=null) 
			cv.put(Table.DATA, entity.data);
		return cv;
	}


	@Override
	protected final String[] getColumns() {
		return Table.columns;
	}


	/* -------------------------------------------------------------------- */
	/*	业务操作																*/
	/* -------------------------------------------------------------------- */
	public void saveAccept(Order order){
		// order.orderId must be non-null because toString is called on it. The timestamp is the
		// device clock at the moment of the call.
		DriverAction item = new DriverAction<>(DriverAction.ACTION_APP_ORDER_ACCEPT);
		item.dataId = order.orderId.toString();
		item.time = new Date().getTime();
		item.userId = order.driverId;
		item.userName = order.driver;
		item.actionType = DriverAction.ACTION_TYPE_ORDER;
		this.add(item);
	}
	
	public void savePick(Order order) {
		DriverAction item = new DriverAction<>(DriverAction.ACTION_APP_ORDER_PICKED);
		item.dataId = order.orderId.toString();
		item.time = new Date().getTime();
		item.userId = order.driverId;
		item.userName = order.driver;
		item.actionType = DriverAction.ACTION_TYPE_ORDER;
		this.add(item);
	}
	
	public void saveShip(Order order) {
		DriverAction item = new DriverAction<>(DriverAction.ACTION_APP_ORDER_SHIP);
		item.dataId = order.orderId.toString();
		item.time = new Date().getTime();
		item.userId = order.driverId;
		item.userName = order.driver;
		item.actionType = DriverAction.ACTION_TYPE_ORDER;
		this.add(item);
	}
	
	public void saveShipped(Order order) {
		DriverAction item = new DriverAction<>(DriverAction.ACTION_APP_ORDER_SHIPPED);
		item.dataId = order.orderId.toString();
		item.time = new Date().getTime();
		item.userId = order.driverId;
		item.userName = order.driver;
		item.actionType = DriverAction.ACTION_TYPE_ORDER;
		this.add(item);
	}
	
	/**
	 * Overload for Ship records: the same steps as the Order version, but tagged with the ship
	 * type and filled from shipId and driverName.
	 */
	public void saveShipped(Ship item) {
		DriverAction action = new DriverAction<>(DriverAction.ACTION_HUI_SHIP_SHIPPED);
		action.dataId = item.shipId.toString();
		action.time = new Date().getTime();
		action.userId = item.driverId;
		action.userName = item.driverName;
		action.actionType = DriverAction.ACTION_TYPE_HUI_SHIP;
		this.add(action);
	}
	
	public void saveShip(Ship item) {
		DriverAction action = new DriverAction<>(DriverAction.ACTION_HUI_SHIP_SHIP);
		action.dataId = item.shipId.toString();
		action.time = new Date().getTime();
		action.userId = item.driverId;
		action.userName = item.driverName;
		action.actionType = DriverAction.ACTION_TYPE_HUI_SHIP;
		this.add(action);
	}
	
	/**
	 * Records a failed ship delivery with the same fields that saveShip fills.
	 */
	public void saveError(Ship item) {
		DriverAction action = new DriverAction<>(DriverAction.ACTION_HUI_SHIP_ERROR);
		action.dataId = item.shipId.toString();
		action.time = new Date().getTime();
		action.userId = item.driverId;
		action.userName = item.driverName;
		action.actionType = DriverAction.ACTION_TYPE_HUI_SHIP;
		this.add(action);
	}


	/* -------------------------------------------------------------------- */
	/*	表相关常量															*/
	/* -------------------------------------------------------------------- */
	/** 表属性 */
	public static class Table{
		// 表名
		public static final String TABLE_NAME = "city_action";

		/** id */ 
		public static final String ID = "id"; 

		/** 动作类型 */ 
		public static final String ACTION_TYPE = "action_type"; 

		/** 动作 */ 
		public static final String ACTION = "action"; 

		/** 用户id */ 
		public static final String USER_ID = "user_id"; 

		/** 用户名 */ 
		public static final String USER_NAME = "user_name"; 

		/** 时间 */ 
		public static final String TIME = "time"; 

		/** 主体id */ 
		public static final String DATA_ID = "data_id"; 

		/** 相关数据 */ 
		public static final String DATA = "data"; 
		
		// 列
		public static final String[] columns = {
			ID, ACTION_TYPE, ACTION, USER_ID,
			USER_NAME, TIME, DATA_ID, DATA
		};

		/**
		 * Ready-made order-by terms, for example TIME_DESC is "time desc".
		 */
		public static final String ID_DESC = ID + " desc";
		public static final String ACTION_TYPE_DESC = ACTION_TYPE + " desc";
		public static final String ACTION_DESC = ACTION + " desc";
		public static final String USER_ID_DESC = USER_ID + " desc";
		public static final String USER_NAME_DESC = USER_NAME + " desc";
		public static final String TIME_DESC = TIME + " desc";
		public static final String DATA_ID_DESC = DATA_ID + " desc";
		public static final String DATA_DESC = DATA + " desc";

	}

}
