/*
 * Keeps GPSService and DataSyncService running. Its binder stub has startService and stopService
 * calls: startService starts both services, and stopService stops only the GPS one. onStartCommand
 * always calls startService through the stub. onCreate, onTrimMemory and onDestroy call it only
 * when the app process or its ":gps" process is not found. START_STICKY asks the system to
 * recreate the service after it is killed.
 */
package cn.obvara.city.driver.back.notify;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import cn.obvara.city.driver.back.DataSyncService;
import cn.obvara.city.driver.back.GPSService;
import cn.obvara.city.driver.back.StrongService;
import cn.obvara.city.driver.util.SystemUtils;

public class NotifyService extends Service {
    private StrongService.Stub startS1;
    public NotifyService() {
        // The stub methods use getBaseContext, so they work only once the service has been
        // attached, not during this constructor.
        startS1 = new StrongService.Stub() {
            @Override
            public void stopService() throws RemoteException {
                Intent intent = new Intent(getBaseContext(), GPSService.class);
                getBaseContext().stopService(intent);
            }

            @Override
            public void startService() throws RemoteException {
                getBaseContext().startService(new Intent(getBaseContext(),GPSService.class));
                getBaseContext().startService(new Intent(getBaseContext(), DataSyncService.class));
            }
        };
    }
    private String TAG = getClass().getName();

    @Override
    public void onTrimMemory(int level) {
        keepGPS();
        super.onTrimMemory(level);
    }

    @Override
    public void onCreate() {

        AlarmManager.startAlarm(this);

        keepGPS();
        super.onCreate();
    }




    @Override
    public void onDestroy() {
        keepGPS();
        super.onDestroy();

    }

    private void keepGPS(){

        // Both the main process and the ":gps" process must be running; if either is missing, both
        // services are started again.
        boolean isRun= false;
        if(SystemUtils.isProcessRunning(this, "cn.obvara.city.driver" )
            && SystemUtils.isProcessRunning(this, "cn.obvara.city.driver:gps")){
            isRun= true;
        }
        if(!isRun)
        {
            try {
                startS1.startService();
            } catch (RemoteException e)  {
                e.printStackTrace();
            }
        }
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A no-op when the alarm is already started, so repeated start commands do not reschedule
        // it.
        AlarmManager.startAlarm(this);

        try {
            startS1.startService();
        } catch ( RemoteException re ) {}
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Bound clients get the stub and can start or stop the GPS service through it.
        return startS1;
    }
}
