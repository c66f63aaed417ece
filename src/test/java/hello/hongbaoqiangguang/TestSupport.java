package hello.hongbaoqiangguang;

import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.Settings;
import android.view.accessibility.AccessibilityManager;

import com.lockscreen.down.service.DownService;
import com.nineoldandroids.animation.ValueAnimator;

import java.awt.image.BufferedImage;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

import hello.hongbaoqiangguang.lockpackage.util.AppConstants;
import hello.hongbaoqiangguang.lockpackage.util.PrefsHelper;
import standin.server.AppServer;

/**
 * Test support. Each test gets a new application, but the app's static singletons and session fields
 * outlive it: reset() forgets them. Also the server stand-in (stubs/standin/server/AppServer) and
 * accounts on it, waiting for other threads' work, the host's part of the grab and download services, an installed
 * launcher app and a gallery.
 */
public final class TestSupport {
    private static int phones;

    /** Starts the server stand-in once and points the app at it through the JVM's proxy and trust store settings; returns its port. */
    public static int start() throws IOException {
        int port = AppServer.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        System.setProperty("http.nonProxyHosts", "");
        System.setProperty("javax.net.ssl.trustStore", AppServer.trustStore().getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", AppServer.STORE_PASSWORD);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(AppServer.tlsPort()));
        return port;
    }

    /** Starts the server, gives the device a new id, closes the database and clears the singletons and session. */
    public static void reset() throws Exception {
        start();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "dev-" + System.nanoTime());
        for (String c : new String[] {"dao.LeaderBoardDaoImpl", "database.AppDatabaseHelper", "lockpackage.net.impl.AdDbImpl",
                "lockpackage.net.impl.HttpRequesterImpl", "lockpackage.util.PrefsHelper", "lockpackage.util.DeviceInfo",
                "lockpackage.util.AdAlarmScheduler", "lockpackage.util.DownloadServiceHolder", "lockpackage.data.impl.DbApiImpl",
                "lockpackage.data.impl.HttpApiImpl", "lockpackage.ui.service.LockService"}) {
            for (Field f : Class.forName("hello.hongbaoqiangguang." + c).getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers()) && !f.getType().isPrimitive()) {
                    f.setAccessible(true);
                    if (f.get(null) instanceof Closeable) {
                        ((Closeable) f.get(null)).close();
                    }
                    f.set(null, null);
                }
            }
        }
        // Animations a finished test left running would keep new ones from being scheduled.
        ValueAnimator.clearAllAnimations();
        AppConstants.uid = "";
        AppConstants.phone = "";
        AppConstants.avatarUrl = null;
        AppConstants.lockEnabled = false;
        AppConstants.adDownMap.clear();
        AppConstants.adDownMapBackup.clear();
    }

    /** A phone number that no test has registered. */
    public static String phone() {
        return String.format("139%08d", phones++);
    }

    /** Signs phone up as the register screen does (invited by inviter, or null) and returns its uid. */
    public static String register(String phone, String inviter) throws Exception {
        get("register.php?xverify=1&xphone=" + phone);
        get("register.php?xverify=2&xphone=" + phone + "&xrandnum=" + AppServer.lastCode(phone));
        return new JSONObject(get("register.php?xverify=3&xphone=" + phone + "&xpassword=abc123&xpasswordok=abc123"
                + (inviter == null ? "" : "&xinvitationuid=" + inviter))).getString("uid");
    }

    /** Registers phone and holds its session as the login screen does; returns its uid. */
    public static String signIn(String phone) throws Exception {
        AppConstants.uid = register(phone, null);
        AppConstants.phone = phone;
        PrefsHelper.getInstance(RuntimeEnvironment.getApplication()).putString(AppConstants.UID_KEY, AppConstants.uid);
        return AppConstants.uid;
    }

    /** A request straight to the server stand-in, e.g. get("common/gettask.php?uid=..."). */
    public static String get(String pathAndQuery) throws Exception {
        try (InputStream in = new URL("https://api.example/zcs3.0/" + pathAndQuery).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Runs the main looper and its clock until done holds, for at most 5 s (the app's requests answer on other threads). */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            if (done.call()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    /** Lists the grab service (service.HelpService) as enabled in the accessibility settings. */
    public static void enableGrabService() {
        Application app = RuntimeEnvironment.getApplication();
        AccessibilityServiceInfo info = new AccessibilityServiceInfo();
        ReflectionHelpers.setField(info, "mComponentName", new ComponentName(app, app.getPackageName() + ".service.HelpService"));
        shadowOf(app.getSystemService(AccessibilityManager.class)).setEnabledAccessibilityServiceList(Collections.singletonList(info));
    }

    /** Android's part of binding the download service: the binding hands out DownService's binder. */
    public static void bindDownService() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownService.class),
                Robolectric.setupService(DownService.class).onBind(null));
    }

    /** Makes the package installed with a launcher activity named package.Main. */
    public static void installLauncher(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.installPackage(info);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = pkg;
        launcher.activityInfo.name = pkg + ".Main";
        pm.addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg), launcher);
    }

    /** Makes one new PNG file every image of the device's media store, as far as a gallery pick needs it. */
    public static void gallery() throws IOException {
        Gallery.image = File.createTempFile("shot", ".png");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", Gallery.image);
        Robolectric.setupContentProvider(Gallery.class, "media");
    }

    public static class Gallery extends ContentProvider {
        static File image;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[] {image.getPath()});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
