/*
 * Thin wrapper over SharedPreferences: each put method writes one value and commits it at once,
 * each get method reads with a caller default, and the generic put picks the typed writer from the
 * value's runtime class. It also reads the app's version code, version name and label from the
 * package manager and resources. Named key constants back the app-update and login getters and
 * setters here and are reused by BaseUser, which stores the logged-in user's fields in the default
 * preferences.
 */
package cn.obvara.city.driver.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import cn.obvara.city.driver.R;

import java.util.Map;
import java.util.Set;

/**
 * 属性参数操作类
 *
 */
public class BaseProps {
	
	protected SharedPreferences props;
	protected Context context;
	
	public BaseProps(Context context){
		this(context,null);
	}
	
	public BaseProps(Context context, String prefName){
		this(context,prefName, Context.MODE_PRIVATE);
	}
	
	/**
	 * A null or empty name selects the default preference file, and mode is then ignored;
	 * otherwise the named file is opened with the given mode.
	 */
	public BaseProps(Context context, String prefName, int mode){
		this.context = context;
        if(prefName==null|| prefName.length()==0){
            props = PreferenceManager.getDefaultSharedPreferences(context);
        }else{
            props = context.getSharedPreferences(prefName,mode);
        }
	}
	
	/**
	 * Null deletes the key instead of storing it. Types without their own branch, such as Double
	 * or Short, fall through to putString, so put("k", 1.5d) stores the string "1.5" and it must
	 * be read back with getString, not getFloat.
	 */
	public BaseProps put(String key, Object value) {
		if (value == null) {
			remove(key);
		} else if (value instanceof Long) {
			putLong(key, ((Long) value).longValue());
		} else if (value instanceof Float) {
			putFloat(key, ((Float) value).floatValue());
		} else if (value instanceof Integer) {
			putInt(key, ((Integer) value).intValue());
		} else if (value instanceof Boolean) {
			putBoolean(key, ((Boolean) value).booleanValue());
		} else if (value instanceof Set) {
			putStringSet(key, (Set<String>) value);
		} else {
			putString(key, value.toString());
		}
		return this;
	}
	
	public BaseProps putString(String key, String value) {
		// commit() writes synchronously and each call opens its own editor, so setting several
		// keys means several separate disk writes.
		props.edit().putString(key, value).commit();
		return this;
	}

	public BaseProps putLong(String key, long value) {
		props.edit().putLong(key, value).commit();
		return this;
	}

	public BaseProps putFloat(String key, float value) {
		props.edit().putFloat(key, value).commit();
		return this;
	}

	public BaseProps putStringSet(String key, Set<String> values) {
		props.edit().putStringSet(key, values).commit();
		return this;
	}

	public BaseProps putInt(String key, int value) {
		props.edit().putInt(key, value).commit();
		return this;
	}

	public BaseProps putBoolean(String key, boolean value) {
		props.edit().putBoolean(key, value).commit();
		return this;
	}

	public BaseProps remove(String key) {
		props.edit().remove(key).commit();
		return this;
	}
	
	public Map<String, ?> getAll() {
		return props.getAll();
	}
	
	public String getString(String key,String defValue) {
		return props.getString(key, defValue);
	}

	public long getLong(String key,long defValue) {
		return props.getLong(key, defValue);
	}
	
	public boolean contains(String key) {
		return props.contains(key);
	}
	
	public float getFloat(String key,float defValue) {
		return props.getFloat(key, defValue);
	}

	public boolean getBoolean(String key,boolean defValue) {
		return props.getBoolean(key, defValue);
	}

	public Set<String> getStringSet(String key,Set<String> defValues) {
		return props.getStringSet(key, defValues);
	}

	public int getInt(String key,int defValue) {
		return props.getInt(key, defValue);
	}
	public int getVerCode(){
		int verCode = 0;
		try {  
			// Falls back to 0 if the package manager cannot find this package; getVerName likewise
			// falls back to "".
			verCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;  
		} catch (PackageManager.NameNotFoundException e) {  
		} 
		return verCode;
	}
	
	public String getVerName(){
		String verName = "";
		try {  
			verName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;  
		} catch (PackageManager.NameNotFoundException e) {  
		} 
		return verName;
	}
	
	public String getAppName(){
		String verName = context.getResources().getText(R.string.app_name).toString();  
		return verName;
	}
	
	/*****app*****/
	public static final String app_update_check_uri = "app_update_check_uri";
	/**
	 * This constant's stored key string is "app_update_check_time", so it shares nothing with
	 * app_update_check_uri despite the similar prefix.
	 */
	public static final String app_update_install_time = "app_update_check_time";
	public static final String app_update_check_status = "app_update_check_status";
	public static final String app_update_download_uri = "app_update_download_uri";
	public static final String app_update_save_uri = "app_update_save_uri";
	public static final String app_system_wifi_sleep_policy = "app_system_wifi_sleep_policy";
	public String getCheckUri() {
		return getString(app_update_check_uri, "");
	}
	public void setCheckUri(String checkUri) {
		putString(app_update_check_uri, checkUri);
	}
	public long getInstallTime() {
		// With no stored value the default is the current time, so unset reads return a different
		// value on each call.
		return getLong(app_update_install_time, System.currentTimeMillis());
	}
	public void setInstallTime(long installTime) {
		putLong(app_update_install_time, installTime);
	}
	public int getStatus() {
		return getInt(app_update_check_status, 0);
	}
	public void setStatus(int status) {
		putInt(app_update_check_status, status);
	}
	public String getDownloadUri() {
		return getString(app_update_download_uri, "");
	}
	public void setDownloadUri(String downloadUri) {
		putString(app_update_download_uri, downloadUri);
	}
	
	public String getSaveUri() {
		// Returns "city-driver.apk" as the file name until a save URI is stored.
		return getString(app_update_save_uri, "city-driver.apk");
	}
	public void setSaveUri(String saveUri) {
		putString(app_update_save_uri, saveUri);
	}
	
	public int getWIFI_SLEEP_POLICY(){
		return getInt(app_system_wifi_sleep_policy, 0);
	}
	
	public void setWIFI_SLEEP_POLICY(int wifi_sleep_policy){
		putInt(app_system_wifi_sleep_policy, wifi_sleep_policy);
	}
	/**************** login ********************/
	
	public static final String auth_user_id = "auth_user_id";
	public static final String auth_user_name = "auth_user_name";
	/**
	 * The stored key string for the login account is "auth_user_accout".
	 */
	public static final String auth_user_login = "auth_user_accout";
	public static final String auth_user_mobile = "auth_user_mobile";
	public static final String auth_user_token = "auth_user_token";
	public static final String auth_user_valid = "auth_user_valid";
	public static final String auth_user_role = "auth_user_role";
	
}
