package hello.hongbaoqiangguang.lockpackage.ui;

import android.view.View;

import hello.hongbaoqiangguang.lockpackage.util.ToastUtil;

class AboutLongClickListener implements View.OnLongClickListener {

    final AboutActivity activity;

    AboutLongClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        StringBuffer sb = new StringBuffer();
        sb.append("版本号：" + activity.prefs.getVersionCode() + " 版本名称：" + activity.prefs.getVersionName() + " 渠道号：" + activity.prefs.getChannel() + " CODE:" + activity.prefs.getAppKey());
        ToastUtil.showToast(activity, sb.toString());
        return false;
    }
}
