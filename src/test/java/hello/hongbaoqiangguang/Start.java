package hello.hongbaoqiangguang;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.IBinder;
import android.provider.Settings;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: does the host's part for the app and no more. It starts the app's server stand-in and
 * points the app at it (TestSupport), takes the launcher activity from the manifest's
 * MAIN/LAUNCHER intent filter, starts it, runs its looper through its timers, follows each
 * activity it starts, prints each screen's class and writes a PNG of its window to
 * target/screens/. Run with `mvn -B -q test -Dtest=Start`. The person's part is optional:
 * `-Dtaps=id1,id2` taps the shown views of those id names, in order, on the screens that wait for a tap.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    private static final int MAX_SCREENS = 6;

    @Test
    public void start() throws Exception {
        System.out.println("server stand-in on port " + TestSupport.start());
        Application app = RuntimeEnvironment.getApplication();
        // A device has an id; Robolectric's has none until the host gives one.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "start-device");
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent == null) {
            fail("the manifest names no MAIN/LAUNCHER activity");
        }
        bindableServices(app);
        File dir = new File("target/screens");
        dir.mkdirs();
        String[] taps = System.getProperty("taps", "").split(",");
        int tap = 0;
        for (int screen = 1; intent != null && screen <= MAX_SCREENS; screen++) {
            Class<? extends Activity> type = activityClass(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            Activity activity = controller.get();
            System.out.println("screen " + screen + ": " + type.getName());
            Intent next = null;
            for (int second = 0; second < 10 && next == null; second++) {
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                next = nextScreen(activity);
                int id = tap < taps.length ? app.getResources().getIdentifier(taps[tap], "id", app.getPackageName()) : 0;
                if (next == null && second >= 4 && id != 0 && activity.findViewById(id) != null && activity.findViewById(id).isShown()) {
                    writePng(activity, new File(dir, screen + "-" + type.getSimpleName() + ".png"));
                    System.out.println("  tap " + taps[tap++]);
                    activity.findViewById(id).performClick();
                }
            }
            writePng(activity, new File(dir, screen + "-" + type.getSimpleName() + ".png"));
            intent = next;
        }
    }

    /** The next activity of the app that was started; intents for the system are printed. */
    private static Intent nextScreen(Activity activity) {
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null) {
                return intent;
            }
            System.out.println("  hands to the system: " + intent);
        }
        return null;
    }

    /** The host's binding: each of the app's own services that hands out a binder is created and bound on request. */
    @SuppressWarnings("unchecked")
    private static void bindableServices(Application app) throws Exception {
        ServiceInfo[] services = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services;
        for (ServiceInfo info : services == null ? new ServiceInfo[0] : services) {
            if (info.permission != null) {
                continue;
            }
            Class<? extends Service> type;
            try {
                type = (Class<? extends Service>) Class.forName(info.name);
            } catch (ClassNotFoundException e) {
                System.out.println("missing: " + info.name + " is not in the build yet");
                continue;
            }
            Intent intent = new Intent(app, type);
            ServiceController<? extends Service> service = Robolectric.buildService(type, intent);
            IBinder binder = service.get().onBind(intent);
            if (binder != null) {
                service.create();
                shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, type), binder);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(String name) {
        try {
            return (Class<? extends Activity>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            System.out.println("missing: " + name + " is not in the build yet");
            fail("missing: " + name);
            return null;
        }
    }

    private static void writePng(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  wrote " + file);
    }
}
