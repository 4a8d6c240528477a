/*
 * Checks for a newer app build and installs it by downloading a package file. A check runs on a
 * pool thread at most once per 30 minutes per process, because lastChecking is static. It fetches
 * JSON from the props check URI and compares its version with the current version code. A newer
 * version brings a dialog on the UI thread. Confirming downloads the file to external storage at
 * the props save path and opens the package installer on that same file.
 */
package cn.obvara.city.driver.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;

import cn.obvara.city.driver.app.$;
import cn.obvara.city.driver.util.HttpUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

//直接文件替换方式的更新
public class AppUpdator {


    private final static String TAG = "Updator";
    private Activity activity;
    /**
     * Shared by every instance, so a new updater in another activity still honours the 30 minute
     * gap.
     */
    static long lastChecking = 0;
    NewVersion newVersion;

    public AppUpdator(Activity activity) {
        this.activity = activity;
    }

    public void check() {
        final long now = System.currentTimeMillis();
        // With lastChecking 0 the difference is the whole clock value, so the first call in a
        // process always checks.
        if (now - lastChecking > 30 * 60 * 1000) {
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    if (lastChecking == 0)
                        lastChecking = $.props.getInstallTime();
                    checkVersion();
                    // A failed fetch leaves version 0, which never beats the current code, so no
                    // dialog appears.
                    if (newVersion.version > $.props.getVerCode()) {
                        $$.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                doNewVersionUpdate();
                            }
                        });

                    } else {
                        // With no update, the current time is stored as the install time.
                        $.props.setInstallTime(System.currentTimeMillis());
                    }
                    // Uses the time taken before the background work started, not the time the
                    // check finished.
                    lastChecking = now;
                }
            });
        }

    }

    private void checkVersion() {
        JSONObject resp = HttpUtil.getJson($$.props.getCheckUri());
        newVersion = new NewVersion(resp);
    }

    private void doNewVersionUpdate() {
        final Activity currentActivity = activity;

        AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity)
                .setTitle("发现新版本:" + newVersion.name)
                .setMessage("升级说明:\r\n" + newVersion.desc)
                .setPositiveButton("马上升级", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        // The progress dialog is created here and shown by downFile, which also
                        // relies on pBar for cancelling on failure.
                        pBar = new ProgressDialog(currentActivity);
                        pBar.setTitle("正在下载");
                        pBar.setMessage("请稍候...");
                        pBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);

                        downFile(newVersion.url);
                        dialog.dismiss();
                    }

                });
        // Without force the user may postpone; a forced update gets only the upgrade button.
        if (!newVersion.force) {
            builder.setNegativeButton("以后再升级", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.cancel();
                }
            });
        }
        final Dialog dialog = builder.create();
        if (newVersion.force) {
            // A forced dialog ignores back and outside taps. Consuming the search key below keeps
            // that key from acting on the dialog either.
            dialog.setCancelable(false);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {

                    if (keyCode == KeyEvent.KEYCODE_SEARCH) {
                        return true;
                    }
                    return false;
                }
            });
        }
        dialog.show();
    }

    private ProgressDialog pBar;

    void downFile(final String url) {
        // Sets progress 1 on a spinner style dialog before showing it, then downloads off the UI
        // thread.
        pBar.setProgress(1);
        pBar.show();
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                HttpClient client = new DefaultHttpClient();
                HttpGet get = new HttpGet(url);
                HttpResponse response;
                try {
                    response = client.execute(get);
                    // Any status other than 200 becomes an IOException and takes the failure path
                    // below.
                    if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                        throw new IOException(response.getStatusLine().toString());
                    }
                    HttpEntity entity = response.getEntity();
                    InputStream is = entity.getContent();
                    FileOutputStream fileOutputStream = null;
                    if (is != null) {
                        // The same external storage path is rebuilt in installApk, so both must
                        // keep using getSaveUri.
                        File file = new File(
                                Environment.getExternalStorageDirectory(), $$.props.getSaveUri());
                        fileOutputStream = new FileOutputStream(file);
                        // Copies the body in 1024 byte chunks until read returns -1.
                        byte[] buf = new byte[1024];
                        int ch = -1;
                        while ((ch = is.read(buf)) != -1) {
                            fileOutputStream.write(buf, 0, ch);
                        }
                    }
                    if (fileOutputStream != null) {
                        fileOutputStream.flush();
                        fileOutputStream.close();
                    }
                    down();
                } catch (IOException e) {
                    e.printStackTrace();
                    // Failure closes the progress dialog and shows a toast, which alert posts to
                    // the UI thread.
                    pBar.cancel();
                    $$.alert("下载失败");
                }
            }

        });
    }

    void down() {
        // The download ends on a pool thread, so closing the dialog and starting the installer are
        // posted to the UI thread.
        $$.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                pBar.cancel();
                installApk();
            }
        });

    }

    void installApk() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(Environment
                        .getExternalStorageDirectory(), $$.props.getSaveUri())),
                "application/vnd.android.package-archive");
        // NEW_TASK lets the installer start as its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        // The install time is recorded once the installer is launched, whatever the user then
        // chooses.
        $.props.setInstallTime(System.currentTimeMillis());
    }

    private class NewVersion {
        public int version = 0;
        public String name = "";
        public String url = "";
        public String desc = "";
        public boolean force = false;

        private NewVersion(JSONObject resp) {
            // A null response keeps the field defaults: version 0 and force false.
            if (resp == null) return;
            version = resp.optInt("version", 0);
            name = resp.optString("name");
            url = resp.optString("url");
            // A response without a force key counts as forced, unlike a null response.
            force = resp.optBoolean("force", true);
            desc = resp.optString("desc", "无升级说明");
        }

    }

}
