package hello.hongbaoqiangguang.lockpackage.ui.base;

import android.app.Activity;

/**
 * Base of the lock-screen module's activities.
 */
public class BaseActivity extends Activity {
}
