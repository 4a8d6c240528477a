/*
 * Tests signing in through the login form against the test server. The open helper resolves the
 * login action within this package, fills both fields and presses sign-in; each test then checks a
 * success, a refusal on the form, a refusal from the server, or recovery after error responses. A
 * successful sign-in stores the user, schedules one alarm and starts MainActivity.
 */
package cn.obvara.city.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.net.URI;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import cn.obvara.city.driver.common.BaseIntent;
import cn.obvara.city.driver.model.remote.DriverProxyService;
import cn.obvara.city.driver.util.JsonResponse;

/** Signing in through the form. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTestBase {

    private LoginActivity open(String account, String password) {
        // The action is first resolved through the package manager, so the test also checks that
        // it maps to LoginActivity.
        Intent intent = new Intent(BaseIntent.ACTION_USER_LOGIN).setPackage(app.getPackageName());
        assertEquals(LoginActivity.class.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.account)).setText(account);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        // Returns right after the press; tests that need the server's answer poll for it.
        login.findViewById(R.id.sign_in_button).performClick();
        return login;
    }

    @Test
    public void signInStoresTheUserStartsTheAlarmAndOpensTheMainScreen() throws Exception {
        LoginActivity login = open(ACCOUNT, PASSWORD);
        // The activity finishes only once the server has answered, so the test polls for it.
        waitFor(login::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(app.isLogin());
        assertEquals(USER_ID, app.getLoginUser().getId());
        assertEquals("王师傅", app.getLoginUser().getName());
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Exactly one alarm is scheduled after sign-in.
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
    }

    @Test
    public void anEmptyFieldIsRefusedOnTheForm() {
        // An empty password is flagged on its field, the button stays enabled and nothing is
        // started.
        LoginActivity login = open(ACCOUNT, "");
        assertNotNull(((EditText) login.findViewById(R.id.password)).getError());
        assertTrue(login.findViewById(R.id.sign_in_button).isEnabled());
        assertFalse(login.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aWrongPasswordShowsTheServersRefusal() throws Exception {
        LoginActivity login = open(ACCOUNT, "wrong");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // The toast shows the text of the server's refusal.
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(app.isLogin());
    }

    @Test
    public void signInWorksAgainAfterTheServerAnsweredWithErrors() throws Exception {
        // The real server is stopped and a bare HttpServer takes its host and port, read from the
        // service URI, answering every request with 502 and a 5-byte body.
        server.stop();
        URI uri = URI.create(app.getString(R.string.pref_service_uri));
        HttpServer failing = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        failing.createContext("/", exchange -> {
            exchange.sendResponseHeaders(502, 5);
            exchange.getResponseBody().write("error".getBytes());
            exchange.close();
        });
        failing.start();
        // Two failed calls in a row, so the next success shows nothing is left broken by earlier
        // errors.
        assertFalse(DriverProxyService.login(ACCOUNT, PASSWORD).isSuccess());
        assertFalse(DriverProxyService.login(ACCOUNT, PASSWORD).isSuccess());
        failing.stop(0);

        startServer();
        // The call runs on its own thread with a 10 second bound, so a hang fails the test instead
        // of blocking it.
        Future<JsonResponse> signIn = Executors.newSingleThreadExecutor().submit(() -> DriverProxyService.login(ACCOUNT, PASSWORD));
        assertTrue(signIn.get(10, TimeUnit.SECONDS).isSuccess());
    }
}
