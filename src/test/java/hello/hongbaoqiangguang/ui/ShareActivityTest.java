/*
 * Robolectric tests of the share screen. The screen loads the total from the record store and
 * shows it. Each platform button then hands a share intent on and shows a toast with that
 * platform's name and the result. Tapping the background closes the screen.
 */
package hello.hongbaoqiangguang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import hello.hongbaoqiangguang.R;
import hello.hongbaoqiangguang.TestSupport;
import hello.hongbaoqiangguang.provider.DaoProvider;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void sharesTheTotalToEachPlatformWithItsResultToast() throws Exception {
        DaoProvider.getDao(RuntimeEnvironment.getApplication()).addRecord("Alice", 12.5f);
        ShareActivity share = Robolectric.setupActivity(ShareActivity.class);
        // The amount appears only after a load off the main thread, so the test polls for it.
        TestSupport.waitFor(() -> "￥12.5".equals(((TextView) share.findViewById(R.id.tv_share_money)).getText().toString()));

        // Buttons and platform names are matched by index.
        int[] buttons = {R.id.bt_share_friend, R.id.bt_share_friends, R.id.qq_share, R.id.qq_space_share};
        String[] platforms = {"WEIXIN", "WEIXIN_CIRCLE", "QQ", "QZONE"};
        for (int i = 0; i < buttons.length; i++) {
            share.findViewById(buttons[i]).performClick();
            assertEquals(platforms[i] + " 分享成功啦", ShadowToast.getTextOfLatestToast());
            // The started activity carries the real share intent as EXTRA_INTENT, and its subject
            // and text are checked.
            Intent sent = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals("红包抢光帮我优雅的抢到了12.5元的红包", sent.getStringExtra(Intent.EXTRA_SUBJECT));
            assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("http://share.example/"));
        }

        share.findViewById(R.id.share_activity_bg).performClick();
        assertTrue(share.isFinishing());
    }

    @Test
    public void aShareThatCannotBeHandedOnToastsItsFailure() {
        // With activity checking on, startActivity throws when nothing resolves the intent, so the
        // share cannot be handed on and the failure toast is shown.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ShareActivity share = Robolectric.setupActivity(ShareActivity.class);
        share.findViewById(R.id.qq_share).performClick();
        assertEquals("QQ 分享失败啦", ShadowToast.getTextOfLatestToast());
    }
}
