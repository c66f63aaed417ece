package hello.hongbaoqiangguang.lockpackage.ui;

import android.app.Application;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import hello.hongbaoqiangguang.lockpackage.util.AppConstants;
import hello.hongbaoqiangguang.lockpackage.util.DownloadServiceHolder;
import hello.hongbaoqiangguang.lockpackage.util.PrefsHelper;
import standin.server.AppServer;

/** Issue 11's tests: the server stand-in, fresh per-app singletons and a signed-in account (uid). */
abstract class TaskTestBase {
    static int phones;
    Application app;
    String uid;

    @Before
    public void signIn() throws Exception {
        LockTestSupport.setUp();
        Field holder = DownloadServiceHolder.class.getDeclaredField("instance");
        holder.setAccessible(true);
        holder.set(null, null);
        app = RuntimeEnvironment.getApplication();
        uid = register(null);
        AppConstants.sessionA = uid;
        PrefsHelper.getInstance(app).putString(AppConstants.UID_KEY, uid);
    }

    /** Signs a new phone up as the register screen does (optionally invited by inviter); returns its uid. */
    static String register(String inviter) throws Exception {
        String phone = "139" + String.format("%08d", (System.nanoTime() / 1000 + phones++) % 100000000);
        get("register.php?xverify=1&xphone=" + phone);
        get("register.php?xverify=2&xphone=" + phone + "&xrandnum=" + AppServer.lastCode(phone));
        return new JSONObject(get("register.php?xverify=3&xphone=" + phone + "&xpassword=abc123&xpasswordok=abc123"
                + (inviter == null ? "" : "&xinvitationuid=" + inviter))).getString("uid");
    }

    /** A request straight to the server stand-in, e.g. get("common/gettask.php?uid=..."). */
    static String get(String pathAndQuery) throws Exception {
        try (InputStream in = new URL("http://api.example/zcs3.0/" + pathAndQuery).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
