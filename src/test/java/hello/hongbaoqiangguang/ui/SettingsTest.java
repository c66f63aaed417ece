/*
 * Robolectric tests of the two settings screens. The tests check the rows each screen opens, the
 * switches and which of them stay locked until a share succeeds, the delay slider, and the
 * auto-reply editor with its saved list. The share gate is a preference that ShareActivity sets,
 * so a test that needs the locked switches calls shareToWeChat before clicking them. The switches
 * write straight to SpHelper, which is read back to check the result.
 */
package hello.hongbaoqiangguang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import hello.hongbaoqiangguang.R;
import hello.hongbaoqiangguang.TestSupport;
import hello.hongbaoqiangguang.lockpackage.ui.AboutActivity;
import hello.hongbaoqiangguang.util.SpHelper;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private Application app;
    private SpHelper sp;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        app = RuntimeEnvironment.getApplication();
        sp = SpHelper.getInstance(app);
    }

    private static String clickOpens(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // This returns the class of the activity the click started. It throws when nothing was
        // started, so a dead row fails the test.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** Passes the share gate as a person does: shares to WeChat friends. */
    private static void shareToWeChat() {
        Robolectric.setupActivity(ShareActivity.class).findViewById(R.id.bt_share_friend).performClick();
    }

    private static View switchOf(Activity activity, int item) {
        // Every switch row reuses one layout, so the same child ids are looked up inside the given
        // row.
        return activity.findViewById(item).findViewById(R.id.bt_switch);
    }

    private static int menuOf(Activity activity, int item) {
        return activity.findViewById(item).findViewById(R.id.menu).getVisibility();
    }

    @Test
    public void settingRowsOpenTheSwitchesAboutTipAndTheLockApp() {
        NewSettingActivity settings = Robolectric.setupActivity(NewSettingActivity.class);
        assertEquals(SettingActivity.class.getName(), clickOpens(settings, R.id.setting_item_switcher));
        assertEquals(SettingActivity.class.getName(), clickOpens(settings, R.id.setting_item_defend));
        assertEquals(AboutActivity.class.getName(), clickOpens(settings, R.id.setting_item_about));
        assertEquals(LargessActivity.class.getName(), clickOpens(settings, R.id.setting_item_dashang));

        // With no lock app installed, the first tap starts a download. After a launcher is
        // installed, the same row opens that launcher activity.
        settings.findViewById(R.id.setting_item_downloadzcs).performClick();
        assertEquals("招财锁开始下载", ShadowToast.getTextOfLatestToast());
        TestSupport.installLauncher("com.anroid.mylockscreen");
        assertEquals("com.anroid.mylockscreen.Main", clickOpens(settings, R.id.setting_item_downloadzcs));

        settings.findViewById(R.id.iv_title_back).performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void switchesButMusicWaitForTheShareGate() {
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        assertEquals("V2.3  QQ群:123456789", ((TextView) settings.findViewById(R.id.version)).getText().toString());
        // The music switch is not gated: its default of true flips to false at once.
        switchOf(settings, R.id.setting_bsi_music_tog).performClick();
        assertFalse(sp.getBoolean("is_play_music", true));
        switchOf(settings, R.id.setting_bsi_rob_self).performClick();
        // Before the gate is passed, the switch stays off and a dialog opens that leads to
        // ShareActivity.
        assertFalse(sp.getBoolean("is_rob_self", false));
        Dialog gate = ShadowDialog.getLatestDialog();
        gate.findViewById(R.id.btn_start_function_i_know).performClick();
        assertEquals(ShareActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // A share to QQ does not pass the gate, so the switch still refuses.
        Robolectric.setupActivity(ShareActivity.class).findViewById(R.id.qq_share).performClick();
        switchOf(settings, R.id.setting_bsi_rob_self).performClick();
        assertFalse(sp.getBoolean("is_rob_self", false));

        shareToWeChat();
        switchOf(settings, R.id.setting_bsi_rob_self).performClick();
        assertTrue(sp.getBoolean("is_rob_self", false));
        switchOf(settings, R.id.setting_bsi_lock_screen_rob).performClick();
        assertTrue(sp.getBoolean("is_lock_screen_rob", false));
        assertEquals(View.VISIBLE, menuOf(settings, R.id.setting_bsi_lock_screen_rob));
        switchOf(settings, R.id.setting_bsi_long_wake).performClick();
        assertTrue(sp.getBoolean("is_long_wake", false));
        // Long wake takes a wake lock when turned on and releases it when turned off.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        switchOf(settings, R.id.setting_bsi_long_wake).performClick();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertEquals(View.GONE, menuOf(settings, R.id.setting_bsi_long_wake));

        switchOf(settings, R.id.setting_sdr_delay_time).performClick();
        assertTrue(sp.getBoolean("is_random_time", false));
        assertEquals(View.VISIBLE, menuOf(settings, R.id.setting_sdr_delay_time));
        ((SeekBar) settings.findViewById(R.id.seekBar)).setProgress(2500);
        assertEquals(2500, sp.getInt("delay_time", 0));
        assertEquals("抢红包前随机延迟 0 ~ 2.5 秒", ((TextView) settings.findViewById(R.id.tv_delay_time)).getText().toString());
    }

    @Test
    public void autoRepliesAreAddedUpToFiveDeletedAndSavedOnLeavingEvenWhenNoneAreLeft() {
        shareToWeChat();
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        switchOf(settings, R.id.setting_sar_auto_send).performClick();
        assertTrue(sp.getBoolean("is_auto_send_message", false));
        assertEquals(View.VISIBLE, menuOf(settings, R.id.setting_sar_auto_send));

        EditText input = (EditText) settings.findViewById(R.id.et_auto_send_bottom);
        ViewGroup rows = (ViewGroup) settings.findViewById(R.id.ll_setting_auto_send_content);
        // Each setText adds a reply row. At five rows the input is hidden.
        for (int i = 1; i <= 5; i++) {
            input.setText("reply" + i);
        }
        assertEquals(5, rows.getChildCount());
        assertEquals(View.GONE, input.getVisibility());
        // Deleting one of the five rows shows the input again and leaves four rows.
        rows.getChildAt(0).findViewById(R.id.btn_auto_send_delete).performClick();
        assertEquals(View.VISIBLE, input.getVisibility());
        ((EditText) rows.getChildAt(0).findViewById(R.id.et_auto_send_content)).setText("");
        assertEquals(3, rows.getChildCount());

        settings.findViewById(R.id.iv_title_back).performClick();
        assertTrue(settings.isFinishing());
        String separator = "##==\u5207\u5272\u7b26==##";
        // Leaving the screen joins the remaining replies with the separator and saves them.
        assertEquals("reply3" + separator + "reply4" + separator + "reply5", sp.getString("auto_send_message_array", ""));
        SettingActivity again = Robolectric.setupActivity(SettingActivity.class);
        ViewGroup saved = (ViewGroup) again.findViewById(R.id.ll_setting_auto_send_content);
        assertEquals(3, saved.getChildCount());
        while (saved.getChildCount() > 0) {
            saved.getChildAt(0).findViewById(R.id.btn_auto_send_delete).performClick();
        }
        again.findViewById(R.id.iv_title_back).performClick();
        // With every row deleted, an empty string is saved, and the next screen builds no rows.
        assertEquals("", sp.getString("auto_send_message_array", ""));
        SettingActivity emptied = Robolectric.setupActivity(SettingActivity.class);
        assertEquals(0, ((ViewGroup) emptied.findViewById(R.id.ll_setting_auto_send_content)).getChildCount());
    }

    @Test
    public void rowsOpenHelpShareTipAndTheLockModule() {
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        assertEquals(HelpActivity.class.getName(), clickOpens(settings, R.id.setting_bsi_help));
        assertEquals(LargessActivity.class.getName(), clickOpens(settings, R.id.setting_bsi_largess));
        // The full name is used because the lockpackage module has its own SplashActivity.
        assertEquals(hello.hongbaoqiangguang.lockpackage.ui.SplashActivity.class.getName(),
                clickOpens(settings, R.id.setting_bsi_jump_lockscreen));
        // The share row is gated like the switches.
        shareToWeChat();
        assertEquals(ShareActivity.class.getName(), clickOpens(settings, R.id.setting_bsi_share));
    }
}
