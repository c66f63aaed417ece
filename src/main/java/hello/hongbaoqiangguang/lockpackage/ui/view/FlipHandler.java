/*
 * Each MSG_FLIP_TEXT shows the item at currentIndex, reports the index to the listener, advances
 * it and schedules the next message. One send starts a loop that ends once items is empty; other
 * messages are ignored.
 */
package hello.hongbaoqiangguang.lockpackage.ui.view;

import android.os.Handler;
import android.os.Message;

/** Shows the FlipTextView's next item every FLIP_INTERVAL_MS. */
class FlipHandler extends Handler {
    private final FlipTextView view;

    FlipHandler(FlipTextView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != FlipTextView.MSG_FLIP_TEXT || view.items.isEmpty()) {
            return;
        }
        // Wrapping before use keeps the index valid if the list shrank: 5 with 3 items shows item
        // 2.
        view.currentIndex %= view.items.size();
        view.setText(view.items.get(view.currentIndex));
        if (view.listener != null) {
            view.listener.onIndexChanged(view.currentIndex);
        }
        view.currentIndex++;
        sendEmptyMessageDelayed(FlipTextView.MSG_FLIP_TEXT, FlipTextView.FLIP_INTERVAL_MS);
    }
}
