/*
 * Robolectric tests of the main screen. They cover the grab switch and its blinking status timer,
 * the start and stop broadcasts, the logged-in box filled from the local record store and the test
 * server, the lock-app entry and its download, the tip prompt at each fifty yuan, and the
 * first-launch dialog. setUp resets shared state and binds the download service before any
 * activity is built, so MainActivity finds a connected service. Several checks poll with waitFor,
 * because the timer, the network callbacks and the downloads finish off the main thread.
 */
package hello.hongbaoqiangguang.ui;

import static hello.hongbaoqiangguang.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lockscreen.down.DownloadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import hello.hongbaoqiangguang.R;
import hello.hongbaoqiangguang.TestSupport;
import hello.hongbaoqiangguang.lockpackage.util.AppConstants;
import hello.hongbaoqiangguang.lockpackage.util.DownloadServiceHolder;
import hello.hongbaoqiangguang.provider.DaoProvider;
import hello.hongbaoqiangguang.util.SpHelper;
import standin.server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Application app;
    private SpHelper sp;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        app = RuntimeEnvironment.getApplication();
        sp = SpHelper.getInstance(app);
        // The lock-app download test adds its task through the service held by
        // DownloadServiceHolder, so the service must be bound here first.
        TestSupport.bindDownService();
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int icon(MainActivity activity) {
        // The drawable's source resource id is compared, because the status image swaps between
        // mipmaps.
        return shadowOf(((ImageView) activity.findViewById(R.id.iv_rob_status)).getDrawable()).getCreatedFromResId();
    }

    /** The timer thread started since the threads in before were taken. */
    private static Thread newTimer(Set<Thread> before) {
        // This diffs a snapshot of live threads against the earlier one. "Timer-" is the default
        // name of java.util.Timer threads, and get() throws when no new timer exists, which fails
        // the test.
        Set<Thread> now = new HashSet<>(Thread.getAllStackTraces().keySet());
        now.removeAll(before);
        return now.stream().filter(t -> t.getName().startsWith("Timer-")).findFirst().get();
    }

    @Test
    public void grabSwitchTogglesTheServiceAndTheStatusBlinksWhileGrabbing() throws Exception {
        // With the service reported as enabled, the switch toggles grabbing and skips the settings
        // dialog.
        TestSupport.enableGrabService();
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        main.findViewById(R.id.myswitcher).performClick();
        // This runs the work the click posted to the main looper before the preference and label
        // are read.
        ShadowLooper.idleMainLooper();
        assertTrue(sp.getBoolean("is_running_service", false));
        assertEquals("正在努力抢红包...", text(main, R.id.tv_rob_status));
        // The icon is changed from the blink timer, so the test polls instead of reading it once.
        waitFor(() -> icon(main) == R.mipmap.main_rob_true_right_img);
        Thread blink = newTimer(before);

        main.findViewById(R.id.myswitcher).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(sp.getBoolean("is_running_service", false));
        assertEquals("抢红包暂停中", text(main, R.id.tv_rob_status));
        assertEquals(R.mipmap.main_rob_false_img, icon(main));
        // Turning grabbing off must end that same timer thread, not just stop changing the icon.
        waitFor(() -> !blink.isAlive());

        app.sendBroadcast(new Intent("action_hong_bao_qiang_guang_service_start"));
        ShadowLooper.idleMainLooper();
        assertTrue(sp.getBoolean("is_running_service", false));
        // The start broadcast also relaunches MainActivity, whose manifest launch mode is checked
        // next.
        Intent again = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), again.getComponent().getClassName());
        // One main screen: the host brings the existing one to the front instead of stacking another.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, app.getPackageManager().getActivityInfo(again.getComponent(), 0).launchMode);
        app.sendBroadcast(new Intent("action_hong_bao_qiang_guang_service_stop"));
        ShadowLooper.idleMainLooper();
        assertFalse(sp.getBoolean("is_running_service", false));

        // Closing the screen while it grabs ends its blink timer.
        before = new HashSet<>(Thread.getAllStackTraces().keySet());
        main.findViewById(R.id.myswitcher).performClick();
        ShadowLooper.idleMainLooper();
        Thread grabbing = newTimer(before);
        // The test starts a fresh timer and then destroys the activity, so only teardown can end
        // that thread.
        screen.pause().stop().destroy();
        waitFor(() -> !grabbing.isAlive());
    }

    @Test
    public void closingBeforeTheDownloadServiceConnectsStillUnbindsIt() {
        // The activity is destroyed right after onCreate, before the service connection can report
        // back, and its binding must still be released.
        Robolectric.buildActivity(MainActivity.class).create().destroy();
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
    }

    @Test
    public void anInstalledLockAppWithoutALauncherSaysItCannotOpen() {
        // This installs a package with the lock app's name but registers no launcher activity for
        // it, so opening it fails and a toast is shown.
        PackageInfo info = new PackageInfo();
        info.packageName = "com.anroid.mylockscreen";
        shadowOf(app.getPackageManager()).installPackage(info);
        Robolectric.setupActivity(MainActivity.class).findViewById(R.id.icon_lockscreen).performClick();
        assertEquals("招财锁打开失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withTheServiceOffTheSwitchSendsTheUserToAccessibilitySettings() {
        // Marking the version dialog as shown leaves the accessibility dialog as the latest
        // dialog.
        sp.putBoolean("is_first_show_version_dialog", false);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.myswitcher).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_start_function_i_know).performClick();

        assertFalse(dialog.isShowing());
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
        assertFalse(sp.getBoolean("is_running_service", false));
        // The prompt toast is posted with a delay, so the looper is advanced 200 ms before it is
        // read.
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals("打开“红包抢光”，红包领到手软~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loggedInShowsTotalsProfileAndTodaysIncomeFromTheServer() throws Exception {
        // This registers a fresh account on the test server and credits it. Setting
        // AppConstants.uid is what makes the screen load as logged in.
        String phone = TestSupport.phone(), uid = TestSupport.register(phone, null);
        AppServer.credit(uid, "10.00");
        AppConstants.uid = uid;
        DaoProvider.getDao(app).addRecord("Alice", 12.5f);

        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertEquals(View.GONE, main.findViewById(R.id.icon_lockscreen).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_login_success).getVisibility());
        // The income box shows the local record total of 12.5, while today's income, name and
        // level come back later from the server.
        assertEquals("红包收益\n12.5元", text(main, R.id.tv_red_package_money));
        waitFor(() -> "今日收益\n11.0元".equals(text(main, R.id.tv_today_money))
                && phone.equals(text(main, R.id.tv_user_name)) && "LV.2".equals(text(main, R.id.tv_user_level)));
        // An empty income leaves the shown one.
        new MainIncomeCallback(main).onSuccess("{\"status\":\"1\",\"data\":{\"todrmb\":\"\"}}");
        assertEquals("今日收益\n11.0元", text(main, R.id.tv_today_money));
        // The logged-in box leaves the bottom tabs on the screen.
        View tabs = main.findViewById(R.id.icon_setting);
        int[] at = new int[2];
        tabs.getLocationInWindow(at);
        // The bottom edge of the tabs must lie within the decor view's height.
        assertTrue(at[1] + tabs.getHeight() <= main.getWindow().getDecorView().getHeight());
    }

    @Test
    public void loggedOutLockEntryStartsTheDownloadAndAFinishedDownloadIsInstalled() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertEquals(View.GONE, main.findViewById(R.id.rl_login_success).getVisibility());
        main.findViewById(R.id.icon_lockscreen).performClick();
        assertEquals("招财锁开始下载", ShadowToast.getTextOfLatestToast());

        // The lock app's address isn't in the tree: this download is the test's own, on the service MainActivity bound.
        DownloadTask task = new DownloadTask();
        task.setSavePath(AppConstants.DOWNLOAD_DIR);
        task.setFileName("com.anroid.mylockscreen.apk");
        task.setUrl("http://app.example/zcs3.0/mylockscreen.apk");
        DownloadServiceHolder.getInstance().getDownService().addDownload(task);
        Intent[] install = new Intent[1];
        // The one-element array lets the lambda hand the started intent out to the assertion.
        waitFor(() -> (install[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(Uri.fromFile(new File(AppConstants.DOWNLOAD_DIR, "com.anroid.mylockscreen.apk")), install[0].getData());
    }

    @Test
    public void eachFiftyYuanOpensTheTipPromptOnce() {
        // A total of 50 crosses the first threshold, 99 crosses no new one, and 100 crosses the
        // second. Each screen opened after a crossing starts the prompt exactly once.
        DaoProvider.getDao(app).addRecord("Alice", 50f);
        Robolectric.setupActivity(MainActivity.class);
        assertEquals(LargessDialogActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        DaoProvider.getDao(app).addRecord("Bob", 49f);
        Robolectric.setupActivity(MainActivity.class);
        assertNull(shadowOf(app).getNextStartedActivity());
        DaoProvider.getDao(app).addRecord("Bob", 1f);
        Robolectric.setupActivity(MainActivity.class);
        assertEquals(LargessDialogActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void firstLaunchWithoutWeChatWarnsOnceAndHelpOpensTheHelpScreen() {
        // On first launch with no compatible client installed, a warning dialog shows and its
        // button opens help.
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您的微信不是完美兼容版！建议下载红包抢光的完美兼容版！",
                ((TextView) dialog.findViewById(R.id.tv_dialog_content)).getText().toString());
        dialog.findViewById(R.id.btn_down_wchat).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(HelpActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Clearing the dialog record makes the next null check prove the warning is not shown
        // again.
        ShadowDialog.reset();
        main = Robolectric.setupActivity(MainActivity.class);
        assertNull(ShadowDialog.getLatestDialog());
        ArrayList<View> help = new ArrayList<>();
        // The help entry is found by its visible text, not by an id.
        main.getWindow().getDecorView().findViewsWithText(help, "帮助", View.FIND_VIEWS_WITH_TEXT);
        help.get(0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), intent.getComponent().getClassName());
        HelpActivity helpScreen = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
        helpScreen.findViewById(R.id.iv_title_back).performClick();
        assertTrue(helpScreen.isFinishing());
    }
}
