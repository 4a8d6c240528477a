/*
 * Static access point for the driver app. It holds the application context set by init, and on
 * first use it creates the preferences, the database helper and four business objects that share
 * one AppDbHelper. init must run before any other call, because cxt() and Config.init depend on
 * the stored context. The notification helpers post a single fixed-id notification that opens
 * MainActivity and can cancel it later, moving to the UI thread when called from another thread.
 */
package cn.obvara.city.driver.app;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import cn.obvara.city.driver.MainActivity;
import cn.obvara.city.driver.R;
import cn.obvara.city.driver.common.$$;
import cn.obvara.city.driver.model.db.DriverActionBo;
import cn.obvara.city.driver.model.db.LocationBo;
import cn.obvara.city.driver.model.db.OrderBo;
import cn.obvara.city.driver.model.db.ShipBo;

public class $ extends $$ {
    private static LocationBo locations;
    private static OrderBo orders;
    private static ShipBo ships;
    private static DriverActionBo actionBo;
    /**
     * Works only when the context passed to init is the DriverApplication itself; otherwise the
     * cast fails.
     */
    public static DriverApplication app() {
        return (DriverApplication) cxt();
    }
    public static final AppProps prop() {
        if (props == null) {
            props = new AppProps(cxt());
        }
        return (AppProps) props;
    }

    /**
     * Created on first use, then reused by every Bo getter below.
     */
    public static AppDbHelper db() {
        if (dbhelper == null) {
            dbhelper = new AppDbHelper(cxt());
        }
        return (AppDbHelper) dbhelper;
    }



    static void init(Context context) {
        AppContext=context;
        // Config.init reads resources through $.cxt(), so the context has to be stored first.
        Config.init();
    }

    public static void clear() {
        if(dbhelper!=null){
            dbhelper.close();
        }

    }

    public static LocationBo location() {
        if (locations == null) {
            locations=new LocationBo();
            locations.mDb=db();

        }
        return locations;
    }
    public static OrderBo order() {
        if (orders == null) {
            orders=new OrderBo();
            orders.mDb=db();

        }
        return orders;
    }
    public static ShipBo ship() {
        if (ships == null) {
            ships=new ShipBo();
            ships.mDb=db();

        }
        return ships;
    }

    public static DriverActionBo action() {
        if (actionBo == null) {
            actionBo=new DriverActionBo();
            actionBo.mDb=db();
        }
        return actionBo;
    }

    public final static int notify_id = 1120;
    private static int notify_id_last = -1;

    /**
     * Every call uses notify_id, so a new message replaces the previous notification instead of
     * adding another. A call made off the UI thread is reposted there unchanged.
     */
    public static void notify(final String msg) {
        if (isUIThread()) {
            Context context = cxt();
            NotificationManager mNotificationManager = (NotificationManager) cxt().getSystemService(Context.NOTIFICATION_SERVICE);
            Notification notification = getNotification(msg, context);
            mNotificationManager.notify(notify_id, notification);
            notify_id_last = notify_id;
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    $.notify(msg);
                }
            });
        }
    }

    public static Notification getNotification(String msg, final Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // The request code and flags are 0, so tapping the notification just starts MainActivity
        // with a plain intent.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, 0);
        Notification.Builder mBuilder = new Notification.Builder(context)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(msg);
        mBuilder.setContentIntent(contentIntent);
        return mBuilder.getNotification();
    }

    /**
     * Cancels the last shown notification, if any.
     */
    public static void cancelNotify() {
        // notify_id_last is -1 when nothing is recorded, so calls after the first do nothing until
        // notify runs again.
        if (notify_id_last >= 0) {
            cancelNotify(notify_id_last);
            notify_id_last = -1;
        }
    }

    public static void cancelNotify(final int id) {
        if (isUIThread()) {
            Context context = cxt();
            NotificationManager mNotificationManager = (NotificationManager) cxt().getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.cancel(id);
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    cancelNotify(id);
                }
            });
        }
    }

}
