/*
 * Many show and hide names reduce to two methods. show sets VISIBLE; every other name funnels into
 * hide, which sets GONE so the view also gives up its layout space. Nothing is stopped or released
 * beyond the visibility change.
 */
package hello.hongbaoqiangguang.lockpackage.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** A spinner shown while a page or task loads; its callers show and hide it under several names. */
public class LoadingView extends ProgressBar {

    public LoadingView(Context context) {
        super(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void showLoading() {
        show();
    }

    public void startLoading() {
        show();
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void hideLoading() {
        hide();
    }

    public void stopLoading() {
        hide();
    }

    public void dismiss() {
        hide();
    }

    public void stop() {
        hide();
    }

    public void stopAnimation() {
        hide();
    }

    /**
     * Like stop and stopAnimation, this only hides the view, which can be shown again.
     */
    public void release() {
        hide();
    }
}
