package hello.hongbaoqiangguang.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

import hello.hongbaoqiangguang.dao.LeaderBoardDaoImpl;
import hello.hongbaoqiangguang.database.AppDatabaseHelper;
import hello.hongbaoqiangguang.lockpackage.util.PrefsHelper;

/** Test support: per-app singletons reset before each test; waiting for work of other threads. */
final class Screens {

    static void reset() throws Exception {
        for (Class<?> c : new Class<?>[] {LeaderBoardDaoImpl.class, AppDatabaseHelper.class, PrefsHelper.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    static void closeDatabase() {
        AppDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).close();
    }

    /** Makes the package installed with a launcher activity named package.Main. */
    static void installLauncher(String pkg) {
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

    /** Runs the main looper until the condition holds, for at most 5 s. */
    static void until(Callable<Boolean> condition) throws Exception {
        boolean met = condition.call();
        for (int i = 0; i < 100 && !met; i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
            met = condition.call();
        }
        assertTrue("timed out", met);
    }
}
