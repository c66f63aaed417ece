/*
 * When clicked, posts the app id and task id as "appid" and "tid" to the task start endpoint.
 * TaskStartCallback then closes the dialog and, on success, refreshes the page.
 */
package hello.hongbaoqiangguang.lockpackage.ui;

import android.view.View;

import hello.hongbaoqiangguang.lockpackage.data.network.HttpApiProvider;

class TaskStartClickListener implements View.OnClickListener {
    final String appId;
    final JSinterface owner;
    final String taskId;

    TaskStartClickListener(JSinterface owner, String appId, String taskId) {
        this.owner = owner;
        this.appId = appId;
        this.taskId = taskId;
    }

    @Override
    public void onClick(View v) {
        // The key and value arrays are paired by position.
        String[] keys = {"appid", "tid"};
        String[] values = {appId, taskId};
        HttpApiProvider.getHttpApi().postForm(keys, values, "http://server.example/zcs3.0/common/gettask.php?", new TaskStartCallback(this));
    }
}
