/*
 * Network callback that hands a successful reply to EndTimeUpdater through the given Handler, so
 * the TextView and layout changes run on that handler's thread. It holds the views the updater
 * will touch.
 */
package hello.hongbaoqiangguang.lockpackage.ui;

import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.TextView;

import hello.hongbaoqiangguang.lockpackage.net.client.BaseCallback;

class EndTimeCallback extends BaseCallback {
    final Handler handler;
    final LinearLayout detailLayout;
    final TextView hintView;
    final JSinterface owner;
    final TextView timeText;

    EndTimeCallback(JSinterface owner, Handler handler, TextView timeText, TextView hintView, LinearLayout detailLayout) {
        this.owner = owner;
        this.handler = handler;
        this.timeText = timeText;
        this.hintView = hintView;
        this.detailLayout = detailLayout;

    }

    @Override
    public void onSuccess(Object data) {
        handler.post(new EndTimeUpdater(this, data));
    }

    /**
     * Failure is ignored: the hint stays shown and the details stay hidden.
     */
    @Override
    public void onFail(Object data) {
    }
}
