package hello.hongbaoqiangguang.ui.view;

import android.widget.SeekBar;

import hello.hongbaoqiangguang.util.SpHelper;

/**
 * Keeps the delay label in step with the seek bar and stores each new value under "delay_time" as
 * it changes.
 */
class DelayProgressListener implements SeekBar.OnSeekBarChangeListener {
    final Setting_Delayed_Rob owner;

    DelayProgressListener(Setting_Delayed_Rob owner) {
        this.owner = owner;
    }

    /**
     * Runs for user drags and programmatic changes alike, since fromUser is not checked, and every
     * step writes to storage.
     */
    public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
        owner.setTime(progress);
        SpHelper.getInstance(owner.getContext()).putInt("delay_time", progress);
    }

    public void onStartTrackingTouch(SeekBar seekbar) {
    }

    public void onStopTrackingTouch(SeekBar seekbar) {
    }
}
