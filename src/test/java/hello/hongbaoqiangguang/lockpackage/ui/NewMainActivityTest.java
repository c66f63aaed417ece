/*
 * Exercises the lock module's main activity with a signed-in account: the bottom tabs, the
 * right-hand drawer, back-key handling, the settings page reached from the drawer, the income
 * tab's server-backed figures and the web tabs. start() builds the activity and idles once. tab()
 * finds a fragment by its class-name tag and insists that it is visible. back() sends full key
 * presses, and frames() draws the window so the drawer's slide advances. Server state is arranged
 * through AppServer before start(), because the screen fetches its data as it opens.
 */
package hello.hongbaoqiangguang.lockpackage.ui;

import static hello.hongbaoqiangguang.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import hello.hongbaoqiangguang.R;
import hello.hongbaoqiangguang.TestSupport;
import hello.hongbaoqiangguang.lockpackage.ui.fragment.FragmentMainIncome;
import hello.hongbaoqiangguang.lockpackage.ui.fragment.FragmentMainWebEar;
import hello.hongbaoqiangguang.lockpackage.ui.fragment.FragmentMainWebExchange;
import hello.hongbaoqiangguang.lockpackage.ui.fragment.FragmentMainWebWelfare;
import hello.hongbaoqiangguang.lockpackage.ui.fragment.FragmentUserCenter;
import hello.hongbaoqiangguang.lockpackage.ui.service.LockService;
import hello.hongbaoqiangguang.lockpackage.util.AppConstants;
import standin.server.AppServer;

/** The lock module's main screen: tabs, drawer, settings, income tab and the web tabs. */
@RunWith(RobolectricTestRunner.class)
public class NewMainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private String uid;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        // Every test gets a fresh signed-in account; AppServer credits this uid and the earn URL
        // must carry it.
        uid = TestSupport.signIn(TestSupport.phone());
    }

    private NewMainActivity start() {
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        // A single idle runs work that was posted during setup, so the tab fragments exist before
        // tests look them up.
        ShadowLooper.idleMainLooper();
        return main;
    }

    /**
     * Fragments are tagged with their class's full name. The assertion message names the tab that
     * is not visible, and a tab never added fails with a NullPointerException on f.isVisible().
     */
    private static View tab(NewMainActivity main, Class<?> type) {
        Fragment f = main.getSupportFragmentManager().findFragmentByTag(type.getName());
        assertTrue(type.getSimpleName(), f.isVisible());
        return f.getView();
    }

    private String started(NewMainActivity main) {
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    private static void back(NewMainActivity main) {
        // A down event followed by an up event makes a complete back press; the idle afterwards
        // runs anything the press posted.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
    }

    /** Runs the clock and draws frames, which move the drawer. */
    private static void frames(NewMainActivity main) {
        // Each of the 10 steps advances 100 ms and draws the decor view into a 320×470 bitmap, so
        // the drawer gets 1 s of frames in total.
        Bitmap frame = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            main.getWindow().getDecorView().draw(new Canvas(frame));
        }
    }

    @Test
    public void tabsShowTheirScreensAndOnlyIncomeOpensTheDrawer() {
        NewMainActivity main = start();
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawerLayout);
        View menu = main.findViewById(R.id.fl_right_mume);
        // Buttons and expected fragments are paired by index. Only index 4, the income tab, leaves
        // the drawer unlocked; every other tab keeps it locked closed.
        int[] buttons = {R.id.bt_bottom_ear, R.id.bt_bottom_welfare, R.id.bt_bottom_exchange, R.id.bt_bottom_usecenter, R.id.bt_bottom_income};
        Class<?>[] tabs = {FragmentMainWebEar.class, FragmentMainWebWelfare.class, FragmentMainWebExchange.class,
                FragmentUserCenter.class, FragmentMainIncome.class};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            ShadowLooper.idleMainLooper();
            tab(main, tabs[i]);
            assertEquals(i == 4 ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(menu));
        }
        // In this test neither start() nor any tab switch started a service.
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void backClosesTheDrawerThenLeavesOnTheSecondPress() {
        NewMainActivity main = start();
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawerLayout);
        // openDrawer() only begins the slide; isDrawerOpen reports true only after frames() has
        // run.
        main.openDrawer();
        frames(main);
        assertTrue(drawer.isDrawerOpen(main.findViewById(R.id.fl_right_mume)));
        back(main);
        frames(main);
        assertFalse(drawer.isDrawerOpen(main.findViewById(R.id.fl_right_mume)));
        // The first back press only closes the drawer, so no toast has appeared yet. The second
        // press shows the press-again hint without finishing, and the third finishes the activity.
        assertNull(ShadowToast.getTextOfLatestToast());
        back(main);
        assertEquals("双击返回抢红包", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        back(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void lockSwitchInTheMenuSettingsStopsTheLockServiceAndFaqLoads() throws Exception {
        // The flag is set before start() so that opening the screen starts LockService, which the
        // settings switch later stops.
        AppConstants.lockEnabled = true;
        NewMainActivity main = start();
        assertEquals(LockService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        main.openDrawer();
        frames(main);
        main.findViewById(R.id.rl_menu_setting).performClick();
        frames(main);
        // The settings fragment carries the tag "setting" and exists only after the drawer item is
        // clicked and frames have run.
        View setting = main.getSupportFragmentManager().findFragmentByTag("setting").getView();
        GridView faq = (GridView) setting.findViewById(R.id.gv_girdview);
        // The FAQ grid's adapter is set after a server reply, so the test polls for it before
        // expecting 3 entries.
        waitFor(() -> faq.getAdapter() != null);
        assertEquals(3, faq.getAdapter().getCount());
        // One click clears AppConstants.lockEnabled, stores islock=false in the lockscreen
        // preferences and stops LockService; all three are checked right away.
        setting.findViewById(R.id.lirl_lock).performClick();
        assertFalse(AppConstants.lockEnabled);
        assertFalse(app.getSharedPreferences("lockscreen", 0).getBoolean("islock", true));
        assertEquals(LockService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // Back on the settings page removes that fragment and leaves the activity running.
        back(main);
        assertNull(main.getSupportFragmentManager().findFragmentByTag("setting"));
        assertFalse(main.isFinishing());
    }

    @Test
    public void incomeShowsTheEarningsNewsAndRefreshesOnUpdate() throws Exception {
        // The account is credited 1.50 before the screen opens. Because the expected figure is
        // 2.50, the fresh account already holds 1.00, so today, total and balance all read 2.50.
        AppServer.credit(uid, "1.50");
        NewMainActivity main = start();
        View income = tab(main, FragmentMainIncome.class);
        TextView today = (TextView) income.findViewById(R.id.stv_today_ear);
        TextView total = (TextView) income.findViewById(R.id.stv_accumulated_earnings);
        TextView balance = (TextView) income.findViewById(R.id.stv_current_balance);
        waitFor(() -> "2.50".equals(balance.getText().toString()));
        assertEquals("2.50", today.getText().toString());
        assertEquals("2.50", total.getText().toString());
        TextSwitcher news = (TextSwitcher) income.findViewById(R.id.flip_txt);
        // The news ticker fills from a fetch, so the test polls until its current line ends with
        // this credit of +1.50 yuan.
        waitFor(() -> news.getCurrentView() != null
                && ((TextView) news.getCurrentView()).getText().toString().endsWith("+1.50元"));

        // A further 0.50 brings the balance to 3.00. The UPDATE_MAIN_DATA broadcast must refresh
        // both the income tab and the drawer's balance line.
        AppServer.credit(uid, "0.50");
        app.sendBroadcast(new Intent("hello.hongbaoqiangguang.lockpackage.action.UPDATE_MAIN_DATA"));
        TextView menuBalance = (TextView) main.findViewById(R.id.tv_menu_balance);
        waitFor(() -> "3.00".equals(balance.getText().toString())
                && "余额：3.00元".equals(menuBalance.getText().toString()));

        income.findViewById(R.id.rl_lottery).performClick();
        assertEquals(LotteryActicity.class.getName(), started(main));
        income.findViewById(R.id.rl_invitefriends).performClick();
        assertEquals(ShareFriendActivity.class.getName(), started(main));
        // The sign-in entry switches to the earn tab and loads its page with index=2 appended.
        income.findViewById(R.id.rl_open_signin).performClick();
        ShadowLooper.idleMainLooper();
        WebView web = (WebView) tab(main, FragmentMainWebEar.class).findViewById(R.id.myweb);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("&index=2"));
        // Asking for index 3 loads the same WebView again. Because the first and last "&index="
        // positions coincide, the parameter was replaced rather than appended a second time.
        main.showEarnFragment("3");
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url.endsWith("&index=3") && url.indexOf("&index=") == url.lastIndexOf("&index="));
    }

    @Test
    public void webTabsWarnWithoutAUrlAndReloadOnceAfterANewView() {
        NewMainActivity main = start();
        // New fragments given an empty Bundle have no URL argument, so each one shows the
        // empty-URL toast when it is added.
        Fragment[] tabs = {new FragmentMainWebEar(), new FragmentMainWebWelfare(), new FragmentMainWebExchange()};
        for (Fragment f : tabs) {
            f.setArguments(new Bundle());
            main.getSupportFragmentManager().beginTransaction().add(R.id.realtabcontent, f).commit();
            ShadowLooper.idleMainLooper();
            assertEquals("网址不能为空", ShadowToast.getTextOfLatestToast());
            // Detaching and then attaching rebuilds each fragment's view. After the refresh
            // broadcast, each view must have reloaded exactly once, not once for every view that
            // was created.
            main.getSupportFragmentManager().beginTransaction().detach(f).commit();
            ShadowLooper.idleMainLooper();
            main.getSupportFragmentManager().beginTransaction().attach(f).commit();
            ShadowLooper.idleMainLooper();
        }
        app.sendBroadcast(new Intent("hello.hongbaoqiangguang.lockpackage.ui.WebActivity.REFRESH"));
        ShadowLooper.idleMainLooper();
        for (Fragment f : tabs) {
            assertEquals(1, shadowOf((WebView) f.getView().findViewById(R.id.myweb)).getReloadInvocations());
        }
    }

    @Test
    public void incomeOfAnUnknownAccountSendsToLogin() throws Exception {
        // The server does not know the uid "1", so the income fetch makes the activity finish and
        // open LoginActivity. The test polls because the reply arrives asynchronously.
        AppConstants.uid = "1";
        NewMainActivity main = start();
        waitFor(main::isFinishing);
        assertEquals(LoginActivity.class.getName(), started(main));
    }

    @Test
    public void webTabsLoadTheirPagesAndHandOnLinks() throws Exception {
        NewMainActivity main = start();
        main.findViewById(R.id.bt_bottom_ear).performClick();
        ShadowLooper.idleMainLooper();
        WebView web = (WebView) tab(main, FragmentMainWebEar.class).findViewById(R.id.myweb);
        ShadowWebView earn = shadowOf(web);
        // The earn tab loads the common controller page with the signed-in uid among its query
        // parameters.
        assertTrue(earn.getLastLoadedUrl().startsWith("https://api.example/zcs3.0/common/eggapp_controller.php?"));
        assertTrue(earn.getLastLoadedUrl().contains("uid=" + uid));
        ((JSinterface) earn.getJavascriptInterface("dyk")).submitImage("101", "1", "2", "截图", "9");
        // The page's screenshot submission, made through the "dyk" JavaScript interface, opens
        // ImgSubmitActivity with isleft set to "0".
        Intent submit = shadowOf(main).getNextStartedActivity();
        assertEquals(ImgSubmitActivity.class.getName(), submit.getComponent().getClassName());
        assertEquals("0", submit.getStringExtra("isleft"));
        // The WebActivity REFRESH broadcast reloads the earn WebView exactly once.
        app.sendBroadcast(new Intent("hello.hongbaoqiangguang.lockpackage.ui.WebActivity.REFRESH"));
        ShadowLooper.idleMainLooper();
        assertEquals(1, earn.getReloadInvocations());
        // A link the earn page follows is not loaded in place: it opens WebActivity with the link
        // in the "URL" extra.
        earn.getWebViewClient().shouldOverrideUrlLoading(web, "http://api.example/zcs3.0/task.php?appid=101");
        Intent link = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("http://api.example/zcs3.0/task.php?appid=101", link.getStringExtra("URL"));

        main.findViewById(R.id.bt_bottom_exchange).performClick();
        ShadowLooper.idleMainLooper();
        web = (WebView) tab(main, FragmentMainWebExchange.class).findViewById(R.id.myweb);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://api.example/zcs3.0/duiba/duiba_entry.php?"));
        // Links from the exchange tab go to DuiBaActivity instead, under the lower-case "url"
        // extra.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://api.example/zcs3.0/duiba/item.php");
        link = shadowOf(main).getNextStartedActivity();
        assertEquals(DuiBaActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("http://api.example/zcs3.0/duiba/item.php", link.getStringExtra("url"));
    }
}
