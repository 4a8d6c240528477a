package cn.obvara.city.driver.back;

// Lets one background service start or stop its partner service.
interface StrongService {
    void startService();
    void stopService();
}
