/*
 * Tests LockActivity as LockService opens it when the screen goes off. Ads saved through
 * DbApiProvider become pager pages and amount labels on the unlock view's icons, and swiping the
 * handle onto an icon finishes the screen, credits AppServer or opens another screen. setUp signs
 * in a new user whose balance the tests treat as 1.00 and sets the reward pref. lockScreen()
 * creates one LockService per test and builds each lock screen from the intent the service
 * started. swipe() sends a down, move and up sequence straight to unlockView.
 */
package hello.hongbaoqiangguang.lockpackage.ui;

import static hello.hongbaoqiangguang.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import hello.hongbaoqiangguang.R;
import hello.hongbaoqiangguang.TestSupport;
import hello.hongbaoqiangguang.lockpackage.data.network.DbApiProvider;
import hello.hongbaoqiangguang.lockpackage.ui.service.LockService;
import hello.hongbaoqiangguang.lockpackage.util.PrefsHelper;
import hello.hongbaoqiangguang.lockpackage.vo.ADbean;
import standin.server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class LockActivityTest {
    /**
     * The application is the context used for prefs, broadcasts, started activities and the
     * connectivity service.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private String uid;
    /**
     * Created once, on the first lockScreen(), so later calls and raw SCREEN_OFF broadcasts reach
     * the same service.
     */
    private LockService service;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        uid = TestSupport.signIn(TestSupport.phone());
        // The reward pref is the right icon's amount and the credit for a right slide: 1.00 + 0.01
        // = 1.01.
        PrefsHelper.getInstance(app).putString("reward", "0.01");
    }

    private static ADbean ad(String id, String type, String money) {
        ADbean ad = new ADbean();
        ad.setId(id);
        ad.setName(id);
        ad.setType(type);
        ad.setLeftText(money);
        // The URL carries the ad id, so a test can tell which ad a left slide opened.
        ad.setURL("http://api.example/zcs3.0/ad.php?id=" + id);
        return ad;
    }

    private void store(ADbean... ads) {
        List<ADbean> list = new ArrayList<>();
        for (ADbean a : ads) list.add(a);
        // The ads are saved in the order given.
        DbApiProvider.getDbApi().saveAds(list);
    }

    /** The lock screen as the lock service shows it when the screen goes off. */
    private LockActivity lockScreen() {
        if (service == null) service = Robolectric.buildService(LockService.class).create().get();
        // The service reacts to SCREEN_OFF by starting LockActivity; idling the main looper
        // delivers the broadcast.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper();
        Intent shown = shadowOf(app).getNextStartedActivity();
        LockActivity activity = Robolectric.buildActivity(LockActivity.class, shown).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static void swipe(LockActivity activity, View target) {
        View handle = activity.findViewById(R.id.lock_handle);
        // All three events share the handle's vertical centre and move from the handle's
        // horizontal centre to the target's; with the handle itself as target the slide has zero
        // length.
        float y = handle.getTop() + handle.getHeight() / 2f, from = (handle.getLeft() + handle.getRight()) / 2f;
        float to = (target.getLeft() + target.getRight()) / 2f;
        long t = SystemClock.uptimeMillis();
        activity.unlockView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        activity.unlockView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, to, y, 0));
        activity.unlockView.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, to, y, 0));
    }

    private static String text(View iconText) {
        return ((TextView) iconText.findViewById(R.id.tv_money)).getText().toString();
    }

    private boolean broadcast(String action) {
        // True if any broadcast sent during the test had this action, not just the latest.
        for (Intent i : shadowOf(app).getBroadcastIntents()) if (action.equals(i.getAction())) return true;
        return false;
    }

    @Test
    public void storedAdsShowAndBothSlidesCredit() throws Exception {
        store(ad("101", "1", "0.02"));
        LockActivity lock = lockScreen();
        // One stored ad gives exactly one page.
        assertEquals(1, ((ViewPager) lock.findViewById(R.id.viewpager)).getAdapter().getCount());
        assertEquals("￥0.02", text(lock.unlockView.getLeftImg()));
        assertEquals("\uffe50.01", text(lock.unlockView.getRightImg()));
        assertTrue(((TextView) lock.findViewById(R.id.tv_time)).getText().toString().matches("\\d\\d:\\d\\d"));

        swipe(lock, lock.unlockView.getRightImg());
        assertTrue(lock.isFinishing());
        // A right slide credits the reward: 1.00 + 0.01 = 1.01.
        waitFor(() -> "1.01".equals(AppServer.balance(uid)));
        waitFor(() -> "解锁奖励0.01元".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(broadcast("hello.hongbaoqiangguang.lockpackage.action.UPDATE_MAIN_DATA"));

        lock = lockScreen();
        swipe(lock, lock.unlockView.getLeftImg());
        // A left slide opens WebActivity with the stored ad's URL.
        Intent web = shadowOf(lock).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://api.example/zcs3.0/ad.php?id=101", web.getStringExtra("URL"));
        // It also credits the ad's amount: 1.01 + 0.02 = 1.03.
        waitFor(() -> "1.03".equals(AppServer.balance(uid)));
        assertTrue(lock.isFinishing());
        TextView income = (TextView) Robolectric.setupActivity(NewMainActivity.class).findViewById(R.id.stv_current_balance);
        // A new main screen must show the credited 1.03 as its current balance.
        waitFor(() -> "1.03".equals(income.getText().toString()));
    }

    @Test
    public void offlineShowsTheDefaultPagesCreditsNothingAndInvitesFriends() throws Exception {
        store(ad("101", "1", "0.02"));
        // With no active network the screen ignores the stored ad and shows three default pages.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        LockActivity lock = lockScreen();
        assertEquals(3, ((ViewPager) lock.findViewById(R.id.viewpager)).getAdapter().getCount());
        assertEquals("￥2.0", text(lock.unlockView.getLeftImg()));
        swipe(lock, lock.unlockView.getLeftImg());
        // The default left icon opens ShareFriendActivity instead of a web page.
        assertEquals(ShareFriendActivity.class.getName(), shadowOf(lock).getNextStartedActivity().getComponent().getClassName());
        lock = lockScreen();
        swipe(lock, lock.unlockView.getRightImg());
        assertTrue(lock.isFinishing());
        // The sleep and idle give any credit request time to land, so the unchanged 1.00 shows
        // none was made.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals("1.00", AppServer.balance(uid));
    }

    @Test
    public void aDownloadAdOpensUnpaidAndNoRewardIsNotClaimed() throws Exception {
        PrefsHelper.getInstance(app).putString("reward", "0.0");
        store(ad("102", "2", "0.50"));
        LockActivity lock = lockScreen();
        // A reward of 0.0 leaves the right label empty.
        assertEquals("", text(lock.unlockView.getRightImg()));
        swipe(lock, lock.unlockView.getLeftImg());
        assertEquals(WebActivity.class.getName(), shadowOf(lock).getNextStartedActivity().getComponent().getClassName());
        lock = lockScreen();
        swipe(lock, lock.unlockView.getRightImg());
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        // Neither the type "2" ad's left slide nor the right slide credits anything, so the
        // balance stays 1.00.
        assertEquals("1.00", AppServer.balance(uid));
    }

    @Test
    public void backIsIgnoredAndAShortSlideDoesNothing() {
        LockActivity lock = lockScreen();
        // Returning true means back is consumed.
        assertTrue(lock.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // A zero-length slide must neither finish the screen nor start anything.
        swipe(lock, lock.findViewById(R.id.lock_handle));
        assertFalse(lock.isFinishing());
        assertNull(shadowOf(lock).getNextStartedActivity());
    }

    @Test
    public void screenOffReshufflesWithoutPilingUpPages() {
        store(ad("101", "1", "0.02"), ad("102", "2", "0.50"), ad("103", "1", "0.03"));
        LockActivity lock = lockScreen();
        ViewPager pager = (ViewPager) lock.findViewById(R.id.viewpager);
        int pages = pager.getChildCount();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper();
        // The forced measure and layout make the pager rebuild its children after the reshuffle.
        pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 480, 800);
        assertEquals(pages, pager.getChildCount());
    }

    @Test
    public void afterAScreenOffTheLeftLabelNamesTheAdThatSlidingLeftOpens() throws Exception {
        store(ad("101", "1", "0.01"), ad("102", "2", "0.02"), ad("103", "1", "0.03"));
        LockActivity lock = lockScreen();
        ADbean first = lock.adList.get(0);
        // Screen-off is repeated up to 30 times until a different ad object is first in adList.
        for (int i = 0; i < 30 && lock.adList.get(0) == first; i++) {
            app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
            ShadowLooper.idleMainLooper();
        }
        // The amounts 0.01, 0.02 and 0.03 differ only in the last digit, so the label's last
        // character names the ad: a label ending in 2 must open id 102.
        String label = text(lock.unlockView.getLeftImg());
        swipe(lock, lock.unlockView.getLeftImg());
        Intent web;
        // Other started activities are skipped until the WebActivity start.
        while (!(web = shadowOf(app).getNextStartedActivity()).getComponent().getClassName().equals(WebActivity.class.getName())) { }
        assertEquals("http://api.example/zcs3.0/ad.php?id=10" + label.charAt(label.length() - 1), web.getStringExtra("URL"));
    }
}
