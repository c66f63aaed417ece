/*
 * Reports Umeng update check results in AboutActivity. Only status 1 is handled: it shows an
 * up-to-date toast, limits later update checks to Wi-Fi, and removes this listener so later checks
 * no longer report here. Every other status does nothing.
 */
package hello.hongbaoqiangguang.lockpackage.ui;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import hello.hongbaoqiangguang.lockpackage.util.ToastUtil;

class UpdateListener implements UmengUpdateListener {
    final AboutActivity activity;

    UpdateListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
        switch (updateStatus) {
            case 1:
                ToastUtil.showLong(activity, "已经是最新版本了");
                UmengUpdateAgent.setUpdateOnlyWifi(true);
                UmengUpdateAgent.setUpdateListener(null);
                break;
        }
    }
}
