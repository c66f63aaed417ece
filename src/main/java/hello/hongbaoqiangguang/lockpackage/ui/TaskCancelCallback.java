/*
 * Reply to a task cancel request: both outcomes dismiss the web dialog and clear its reference,
 * and only success reloads the page through refreshWeb.
 */
package hello.hongbaoqiangguang.lockpackage.ui;

import hello.hongbaoqiangguang.lockpackage.net.client.BaseCallback;

class TaskCancelCallback extends BaseCallback {
    final TaskCancelClickListener owner;

    TaskCancelCallback(TaskCancelClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data) {
        owner.owner.WebDialog.dismiss();
        owner.owner.WebDialog = null;
        owner.owner.refreshWeb();
    }

    /**
     * On failure the page is left as it was.
     */
    @Override
    public void onFail(Object data) {
        owner.owner.WebDialog.dismiss();
        owner.owner.WebDialog = null;
    }
}
