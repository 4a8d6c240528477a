/*
 * Public holder for a driver's profile and session token, filled in by DriverProxyService.login.
 */
package cn.obvara.city.driver.model.remote;

public class DriverUserInfo {
    public boolean result;
    public String mobile;
    public String userName;
    public String userToken;
    public String account;
    public long userTokenValid;
    public String userRole;
    public int userId;
}
