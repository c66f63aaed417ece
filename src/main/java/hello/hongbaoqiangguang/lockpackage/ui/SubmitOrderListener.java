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

    final JSinterface   s;
    final ProgressDialog progressDialog;
    final String        appid;
    final EditText      et_name;
    final String        app_task_id;
    final String        task_type;
    final String        bbt_id;

    SubmitOrderListener(JSinterface jSinterface, EditText et_name, ProgressDialog progressDialog,
                        String appid, String task_type, String app_task_id, String bbt_id) {
        this.s = jSinterface;
        this.et_name = et_name;
        this.progressDialog = progressDialog;
        this.appid = appid;
        this.task_type = task_type;
        this.app_task_id = app_task_id;
        this.bbt_id = bbt_id;
    }

    @Override
    public void onClick(View v) {
        if (et_name.getText().toString().equals("")) {
            ToastUtil.showToast(s.context, "请填写订单号");
        } else {
            progressDialog.show();
            // 用户填写游戏订单号
            String[] arg = new String[]{"appid", "task_type", "app_task_id", "order_number", "xisleft"};
            String[] value = new String[]{appid, task_type, app_task_id, et_name.getText().toString(), s.getOptions()};
            HttpApiProvider.getHttpApi().postForm(arg, value, "http://api.example/zcs3.0/getchecked.php", new WebSubmitCallback(this));
        }
    }
}
