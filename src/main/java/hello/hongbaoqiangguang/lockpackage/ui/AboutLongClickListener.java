/*
 * On a long press in the about screen, shows a toast that joins the version code, version name,
 * channel and app key read from the activity's deviceInfo. It returns false, so the long press is
 * not reported as consumed.
 */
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
        sb.append("版本号：" + activity.deviceInfo.getVersionCode() + " 版本名称：" + activity.deviceInfo.getVersionName() + " 渠道号：" + activity.deviceInfo.getChannel() + " CODE:" + activity.deviceInfo.getAppKey());
        ToastUtil.showToast(activity, sb.toString());
        return false;
    }
}
