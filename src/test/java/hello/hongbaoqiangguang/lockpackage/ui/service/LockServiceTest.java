package hello.hongbaoqiangguang.lockpackage.ui.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import hello.hongbaoqiangguang.TestSupport;
import hello.hongbaoqiangguang.lockpackage.ui.LockActivity;
import hello.hongbaoqiangguang.lockpackage.ui.receiver.MainReceiver;
import hello.hongbaoqiangguang.lockpackage.util.AppConstants;
import hello.hongbaoqiangguang.lockpackage.util.LockBootCompletedReceiver;
import hello.hongbaoqiangguang.lockpackage.util.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class LockServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        AppConstants.lockEnabled = true;
    }

    private ServiceController<LockService> startedService() {
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(LockService.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildService(LockService.class, started).create().startCommand(0, 1);
    }

    private Intent screen(String action) {
        app.sendBroadcast(new Intent(action));
        ShadowLooper.idleMainLooper();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void screenOffShowsTheLockScreenAndSyncsAds() {
        new MainReceiver().onReceive(app, new Intent(Intent.ACTION_USER_PRESENT));
        startedService();
        Intent lock = screen(Intent.ACTION_SCREEN_OFF);
        assertEquals(LockActivity.class.getName(), lock.getComponent().getClassName());
        assertTrue((lock.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals(LockADService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertNull(screen(Intent.ACTION_SCREEN_ON));
    }

    @Test
    public void offlineTheLockScreenShowsWithoutAdSync() {
        shadowOf((android.net.ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        new LockBootCompletedReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        startedService();
        assertEquals(LockActivity.class.getName(), screen(Intent.ACTION_SCREEN_OFF).getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void switchOffStartsNothingAndStoppingUnregisters() {
        AppConstants.lockEnabled = false;
        new MainReceiver().onReceive(app, new Intent(Intent.ACTION_USER_PRESENT));
        assertNull(shadowOf(app).getNextStartedService());
        Robolectric.buildService(LockService.class).create().destroy();
        assertNull(screen(Intent.ACTION_SCREEN_OFF));
    }

    @Test
    public void withTheLockSwitchOffBootAndAFreshProcessLockNothing() {
        PrefsHelper.getInstance(app).putBoolean("islock", false);
        new LockBootCompletedReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        ServiceController<LockService> service = startedService();
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
        assertNull(screen(Intent.ACTION_SCREEN_OFF));
        new MainReceiver().onReceive(app, new Intent(Intent.ACTION_USER_PRESENT));
        assertTrue(shadowOf(startedService().get()).isStoppedBySelf());
    }

    @Test
    public void theServiceSchedulesTheHalfHourlyAdSync() {
        Robolectric.buildService(LockService.class).create();
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm();
        assertEquals(1800 * 1000L, alarm.getIntervalMs());
        long now = alarm.getType() == AlarmManager.RTC_WAKEUP ? System.currentTimeMillis() : SystemClock.elapsedRealtime();
        assertEquals(now, alarm.getTriggerAtMs(), 1000); // the first sync is due at once
        assertEquals(LockADService.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }
}
