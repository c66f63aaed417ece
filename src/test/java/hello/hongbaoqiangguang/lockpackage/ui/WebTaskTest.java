package hello.hongbaoqiangguang.lockpackage.ui;

import static hello.hongbaoqiangguang.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lockscreen.down.DownloadTask;

import java.io.File;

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
import org.robolectric.shadows.ShadowWebView;

import hello.hongbaoqiangguang.R;
import hello.hongbaoqiangguang.TestSupport;
import hello.hongbaoqiangguang.lockpackage.util.AppConstants;
import hello.hongbaoqiangguang.lockpackage.util.PrefsHelper;
import standin.server.AppServer;

/** Jobs 1 and 2: the web task page and the dyk interface its pages call. */
@RunWith(RobolectricTestRunner.class)
public class WebTaskTest {

    final Application app = RuntimeEnvironment.getApplication();
    String uid;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        uid = TestSupport.signIn(TestSupport.phone());
    }
    static final String PAGE = "http://api.example/zcs3.0/task.php?appid=102";
    ActivityController<WebActivity> controller;

    /** Opens the page as the app does. */
    WebActivity open(String options) {
        TestSupport.bindDownService();
        controller = Robolectric.buildActivity(WebActivity.class,
                new Intent(app, WebActivity.class).putExtra("URL", PAGE).putExtra("options", options)).setup();
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    static JSinterface page(WebActivity a) {
        return (JSinterface) shadowOf(a.webView).getJavascriptInterface("dyk");
    }

    @Test
    public void pageCarriesTheDeviceQueryAndTurnsBroadcastsIntoScript() {
        WebActivity a = open("0");
        ShadowWebView web = shadowOf(a.webView);
        assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().startsWith(PAGE + "&uid=" + uid + "&token="));
        web.performSuccessfulPageLoadClientCallbacks();
        a.swipeLayout.setRefreshing(true);
        a.onRefresh();
        ShadowLooper.idleMainLooper();
        assertFalse(a.swipeLayout.isRefreshing());

        app.sendBroadcast(new Intent(WebActivity.class.getName() + ".SUBSUCC").putExtra("bbt_id", "7'"));
        ShadowLooper.idleMainLooper();
        assertEquals("javascript:setdetailcolor('7\\u0027')", web.getLastLoadedUrl());
        app.sendBroadcast(new Intent(WebActivity.class.getName() + ".DIALOG").putExtra("message", "签到成功"));
        app.sendBroadcast(new Intent(WebActivity.class.getName() + ".REFRESH"));
        ShadowLooper.idleMainLooper();
        assertEquals(2, web.getReloadInvocations());
        assertEquals("签到成功", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());

        // back goes back in the page's history, and closes the screen at its start
        web.setCanGoBack(true);
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(a.isFinishing());
        web.setCanGoBack(false);
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
        controller.destroy();
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
        assertTrue(web.wasDestroyCalled());
    }

    @Test
    public void withoutAnAccountTheLoginOpens() {
        AppConstants.uid = "";
        PrefsHelper.getInstance(app).putString(AppConstants.UID_KEY, "");
        WebActivity a = open("1");
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void withoutAUrlTheScreenSaysSoAndCloses() {
        TestSupport.bindDownService();
        // as the lock screen opens an ad that has no link
        controller = Robolectric.buildActivity(WebActivity.class, new Intent(app, WebActivity.class)
                .putExtra("URL", (String) null).putExtra("options", "1")).setup();
        assertEquals("网址不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(controller.get().isFinishing());
        controller.destroy();
        assertEquals(NewMainActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void taskAppIsDownloadedThroughTheServiceAndInstalled() throws Exception {
        WebActivity a = open("0");
        page(a).clickDownload("102", "com.game.xiao", "消除小游戏", "", "", "http://api.example/zcs3.0/img/app102.png", "1M", "0", "2");
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent install = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(new File(install.getData().getPath()).length() > 0);
        assertEquals(AppConstants.DOWNLOAD_DIR + "com.game.xiao.apk", install.getData().getPath());
        assertEquals("开始下载「消除小游戏」", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, a.progressBar.getVisibility());

        // the service reports (downloaded, total, speed)
        new WebDownloadListener(a).onProgress(new DownloadTask(), 1000000000L, 3000000000L, 300);
        assertEquals(30000000, a.progressBar.getMax());
        assertEquals(10000000, a.progressBar.getProgress());
    }

    @Test
    public void anInstalledTaskAppIsLaunched() {
        TestSupport.installLauncher("com.game.xiao");
        WebActivity a = open("0");
        assertEquals("1", page(a).haveDownload("101", "", "com.other", "", ""));
        assertEquals("0", page(a).haveDownload("102", "", "com.game.xiao", "", ""));
        assertEquals("com.game.xiao.Main", shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void taskIsTakenSubmittedAndCancelledFromThePage() throws Exception {
        WebActivity a = open("0");
        ShadowWebView web = shadowOf(a.webView);
        JSinterface js = page(a);

        // pages call from their own thread; the dialog opens on the main one
        Thread pageThread = new Thread(() -> js.gettask("102", "1", ""));
        pageThread.start();
        pageThread.join();
        ShadowLooper.idleMainLooper();
        Dialog taken = ShadowDialog.getLatestDialog();
        waitFor(() -> ((TextView) taken.findViewById(R.id.tv_endtime)).getText().toString().matches(".*\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        waitFor(() -> web.getReloadInvocations() == 1);

        js.submitOrder("102", "1", "3", "bbt9");
        ShadowLooper.idleMainLooper();
        Dialog order = ShadowDialog.getLatestDialog();
        order.findViewById(R.id.submit).performClick();
        assertEquals("请填写订单号", ShadowToast.getTextOfLatestToast());
        ((EditText) order.findViewById(R.id.order)).setText("A-100");
        order.findViewById(R.id.submit).performClick();
        waitFor(() -> "javascript:setdetailcolor('bbt9')".equals(web.getLastLoadedUrl()));
        assertFalse(order.isShowing());

        js.canceltask("102", "1", "");
        ShadowLooper.idleMainLooper();
        Dialog cancel = ShadowDialog.getLatestDialog();
        cancel.findViewById(R.id.bt_dialog_cancel_goon).performClick();
        waitFor(() -> !cancel.isShowing() && web.getReloadInvocations() == 2);

        js.shareTask("102", "http://api.example/zcs3.0/img/ad102.png", "消除小游戏", "一起来玩");
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("http://share.example/zcs3.0/share.php?appid=102&uid=" + uid, share.getStringExtra("url"));

        js.gettaskDetail("102", "1", "");
        assertEquals("1", shadowOf(a).getNextStartedActivity().getStringExtra("app_task_id"));
        js.submitImage("102", "1", "3", "截图", "bbt9");
        Intent submit = shadowOf(a).getNextStartedActivity();
        assertEquals(ImgSubmitActivity.class.getName(), submit.getComponent().getClassName());
        assertEquals("0", submit.getStringExtra("isleft"));

        // game and app accounts go by https
        for (Runnable dialog : new Runnable[] {() -> js.submitGameAccount("102", "bbt9", "1", ""), () -> js.submitAppAccount("102", "bbt9", "1", "")}) {
            dialog.run();
            ShadowLooper.idleMainLooper();
            Dialog account = ShadowDialog.getLatestDialog();
            for (int id : new int[] {R.id.account, R.id.password, R.id.serverstats}) {
                if (account.findViewById(id) != null) ((EditText) account.findViewById(id)).setText("player1");
            }
            account.findViewById(R.id.submit).performClick();
            waitFor(() -> !account.isShowing());
            assertEquals("[]", AppServer.passwordsInClear().toString());
        }
    }
}
