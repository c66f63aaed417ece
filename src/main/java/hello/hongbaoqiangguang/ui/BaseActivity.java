package hello.hongbaoqiangguang.ui;

import android.app.Activity;

/**
 * Base of the main app's screens.
 */
public class BaseActivity extends Activity {
}
