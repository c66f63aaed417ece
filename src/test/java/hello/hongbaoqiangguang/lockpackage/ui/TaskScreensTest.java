/*
 * Tests the task-detail screen and the screenshot-submit screen against the task state AppServer
 * holds. TestSupport.get is used to take a task before a screen opens. detail() and submitScreen()
 * build each screen with the extras it needs, and pick() plays one gallery pick through the
 * activity-result path. BadGallery replaces the media provider so that a pick can resolve to no
 * row at all, or to a file that is not an image.
 */
package hello.hongbaoqiangguang.lockpackage.ui;

import static hello.hongbaoqiangguang.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;

import hello.hongbaoqiangguang.R;
import hello.hongbaoqiangguang.TestSupport;
import hello.hongbaoqiangguang.lockpackage.util.AppConstants;
import hello.hongbaoqiangguang.lockpackage.util.FileStore;

/** Jobs 3 and 4: task detail and the screenshot submit. */
@RunWith(RobolectricTestRunner.class)
public class TaskScreensTest {

    final Application app = RuntimeEnvironment.getApplication();
    String uid;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        uid = TestSupport.signIn(TestSupport.phone());
    }

    DetailTaskActivity detail(String appid) throws Exception {
        DetailTaskActivity a = Robolectric.buildActivity(DetailTaskActivity.class, new Intent(app, DetailTaskActivity.class)
                .putExtra("appid", appid).putExtra("app_task_id", "1")).setup().get();
        // The test waits until the task reply has made contentLayout visible.
        waitFor(() -> a.contentLayout.getVisibility() == View.VISIBLE);
        return a;
    }

    @Test
    public void detailShowsTheDescriptionAndSamplePictures() throws Exception {
        // closed before its 5 s reload is due, the screen leaves nothing waiting on the main looper
        ActivityController<DetailTaskActivity> quick = Robolectric.buildActivity(DetailTaskActivity.class, new Intent(app, DetailTaskActivity.class)
                .putExtra("appid", "102").putExtra("app_task_id", "1")).setup();
        quick.get().findViewById(R.id.ib_close).performClick();
        quick.pause().stop().destroy();
        assertTrue(shadowOf(Looper.getMainLooper()).getLastScheduledTaskTime().toMillis() <= SystemClock.uptimeMillis());

        // Taking task 1 of app 102 first means the detail screen shows the taken-task text
        // together with its sample pictures.
        TestSupport.get("common/gettask.php?uid=" + uid + "&appid=102&tid=1");
        DetailTaskActivity a = detail("102");
        assertTrue(a.contentView.getText().toString().startsWith("打开「消除小游戏」完成任务，请在"));
        // The scroll content holds two children, and the sample view is visible.
        assertEquals(2, ((ViewGroup) a.scrollView.getChildAt(0)).getChildCount());
        assertEquals(View.VISIBLE, a.sampleView.getVisibility());
        a.findViewById(R.id.ib_close).performClick();
        assertTrue(a.isFinishing());

        // status 3: a task without pictures shows its text only
        a = detail("101");
        assertEquals("打开「今日资讯」完成任务，请先领取任务", a.contentView.getText().toString());
        assertEquals(View.INVISIBLE, a.sampleView.getVisibility());
    }

    /** Picks the gallery's image for the first free slot, as the user does. */
    static void pick(Activity a, int slot) {
        // Clicking a slot must start an ACTION_PICK for a result. The result handed back carries a
        // fixed media URI, which the registered media provider resolves.
        a.findViewById(slot).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
    }

    ImgSubmitActivity submitScreen() throws Exception {
        TestSupport.gallery();
        return Robolectric.buildActivity(ImgSubmitActivity.class, new Intent(app, ImgSubmitActivity.class)
                .putExtra("appid", "102").putExtra("app_task_id", "1").putExtra("task_type", "3")
                .putExtra("prompt", "描述").putExtra("bbt_id", "bbt5").putExtra("isleft", "0")).setup().get();
    }

    @Test
    public void screenshotsAreSentOnceTheTaskIsTaken() throws Exception {
        ImgSubmitActivity a = submitScreen();
        // Submitting with no picture and no text is refused with the fill-in toast.
        a.findViewById(R.id.submit).performClick();
        assertEquals("请完善相关内容", ShadowToast.getTextOfLatestToast());
        pick(a, R.id.img1);
        // Filling slot 1 reveals slot 2, so the slots open one after another.
        assertEquals(View.VISIBLE, a.findViewById(R.id.img2).getVisibility());
        pick(a, R.id.img2);
        ((EditText) a.findViewById(R.id.descript)).setText("已通关");

        // the server refuses screenshots of a task not taken: the refusal is shown, nothing is broadcast
        a.findViewById(R.id.submit).performClick();
        // The refusal still finishes the screen, and the empty broadcast list shows that no
        // SUBSUCC broadcast follows a refused submit.
        waitFor(a::isFinishing);
        assertEquals("请先领取任务", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());

        // Once the task is taken, a single picture is enough: the submit succeeds and broadcasts
        // SUBSUCC carrying the bbt_id from the extras.
        TestSupport.get("common/gettask.php?uid=" + uid + "&appid=102&tid=1");
        ImgSubmitActivity b = submitScreen();
        pick(b, R.id.img1);
        ((EditText) b.findViewById(R.id.descript)).setText("已通关");
        b.findViewById(R.id.submit).performClick();
        waitFor(b::isFinishing);
        assertEquals("提交成功，等待审核", ShadowToast.getTextOfLatestToast());
        Intent done = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(WebActivity.class.getName() + ".SUBSUCC", done.getAction());
        assertEquals("bbt5", done.getStringExtra("bbt_id"));
    }

    @Test
    public void fourScreenshotsAreSentAndAFailedSubmitCanBeRepeated() throws Exception {
        // The cache directory is emptied first, so the count of 4 below includes only this
        // submit's copies.
        FileStore.getInstance().deleteDirectory(AppConstants.CACHE_IMAGE_DIR);
        ImgSubmitActivity a = submitScreen();
        for (int slot : new int[] {R.id.img1, R.id.img2, R.id.img3, R.id.img4}) pick(a, slot);
        ((EditText) a.findViewById(R.id.descript)).setText("已通关");
        a.findViewById(R.id.submit).performClick();
        // each of the four pictures goes as its own compressed copy
        assertEquals(4, new File(AppConstants.CACHE_IMAGE_DIR).list().length);
        // a tap beside the dialog does not close it while the upload runs
        a.progressDialog.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 2000, 2000, 0));
        assertTrue(a.progressDialog.isShowing());

        // the upload fails, then a reply that is no JSON: the dialog goes, the pictures stay, the user is told and submits again
        new ImgSubmitResponseCallback(a).onFail("timeout");
        // The picked bitmap is not recycled, so the same pictures can be sent again without
        // picking them again.
        assertFalse(((BitmapDrawable) ((ImageView) a.findViewById(R.id.img1)).getDrawable()).getBitmap().isRecycled());
        assertFalse(a.progressDialog.isShowing());
        assertEquals("提交失败", ShadowToast.getTextOfLatestToast());
        // The second attempt gets a non-JSON reply, which is handled like the failure before it.
        a.findViewById(R.id.submit).performClick();
        new ImgSubmitResponseCallback(a).onSuccess("<html>502 Bad Gateway</html>");
        assertFalse(a.progressDialog.isShowing());
        assertEquals("提交失败", ShadowToast.getTextOfLatestToast());
        // The third attempt reaches the server, which refuses because the task was never taken.
        a.findViewById(R.id.submit).performClick();
        waitFor(a::isFinishing);
        assertEquals("请先领取任务", ShadowToast.getTextOfLatestToast());
    }

    /** A gallery that finds no row for the pick (path null) or a row with the given file; it keeps the cursor it hands out. */
    public static class BadGallery extends ContentProvider {
        /**
         * These fields are static so the test can set the path before a pick and inspect the
         * returned cursor afterwards, whichever provider instance Robolectric created.
         */
        static String path;
        static MatrixCursor cursor;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor uses the caller's projection. A row is added only when path is set, so a
            // null path yields an empty cursor.
            cursor = new MatrixCursor(projection);
            if (path != null) cursor.addRow(new Object[] {path});
            return cursor;
        }

        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void aPickThatCannotBeReadIsReportedAndLeavesTheSlotEmpty() throws Exception {
        ImgSubmitActivity a = submitScreen();
        // The provider is registered under the media authority after the screen is built, so it
        // answers the picks below.
        Robolectric.setupContentProvider(BadGallery.class, "media");
        // With invalid image data disallowed, decoding the temporary file fails the way it would
        // for a file that is not an image.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        File text = File.createTempFile("notes", ".png");
        // There are two cases: no row for the URI, and a row naming an empty .png temp file. Each
        // must close the cursor, show the read-failure toast and keep slot 2 hidden.
        for (String path : new String[] {null, text.getPath()}) {
            BadGallery.path = path;
            pick(a, R.id.img1);
            assertTrue(BadGallery.cursor.isClosed());
            assertEquals("图片读取失败", ShadowToast.getTextOfLatestToast());
            assertEquals(View.GONE, a.findViewById(R.id.img2).getVisibility());
            // Clearing the toasts stops the first case's toast from satisfying the second case's
            // check.
            ShadowToast.reset();
        }
    }
}
