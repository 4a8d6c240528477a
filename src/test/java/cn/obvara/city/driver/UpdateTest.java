/*
 * Checks under Robolectric what the app does once the main screen opens after a sign-in. With a
 * newer release on the server, it shows an offer dialog whose positive button saves the package to
 * external storage and starts an install view for it. With nothing added, it stores an install
 * time and shows no dialog. In either case it posts one usage report. Each result is awaited with
 * waitFor rather than asserted right after openMain returns.
 */
package cn.obvara.city.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import cn.obvara.city.driver.app.$;
import cn.obvara.city.driver.common.BaseProps;

/** The update check and the usage report, both run when the main screen opens. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest extends AppTestBase {

    @Before
    public void signInFirst() {
        signIn();
    }

    @Test
    public void newerReleaseIsOfferedDownloadedAndInstalled() throws Exception {
        // Version 25 is one above the app's own 24 (the version reported in the third test), so
        // the release counts as newer, and force false leaves the offer declinable.
        server.addRelease(new JSONObject().put("version", 25).put("name", "1.1.25").put("desc", "修复同步问题").put("force", false));
        HuiScreensTest.openMain(this);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本:1.1.25", shadowOf(offer).getTitle().toString());

        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        File apk = new File(Environment.getExternalStorageDirectory(), "city-driver.apk");
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(apk), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The server answers the release's apk path with "driver app " plus the release name, so
        // these bytes show the file was downloaded from the offered release's url.
        assertEquals("driver app 1.1.25", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void upToDateStoresTheInstallTime() throws Exception {
        HuiScreensTest.openMain(this);
        // Waiting for the install-time prop first keeps the no-dialog assertion from running
        // before the update check has stored its result.
        waitFor(() -> $.prop().contains(BaseProps.app_update_install_time));
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void openingTheMainScreenReportsTheOpenCount() throws Exception {
        HuiScreensTest.openMain(this);
        // opLogs() hands back a copy, so polling it is harmless, and one opening must yield
        // exactly one report with opCount "1".
        waitFor(() -> server.opLogs().size() == 1);
        JSONObject report = server.opLogs().get(0);
        assertEquals(String.valueOf(USER_ID), report.getString("uid"));
        assertEquals("24", report.getString("version"));
        assertEquals("1", report.getString("opCount"));
        assertTrue(report.getString("appInfo").contains("1.1.24"));
    }
}
