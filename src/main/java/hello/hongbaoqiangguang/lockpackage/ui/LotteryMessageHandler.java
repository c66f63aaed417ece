/*
 * Updates LotteryActicity's views, choosing the action by message.arg1. Value 1 shows the result
 * dialog for the award at index arg2. Value 2 loads the awards into the wheel and sets the award
 * text, then also refreshes the count. Value 3 refreshes only the free-draw count, and other
 * values do nothing.
 */
package hello.hongbaoqiangguang.lockpackage.ui;

import android.os.Handler;
import android.os.Message;
import android.text.Html;

class LotteryMessageHandler extends Handler {
    final LotteryActicity activity;

    LotteryMessageHandler(LotteryActicity lotteryActicity) {
        this.activity = lotteryActicity;
    }

    @Override
    public void handleMessage(Message message) {
        String countHtml;
        switch (message.arg1) {
            case 1:
                // arg2 must be a valid index into awardItems.
                this.activity.showResultDialog(this.activity.awardItems[message.arg2]);
                break;
            case 2:
                this.activity.luckyPanView.setData(this.activity.awardItems);
                this.activity.moneyText.setText(Html.fromHtml(this.activity.awardText));
                // falls through to refresh the free draw count
            case 3:
                // The count is built as two HTML font spans, a label and the number; for example,
                // freeDrawCount 3 renders the label followed by a larger "3" and its suffix.
                countHtml = "<font color=#ffffff size=15px>当日免费抽奖次数:</font> <font color=#ffffff size=30px>" + String.valueOf(this.activity.freeDrawCount) + "次</font>";
                this.activity.timeText.setText(Html.fromHtml(countHtml));
                break;
            default:
                break;
        }
        super.handleMessage(message);
    }
}
