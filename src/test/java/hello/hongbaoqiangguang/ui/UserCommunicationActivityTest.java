/*
 * Robolectric test of the save-image button: it waits for the confirmation toast, then for a
 * media-scanner broadcast naming qq.png in the public Pictures folder, and checks that the file is
 * non-empty before pressing back.
 */
package hello.hongbaoqiangguang.ui;

import static hello.hongbaoqiangguang.TestSupport.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import hello.hongbaoqiangguang.R;

@RunWith(RobolectricTestRunner.class)
public class UserCommunicationActivityTest {

    @Test
    public void savesTheQqZoneQrCodeToTheAlbum() throws Exception {
        UserCommunicationActivity screen = Robolectric.setupActivity(UserCommunicationActivity.class);
        screen.findViewById(R.id.bt_save_image).performClick();
        waitFor(() -> "去QQ扫描本地相册的二维码".equals(ShadowToast.getTextOfLatestToast()));

        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "qq.png");
        // The broadcast is matched on both its action and the file's exact Uri, because other
        // broadcasts may be recorded too.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction()) && Uri.fromFile(saved).equals(i.getData())));
        assertTrue(saved.length() > 0);

        screen.findViewById(R.id.iv_title_back).performClick();
        // Back only asks the activity to finish, so the check is on isFinishing rather than on
        // destruction.
        assertTrue(screen.isFinishing());
    }
}
