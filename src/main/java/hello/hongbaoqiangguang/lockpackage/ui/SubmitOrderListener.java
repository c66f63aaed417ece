/*
 * Posts the order number typed into the owner's web dialog, with the app and task identifiers
 * captured at construction, to the getchecked endpoint. The reply goes to WebSubmitCallback, which
 * is given this listener. An empty field only shows a toast; otherwise the progress dialog is
 * shown before the request starts.
 */
package hello.hongbaoqiangguang.lockpackage.ui;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;

import hello.hongbaoqiangguang.lockpackage.data.network.HttpApiProvider;
import hello.hongbaoqiangguang.lockpackage.util.ToastUtil;

/**
 * 提交用户填写的订单号
 */
class SubmitOrderListener implements View.OnClickListener {

    final JSinterface   owner;
    final ProgressDialog progressDialog;
    final String        appId;
    final EditText      orderInput;
    final String        taskId;
    final String        taskType;
    final String        bbtId;

    SubmitOrderListener(JSinterface owner, EditText orderInput, ProgressDialog progressDialog,
                        String appId, String taskType, String taskId, String bbtId) {
        this.owner = owner;
        this.orderInput = orderInput;
        this.progressDialog = progressDialog;
        this.appId = appId;
        this.taskType = taskType;
        this.taskId = taskId;
        this.bbtId = bbtId;
    }

    @Override
    public void onClick(View v) {
        // Only the exact empty string is rejected, so spaces are sent as typed.
        if (orderInput.getText().toString().equals("")) {
            ToastUtil.showToast(owner.context, "请填写订单号");
        } else {
            progressDialog.show();
            // 用户填写游戏订单号
            String[] keys = new String[]{"appid", "task_type", "app_task_id", "order_number", "xisleft"};
            String[] values = new String[]{appId, taskType, taskId, orderInput.getText().toString(), owner.getOptions()};
            HttpApiProvider.getHttpApi().postForm(keys, values, "http://api.example/zcs3.0/getchecked.php", new WebSubmitCallback(this));
        }
    }
}
