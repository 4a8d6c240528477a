/*
 * Holds one location sample as public fields used by the LocationBo table mapping. A sample has
 * id, user and car ids, position strings, location and coordinate types, a millisecond time and a
 * sync value. As in DriverAction, fields and the two value arrays must list the eleven properties
 * in the same order, so the pair and map builders line up by index. Equality and hashing use only
 * id.
 */
package cn.obvara.city.driver.model.db;

import cn.obvara.city.driver.util.ArrayMap;
import cn.obvara.city.driver.util.TextUtil;

import java.util.Date;
import java.util.Map;

public class Location {
	
	/* -------------------------------------------------------------------- */
	/*	字段相关方法																 */
	/* -------------------------------------------------------------------- */
	public static final String[] fields = new String[]{
		"id", "uid", "carId", "lng", "lat", "loc",
		"locType", "coorType", "time", "sync", "version"
	};

	/**
	 * The time goes through TextUtil.formatDate with the pattern yyyy-MM-dd HH:mm:ss instead of
	 * valueOf, so the string form gets a readable date while the Object form keeps raw
	 * milliseconds.
	 */
	public String[] getPropertiesValueAsString(){
		return new String[]{
				TextUtil.valueOf(id), TextUtil.valueOf(uid), TextUtil.valueOf(carId), TextUtil.valueOf(lng),
				TextUtil.valueOf(lat), TextUtil.valueOf(loc), TextUtil.valueOf(locType), TextUtil.valueOf(coorType),
				TextUtil.formatDate(time, "yyyy-MM-dd HH:mm:ss").toString(),
				TextUtil.valueOf(sync), TextUtil.valueOf(version)
		};
	}
	
	public Object[] getPropertiesValue(){
		return new Object[]{
				id, uid, carId, lng, lat, loc, locType, coorType, time, sync, version
		};
	}
	
	/**
	 * With eleven fields the result has 22 entries: names at 0–10, then the value of fields[i] at
	 * i+11.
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
	 * Declared as Map but built as an ArrayMap sized to the field count and filled in fields
	 * order.
	 */
	public Map<String, Object> getPropertiesAndValuesAsMap(){
		int len = fields.length;
		Map<String, Object> map = new ArrayMap<>(len);
		Object[] values = getPropertiesValue();
		for (int i=0; i<len; i++) map.put(fields[i], values[i]);
		return map;
	}
	
	public Map<String, String> getPropertiesAndValuesAsStringMap(){
		int len = fields.length;
		Map<String, String> map = new ArrayMap<>(len);
		String[] values = getPropertiesValueAsString();
		for (int i=0; i<len; i++) map.put(fields[i], values[i]);
		return map;
	}


	/* -------------------------------------------------------------------- */
	/*	字段定义																 */
	/* -------------------------------------------------------------------- */
	public long id;
	public int uid;
	public int carId;
	public String lng;
	public String lat;
	public String loc;
	public int locType;
	public String coorType;
	/**
	 * Milliseconds since the epoch, with 0 meaning unset.
	 */
	public long time;
	public int sync;
	public int version;	
	
	
	
	/* -------------------------------------------------------------------- */
	/*	生命周期相关方法															 */
	/* -------------------------------------------------------------------- */
	public Location(){}

	public Location(Integer key){
		// Unboxes the key and widens the int to the long id; a null key throws
		// NullPointerException.
		this.id = key.intValue();
	}

	/** 设置 time属性 */
	public void setTime(Date value) {
		this.time = value==null ? 0 : value.getTime();
	}

	/** 获取 time属性 */
	public Date getTime() {
		// Times of 0 or below read back as null, matching setTime's mapping of null to 0.
		return time<=0 ? null : new Date(time);
	}

	
	
	/* -------------------------------------------------------------------- */
	/*	对象方法																	 */
	/* -------------------------------------------------------------------- */
	@Override
	public String toString(){
		// version is not printed.
		StringBuilder sb = new StringBuilder();
		sb.append("Location{\r\n");
		
		sb.append("\tid=").append(id).append("\r\n");
		sb.append("\tuid=").append(uid).append("\r\n");
		sb.append("\tcarId=").append(carId).append("\r\n");
		sb.append("\tlng=").append(lng).append("\r\n");
		sb.append("\tlat=").append(lat).append("\r\n");
		sb.append("\tloc=").append(loc).append("\r\n");
		sb.append("\tlocType=").append(locType).append("\r\n");
		sb.append("\tcoorType=").append(coorType).append("\r\n");
		sb.append("\ttime=").append(time).append("\r\n");
		sb.append("\tsync=").append(sync).append("}");
		
		return sb.toString();
	}
	
	@Override
	public boolean equals(Object obj){
		if(this == obj) return true;
		if(!(obj instanceof Location)) return false;
		Location obj2 = (Location)obj;
		// Only id decides equality.
		if(this.id != obj2.id)
			return false;
		
		return true;
	}
	
	public int hashCode(){
		int hash = 1;
		// The cast keeps only the low 32 bits of id, so ids that differ by a multiple of 2^32 hash
		// alike; for id 5 the hash is 31 + 5 = 36.
		hash = hash * 31 + (int)this.id;
		return hash;
	}
	
	public Location clone(){
		// Copies every field; the String fields share the same immutable objects.
		Location newobj = new Location();
		newobj.id = this.id;
		newobj.uid = this.uid;
		newobj.carId = this.carId;
		newobj.lng = this.lng;
		newobj.lat = this.lat;
		newobj.loc = this.loc;
		newobj.locType = this.locType;
		newobj.coorType = this.coorType;
		newobj.time = this.time;
		newobj.sync = this.sync;
		newobj.version = this.version;
		
		return newobj;
	}
	
}
