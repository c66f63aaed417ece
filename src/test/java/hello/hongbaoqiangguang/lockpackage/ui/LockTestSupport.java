package hello.hongbaoqiangguang.lockpackage.ui;

import android.provider.Settings;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import com.nineoldandroids.animation.ValueAnimator;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import hello.hongbaoqiangguang.ServerStandIn;
import hello.hongbaoqiangguang.lockpackage.util.AppConstants;
import standin.server.AppServer;

/** Test support for the lock module's screens: server, fresh singletons, accounts. */
final class LockTestSupport {

    /** Starts the server stand-in, gives the device an id and clears the per-app singletons and session. */
    static void setUp() throws Exception {
        ServerStandIn.start();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "dev-" + System.nanoTime());
        for (String c : new String[] {"util.PrefsHelper.instance", "util.DeviceInfo.instance",
                "data.impl.HttpApiImpl.instance", "data.impl.HttpApiImpl.requester", "net.impl.HttpRequesterImpl.instance"}) {
            int dot = c.lastIndexOf('.');
            Field f = Class.forName("hello.hongbaoqiangguang.lockpackage." + c.substring(0, dot)).getDeclaredField(c.substring(dot + 1));
            f.setAccessible(true);
            f.set(null, null);
        }
        // Animations a finished test left running would keep new ones from being scheduled.
        ValueAnimator.clearAllAnimations();
        AppConstants.sessionA = "";
        AppConstants.sessionB = "";
        AppConstants.enabledFlag = false;
    }

    /** Registers phone on the server stand-in, as the register screen does, and returns its uid. */
    static String register(String phone) throws Exception {
        get("xverify=1&xphone=" + phone);
        get("xverify=2&xphone=" + phone + "&xrandnum=" + AppServer.lastCode(phone));
        return new JSONObject(get("xverify=3&xphone=" + phone + "&xpassword=abc123&xpasswordok=abc123"))
                .getString("uid");
    }

    private static String get(String query) throws Exception {
        try (InputStream in = new URL("http://api.example/zcs3.0/register.php?" + query).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Runs the main looper and its clock until done is true (the app's requests answer on background threads). */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            if (done.call()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }
}
