/*
 * Adds no behaviour to ViewPager; it declares only the standard constructors, for code and XML.
 */
package hello.hongbaoqiangguang.lockpackage.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/** The ViewPager of the boot pages and the lock screen. */
public class SlideViewPager extends ViewPager {

    public SlideViewPager(Context context) {
        super(context);
    }

    public SlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
