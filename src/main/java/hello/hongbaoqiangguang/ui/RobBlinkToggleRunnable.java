/*
 * Runnable that flips the receiver's blinkOn flag and swaps the grabbing icon between its left and
 * right images, so successive ticks alternate.
 */
package hello.hongbaoqiangguang.ui;

import hello.hongbaoqiangguang.R;

class RobBlinkToggleRunnable implements Runnable {
    final RobBlinkTask task;

    RobBlinkToggleRunnable(RobBlinkTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.receiver.blinkOn) {
            task.receiver.blinkOn = false;
            task.receiver.activity.robStatusIcon.setImageResource(R.mipmap.main_rob_true_left_img);
        } else {
            task.receiver.blinkOn = true;
            task.receiver.activity.robStatusIcon.setImageResource(R.mipmap.main_rob_true_right_img);
        }
    }
}
