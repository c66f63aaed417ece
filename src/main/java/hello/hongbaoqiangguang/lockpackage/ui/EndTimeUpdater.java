/*
 * Runs on the handler's thread for EndTimeCallback. It parses the reply, appends its "endtime" in
 * green HTML to the time label, swaps the hint for the detail layout, and then reloads the web
 * view through JSinterface.refreshWeb.
 */
package hello.hongbaoqiangguang.lockpackage.ui;

import android.text.Html;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

class EndTimeUpdater implements Runnable {
    final Object data;
    final EndTimeCallback owner;


    EndTimeUpdater(EndTimeCallback owner, Object data) {
        this.owner = owner;
        this.data = data;

    }

    @Override
    public void run() {
        try {
            JSONObject jsonObject = new JSONObject(data.toString());
            // The label's current text is turned into a plain string, so each run appends one more
            // end time after whatever is already shown.
            String timestr = owner.timeText.getText() + "<font color=#33FF00 size=30px>" + jsonObject.getString("endtime") + "</font>";
            owner.timeText.setText(Html.fromHtml(timestr));
            // INVISIBLE keeps the hint's space in the layout.
            owner.hintView.setVisibility(View.INVISIBLE);
            owner.detailLayout.setVisibility(View.VISIBLE);
            owner.owner.refreshWeb();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
