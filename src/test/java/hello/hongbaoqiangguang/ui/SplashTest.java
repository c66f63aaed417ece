/*
 * Robolectric tests of the splash screen and the download of the bind app. The tests cover the
 * guide dialog and the delayed move to the main screen, skipping the download once it has been
 * fetched, the download callback's stream handling and progress broadcasts, the hidden triple tap,
 * and the progress notification service. The downloader broadcasts progress that
 * AutoDownProgressNotifyService turns into a notification. The bind app's preference entry decides
 * whether the download runs again.
 */
package hello.hongbaoqiangguang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Protocol;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import hello.hongbaoqiangguang.R;
import hello.hongbaoqiangguang.TestSupport;
import hello.hongbaoqiangguang.autodownbindapp.AutoDownProgressNotifyService;
import hello.hongbaoqiangguang.autodownbindapp.BindAppPrefs;
import hello.hongbaoqiangguang.util.AppConstants;
import hello.hongbaoqiangguang.util.SpHelper;
import okio.BufferedSource;
import okio.Okio;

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
            // This drains every started intent. One without a component is the install view
            // intent, which is recorded as its data and type.
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                started.add(i.getComponent() != null ? i.getComponent().getClassName() : i.getData() + " " + i.getType());
            }
            return started.size() == 2;
        });
        File apk = new File(AppConstants.DOWNLOAD_DIR + "com.anroid.mylockscreen.apk");
        assertTrue(started.contains(MainActivity.class.getName()));
        assertTrue(started.contains(Uri.fromFile(apk) + " application/vnd.android.package-archive"));
        // The saved file's length matches the body the test server returns for that path.
        assertEquals("apk stand-in: /zcs3.0/bindapp.apk".length(), apk.length());
        assertEquals(AutoDownProgressNotifyService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void runningGrabServiceOpensMainAtOnceAndAFetchedBindAppIsNotFetchedAgain() {
        // This entry marks the bind app as already fetched, in name_package form.
        BindAppPrefs.putString(app, "down_success_bing_app_package_name_and_app_name", "招财锁_com.anroid.mylockscreen");
        SpHelper.getInstance(app).putBoolean("is_running_service", true);
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);

        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
        // No progress service starts, because no download runs.
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void theGuideShownWhileTheGrabServiceRunsClosesWithTheSplash() throws Exception {
        SpHelper.getInstance(app).putBoolean("is_running_service", true);
        // Finished in onCreate, the splash goes straight to onDestroy.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).create();
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide.isShowing());
        splash.destroy();
        assertFalse(guide.isShowing());
        // The test waits for a started intent with no component, which shows the pending work
        // still runs after the splash is gone.
        TestSupport.waitFor(() -> {
            Intent i = shadowOf(app).getNextStartedActivity();
            return i != null && i.getComponent() == null;
        });
    }

    @Test
    public void aDownloadOfUnknownLengthSendsNoNegativeProgressAndABrokenOneClosesItsStream() throws Exception {
        BindAppPrefs.putString(app, "down_success_bing_app_package_name_and_app_name", "招财锁_com.anroid.mylockscreen");
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        boolean[] closed = {false};
        // The stream yields 3000 bytes and then throws, like a connection dropped partway through
        // a download.
        InputStream network = new InputStream() {
            int left = 3000;
            @Override public int read() throws IOException {
                if (left-- <= 0) throw new IOException("connection reset");
                return 1;
            }
            @Override public void close() {
                closed[0] = true;
            }
        };
        ResponseBody body = new ResponseBody() {
            @Override public MediaType contentType() { return null; }
            // A length of -1 means the size is unknown, so the callback cannot compute a
            // percentage from it.
            @Override public long contentLength() { return -1; }
            @Override public BufferedSource source() { return Okio.buffer(Okio.source(network)); }
        };
        Response response = new Response.Builder().request(new Request.Builder().url("http://app.example/a.apk").build())
                .protocol(Protocol.HTTP_1_1).code(200).body(body).build();
        try {
            // onResponse must pass the IOException on. Returning normally reaches fail().
            new ApkDownloadCallback(splash, new File(app.getCacheDir(), "a.apk").getPath()).onResponse(response);
            fail();
        } catch (IOException expected) {
        }
        // The network stream is closed even though the copy failed.
        assertTrue(closed[0]);
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            // No progress broadcast may carry a negative value when the length is unknown.
            assertTrue(sent.getIntExtra("progress", 0) >= 0);
        }
    }

    @Test
    public void backDoesNothingAndThreeQuickTapsOpenTheShareGate() {
        BindAppPrefs.putString(app, "down_success_bing_app_package_name_and_app_name", "招财锁_com.anroid.mylockscreen");
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        splash.onBackPressed();
        assertFalse(splash.isFinishing());
        // This advances the main looper two seconds so that pending delayed work runs before the
        // taps.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        splash.findViewById(R.id.delete_controller).performClick();
        splash.findViewById(R.id.delete_controller).performClick();
        // Two taps are not enough. The third sets the share flag.
        assertFalse(SpHelper.getInstance(app).getBoolean("wx_share_success", false));
        splash.findViewById(R.id.delete_controller).performClick();
        assertTrue(SpHelper.getInstance(app).getBoolean("wx_share_success", false));
    }

    @Test
    public void progressNotificationFollowsTheBroadcastsAndEndsAtHundred() {
        ServiceController<AutoDownProgressNotifyService> service =
                Robolectric.buildService(AutoDownProgressNotifyService.class).create();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // Creating the service posts one notification.
        assertEquals(1, shadowOf(notifications).size());

        app.sendBroadcast(new Intent("hongbaoqiangguang_DOWN_PROGRESS_CHANGE_ACTION").putExtra("progress", 40));
        ShadowLooper.idleMainLooper();
        assertEquals(1, shadowOf(notifications).size());
        app.sendBroadcast(new Intent("hongbaoqiangguang_DOWN_PROGRESS_CHANGE_ACTION").putExtra("progress", 100));
        ShadowLooper.idleMainLooper();
        // At 100 the notification is cancelled and the service stops itself.
        assertEquals(0, shadowOf(notifications).size());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();

        // Stopped before 100 (a failed download), it takes its notification and receiver with it.
        Robolectric.buildService(AutoDownProgressNotifyService.class).create().destroy();
        assertEquals(0, shadowOf(notifications).size());
        // Destroying the service also unregisters its progress receiver.
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent("hongbaoqiangguang_DOWN_PROGRESS_CHANGE_ACTION")).isEmpty());
    }
}
