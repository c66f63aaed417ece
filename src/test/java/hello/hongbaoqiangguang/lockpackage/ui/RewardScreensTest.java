/*
 * Drives the lottery wheel, the reward-detail list, the invite and share screens and the mall
 * WebView, checking what each screen shows against the account state AppServer keeps. Each test
 * signs in a new account, and balance() reads that account's balance as a BigDecimal. Replies
 * arrive asynchronously, so views are polled with waitFor before their text is checked. Some
 * callbacks and bridge methods are called directly to feed in broken or cross-thread replies.
 */
package hello.hongbaoqiangguang.lockpackage.ui;

import static hello.hongbaoqiangguang.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import hello.hongbaoqiangguang.R;
import hello.hongbaoqiangguang.TestSupport;
import standin.server.AppServer;

/** Jobs 5 to 8: lottery, reward detail, inviting and sharing, the points mall. */
@RunWith(RobolectricTestRunner.class)
public class RewardScreensTest {

    final Application app = RuntimeEnvironment.getApplication();
    String uid;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        uid = TestSupport.signIn(TestSupport.phone());
    }

    static BigDecimal balance(String uid) {
        // Balances are compared as BigDecimal, so sums are exact. assertEquals goes through
        // BigDecimal.equals, which also compares scale, so 1.5 and 1.50 would count as different.
        return new BigDecimal(AppServer.balance(uid));
    }

    @Test
    public void wheelStopsAtTheDrawnPrizeAndRefusesWhenNoneIsLeft() throws Exception {
        LotteryActicity a = Robolectric.buildActivity(LotteryActicity.class).setup().get();
        // The remaining-draws count comes from the server, so the test polls until the text ends
        // with 3 before the first draw.
        waitFor(() -> a.timeText.getText().toString().endsWith("3次"));
        assertEquals("每天免费抽奖3次", a.moneyText.getText().toString());
        for (int draw = 0; draw < 3; draw++) {
            BigDecimal before = balance(uid);
            if (draw == 0) {
                // a second tap before the answer asks for no second draw
                a.findViewById(R.id.bt_start).performClick();
                a.findViewById(R.id.bt_start).performClick();
            } else {
                // Draws after the first start from the result dialog's draw-again button.
                ShadowDialog.getLatestDialog().findViewById(R.id.bt_lottery_agin).performClick();
            }
            // The test first waits for the wheel to spin, then for it to stop with the result
            // dialog showing. Waiting only for the stop could pass before the spin had begun.
            waitFor(a.luckyPanView::isRotating);
            waitFor(() -> !a.luckyPanView.isRotating() && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            String prize = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_money)).getText().toString();
            // A prize ending in 元 is cash: "0.88元", for example, parses to 0.88, which must be
            // added to the balance. Any other prize adds 0.
            BigDecimal won = prize.endsWith("元") ? new BigDecimal(prize.substring(0, prize.length() - 1)) : BigDecimal.ZERO;
            assertEquals(before.add(won), balance(uid));
            // The server's surplus_number counts down 2, 1, 0 over the three draws, and the
            // on-screen count must follow it.
            assertTrue(TestSupport.get("awardtips.php?uid=" + uid).contains("\"surplus_number\":" + (2 - draw)));
            final int left = 2 - draw;
            waitFor(() -> a.timeText.getText().toString().endsWith(left + "次"));
        }
        // The ad text in the last result dialog opens WebActivity with the ad's URL.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ad_text).performClick();
        Intent ad = shadowOf(a).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals("http://api.example/zcs3.0/ad.php?id=102", ad.getStringExtra("URL"));

        // no free draw left: a draw is paid from the balance, and refused without one
        AppServer.credit(uid, balance(uid).negate().toPlainString());
        // The negated credit brings the balance to exactly zero, so this paid draw must end in the
        // insufficient-balance toast.
        a.findViewById(R.id.bt_start).performClick();
        waitFor(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
    }

    static int rewards(RewardDetailActivity a) {
        // Adds up the rows of every day group; two days holding 3 and 4 rewards give 7.
        int n = 0;
        for (List<Map<String, String>> day : a.childrenByGroup.values()) {
            n += day.size();
        }
        return n;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void rewardDetailLoadsPageAfterPageUntilTheLastEachRewardInsideItsRow() throws Exception {
        // Eleven credits of 0.01, plus a friend registered with uid as inviter, are expected to
        // show, together with what the new account already holds, as 13 rewards under a single
        // day.
        for (int i = 0; i < 11; i++) {
            AppServer.credit(uid, "0.01");
        }
        TestSupport.register(TestSupport.phone(), uid);
        RewardDetailActivity a = Robolectric.buildActivity(RewardDetailActivity.class).setup().get();
        waitFor(() -> rewards(a) == 13 && a.loading);
        assertEquals(1, a.groupNames.size());
        assertEquals(View.GONE, a.emptyView.getVisibility());
        // the day's grid (after the list's header and the day) gives each row 40 dp: every reward is drawn inside it
        waitFor(() -> a.detailList.getChildAt(2) != null && ((ViewGroup) a.detailList.getChildAt(2)).getChildCount() > 0);
        ViewGroup grid = (ViewGroup) a.detailList.getChildAt(2);
        assertEquals(13, grid.getChildCount());
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView reward = (TextView) grid.getChildAt(i);
            // Each reward must end within the grid's height, and its first line must fit its
            // width, so no amount is clipped.
            assertTrue(reward.getBottom() <= grid.getHeight() && reward.getLayout().getLineWidth(0) <= reward.getWidth());
        }
        // a page that comes back broken (a gateway's error page) leaves the list free to ask for the next one
        new RewardDetailCallBack(a).onSuccess("<html>502 Bad Gateway</html>");
        assertFalse(a.loading);
    }

    @Test
    public void inviteScreenShowsTotalsAndSharesTheInviteLink() throws Exception {
        TestSupport.register(TestSupport.phone(), uid);
        ShareFriendActivity a = Robolectric.buildActivity(ShareFriendActivity.class).setup().get();
        // shareUrl starts empty and is filled from the server reply, so a non-empty value means
        // the totals have arrived.
        waitFor(() -> !a.shareUrl.isEmpty());
        // The four figures are joined with spaces: total revenue 2.00 and one friend, then the
        // same two figures for today. All of them come from the single friend registered above.
        assertEquals("2.00 1 2.00 1", a.totalRevenueView.getText() + " " + a.totalFriendsView.getText() + " "
                + a.dayRevenueView.getText() + " " + a.dayFriendsView.getText());
        // The editable share text must contain the uid.
        assertTrue(a.contentInput.getText().toString().contains(uid));
        a.findViewById(R.id.iv_share_wechat).performClick();
        // The share button starts a chooser. The real send intent is in its EXTRA_INTENT, and that
        // intent's text ends with the invite link.
        Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(a.shareUrl));
    }

    @Test
    public void shareScreenShowsTheLinkAsQrCodeAndCopiesIt() throws Exception {
        String url = "http://share.example/zcs3.0/share.php?appid=102&uid=" + uid;
        ShareActivity a = Robolectric.buildActivity(ShareActivity.class, new Intent(app, ShareActivity.class).putExtra("url", url)
                .putExtra("imgurl", "").putExtra("title", "消除小游戏").putExtra("ShareString", "一起来玩")).setup().get();
        ImageView qr = a.findViewById(R.id.it_qrimag).findViewById(R.id.iv_icon);
        // The QR image is read back pixel by pixel and decoded with ZXing. This proves the code
        // encodes exactly this URL, not merely that some image was set.
        Bitmap code = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        assertEquals(url, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText());

        a.findViewById(R.id.bt_share_copy).performClick();
        // Copy puts the URL into the clipboard as the primary clip's first item.
        assertEquals(url, ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());
        a.findViewById(R.id.it_share_qq).performClick();
        Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The second share button sends the ShareString extra, a newline and then the URL.
        assertEquals("一起来玩\n" + url, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void mallLoadsItsPageWithTitleShareBarAndBack() throws Exception {
        String url = "http://www.duiba.com.cn/chome/index";
        ActivityController<DuiBaActivity> mall = Robolectric.buildActivity(DuiBaActivity.class, new Intent(app, DuiBaActivity.class)
                .putExtra("navColor", "#3A3949").putExtra("titleColor", "#ffffff").putExtra("url", url)).setup();
        DuiBaActivity a = mall.get();
        ShadowWebView web = shadowOf(a.webView);
        assertEquals(url, web.getLastLoadedUrl());
        // Calling the chrome client's onReceivedTitle directly sets the title bar. The title view
        // is the second child of the share layout's parent, and it is coloured from the titleColor
        // extra: #ffffff gives 0xffffffff.
        web.getWebChromeClient().onReceivedTitle(a.webView, "积分商城");
        TextView title = (TextView) ((ViewGroup) a.shareLayout.getParent()).getChildAt(1);
        assertEquals("积分商城", title.getText().toString());
        assertEquals(0xffffffff, title.getCurrentTextColor());

        JsBridge page = (JsBridge) web.getJavascriptInterface("duiba_app");
        // A result whose image field is empty keeps the share button hidden.
        page.onSubmitResult("1|http://www.duiba.com.cn/item|");
        assertEquals(View.GONE, a.shareLayout.getVisibility());
        // once the page is laid out, it calls the bridge on its own JavaBridge thread
        waitFor(() -> !title.isLayoutRequested());
        // The full result, with an image and a title, is sent from a separate thread and must
        // still show the share button and lay it out before the button is clicked.
        Thread bridge = new Thread(() -> page.onSubmitResult("1|http://www.duiba.com.cn/item|http://www.duiba.com.cn/item.png|好礼"));
        bridge.start();
        bridge.join();
        waitFor(() -> a.shareLayout.isShown() && a.shareLayout.getWidth() > 0);
        a.shareLayout.performClick();
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("http://www.duiba.com.cn/item", share.getStringExtra("url"));

        // When the WebView has history, back calls goBack. Without history the activity finishes,
        // and destroying it destroys the WebView.
        web.setCanGoBack(true);
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, web.getGoBackInvocations());
        web.setCanGoBack(false);
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
        mall.destroy();
        assertTrue(web.wasDestroyCalled());
    }
}
