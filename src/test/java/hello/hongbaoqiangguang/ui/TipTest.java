/*
 * Robolectric tests that drive the tipping screens by clicks and check the outcome through started
 * intents, toasts and saved files. The prompt screen shows an amount read from a stored record and
 * hands over to LargessActivity, where payWith types an amount and presses the Alipay button.
 * PayTask's queued result is static and used up by one payment, so a test queues it just before
 * the payment that should see it. The WeChat path runs from the tip screen through
 * WeChatPayActivity to the WeChat package.
 */
package hello.hongbaoqiangguang.ui;

import static hello.hongbaoqiangguang.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import hello.hongbaoqiangguang.R;
import hello.hongbaoqiangguang.TestSupport;
import hello.hongbaoqiangguang.autodownbindapp.BindAppPrefs;
import hello.hongbaoqiangguang.provider.DaoProvider;

@RunWith(RobolectricTestRunner.class)
public class TipTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    /**
     * Each call sets up a new LargessActivity, so repeated calls in one test never share typed
     * text, and only the latest toast is ever checked.
     */
    private static LargessActivity payWith(String money) {
        LargessActivity activity = Robolectric.setupActivity(LargessActivity.class);
        ((EditText) activity.findViewById(R.id.et_largess_money)).setText(money);
        activity.findViewById(R.id.btn_alipay).performClick();
        return activity;
    }

    @Test
    public void promptOpensTipScreenWhoseAlipayOrderIsAnsweredUnpaid() throws Exception {
        // 52.5 is exact as a float, so the hint can be matched on the plain text 52.5元.
        DaoProvider.getDao(RuntimeEnvironment.getApplication()).addRecord("Alice", 52.5f);
        LargessDialogActivity prompt = Robolectric.setupActivity(LargessDialogActivity.class);
        assertTrue(((TextView) prompt.findViewById(R.id.tv_hint)).getText().toString().contains("52.5元"));
        prompt.findViewById(R.id.btn_largess).performClick();
        assertEquals(LargessActivity.class.getName(),
                shadowOf(prompt).getNextStartedActivity().getComponent().getClassName());
        assertTrue(prompt.isFinishing());

        // No result is queued here, so PayTask answers its default status 6001.
        payWith("6.66");
        // The toast appears only some time after the click, so the test waits for it instead of
        // asserting at once.
        waitFor(() -> "打赏未完成".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void payResultsAndMissingInputToast() throws Exception {
        payWith("");
        assertEquals("好像还没有输入金额哦", ShadowToast.getTextOfLatestToast());
        // A queued result serves one pay() only, so it is set again before each payment: 9000 and
        // 8000 lead to different toasts.
        PayTask.setNextResultForTest("resultStatus={9000};memo={};result={}");
        payWith("1");
        waitFor(() -> "我已收到打赏，谢谢亲！".equals(ShadowToast.getTextOfLatestToast()));
        PayTask.setNextResultForTest("resultStatus={8000};memo={};result={}");
        payWith("1");
        waitFor(() -> "打赏中~".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void weChatTipSavesTheQrCodeAndOpensWeChat() throws Exception {
        TestSupport.installLauncher("com.tencent.mm");
        LargessActivity tip = Robolectric.setupActivity(LargessActivity.class);
        tip.findViewById(R.id.btn_wechat_pay).performClick();
        Intent next = shadowOf(tip).getNextStartedActivity();
        assertEquals(WeChatPayActivity.class.getName(), next.getComponent().getClassName());

        // Built from the captured intent so that WeChatPayActivity gets whatever extras the tip
        // screen put in it.
        WeChatPayActivity pay = Robolectric.buildActivity(WeChatPayActivity.class, next).setup().get();
        pay.findViewById(R.id.bt_goto_wechatpay).performClick();
        assertEquals("com.tencent.mm", shadowOf(pay).getNextStartedActivity().getComponent().getPackageName());
        assertTrue(BindAppPrefs.getBoolean(pay, "SWITCHER_IS_OPEN_WECHAT_SCAN", false));
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "微信.png");
        // The file may still be being written after the click returns, so its length is awaited
        // rather than asserted.
        waitFor(() -> saved.length() > 0);
    }
}
