/*
 * Maps Location samples to and from the driver_location table through the BaseDao hooks, and adds
 * queries on top. findLasts lists rows by id in descending order. The sql* methods run the fixed
 * SQL strings declared at the top with the given arguments. The overloads taking a Location pass
 * its id as the only argument. Row identity is the id column, shared by getKeyWhereClause and
 * getKeyWhereArgs.
 */
package cn.obvara.city.driver.model.db;

import android.content.ContentValues;
import android.database.Cursor;

import cn.obvara.city.driver.common.BaseDao;

import java.util.List;

/** 数据操作类 */
public class LocationBo extends BaseDao<Location> {
	
	// find方法常量
	/* 查找一行 */
	final static String sqlSelect = "select * from app_driver_location where id=?";
	/* 查找多行 */
	final static String sqlSelectAll = "select * from app_driver_location where id>?";
	/* 修改操作  */
	final static String sqlUpdate = "update app_driver_location set xxx=? where id>?";
	/* 删除操作 */
	final static String sqlDelete = "delete from app_driver_location where id>?"; 
	
	
   
   /* -------------------------------------------------------------------- */
   /*	基础 CRUD															*/
   /* -------------------------------------------------------------------- */

	/* 删除操作 */
	public long remove(long keyValue){
      // String form of the key for the id placeholder in getKeyWhereClause.
      return super.remove(String.valueOf(keyValue));
   }


   

	/* 父类方法 */
   @Override
	protected final String getTableName() {
		return Table.TABLE_NAME;
	}


	@Override
	protected final Location getEntity(Cursor c) {
		Location result = new Location();
		// Columns are looked up by name, and getColumnIndex returns -1 for a missing one, so each
		// name read here must be in Table.columns; version is not stored and stays 0.
		result.id = c.getInt(c.getColumnIndex(Table.ID));
		result.uid = c.getInt(c.getColumnIndex(Table.UID));
		result.carId = c.getInt(c.getColumnIndex(Table.CAR_ID));
		result.lng = c.getString(c.getColumnIndex(Table.LNG));
		result.lat = c.getString(c.getColumnIndex(Table.LAT));
		result.loc = c.getString(c.getColumnIndex(Table.LOC));
		result.locType = c.getInt(c.getColumnIndex(Table.LOC_TYPE));
		result.coorType = c.getString(c.getColumnIndex(Table.COOR_TYPE));
		result.time = c.getLong(c.getColumnIndex(Table.TIME));
		result.sync = c.getInt(c.getColumnIndex(Table.SYNC));
		return result;
	}


	@Override
	protected final ContentValues getEntityContentValues(Location entity) {
		// uid and carId are written only when above 0, but locType and sync are written when 0 or
		// more. So a sync of 0 is stored, while a uid of 0 is left out.
		ContentValues cv = new ContentValues();
		if(entity.id>0) 
			cv.put(Table.ID, entity.id);
		if(entity.uid>0) 
			cv.put(Table.UID, entity.uid);
		if(entity.carId>0) 
			cv.put(Table.CAR_ID, entity.carId);
		if(entity.lng!=null) 
			cv.put(Table.LNG, entity.lng);
		if(entity.lat!=null) 
			cv.put(Table.LAT, entity.lat);
		if(entity.loc!=null) 
			cv.put(Table.LOC, entity.loc);
		if(entity.locType>=0) 
			cv.put(Table.LOC_TYPE, entity.locType);
		if(entity.coorType!=null) 
			cv.put(Table.COOR_TYPE, entity.coorType);
		if(entity.time>0) 
			cv.put(Table.TIME, entity.time);
		if(entity.sync>=0) 
			cv.put(Table.SYNC, entity.sync);
		return cv;
	}


   /* 主键方法 */
   @Override
	protected final String getKeyWhereClause() {
		return Table.ID + "=?";
	}

	@Override
	protected final String[] getKeyWhereArgs(Location entity) {
		// One argument for the single placeholder in getKeyWhereClause.
		return new String[]{String.valueOf(entity.id)};
	}


	/* 表定义方法 */
	@Override
	protected final String[] getColumns() {
		// Table.columns starts with "rowid _id", which exposes SQLite's rowid under the name _id
		// that Android cursor adapters look for; getEntity does not read it.
		return Table.columns;
	}


	/* -------------------------------------------------------------------- */
	/*	业务操作																*/
	/* -------------------------------------------------------------------- */
	public List<Location> findLasts(){
		// Hands findAll the count 20 and the id-descending order, so the largest ids come first.
		String[] orders = {Table.ID_DESC};
		return this.findAll(20, orders);
	}


	/* -------------------------------------------------------------------- */
	/*	sql相关操作										     							*/
	/* -------------------------------------------------------------------- */
	public Location sqlFind(String... args){
		// Runs sqlSelect, whose one placeholder is the id to match, and maps the row to one
		// Location.
		return sqlFindOne(sqlSelect, args);
	}
	
	public Cursor sqlFindAllCursor(String... args){
		// sqlSelectAll matches rows whose id is greater than the argument; the returned Cursor
		// should be closed by the caller when done.
		return sqlFindCursor(sqlSelectAll, args);
	}
	
	public Cursor sqlFindAllCursor(Location query){
		// Uses query.id as the lower bound: an id of 100 matches rows with ids 101 and above.
		return sqlFindCursor(sqlSelectAll, String.valueOf(query.id));
	}
	
	public List<Location> sqlFindList(String... args){
		return sqlFindAll(sqlSelectAll, args);
	}

	public List<Location> sqlFindList(Location query){
		return sqlFindAll(sqlSelectAll, String.valueOf(query.id));
	}

	public void sqlRemove(String... args){
		// sqlDelete removes every row with an id above the argument, not just a single row.
		sqlExecute(sqlDelete, args);
	}
	
	public void sqlRemove(Location query){
		sqlExecute(sqlDelete, String.valueOf(query.id));
	}

	public void sqlEdit(String... args){
		sqlExecute(sqlUpdate, args);
	}

	public void sqlEdit(Location query){
		sqlExecute(sqlUpdate, String.valueOf(query.id));
	}

	
	/* -------------------------------------------------------------------- */
	/*	表相关常量															 */
	/* -------------------------------------------------------------------- */
	/** 表属性 */
	public static class Table{
		// 表名
		public static final String TABLE_NAME = "driver_location";

		/** id */ 
		public static final String ID = "id"; 

		/** uid */ 
		public static final String UID = "uid"; 

		/** car_id */ 
		public static final String CAR_ID = "car_id"; 

		/** lng */ 
		public static final String LNG = "lng"; 

		/** lat */ 
		public static final String LAT = "lat"; 

		/** loc */ 
		public static final String LOC = "loc"; 

		/** loc_type */ 
		public static final String LOC_TYPE = "loc_type"; 

		/** coor_type */ 
		public static final String COOR_TYPE = "coor_type"; 

		/** time */ 
		public static final String TIME = "time"; 

		/** sync */ 
		public static final String SYNC = "sync";
		
		// 列
		public static final String[] columns = {"rowid _id",
			ID, UID, CAR_ID, LNG,
			LAT, LOC, LOC_TYPE, COOR_TYPE,
			TIME, SYNC
		};
		// 排序
		public static final String ID_DESC = ID + " desc"; 

		/**
		 * Order-by terms such as "uid desc", in the same form as ID_DESC used by findLasts.
		 */
		public static final String UID_DESC = UID + " desc";

		public static final String CAR_ID_DESC = CAR_ID + " desc";

		public static final String LNG_DESC = LNG + " desc";

		public static final String LAT_DESC = LAT + " desc";

		public static final String LOC_DESC = LOC + " desc";

		public static final String LOC_TYPE_DESC = LOC_TYPE + " desc";

		public static final String COOR_TYPE_DESC = COOR_TYPE + " desc";

		public static final String TIME_DESC = TIME + " desc";

		public static final String SYNC_DESC = SYNC + " desc";

	}

}
