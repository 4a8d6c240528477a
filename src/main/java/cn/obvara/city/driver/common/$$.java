/*
 * Static helpers shared across the app: the application context, props and database helper fields,
 * toasts and a simple dialog, a sleep that swallows interruption, a debug flag, and posting work
 * to the main thread. The context and props fields must be assigned before these helpers are used.
 */
package cn.obvara.city.driver.common;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class $$ {
    protected static BaseDbHelper dbhelper;
    protected static Context AppContext;
    protected static BaseProps props;
    protected static boolean mIsInit = false;
    protected static boolean isDebug = false;

    public static Context cxt(){
        return  AppContext;
    }
    public static BaseApplication baseApp(){
        return (BaseApplication)AppContext;
    }
    public static BaseProps prop(){
        return props;
    }

    /**
     * Bound to the main looper, so anything posted here runs on the UI thread whichever thread
     * posts it.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper());

    public static void alert(final CharSequence msg, final int duration) {
        // A toast is shown directly on the UI thread; from any other thread it is posted there.
        if( isUIThread() )
        {
            Toast.makeText(AppContext, msg, duration).show();
        }else{
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(AppContext, msg, duration).show();
                }
            });
        }
    }

    public static void alert(CharSequence msg) {
        alert(msg, 2);
    }


    public static void dialog(Context activity,CharSequence title,CharSequence msg)
    {
         Dialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    // An empty listener is enough: the button only needs to close the dialog.
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).create();
         dialog.show();
    }

    public static void debug(CharSequence msg, int duration) {
        if (isDebugable()) {
            Toast.makeText(AppContext, msg, duration).show();
        }
    }

    public static void sleep(long time) {
        try {
            // An interruption ends the sleep early and is only printed, so callers carry on as if
            // it finished.
            Thread.sleep(time);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public static boolean isDebugable() {
        // Until setDebug is called, the FLAG_DEBUGGABLE bit is read again on every call; a failure
        // keeps the previous value.
        if (!mIsInit) {
            try {
                ApplicationInfo info = AppContext.getApplicationInfo();
                isDebug = (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            } catch (Exception e) {
            }
        }
        return isDebug;
    }

    public static void setDebug(boolean val) {
        // An explicit value replaces the manifest flag for all later calls.
        mIsInit = true;
        isDebug = val;
    }

    public static boolean isUIThread() {
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    // post function to ui thread
    public static void runOnUiThread(Runnable action) {
        // Off the UI thread the action is queued on the main handler; on it, the action runs
        // inline before this call returns.
        if (!isUIThread()) {
            mHandler.post(action);
        } else {
            action.run();
        }
    }

}
