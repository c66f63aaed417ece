/*
 * Timer task that, while the receiver reports grabbing, posts one icon toggle per tick to the UI
 * thread.
 */
package hello.hongbaoqiangguang.ui;

import java.util.TimerTask;

class RobBlinkTask extends TimerTask {
    final MainStatusReceiver receiver;

    RobBlinkTask(MainStatusReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        if (receiver.robbing) {
            receiver.activity.runOnUiThread(new RobBlinkToggleRunnable(this));
        }
    }
}
