package hello.hongbaoqiangguang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import hello.hongbaoqiangguang.R;
import hello.hongbaoqiangguang.TestSupport;
import hello.hongbaoqiangguang.autodownbindapp.AutoDownProgressNotifyService;
import hello.hongbaoqiangguang.autodownbindapp.BindAppPrefs;
import hello.hongbaoqiangguang.util.AppConstants;
import hello.hongbaoqiangguang.util.SpHelper;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void failedBindCheckShowsTheGuideFetchesTheBindAppAndOpensMain() throws Exception {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // The guide's arrow animation (3 s) has run and dismissed it, and the delay has opened the main screen.
        Dialog guide = ShadowDialog.getLatestDialog();
        assertEquals("招财锁", ((TextView) guide.findViewById(R.id.bind_down_app_name)).getText().toString());
        assertFalse(guide.isShowing());
        assertTrue(splash.isFinishing());

        List<String> started = new ArrayList<>();
        TestSupport.waitFor(() -> {
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                started.add(i.getComponent() != null ? i.getComponent().getClassName() : i.getData() + " " + i.getType());
            }
            return started.size() == 2;
        });
        File apk = new File(AppConstants.DOWNLOAD_DIR + "com.anroid.mylockscreen.apk");
        assertTrue(started.contains(MainActivity.class.getName()));
        assertTrue(started.contains(Uri.fromFile(apk) + " application/vnd.android.package-archive"));
        assertEquals("apk stand-in: /zcs3.0/bindapp.apk".length(), apk.length());
        assertEquals(AutoDownProgressNotifyService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void runningGrabServiceOpensMainAtOnceAndAFetchedBindAppIsNotFetchedAgain() {
        BindAppPrefs.putString(app, "down_success_bing_app_package_name_and_app_name", "招财锁_com.anroid.mylockscreen");
        SpHelper.getInstance(app).putBoolean("is_running_service", true);
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);

        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void backDoesNothingAndThreeQuickTapsOpenTheShareGate() {
        BindAppPrefs.putString(app, "down_success_bing_app_package_name_and_app_name", "招财锁_com.anroid.mylockscreen");
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        splash.onBackPressed();
        assertFalse(splash.isFinishing());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        splash.findViewById(R.id.delete_controller).performClick();
        splash.findViewById(R.id.delete_controller).performClick();
        assertFalse(SpHelper.getInstance(app).getBoolean("wx_share_success", false));
        splash.findViewById(R.id.delete_controller).performClick();
        assertTrue(SpHelper.getInstance(app).getBoolean("wx_share_success", false));
    }

    @Test
    public void progressNotificationFollowsTheBroadcastsAndEndsAtHundred() {
        ServiceController<AutoDownProgressNotifyService> service =
                Robolectric.buildService(AutoDownProgressNotifyService.class).create();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        assertEquals(1, shadowOf(notifications).size());

        app.sendBroadcast(new Intent("hongbaoqiangguang_DOWN_PROGRESS_CHANGE_ACTION").putExtra("progress", 40));
        ShadowLooper.idleMainLooper();
        assertEquals(1, shadowOf(notifications).size());
        app.sendBroadcast(new Intent("hongbaoqiangguang_DOWN_PROGRESS_CHANGE_ACTION").putExtra("progress", 100));
        ShadowLooper.idleMainLooper();
        assertEquals(0, shadowOf(notifications).size());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }
}
