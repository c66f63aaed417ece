/*
 * Sends the game account name and password typed into the owner's web dialog, together with the
 * task identifiers captured at construction, as a form post to the getchecked endpoint. A click
 * either rejects empty fields with a toast, or shows the progress dialog and posts.
 * SubmitGameAccountCallback then reads owner, progressDialog and bbtId back from this listener to
 * broadcast success and close both dialogs.
 */
package hello.hongbaoqiangguang.lockpackage.ui;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;

import hello.hongbaoqiangguang.lockpackage.data.network.HttpApiProvider;
import hello.hongbaoqiangguang.lockpackage.util.ToastUtil;

/**
 * 提交用户填写的游戏账号信息
 */
class SubmitGameAccountListener implements View.OnClickListener {

    final JSinterface  owner;
    final EditText     nameInput;
    final EditText     passwordInput;
    final ProgressDialog progressDialog;
    final String       appId;
    final String       taskId;
    final String       taskType;
    final String       bbtId;

    SubmitGameAccountListener(JSinterface owner, EditText nameInput, EditText passwordInput,
                              ProgressDialog progressDialog, String appId, String taskType,
                              String taskId, String bbtId) {
        this.owner = owner;
        this.nameInput = nameInput;
        this.passwordInput = passwordInput;
        this.progressDialog = progressDialog;
        this.appId = appId;
        this.taskType = taskType;
        this.taskId = taskId;
        this.bbtId = bbtId;
    }

    @Override
    public void onClick(View v) {
        // Both fields must be non-empty, but the text is not trimmed, so a field holding only
        // spaces passes.
        if (!nameInput.getText().toString().equals("") && !passwordInput.getText().toString().equals("")) {
            progressDialog.show();
            // keys and values are parallel arrays matched by index, so a new field must sit at the
            // same position in both; xisleft carries owner.getOptions().
            String[] keys = new String[]{"appid", "task_type", "app_task_id", "game_user_name", "game_password", "xisleft"};
            String[] values = new String[]{appId, taskType, taskId, nameInput.getText().toString(), passwordInput.getText().toString(), owner.getOptions()};
            // 用户提交游戏帐号
            HttpApiProvider.getHttpApi().postForm(keys, values, "https://api.example/zcs3.0/getchecked.php", new SubmitGameAccountCallback(this));
        } else {
            ToastUtil.showToast(owner.context, "请填写所需要的信息");
        }
    }
}
