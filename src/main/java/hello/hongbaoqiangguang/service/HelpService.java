package hello.hongbaoqiangguang.service;

import android.accessibilityservice.AccessibilityService;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import hello.hongbaoqiangguang.provider.DaoProvider;
import hello.hongbaoqiangguang.util.ScreenLockUtil;
import hello.hongbaoqiangguang.util.SpHelper;

/**
 * 抢红包辅助服务 on WeChat (com.tencent.mm), working while "is_running_service" is on. WeChat texts it matches:
 * - a notification whose text contains "[微信红包]": its content intent is opened (on the lock screen only
 *   with "is_lock_screen_rob", which wakes and unlocks the phone until the packet is recorded);
 * - in a chat, items "领取红包" (others' packets) and, with "is_rob_self", "查看红包" (own packets): the last
 *   one (or its clickable parent) is tapped after a notification or when a new one appears;
 * - in the packet dialog, the clickable "開" (or a Button without text) is tapped, after a random 0 to
 *   "delay_time" ms when "is_random_time" is on;
 * - on the detail page, "xxx的红包" gives the sender and the next "0.88" + "元" the amount, recorded in the
 *   leader board; then, with "is_auto_send_message", it goes back and types one of the saved replies into
 *   the chat's EditText and taps "发送".
 */
public class HelpService extends AccessibilityService {
    private static final Pattern DETAIL = Pattern.compile("([^\n]+)的红包\n(?:.*\n)*?(\\d+\\.\\d\\d)\n?元");
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean fromNotification, tapped, opened;
    private int packetsSeen;
    private String reply;
    private KeyguardManager.KeyguardLock keyguardLock;

    @Override
    protected void onServiceConnected() {
        sendBroadcast(new Intent("action_hong_bao_qiang_guang_service_start"));
    }

    @Override
    public void onDestroy() {
        sendBroadcast(new Intent("action_hong_bao_qiang_guang_service_stop"));
        super.onDestroy();
    }

    @Override
    public void onInterrupt() {
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        SpHelper sp = SpHelper.getInstance(this);
        if (!sp.getBoolean("is_running_service", false)) {
            return;
        }
        if (event.getEventType() == AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED) {
            if (event.getText().toString().contains("[微信红包]") && event.getParcelableData() instanceof Notification) {
                openNotification(sp, (Notification) event.getParcelableData());
            }
            return;
        }
        List<AccessibilityNodeInfo> nodes = new ArrayList<>(), packets = new ArrayList<>();
        collect(getRootInActiveWindow(), nodes);
        StringBuilder texts = new StringBuilder();
        AccessibilityNodeInfo open = null, edit = null, send = null;
        for (AccessibilityNodeInfo n : nodes) {
            String t = n.getText() == null ? null : n.getText().toString();
            String cls = String.valueOf(n.getClassName());
            texts.append(t == null ? "" : t).append('\n');
            if ("领取红包".equals(t) || "查看红包".equals(t) && sp.getBoolean("is_rob_self", false)) {
                packets.add(n);
            }
            if (n.isClickable() && ("開".equals(t) || t == null && cls.equals("android.widget.Button"))) {
                open = n;
            }
            if (cls.equals("android.widget.EditText")) {
                edit = n;
            }
            if ("发送".equals(t)) {
                send = n;
            }
        }
        Matcher detail = DETAIL.matcher(texts);
        if (opened && detail.find()) {
            opened = false;
            DaoProvider.getDao(this).addRecord(detail.group(1), Float.valueOf(detail.group(2)));
            afterGrab(sp);
        } else if (tapped && open != null) {
            tapped = false;
            opened = true;
            final AccessibilityNodeInfo button = open;
            handler.postDelayed(() -> button.performAction(AccessibilityNodeInfo.ACTION_CLICK),
                    sp.getBoolean("is_random_time", false) ? new Random().nextInt(sp.getInt("delay_time", 0) + 1) : 0);
        } else if (reply != null && edit != null) {
            Bundle args = new Bundle();
            args.putCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE, reply);
            edit.performAction(AccessibilityNodeInfo.ACTION_SET_TEXT, args);
            if (send != null) {
                send.performAction(AccessibilityNodeInfo.ACTION_CLICK);
                reply = null;
            }
        } else if (!packets.isEmpty() && (fromNotification || packets.size() > packetsSeen
                && event.getEventType() == AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED)) {
            fromNotification = false;
            tapped = true;
            AccessibilityNodeInfo n = packets.get(packets.size() - 1);
            while (n != null && !n.isClickable()) {
                n = n.getParent();
            }
            if (n != null) {
                n.performAction(AccessibilityNodeInfo.ACTION_CLICK);
            }
        }
        packetsSeen = packets.size();
    }

    private static void collect(AccessibilityNodeInfo node, List<AccessibilityNodeInfo> out) {
        if (node != null) {
            out.add(node);
            for (int i = 0; i < node.getChildCount(); i++) {
                collect(node.getChild(i), out);
            }
        }
    }

    private void openNotification(SpHelper sp, Notification notification) {
        KeyguardManager km = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        if (km.isKeyguardLocked()) {
            if (!sp.getBoolean("is_lock_screen_rob", false)) {
                return;
            }
            ScreenLockUtil.acquireWakeLock(getApplicationContext());
            keyguardLock = km.newKeyguardLock("hongbao");
            keyguardLock.disableKeyguard();
        }
        try {
            notification.contentIntent.send();
            fromNotification = true;
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }

    private void afterGrab(SpHelper sp) {
        if (sp.getBoolean("is_play_music", true)) {
            Ringtone ringtone = RingtoneManager.getRingtone(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            if (ringtone != null) {
                ringtone.play();
            }
        }
        if (keyguardLock != null) {
            keyguardLock.reenableKeyguard();
            keyguardLock = null;
            if (!sp.getBoolean("is_long_wake", false)) {
                ScreenLockUtil.releaseWakeLock(getApplicationContext());
            }
        }
        // Same separator as ui/view/Setting_Auto_Response uses when it saves the replies.
        String[] replies = sp.getString("auto_send_message_array", "").split("##==\u5207\u5272\u7b26==##");
        if (sp.getBoolean("is_auto_send_message", false) && !replies[0].isEmpty()) {
            reply = replies[new Random().nextInt(replies.length)];
            performGlobalAction(GLOBAL_ACTION_BACK);
        }
    }
}
