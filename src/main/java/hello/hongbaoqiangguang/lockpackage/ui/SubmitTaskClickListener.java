/*
 * Submits game account details for a task from the JSinterface dialog. A click checks that the
 * name, password and area fields are filled, shows the progress dialog, and posts them together
 * with the app id, task type, task id and the page options. SubmitTaskCallback then closes both
 * dialogs on success.
 */
package hello.hongbaoqiangguang.lockpackage.ui;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;

import hello.hongbaoqiangguang.lockpackage.data.network.HttpApiProvider;
import hello.hongbaoqiangguang.lockpackage.util.ToastUtil;

class SubmitTaskClickListener implements View.OnClickListener {
    final String appId;
    /**
     * bbtId is never sent to the server; it is kept only for the success broadcast.
     */
    final String bbtId;
    final EditText nameInput;
    final EditText passwordInput;
    final ProgressDialog progressDialog;
    final String taskId;
    final String taskType;
    final JSinterface owner;
    final EditText areaInput;

    SubmitTaskClickListener(JSinterface owner, EditText nameInput, EditText passwordInput, EditText areaInput, ProgressDialog progressDialog, String appId, String taskType, String taskId, String bbtId) {
        this.owner = owner;
        this.nameInput = nameInput;
        this.passwordInput = passwordInput;
        this.areaInput = areaInput;
        this.progressDialog = progressDialog;
        this.appId = appId;
        this.taskType = taskType;
        this.taskId = taskId;
        this.bbtId = bbtId;
    }

    @Override
    public void onClick(View v) {
        // Only truly empty text is rejected, so a field holding only spaces passes and is sent as
        // typed.
        if (nameInput.getText().toString().equals("") || passwordInput.getText().toString().equals("") || areaInput.getText().toString().equals("")) {
            ToastUtil.show(owner.context, "请填写所需要的信息");
            return;
        }
        progressDialog.show();
        // keys and values are paired by position, so both arrays must keep the same length and
        // order. "xisleft" takes owner.getOptions().
        String[] keys = {"appid", "task_type", "app_task_id", "game_user_name", "game_password", "game_area", "xisleft"};
        String[] values = {appId, taskType, taskId, nameInput.getText().toString(), passwordInput.getText().toString(), areaInput.getText().toString(), owner.getOptions()};
        HttpApiProvider.getHttpApi().postForm(keys, values, "https://server.example/zcs3.0/getchecked.php", new SubmitTaskCallback(this));
    }
}
