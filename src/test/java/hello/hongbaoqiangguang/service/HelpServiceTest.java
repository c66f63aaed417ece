package hello.hongbaoqiangguang.service;

import static android.view.accessibility.AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED;
import static android.view.accessibility.AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED;
import static android.view.accessibility.AccessibilityNodeInfo.ACTION_CLICK;
import static android.view.accessibility.AccessibilityNodeInfo.ACTION_SET_TEXT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ListView;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowLooper;

import hello.hongbaoqiangguang.R;
import hello.hongbaoqiangguang.TestSupport;
import hello.hongbaoqiangguang.database.LeaderBoardDao;
import hello.hongbaoqiangguang.provider.DaoProvider;
import hello.hongbaoqiangguang.ui.LeaderActivity;
import hello.hongbaoqiangguang.ui.MainActivity;
import hello.hongbaoqiangguang.util.SpHelper;
import hello.hongbaoqiangguang.vo.LeaderBoardBean;

/** WeChat isn't here: the tests feed the service the events and node trees that WeChat would show. */
@RunWith(RobolectricTestRunner.class)
public class HelpServiceTest {
    private Application app;
    private SpHelper sp;
    private HelpService service;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        app = RuntimeEnvironment.getApplication();
        sp = SpHelper.getInstance(app);
        sp.putBoolean("is_running_service", true);
        service = Robolectric.setupService(HelpService.class);
    }

    private static AccessibilityNodeInfo node(String text, boolean clickable, AccessibilityNodeInfo... children) {
        AccessibilityNodeInfo n = AccessibilityNodeInfo.obtain();
        n.setText(text);
        n.setClickable(clickable);
        for (AccessibilityNodeInfo child : children) {
            shadowOf(n).addChild(child);
        }
        return n;
    }

    /** A chat item: a clickable box holding the blessing and the packet's label. */
    private static AccessibilityNodeInfo packet(String label) {
        return node(null, true, node("恭喜发财，大吉大利", false), node(label, false));
    }

    private static boolean clicked(AccessibilityNodeInfo n) {
        return shadowOf(n).getPerformedActions().contains(ACTION_CLICK);
    }

    private void show(int type, AccessibilityNodeInfo... views) {
        shadowOf(service).setRootInActiveWindow(node(null, false, views));
        service.onAccessibilityEvent(AccessibilityEvent.obtain(type));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Posts WeChat's notification; returns the action of the activity it opened, or null. */
    private String notifyPacket() {
        AccessibilityEvent e = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED);
        e.getText().add("张三: [微信红包]恭喜发财，大吉大利");
        Notification n = new Notification();
        n.contentIntent = PendingIntent.getActivity(app, 0, new Intent("wechat.chat"), PendingIntent.FLAG_IMMUTABLE);
        e.setParcelableData(n);
        service.onAccessibilityEvent(e);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        return started == null ? null : started.getAction();
    }

    /** Notification, chat, open button; returns the open button. */
    private AccessibilityNodeInfo openPacket() {
        assertEquals("wechat.chat", notifyPacket());
        AccessibilityNodeInfo old = packet("领取红包"), newest = packet("领取红包");
        show(TYPE_WINDOW_STATE_CHANGED, old, newest);
        assertFalse(clicked(old));
        assertTrue(clicked(newest));
        AccessibilityNodeInfo open = node("開", true);
        show(TYPE_WINDOW_STATE_CHANGED, node("张三", false), node("给你发了一个红包", false), open);
        return open;
    }

    private void showDetail() {
        show(TYPE_WINDOW_STATE_CHANGED, node("张三的红包", false), node("恭喜发财，大吉大利", false),
                node("0.88", false), node("元", false), node("已存入零钱", false));
    }

    @Test
    public void grabFromNotificationIsRecordedOnLeaderBoard() {
        assertTrue(clicked(openPacket()));
        showDetail();
        show(TYPE_WINDOW_CONTENT_CHANGED, node("张三的红包", false), node("0.88", false), node("元", false));

        LeaderBoardDao dao = DaoProvider.getDao(app);
        assertEquals(0.88f, dao.getTotalMoney(), 0.001f);
        assertEquals("张三", dao.getTopLeaders().get(0).getLeaderName());
        assertEquals(1, dao.getTopLeaders().get(0).getLeaderNumber());
        assertTrue(shadowOf(service).getGlobalActionsPerformed().isEmpty());
    }

    @Test
    public void notificationIgnoredWhenOffOrLockedWithoutLockScreenRob() {
        sp.putBoolean("is_running_service", false);
        assertNull(notifyPacket());
        AccessibilityNodeInfo item = packet("领取红包");
        show(TYPE_WINDOW_CONTENT_CHANGED, item);
        assertFalse(clicked(item));

        sp.putBoolean("is_running_service", true);
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
        assertNull(notifyPacket());
        sp.putBoolean("is_lock_screen_rob", true);
        assertEquals("wechat.chat", notifyPacket());
    }

    @Test
    public void openButtonWaitsARandomTimeUpToTheDelayWhenRandomTimeIsOn() {
        sp.putBoolean("is_random_time", true);
        sp.putInt("delay_time", 2000);
        boolean early = false;
        for (int i = 0; i < 4; i++) {
            AccessibilityNodeInfo open = openPacket();
            ShadowLooper.idleMainLooper(1999, TimeUnit.MILLISECONDS);
            early |= clicked(open);
            ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
            assertTrue(clicked(open));
            showDetail();
        }
        assertTrue(early);
    }

    @Test
    public void chatTapsOnlyNewPacketsAndOwnOnesWithRobSelf() {
        AccessibilityNodeInfo old = packet("领取红包"), own = packet("查看红包");
        show(TYPE_WINDOW_STATE_CHANGED, old);
        show(TYPE_WINDOW_CONTENT_CHANGED, old, own);
        assertFalse(clicked(old));
        assertFalse(clicked(own));

        sp.putBoolean("is_rob_self", true);
        show(TYPE_WINDOW_CONTENT_CHANGED, old, own);
        assertFalse(clicked(old));
        assertTrue(clicked(own));
    }

    @Test
    public void autoReplyTypesSavedReplyAndSendsAfterGrab() {
        sp.putBoolean("is_auto_send_message", true);
        sp.putString("auto_send_message_array", "谢谢老板");
        openPacket();
        showDetail();
        assertEquals(List.of(AccessibilityService.GLOBAL_ACTION_BACK), shadowOf(service).getGlobalActionsPerformed());

        AccessibilityNodeInfo edit = node(null, true), send = node("发送", true);
        edit.setClassName("android.widget.EditText");
        show(TYPE_WINDOW_STATE_CHANGED, packet("领取红包"), edit, send);
        assertEquals(ACTION_SET_TEXT, (int) shadowOf(edit).getPerformedActionsWithArgs().get(0).first);
        assertEquals("谢谢老板", shadowOf(edit).getPerformedActionsWithArgs().get(0).second
                .getCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE).toString());
        assertTrue(clicked(send));
    }

    /** Issue 7's end check: enabled, the service switches the main screen on; its grab shows there and on the leader board. */
    @Test
    public void enabledServiceSwitchesTheMainScreenOnAndItsGrabShowsThere() throws Exception {
        sp.putBoolean("is_running_service", false);
        TestSupport.enableGrabService();
        TestSupport.bindDownService();
        TestSupport.signIn(TestSupport.phone());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        View on = main.get().findViewById(R.id.iv_can_close_frame);
        assertEquals(View.GONE, on.getVisibility());
        service.onServiceConnected();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, on.getVisibility());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        assertTrue(clicked(openPacket()));
        showDetail();
        main.pause().resume();
        assertEquals("红包收益\n0.88元", ((TextView) main.get().findViewById(R.id.tv_red_package_money)).getText().toString());
        LeaderActivity board = Robolectric.setupActivity(LeaderActivity.class);
        assertEquals("￥0.88", ((TextView) board.findViewById(R.id.tv_sum_money)).getText().toString());
        assertEquals("张三", ((LeaderBoardBean) ((ListView) board.findViewById(R.id.lv_leader_list)).getAdapter().getItem(0)).getLeaderName());
    }

    @Test
    public void broadcastsStartOnConnectAndStopOnDestroy() {
        ServiceController<HelpService> controller = Robolectric.buildService(HelpService.class).create();
        controller.get().onServiceConnected();
        controller.unbind().destroy();
        List<String> actions = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            actions.add(intent.getAction());
        }
        assertEquals(List.of("action_hong_bao_qiang_guang_service_start", "action_hong_bao_qiang_guang_service_stop"), actions);
    }
}
