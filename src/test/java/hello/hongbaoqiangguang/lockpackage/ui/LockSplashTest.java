/*
 * Drives the lock module's splash and boot-pager activities under Robolectric and checks which
 * screen each launch routes to. Each test reads the "lockscreen" preferences that the splash
 * consults. next() then runs the main looper past the splash's delayed hand-off and reads the
 * activity that was started. The boot-pager tests select one page at a time and idle the looper
 * between selections, so the page animations run before visibility is checked.
 */
package hello.hongbaoqiangguang.lockpackage.ui;

import static hello.hongbaoqiangguang.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.view.View;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import hello.hongbaoqiangguang.R;
import hello.hongbaoqiangguang.TestSupport;
import hello.hongbaoqiangguang.lockpackage.util.AppConstants;

/** The lock module's start: its splash (as the main screen's "go to lock screen" button starts it) and the boot pages. */
@RunWith(RobolectricTestRunner.class)
public class LockSplashTest {
    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("lockscreen", 0);
    }

    /**
     * Idles the looper for 3 s of simulated time so the delayed hand-off runs, and asserts that
     * the splash finished itself. It returns the started class name. getNextStartedActivity
     * consumes the intent, so a second call would see a later one, or null and a
     * NullPointerException here.
     */
    private String next(Activity activity) {
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstOpenReportsTheInstallAndGoesToRegister() throws Exception {
        SharedPreferences install = app.getSharedPreferences("installVerify", 0);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The install report is written asynchronously, so the test polls until the installVerify
        // preference holds the expected code before it checks the route.
        waitFor(() -> "install".equals(install.getString("verifyCode", "")));
        assertEquals(RegisterActivity.class.getName(), next(splash));
        // The first-open flag is now stored as false, so a later launch takes the saved-account
        // path or the register path instead.
        assertFalse(prefs.getBoolean(AppConstants.FIRST_OPEN_KEY, true));
        assertTrue(AppConstants.lockEnabled);
    }

    @Test
    public void savedAccountGoesToTheMainScreen() throws Exception {
        String uid = TestSupport.register("13700000001", null);
        // commit() writes synchronously, so the uid, phone, first-open flag and islock=false are
        // stored before setup() runs the splash.
        prefs.edit().putString(AppConstants.UID_KEY, uid).putString(AppConstants.PHONE_KEY, "13700000001")
                .putBoolean(AppConstants.FIRST_OPEN_KEY, false).putBoolean("islock", false).commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // These are checked right after setup() and before any idling, so the splash copies the
        // stored account and lock flag into AppConstants while it is being created.
        assertEquals(uid, AppConstants.uid);
        assertEquals("13700000001", AppConstants.phone);
        assertFalse(AppConstants.lockEnabled);
        assertEquals(NewMainActivity.class.getName(), next(splash));
    }

    @Test
    public void noAccountAfterFirstOpenGoesToRegister() {
        // Only the first-open flag is stored and there is no uid, so the route is
        // RegisterActivity, not the main screen.
        prefs.edit().putBoolean(AppConstants.FIRST_OPEN_KEY, false).commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(RegisterActivity.class.getName(), next(splash));
    }

    @Test
    public void bootPagesAnimateInAndTheLastButtonGoesToLogin() {
        BootPagerActivity boot = Robolectric.buildActivity(BootPagerActivity.class).setup().get();
        // Each 2 s idle lets the current page's entry animation run before the next page is
        // selected.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        boot.pager.setCurrentItem(1);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(boot.scrollEffectsOn);
        View finish = boot.pager.getChildAt(2).findViewById(R.id.btn_finish);
        // The finish button on the third page (index 2) stays invisible until that page is
        // selected and its animation has had 3 s to run.
        assertEquals(View.INVISIBLE, finish.getVisibility());
        boot.pager.setCurrentItem(2);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, finish.getVisibility());
        finish.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(boot).getNextStartedActivity().getComponent().getClassName());
        assertTrue(boot.isFinishing());
    }

    @Test
    public void bootPagesClosedBeforeTheirAnimationsStart() {
        // There is no assertion: the test passes as long as destroying the screen straight after
        // setup, with nothing idled, throws nothing.
        Robolectric.buildActivity(BootPagerActivity.class).setup().destroy();
    }
}
