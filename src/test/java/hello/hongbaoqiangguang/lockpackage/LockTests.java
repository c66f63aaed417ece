package hello.hongbaoqiangguang.lockpackage;

import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowLooper;

import hello.hongbaoqiangguang.ServerStandIn;
import hello.hongbaoqiangguang.lockpackage.util.AppConstants;
import standin.server.AppServer;

/** Test support for the lock module: per-test reset of its static state, accounts on the stand-in, waiting. */
public final class LockTests {
    private static long phones = System.nanoTime() % 100000000L;

    /** Forgets the singletons that hold an earlier test's application, and the session. */
    public static void reset() throws Exception {
        ServerStandIn.start();
        for (String c : new String[] {"net.impl.AdDbImpl", "util.PrefsHelper", "util.DeviceInfo", "util.AdAlarmScheduler",
                "data.impl.DbApiImpl", "data.impl.HttpApiImpl", "net.impl.HttpRequesterImpl", "ui.service.LockService"}) {
            for (java.lang.reflect.Field f : Class.forName("hello.hongbaoqiangguang.lockpackage." + c).getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isStatic(f.getModifiers()) && !f.getType().isPrimitive()
                        && !java.lang.reflect.Modifier.isFinal(f.getModifiers())) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        AppConstants.sessionA = "";
        AppConstants.enabledFlag = true;
        AppConstants.adDownMap.clear();
        AppConstants.adDownMapBackup.clear();
    }

    /** Registers a new account on the stand-in, signs it in and returns its uid. */
    public static String signIn() throws Exception {
        String phone = "139" + String.format("%08d", phones++ % 100000000L);
        register("xverify=1&xphone=" + phone);
        register("xverify=2&xphone=" + phone + "&xrandnum=" + AppServer.lastCode(phone));
        AppConstants.sessionA = register("xverify=3&xphone=" + phone + "&xpassword=pw123456&xpasswordok=pw123456").getString("uid");
        return AppConstants.sessionA;
    }

    private static JSONObject register(String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://api.example/zcs3.0/register.php").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** Runs the main looper and its clock until done answers true, for at most 5 s. */
    public static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            if (done.call()) return;
            Thread.sleep(50);
        }
        assertTrue("timed out", done.call());
    }
}
