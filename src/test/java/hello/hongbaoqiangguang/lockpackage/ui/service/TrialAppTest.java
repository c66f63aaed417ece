package hello.hongbaoqiangguang.lockpackage.ui.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import hello.hongbaoqiangguang.TestSupport;
import hello.hongbaoqiangguang.lockpackage.ui.receiver.InstallOverReceiver;
import hello.hongbaoqiangguang.lockpackage.util.ApkManager;
import hello.hongbaoqiangguang.lockpackage.util.AppConstants;
import hello.hongbaoqiangguang.lockpackage.vo.AdDownBean;

/** A task app from the web page's list: installed, launched and watched while it runs. */
@RunWith(RobolectricTestRunner.class)
public class TrialAppTest {
    private static final String GAME = "com.example.game";
    private static final String HINT = "请回到应用中继续体验，否则获取不到收益";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        TestSupport.installLauncher(GAME);
    }

    private DetectionService installed(String memo) {
        AdDownBean task = new AdDownBean("7", "小游戏", "", "", GAME, "http://app.example/g.apk", "1M", memo, "0", "1", "1");
        AppConstants.adDownMap.put(GAME, task);
        AppConstants.adDownMapBackup.put(GAME, task);
        new InstallOverReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + GAME)));
        assertEquals(GAME, shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        Intent monitor = shadowOf(app).getNextStartedService();
        assertEquals(DetectionService.class.getName(), monitor.getComponent().getClassName());
        return Robolectric.buildService(DetectionService.class, monitor).create().startCommand(0, 1).get();
    }

    @Test
    public void anInstalledTaskAppIsLaunchedAndWatchedWhileTheScreenIsOn() throws Exception {
        Robolectric.buildService(LockService.class).create();
        DetectionService service = installed("试玩3分钟领0.50元");
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF)); // within the monitor's first second
        ShadowLooper.idleMainLooper();
        assertSame(service.monitorThread, LockService.monitorThread);
        Thread.sleep(1500);
        ShadowLooper.idleMainLooper();
        assertEquals("试玩3分钟领0.50元", ShadowToast.getTextOfLatestToast());
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        TestSupport.waitFor(() -> HINT.equals(ShadowToast.getTextOfLatestToast()));
        service.onDestroy();
    }

    @Test
    public void aTaskWithoutHintShowsTheDefaultOne() throws Exception {
        DetectionService service = installed("0");
        TestSupport.waitFor(() -> "本次运行 3 分钟，可获取积分".equals(ShadowToast.getTextOfLatestToast()));
        service.onDestroy();
    }

    @Test
    public void openingTheAppAgainEndsTheEarlierMonitor() throws Exception {
        DetectionService service = installed("0");
        Thread first = service.monitorThread;
        new ApkManager(app).launchApp(GAME);
        service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 2);
        first.join(1000);
        assertFalse(first.isAlive());
        service.onDestroy();
    }

    @Test
    public void otherInstallsAreIgnored() {
        new InstallOverReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + GAME)));
        new InstallOverReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:")));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(shadowOf(app).getNextStartedService());
    }
}
