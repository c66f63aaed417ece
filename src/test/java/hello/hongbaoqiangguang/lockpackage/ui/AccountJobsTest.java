/*
 * Drives the lock module's account screens in Robolectric by typing into views, clicking them and
 * checking the resulting toasts, the next started activity, saved prefs and the state AppServer
 * reports. The screens covered are the three register steps, login, find password, the user
 * centre, email binding, changing the password or phone, and about. Each test starts after
 * TestSupport.reset() with a new phone(), and register() or signIn() create accounts directly so a
 * test can begin at the screen it checks. The static helpers at the bottom are shared by every
 * test. next() asserts which screen was started and builds it from that same intent, so a chain of
 * screens is followed in order, while replies that arrive later are awaited through waitFor.
 */
package hello.hongbaoqiangguang.lockpackage.ui;

import static hello.hongbaoqiangguang.TestSupport.phone;
import static hello.hongbaoqiangguang.TestSupport.register;
import static hello.hongbaoqiangguang.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import hello.hongbaoqiangguang.R;
import hello.hongbaoqiangguang.TestSupport;
import hello.hongbaoqiangguang.ui.MainActivity;
import hello.hongbaoqiangguang.lockpackage.ui.fragment.RegisterThreeFragment;
import hello.hongbaoqiangguang.lockpackage.ui.fragment.RegisterTwoFragment;
import hello.hongbaoqiangguang.lockpackage.ui.service.LockADService;
import hello.hongbaoqiangguang.lockpackage.ui.view.ListItemRelativeLayout;
import hello.hongbaoqiangguang.lockpackage.util.AppConstants;
import hello.hongbaoqiangguang.lockpackage.util.PrefsHelper;
import standin.server.AppServer;

/** The lock module's account jobs, screen by screen as the app opens them, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test so that no test depends on accounts, toasts or screens an earlier
        // test left behind.
        TestSupport.reset();
    }

    @Test
    public void registerTakesPhoneCodeAndPasswordThenOpensTheMainScreen() throws Exception {
        // The inviter exists before the new account so its uid can be typed as the invitation
        // code; the end of the test expects it at 3.00 while the new account gets 1.00.
        String inviter = register(phone(), null);
        String phone = phone();
        RegisterActivity a = Robolectric.setupActivity(RegisterActivity.class);
        // The first step is only used once tv_re shows 1.00, the same figure later asserted as the
        // new account's balance.
        waitFor(() -> "1.00".equals(text(a, R.id.tv_re)));
        type(a, R.id.register_userphone, phone);
        click(a, R.id.submit_register);
        // The checkcode view exists only after the screen has moved on to the code step, so its
        // appearance marks the server accepting the phone.
        waitFor(() -> a.findViewById(R.id.checkcode) != null);
        assertEquals("验证码已发送至：" + phone, text(a, R.id.phone));
        // Ten seconds of main-looper time must leave the countdown in the time view at 50.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals("50", text(a, R.id.time));
        String code = AppServer.lastCode(phone);
        // The wrong code is chosen so it can never equal the real one: a real code of 000000 gets
        // 111111 typed, any other real code gets 000000, so the wrong-code toast is always
        // provoked.
        type(a, R.id.checkcode, code.equals("000000") ? "111111" : "000000");
        click(a, R.id.submit_checkcode);
        toast("验证码错误");
        type(a, R.id.checkcode, code);
        click(a, R.id.submit_checkcode);
        waitFor(() -> a.findViewById(R.id.inputpassword) != null);
        type(a, R.id.inputpassword, "abc123");
        type(a, R.id.repeatpassword, "abc123");
        type(a, R.id.invitationcode, inviter);
        click(a, R.id.over_register);
        // Only the class of the started screen matters here; the built activity is not kept.
        next(a, NewMainActivity.class);
        String uid = PrefsHelper.getInstance(a).getString(AppConstants.UID_KEY, "");
        assertEquals(phone, PrefsHelper.getInstance(a).getString(AppConstants.PHONE_KEY, ""));
        assertEquals("1.00", AppServer.balance(uid));
        assertEquals("3.00", AppServer.balance(inviter));
        // The registration flow must leave AppServer.passwordsInClear() as an empty list.
        assertEquals("[]", AppServer.passwordsInClear().toString());
        // Finishing registration must also start LockADService, the next service the register
        // screen started.
        assertEquals(LockADService.class.getName(), shadowOf(a).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void registerRejectsABadPhoneAndShowsTheServersRefusal() throws Exception {
        String taken = phone();
        // Registering this number beforehand makes the second submit reach the server's
        // already-registered refusal.
        register(taken, null);
        RegisterActivity a = Robolectric.setupActivity(RegisterActivity.class);
        type(a, R.id.register_userphone, "1391234");
        click(a, R.id.submit_register);
        // A seven-digit number is rejected before any request, so the toast is read at once rather
        // than awaited.
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        type(a, R.id.register_userphone, taken);
        click(a, R.id.submit_register);
        toast("该手机号已注册");
        // After the refusal the screen must still be on the phone step, with no code field.
        assertNull(a.findViewById(R.id.checkcode));
    }

    /** A new register screen showing step f for phone, as the step before hands it on. */
    static ActivityController<RegisterActivity> step(Fragment f, String phone) {
        // The phone travels under the "phone" argument key, the way the earlier step hands it on.
        Bundle b = new Bundle();
        b.putString("phone", phone);
        f.setArguments(b);
        // setup() takes the activity through create, start and resume before its first fragment is
        // replaced.
        ActivityController<RegisterActivity> c = Robolectric.buildActivity(RegisterActivity.class).setup();
        // The given step replaces whatever fragment the activity opened with in R.id.content.
        c.get().getSupportFragmentManager().beginTransaction().replace(R.id.content, f).commit();
        // commit() is asynchronous; idling the main looper runs the transaction so the step's
        // views exist when the controller is returned.
        ShadowLooper.idleMainLooper();
        return c;
    }

    @Test
    public void lastRegisterStepChecksThePasswordOnFocusAndStaysOnARefusal() throws Exception {
        String phone = phone();
        // The account is already registered directly, so this activity never verified the phone
        // and the server refuses the last step.
        register(phone, null);
        RegisterActivity a = step(new RegisterThreeFragment(), phone).get();
        type(a, R.id.inputpassword, "abc");
        // Moving focus off inputpassword triggers the format check, and "abc" fails it.
        a.findViewById(R.id.repeatpassword).requestFocus();
        assertEquals("密码格式不正确！", ShadowToast.getTextOfLatestToast());
        type(a, R.id.inputpassword, "abc123");
        a.findViewById(R.id.inputpassword).requestFocus();
        a.findViewById(R.id.repeatpassword).requestFocus();
        // The count is still 1 after the valid password loses focus, so a valid password shows no
        // toast.
        assertEquals(1, ShadowToast.shownToastCount());
        type(a, R.id.repeatpassword, "abc123");
        click(a, R.id.over_register);
        toast("请先验证手机号");
        // On the refusal the register screen stays open.
        assertFalse(a.isFinishing());
    }

    @Test
    public void registerStepsLeftBeforeTheServerAnswers() throws Exception {
        String phone = phone();
        // A direct verify request makes the server issue a code for this phone without any screen.
        TestSupport.get("register.php?xverify=1&xphone=" + phone);
        ActivityController<RegisterActivity> c = step(new RegisterTwoFragment(), phone);
        type(c.get(), R.id.checkcode, AppServer.lastCode(phone));
        click(c.get(), R.id.submit_checkcode);
        // The activity is destroyed straight after the click, so the reply comes back with no
        // screen alive; the sleep and idle let it arrive.
        c.pause().stop().destroy();
        Thread.sleep(1000);
        ShadowLooper.idleMainLooper();
        // The last step runs on a fresh activity, as if the user came back.
        c = step(new RegisterThreeFragment(), phone);
        type(c.get(), R.id.inputpassword, "abc123");
        type(c.get(), R.id.repeatpassword, "abc123");
        click(c.get(), R.id.over_register);
        c.pause().stop().destroy();
        Thread.sleep(1000);
        ShadowLooper.idleMainLooper();
        // A direct login with abc123 succeeding proves the server finished registration even
        // though no screen was alive for either answer.
        assertTrue(TestSupport.get("xlogin.php?xphone=" + phone + "&xpassword=abc123").contains("登录成功"));
    }

    @Test
    public void loginChecksThePasswordAndOpensTheMainScreen() throws Exception {
        String phone = phone();
        // register() leaves the account with password abc123, which the second attempt depends on.
        String uid = register(phone, null);
        LoginActivity a = Robolectric.setupActivity(LoginActivity.class);
        type(a, R.id.userphone, phone);
        type(a, R.id.userpassword, "wrong1");
        click(a, R.id.login);
        toast("密码错误");
        type(a, R.id.userpassword, "abc123");
        click(a, R.id.login);
        next(a, NewMainActivity.class);
        // A successful login stores uid and phone in AppConstants' static fields and the uid in
        // prefs as well.
        assertEquals(uid, AppConstants.uid);
        assertEquals(phone, AppConstants.phone);
        assertEquals(uid, PrefsHelper.getInstance(a).getString(AppConstants.UID_KEY, ""));
        assertEquals("[]", AppServer.passwordsInClear().toString());
    }

    @Test
    public void loginRejectsABadPhoneLinksOnAndShowsABlockedAccountsNotice() throws Exception {
        LoginActivity a = Robolectric.setupActivity(LoginActivity.class);
        type(a, R.id.userphone, "123");
        type(a, R.id.userpassword, "abc123");
        click(a, R.id.login);
        // "123" is rejected locally, so the toast is checked straight away.
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        click(a, R.id.tv_findpassword);
        // The find-password link starts FindPwd1Activity without finishing the login screen, which
        // is used again below.
        assertEquals(FindPwd1Activity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        String phone = phone();
        register(phone, null);
        // With the account blocked, the same password abc123 typed earlier now leads to a notice
        // screen instead of the main screen.
        AppServer.block(phone, "账号异常，已冻结");
        type(a, R.id.userphone, phone);
        click(a, R.id.login);
        // The notice screen shows the reason passed to block() as its content.
        NotifyActivity notify = next(a, NotifyActivity.class);
        assertEquals("通知", text(notify, R.id.tv_notify_title));
        assertEquals("账号异常，已冻结", text(notify, R.id.tv_notify_content));
        click(notify, R.id.tv_notify_close);
        assertTrue(notify.isFinishing());
        click(a, R.id.register);
        assertEquals(RegisterActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Unlike the find-password link, the register link finishes the login screen.
        assertTrue(a.isFinishing());
    }

    @Test
    public void findPasswordChecksTheCodeThenSetsTheNewPassword() throws Exception {
        String phone = phone();
        register(phone, null);
        FindPwd1Activity a = Robolectric.setupActivity(FindPwd1Activity.class);
        click(a, R.id.tv_send_code);
        // Sending with an empty phone is refused locally before any request.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_phone, phone);
        click(a, R.id.tv_send_code);
        toast("验证码已发送");
        type(a, R.id.et_code, AppServer.lastCode(phone));
        click(a, R.id.btn_next);
        FindPwd2Activity b = next(a, FindPwd2Activity.class);
        type(b, R.id.et_password, "newpw1");
        type(b, R.id.et_password_confim, "newpw2");
        click(b, R.id.btn_finish);
        // Mismatched passwords are caught on the screen before anything is sent.
        assertEquals("两次密码不一致！", ShadowToast.getTextOfLatestToast());
        type(b, R.id.et_password_confim, "newpw1");
        click(b, R.id.btn_finish);
        // A successful reset goes back to the login screen rather than into the app.
        LoginActivity login = next(b, LoginActivity.class);
        toast("密码已重置，请登录");
        assertEquals("[]", AppServer.passwordsInClear().toString());
        // Logging in with newpw1 proves the server stored the new password.
        login(login, phone, "newpw1");
    }

    @Test
    public void userCentreShowsTheAccountUploadsTheAvatarOpensItsRowsAndLogsOutOfTheMainScreen() throws Exception {
        String phone = phone();
        register(phone, null);
        // Logs in with register()'s password abc123 and waits for the email row to show the
        // unbound text.
        NewMainActivity main = userCentre(login(Robolectric.setupActivity(LoginActivity.class), phone, "abc123"), "未绑定");
        assertEquals(phone, row(main, R.id.lirl_phone));
        // The about row's right text carries the version name.
        assertEquals("v2.3", row(main, R.id.lirl_about));

        TestSupport.gallery();
        click(main, R.id.iv_user_icon);
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The first picked image comes from the gallery TestSupport.gallery() prepared, and the
        // upload succeeds.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        toast("头像上传成功");
        // Registering NoPath under the media authority makes the second pick query a cursor
        // without a path column, so the upload fails.
        Robolectric.setupContentProvider(NoPath.class, "media");
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/2")));
        toast("头像上传失败");
        // The screen must close the cursor it queried even when the upload fails.
        assertTrue(NoPath.cursor.isClosed());

        // rows and screens are parallel arrays: clicking rows[i] must start screens[i], so both
        // need the same length and order.
        int[] rows = {R.id.lirl_phone, R.id.lirl_password, R.id.lirl_email, R.id.lirl_about};
        Class<?>[] screens = {UpdatePhone1Activity.class, UpdatePasswordActivity.class, BindEmailActivity.class, AboutActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(main, rows[i]);
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        click(main, R.id.btn_loginout);
        next(main, LoginActivity.class);
        toast("已退出登录");
        // The default "x" means the assertion only passes when logout leaves the key present with
        // an empty value.
        assertEquals("", PrefsHelper.getInstance(main).getString(AppConstants.UID_KEY, "x"));
        TestSupport.bindDownService();
        MainActivity red = Robolectric.setupActivity(MainActivity.class);
        // After logout, the main screen hides rl_login_success, so the logged-out state is seen
        // outside the lock module.
        assertEquals(View.GONE, red.findViewById(R.id.rl_login_success).getVisibility());
    }

    @Test
    public void emailIsBoundAndOnceConfirmedUnbound() throws Exception {
        String phone = phone();
        String uid = register(phone, null);
        NewMainActivity main = userCentre(login(Robolectric.setupActivity(LoginActivity.class), phone, "abc123"), "未绑定");
        click(main, R.id.lirl_email);
        BindEmailActivity bind = next(main, BindEmailActivity.class);
        type(bind, R.id.et_email, "me@");
        click(bind, R.id.tv_ok);
        // "me@" fails the local format check before any request.
        assertEquals("邮箱格式不正确！", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.et_email, "me@mail.example");
        click(bind, R.id.tv_ok);
        toast("验证邮件已发送，请登录邮箱验证");
        // Once the mail is sent, the bind screen finishes itself.
        assertTrue(bind.isFinishing());

        AppServer.confirmEmail(uid);
        // A new main screen is built so the user centre reloads and shows the confirmed address in
        // the email row.
        main = userCentre(Robolectric.setupActivity(NewMainActivity.class), "me@mail.example");
        click(main, R.id.lirl_email);
        // With an address bound, the email row opens UnBindEmailActivity instead of
        // BindEmailActivity.
        UnBindEmailActivity unbind = next(main, UnBindEmailActivity.class);
        assertEquals("当前绑定邮箱：me@mail.example", text(unbind, R.id.et_email));
        click(unbind, R.id.btn_unbind);
        toast("邮箱已解绑");
        assertTrue(unbind.isFinishing());
    }

    @Test
    public void changePasswordNeedsTheOldOneAndTwoEqualNewOnes() throws Exception {
        String phone = phone();
        // signIn() leaves the account logged in with abc123, the old password the last attempt
        // uses.
        TestSupport.signIn(phone);
        UpdatePasswordActivity a = Robolectric.setupActivity(UpdatePasswordActivity.class);
        type(a, R.id.et_password_old, "abc123");
        type(a, R.id.et_password, "newpw1");
        type(a, R.id.et_password_confim, "newpw2");
        click(a, R.id.btn_ok);
        // The mismatch is reported even though the old password is right, so the two new passwords
        // are compared first.
        toast("两次密码不一致！");
        type(a, R.id.et_password_old, "wrong1");
        type(a, R.id.et_password_confim, "newpw1");
        click(a, R.id.btn_ok);
        // With matching new passwords, a wrong old one is refused by the server.
        toast("原密码错误");
        type(a, R.id.et_password_old, "abc123");
        click(a, R.id.btn_ok);
        toast("密码修改成功，请重新登录");
        assertEquals("[]", AppServer.passwordsInClear().toString());
        // After the change the screen moves to login, where only newpw1 must work.
        login(next(a, LoginActivity.class), phone, "newpw1");
    }

    @Test
    public void changePhoneVerifiesTheOldNumberThenTheNewOne() throws Exception {
        String phone = phone();
        String fresh = phone();
        TestSupport.signIn(phone);
        UpdatePhone1Activity a = Robolectric.setupActivity(UpdatePhone1Activity.class);
        // The first step shows the signed-in phone taken from the session.
        assertEquals("验证手机号：" + phone, text(a, R.id.tv_phone));
        click(a, R.id.btn_ok);
        // Confirming with no code typed is refused locally.
        toast("验证码不能为空！");
        click(a, R.id.tv_send_code);
        toast("验证码已发送");
        type(a, R.id.et_code, AppServer.lastCode(phone));
        click(a, R.id.btn_ok);
        UpdatePhone2Activity b = next(a, UpdatePhone2Activity.class);
        type(b, R.id.et_phone, fresh);
        // The second step shows the same code-sent text, so the toast log is cleared; otherwise
        // toast() would pass on the first step's toast.
        ShadowToast.reset();
        click(b, R.id.tv_send_code);
        toast("验证码已发送");
        type(b, R.id.et_code, AppServer.lastCode(fresh));
        click(b, R.id.btn_updatePhone);
        toast("手机号修改成功，请重新登录");
        // The new number logs in with the unchanged password abc123.
        login(next(b, LoginActivity.class), fresh, "abc123");
    }

    @Test
    public void aboutShowsTheVersionAndChecksForUpdates() throws Exception {
        AboutActivity a = Robolectric.setupActivity(AboutActivity.class);
        // The version line adds the app name in front of the same version as the user centre row.
        assertEquals("红包抢光 v2.3", text(a, R.id.tv_version_info));
        click(a, R.id.tv_check_update);
        toast("已经是最新版本了");
        // The feedback button only has to click without throwing; nothing is asserted about it.
        click(a, R.id.btn_feedback);
        a.findViewById(R.id.tv_bottom).performLongClick();
        // A long press on tv_bottom shows the version code and name in a toast.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("版本号：27 版本名称：2.3"));
    }

    /**
     * Returns the main screen that the login started; next() fails if login opens any other
     * screen.
     */
    static NewMainActivity login(LoginActivity a, String phone, String password) throws Exception {
        type(a, R.id.userphone, phone);
        type(a, R.id.userpassword, password);
        click(a, R.id.login);
        return next(a, NewMainActivity.class);
    }

    /** Opens the main screen's user centre tab and waits for its email row to read email. */
    static NewMainActivity userCentre(NewMainActivity main, String email) throws Exception {
        click(main, R.id.bt_bottom_usecenter);
        // The user centre fills its rows after a reply, so the email row is awaited instead of
        // read at once.
        waitFor(() -> email.equals(row(main, R.id.lirl_email)));
        return main;
    }

    static String row(Activity a, int id) {
        // Reads the right-hand text of a ListItemRelativeLayout row; any other view behind id
        // fails the cast.
        return ((ListItemRelativeLayout) a.findViewById(id)).getRightText();
    }

    /** A gallery whose images have no file path. */
    public static class NoPath extends TestSupport.Gallery {
        /**
         * Kept static so the test can check after the pick that the screen closed it; each query
         * replaces the previous one.
         */
        static MatrixCursor cursor;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor has only a title column, so no file path can be read from it.
            cursor = new MatrixCursor(new String[] {"title"});
            cursor.addRow(new Object[] {"shot"});
            return cursor;
        }
    }

    static String text(Activity a, int id) {
        // The view behind id must be a TextView, or the cast fails.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        // performClick runs the view's click listener at once on the test thread.
        a.findViewById(id).performClick();
    }

    static void toast(String text) throws Exception {
        // Only the latest toast is compared, so an earlier toast with the same text would already
        // satisfy it.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The activity a starts next, started with a's intent. */
    static <T extends Activity> T next(Activity a, Class<T> type) throws Exception {
        // peekNextStartedActivity leaves the intent queued; the next line takes it off, so a later
        // next() sees the start after it.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building from the intent that was started hands its extras to the new screen.
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
