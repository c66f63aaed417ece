package hello.hongbaoqiangguang.ui;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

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
