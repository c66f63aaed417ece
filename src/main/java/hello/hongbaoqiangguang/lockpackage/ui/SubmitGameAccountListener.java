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

    final JSinterface  s;
    final EditText     et_name;
    final EditText     et_password;
    final ProgressDialog progressDialog;
    final String       appid;
    final String       app_task_id;
    final String       task_type;
    final String       bbt_id;

    SubmitGameAccountListener(JSinterface jSinterface, EditText et_name, EditText et_password,
                              ProgressDialog progressDialog, String appid, String task_type,
                              String app_task_id, String bbt_id) {
        this.s = jSinterface;
        this.et_name = et_name;
        this.et_password = et_password;
        this.progressDialog = progressDialog;
        this.appid = appid;
        this.task_type = task_type;
        this.app_task_id = app_task_id;
        this.bbt_id = bbt_id;
    }

    @Override
    public void onClick(View v) {
        if (!et_name.getText().toString().equals("") && !et_password.getText().toString().equals("")) {
            progressDialog.show();
            String[] arg = new String[]{"appid", "task_type", "app_task_id", "game_user_name", "game_password", "xisleft"};
            String[] value = new String[]{appid, task_type, app_task_id, et_name.getText().toString(), et_password.getText().toString(), s.getOptions()};
            // 用户提交游戏帐号
            HttpApiProvider.getHttpApi().postForm(arg, value, "https://api.example/zcs3.0/getchecked.php", new SubmitGameAccountCallback(this));
        } else {
            ToastUtil.showToast(s.context, "请填写所需要的信息");
        }
    }
}
