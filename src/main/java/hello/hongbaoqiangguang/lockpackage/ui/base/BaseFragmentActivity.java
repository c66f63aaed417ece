package hello.hongbaoqiangguang.lockpackage.ui.base;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the lock-screen module's activities that hold fragments.
 */
public class BaseFragmentActivity extends FragmentActivity {
}
