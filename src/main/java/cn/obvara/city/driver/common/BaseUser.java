/*
 * Logged-in user profile persisted field by field in the default SharedPreferences through
 * BaseProps, with no in-memory copy apart from the isAuth flag. isAuth is true when the stored id
 * is above 0, set at construction and refreshed by setId.
 */
package cn.obvara.city.driver.common;

import android.content.Context;

/**
 * 用户后台数据获取
 *
 */
public class BaseUser {
	/**
	 * Only the constructor and setId update this; changing the id through another BaseProps
	 * instance leaves it stale.
	 */
	boolean isAuth = false;
	BaseProps userProps;
	/**
	 * 当前未曾登录
	 */
	public static final BaseUser NoLogin = new BaseUser();
	
	private BaseUser() {
		isAuth = false;
	}
	
	public BaseUser(Context context){
		userProps = new BaseProps(context);
		// A missing id reads as 0, so a fresh install starts unauthenticated.
		isAuth = getId()>0;
	}
	public int getId(){
		return userProps.getInt(BaseProps.auth_user_id, 0);
	}
	
	public void setId(int id){
		userProps.putInt(BaseProps.auth_user_id, id);
		// Storing 0 or a negative id marks the user as logged out; the other setters never change
		// isAuth.
		isAuth = id>0;
	}
	
	public String getName(){
		return userProps.getString(BaseProps.auth_user_name, null);
	}
	
	public void setName(String name){
		userProps.putString(BaseProps.auth_user_name, name);
	}
	
	public String getAccount(){
		return userProps.getString(BaseProps.auth_user_login, null);
	}
	
	public void setAccount(String account){
		userProps.putString(BaseProps.auth_user_login, account);
	}
	
	public String getMobile(){
		return userProps.getString(BaseProps.auth_user_mobile, null);
	}
	
	public void setMobile(String mobile){
		userProps.putString(BaseProps.auth_user_mobile, mobile);
	}
	
	public String getToken(){
		return userProps.getString(BaseProps.auth_user_token, null);
	}
	
	public void setToken(String token){
		userProps.putString(BaseProps.auth_user_token, token);
	}
	
	public long getTokenValid(){
		return userProps.getLong(BaseProps.auth_user_valid, 0);
	}
	
	public void setTokenValid(long tokenValid){
		userProps.putLong(BaseProps.auth_user_valid, tokenValid);
	}
	
	public String getRole(){
		return userProps.getString(BaseProps.auth_user_role, null);
	}
	
	public void setRole(String role){
		userProps.putString(BaseProps.auth_user_role, role);
	}
	
}
