package cn.obvara.city.driver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import cn.obvara.city.driver.back.DataSyncService;
import cn.obvara.city.driver.back.GPSService;
import cn.obvara.city.driver.back.notify.NotifyService;

/**
 * Starts the app as a driver would, with Robolectric as its host: launcher intent, sign-in form,
 * the sync alarm and the services it starts, the main list, the first row's detail. Each screen
 * is saved as target/screens/FLAVOUR-N-NAME.png and its texts are printed. Run it with
 * mvn -B test -Dtest=AppStart -Dflavor=hui (or city).
 */
@RunWith(FlavorRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart extends AppTestBase {
    private int screens = 0;

    @Test
    public void start() throws Exception {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(MainActivity.class, launcher).setup();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ((EditText) login.findViewById(R.id.account)).setText(ACCOUNT);
        ((EditText) login.findViewById(R.id.password)).setText(PASSWORD);
        show(login, "login");
        login.findViewById(R.id.sign_in_button).performClick();
        waitFor(login::isFinishing);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();

        // The host's part: the sync alarm fires and the services it leads to are created.
        shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().get(0).operation.send();
        shadowOf(app).clearStartedServices();
        waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        Robolectric.buildService(NotifyService.class).create().startCommand(0, 1);
        Robolectric.buildService(GPSService.class).create().startCommand(0, 1);
        ServiceController<DataSyncService> sync = Robolectric.buildService(DataSyncService.class).create().startCommand(0, 1);
        waitFor(60000, () -> list(main) != null && list(main).getAdapter().getCount() > 0);
        show(main, "list");

        list(main).performItemClick(null, 0, list(main).getAdapter().getItemId(0));
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(Switcher.getDetailClass().getName(), open.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(Switcher.getDetailClass().asSubclass(Activity.class), open).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        show(detail, "detail");
        sync.destroy();
    }

    private static ListView list(MainActivity main) {
        android.app.Fragment fragment = HuiScreensTest.list(main);
        return fragment == null || fragment.getView() == null ? null : (ListView) fragment.getView().findViewById(android.R.id.list);
    }

    /** Saves what the activity's window shows as a PNG and prints its texts. */
    private void show(Activity activity, String name) throws Exception {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View window = activity.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        File file = new File("target/screens/" + System.getProperty("flavor", "hui") + "-" + (++screens) + "-" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + activity.getTitle() + " (" + file + ")");
        printTexts(window);
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getTransformationMethod() == null ? text.getText()
                    : text.getTransformationMethod().getTransformation(text.getText(), text);
            if (shown.length() > 0) {
                System.out.println("  " + shown.toString().replace("\n", "\n  "));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
