/*
 * Reads the view's width at run time, so it must run after layout. It passes (0, -width) and
 * (width, 0), e.g. (0, -720) and (720, 0) for a 720-pixel view.
 */
package hello.hongbaoqiangguang.lockpackage.ui.view;

/** Starts AutoScrollImageView's endless scroll: the first image moves out left as the second follows it in. */
class StartScrollRunnable implements Runnable {
    private final AutoScrollImageView view;

    StartScrollRunnable(AutoScrollImageView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // Before layout this is 0, and both scrolls then cover no distance.
        int width = view.getWidth();
        view.startScroll(view.firstImage, 0, -width);
        view.startScroll(view.secondImage, width, 0);
    }
}
