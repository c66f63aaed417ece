/*
 * Bridges JavaScript running in a WebView page to native actions: each @JavascriptInterface method
 * takes string arguments from the page and either starts an activity, posts a form to the server,
 * launches or downloads an app, or builds a task dialog. Methods that build dialogs are posted to
 * mainHandler, and each builder stores its dialog in the shared WebDialog field, so that field
 * only ever refers to the latest one. Download beans are recorded in the AppConstants maps keyed
 * by package name, then either sent through getDown for a server lookup or queued directly by
 * startDown with the shared download service.
 */
package hello.hongbaoqiangguang.lockpackage.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;

import hello.hongbaoqiangguang.MyApplication;
import hello.hongbaoqiangguang.R;
import hello.hongbaoqiangguang.lockpackage.vo.AdDownBean;

public class JSinterface {
    /**
     * Used to start activities, inflate dialogs and send broadcasts; getOptions also checks
     * whether it is a WebActivity.
     */
    Context context;
    private hello.hongbaoqiangguang.lockpackage.util.DeviceInfo deviceInfoUtil;
    private hello.hongbaoqiangguang.lockpackage.util.ApkManager apkManager;
    /**
     * Overwritten by every dialog builder; a new dialog replaces the reference without dismissing
     * the one held before.
     */
    Dialog WebDialog;
    /**
     * One listener instance is shared by the progress dialogs of all three submit forms.
     */
    DialogInterface.OnKeyListener keyListener = new DialogBackKeyListener(this);
    private TextView tv_content;
    private ImageButton ib_close;
    private hello.hongbaoqiangguang.lockpackage.ui.view.TaskPictureAdapter mAdapter;
    private TextView tv_sample_pictures;
    // 网页在自己的线程里调用这些方法，对话框要在主线程打开
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public JSinterface(Context context) {
        this.context = context;
        // ApkManager is bound to the given context, while DeviceInfo is fetched as a singleton
        // from the application context.
        apkManager = new hello.hongbaoqiangguang.lockpackage.util.ApkManager(context);
        this.deviceInfoUtil = hello.hongbaoqiangguang.lockpackage.util.DeviceInfo.getInstance(MyApplication.appContext);
    }

    @JavascriptInterface
    public void clickDownload(String id, String packageName, String title, String desc, String icon, String downurl, String appSize, String commentState, String downtype) {
        // Logs every argument except id and downtype.
        LogUtils.i(packageName + "+" + title + "+" + desc + "+" + icon + "+" + appSize + "+" + commentState + "+" + downurl);
        // The nine-argument constructor takes downtype before appSize, the reverse of this
        // method's parameter order, so match arguments to the constructor's positions when
        // editing.
        AdDownBean item = new AdDownBean(id, packageName, title, desc, icon, downurl, downtype, appSize, commentState);
        item.setOptions(getOptions());
        // Keyed by package name, so a second click for the same package replaces the earlier bean.
        hello.hongbaoqiangguang.lockpackage.util.AppConstants.adDownMapBackup.put(item.getPackagename(), item);
        // Unlike signclickDownload, the download address is not trusted from the page here;
        // getDown asks the server for it first.
        getDown(item);
    }

    @JavascriptInterface
    public void signclickDownload(String id, String title, String desc, String icon, String packageName, String downurl, String appSize, String commentState, String downtype, String memo, String versionCode) {
        LogUtils.i(id + "+" + title + "+" + desc + "+" + icon + "+" + packageName + "+" + downurl + "+" + appSize + "+" + commentState + "+" + downtype + "+" + memo);
        // Here packageName is the fifth page argument, not the second as in clickDownload, and the
        // eleven-argument constructor takes its own order; keep both in step.
        AdDownBean item = new AdDownBean(id, title, desc, icon, packageName, downurl, appSize, memo, commentState, downtype, versionCode);
        item.setOptions(getOptions());
        // Stored in both maps, whereas clickDownload only fills the backup map.
        hello.hongbaoqiangguang.lockpackage.util.AppConstants.adDownMap.put(item.getPackagename(), item);
        hello.hongbaoqiangguang.lockpackage.util.AppConstants.adDownMapBackup.put(item.getPackagename(), item);
        // An installed package is launched instead of downloaded; otherwise the page-supplied
        // downurl is queued without a server lookup.
        if (apkManager.isInstalled(packageName)) {
            apkManager.launchApp(item.getPackagename());
        } else {
            startDown(item);
        }
    }

    @JavascriptInterface
    public String haveDownload(String id, String icon, String packageName, String downurl, String appSize) {

        AdDownBean item = new AdDownBean(id, "-1", "-1", icon, packageName, downurl, appSize, "-1", "-1", "-1", "-1");

        // The page gets "0" after the installed app is launched and "1" when it is not installed;
        // no download starts in either case.
        if (apkManager.isInstalled(packageName)) {
            apkManager.launchApp(item.getPackagename());
            return "0";
        }

        return "1";
    }

    @JavascriptInterface
    public void showDialog(String title, String msg) {

        // Builds no view, so unlike the dialog methods it is not posted to mainHandler.
        Intent intent = new Intent(context, NotifyActivity.class);
        intent.putExtra("notify_title", title);
        intent.putExtra("notify_content", msg);
        context.startActivity(intent);
    }

    @JavascriptInterface
    public void shareTask(String appid, String url, String title, String content) {
        String requestUrl = "http://api.example/zcs3.0/sharedownloadurl.php";
        // Only appid is sent; url, title and content ride along in ShareResponseCallback for use
        // when the reply arrives.
        hello.hongbaoqiangguang.lockpackage.data.network.HttpApiProvider.getHttpApi().postForm(new String[]{"appid"}, new String[]{appid}, requestUrl, new ShareResponseCallback(this, url, title, content));
    }


    @JavascriptInterface
    public void gettask(String appid, String app_task_id, String prompt) {
        // The prompt argument is not passed on to the dialog.
        mainHandler.post(() -> showGetTask(appid, app_task_id));
    }

    private void showGetTask(String appid, String app_task_id) {

        // Runs on the main thread because gettask posts it through mainHandler.
        WebDialog = new Dialog(context, R.style.paycenter_dialogstyle);
        View view = View.inflate(context, R.layout.dialog_web_gettask, null);

        LinearLayout ll_loading = (LinearLayout) view.findViewById(R.id.ll_dialog_gettask_loading2);
        TextView tv_loading = (TextView) view.findViewById(R.id.tv_dialog_gettask_loading);
        TextView tv_endtime = (TextView) view.findViewById(R.id.tv_endtime);
        Button bt_dialog_ok = (Button) view.findViewById(R.id.bt_dialog_gettask_ok);

        // A Handler made with no looper binds to the current thread's looper, which here is the
        // main one, so EndTimeCallback can use it to update the dialog's views.
        Handler handler = new Handler();

        WebDialog.setContentView(view);
        // The dialog is shown with its loading views before the request goes out; EndTimeCallback
        // receives those views to fill the end time once the reply comes back.
        WebDialog.show();

        bt_dialog_ok.setOnClickListener(new DialogCloseClickListener(this));

        String[] key = {"appid", "tid"};
        String[] value = {appid, app_task_id};
        String url = "http://api.example/zcs3.0/common/gettask.php?";
        hello.hongbaoqiangguang.lockpackage.data.network.HttpApiProvider.getHttpApi().postForm(key, value, url, new EndTimeCallback(this, handler, tv_endtime, tv_loading, ll_loading));
    }

    @JavascriptInterface
    public void errorgettask(String appid, String app_task_id, String package_name, String info) {
        // package_name is dropped; only the ids and the message reach the dialog.
        mainHandler.post(() -> showErrorGetTask(appid, app_task_id, info));
    }

    private void showErrorGetTask(String appid, String app_task_id, String info) {

        WebDialog = new Dialog(context, R.style.paycenter_dialogstyle);
        View view = View.inflate(context, R.layout.dialog_web_errorgettask, null);
        WebDialog.setContentView(view);
        WebDialog.show();
        Button bt_reget = (Button) view.findViewById(R.id.bt_dialog_reget);
        Button bt_cancel = (Button) view.findViewById(R.id.bt_dialog_back);
        TextView tv_content = (TextView) view.findViewById(R.id.dialog_content);

        tv_content.setText(info);
        // Retrying hands the same appid and task id to TaskStartClickListener.
        bt_reget.setOnClickListener(new TaskStartClickListener(this, appid, app_task_id));
        bt_cancel.setOnClickListener(new CancelDialogClickListener(this));
    }

    @JavascriptInterface
    public void canceltask(String appid, String app_task_id, String prompt) {
        mainHandler.post(() -> showCancelTask(appid, app_task_id));
    }

    private void showCancelTask(String appid, String app_task_id) {

        WebDialog = new Dialog(context, R.style.paycenter_dialogstyle);
        View view = View.inflate(context, R.layout.dialog_task_cancel, null);
        WebDialog.setContentView(view);
        WebDialog.show();

        Button bt_cancel = (Button) view.findViewById(R.id.bt_dialog_cancel_cancel);
        Button bt_gaveup = (Button) view.findViewById(R.id.bt_dialog_cancel_goon);

        // The button found by bt_dialog_cancel_goon is the one that carries appid and task id to
        // TaskCancelClickListener; the other button only dismisses.
        bt_gaveup.setOnClickListener(new TaskCancelClickListener(this, appid, app_task_id));

        //继续任务
        bt_cancel.setOnClickListener(new DismissDialogClickListener(this));
    }

    @JavascriptInterface
    public void gettaskDetail(String appid, String app_task_id, String prompt) {
        // Starts the activity straight from the calling thread; prompt is not forwarded.
        Intent intent = new Intent(context, DetailTaskActivity.class);
        intent.putExtra("appid", appid);
        intent.putExtra("app_task_id", app_task_id);
        context.startActivity(intent);
    }

    @JavascriptInterface
    public void submitImage(String appid, String app_task_id, String task_type, String prompt, String bbt_id) {
        LogUtils.i(appid + "---" + app_task_id + "---" + task_type + "---" + prompt + bbt_id);
        Intent intent = new Intent(context, ImgSubmitActivity.class);
        intent.putExtra("appid", appid);
        intent.putExtra("app_task_id", app_task_id);
        intent.putExtra("task_type", task_type);
        intent.putExtra("prompt", prompt);
        intent.putExtra("bbt_id", bbt_id);
        // The "isleft" extra carries getOptions(), so the image screen gets "0" unless this bridge
        // was built with a WebActivity.
        intent.putExtra("isleft", getOptions());
        context.startActivity(intent);
    }

    @JavascriptInterface
    public void submitGameAccount(String appId, String bbtId, String taskId, String des) {
        // The page sends bbtId before taskId, but the builders take taskId first; the lambda swaps
        // them, and the same swap is repeated in submitAppAccount and submitOrder.
        mainHandler.post(() -> showGameAccountDialog(appId, taskId, bbtId, des));
    }

    @JavascriptInterface
    public void submitAppAccount(String appId, String bbtId, String taskId, String des) {
        mainHandler.post(() -> showAppAccountDialog(appId, taskId, bbtId, des));
    }


    @JavascriptInterface
    public void submitOrder(String appId, String bbtId, String taskId, String des) {
        mainHandler.post(() -> showOrderDialog(appId, taskId, bbtId, des));
    }

    @JavascriptInterface
    public String returnParam(String param) {
        // Lets the page read a value from the DeviceInfo parameter map by its key.
        return deviceInfoUtil.getParamMap().get(param);
    }


    // 通过服务器获取服务器的下载地址
    private void getDown(AdDownBean adDownBean) {
        String url = "http://api.example/zcs3.0/down.php";
        String[] key = {"appid"};
        // Only the bean's id goes to the server; the whole bean travels with AdDownloadCallback
        // for use with the reply.
        String[] value = {adDownBean.getId()};
        hello.hongbaoqiangguang.lockpackage.data.network.HttpApiProvider.getHttpApi().postForm(key, value, url, new AdDownloadCallback(this, adDownBean));
    }

    // 马上体验
    final void runApp(AdDownBean adDownBean) {
        // 判断App是否安装如果安装了就启动App
        // 如果没有安装就开始下载
        if (apkManager.isInstalled(adDownBean.getPackagename())) {
            // Same install check as signclickDownload: launch when present, otherwise download.
            apkManager.launchApp(adDownBean.getPackagename());
            return;
        } else {
            startDown(adDownBean);
        }
    }


    public void startDown(AdDownBean adDownBean) {
        // Fills a DownloadTask field by field and hands it to the shared download service.
        com.lockscreen.down.DownloadTask newDownload = new com.lockscreen.down.DownloadTask();
        newDownload.setId(adDownBean.getId()); // 下载id
        newDownload.setTag("appid=" + adDownBean.getId()); // 下载标记
        newDownload.setPackageName(adDownBean.getPackagename()); // 包名
        newDownload.setExtension(".apk"); // 扩展名
        newDownload.setSavePath(hello.hongbaoqiangguang.lockpackage.util.AppConstants.DOWNLOAD_DIR);
        newDownload.setTitle(adDownBean.getFileName()); // title
        newDownload.setUrl(adDownBean.getDownloadUrl());
        newDownload.setFlag("1");
        newDownload.setRemark("");
        // The file name comes from the package name, so a bean with package "com.a.b" saves to
        // "com.a.b.apk" in DOWNLOAD_DIR, and repeated downloads of one package aim at the same
        // file.
        newDownload.setFileName(adDownBean.getPackagename() + newDownload.getExtension()); // 文件名
        hello.hongbaoqiangguang.lockpackage.util.DownloadServiceHolder.getInstance().getDownService().addDownload(newDownload);
    }

    public void showGameAccountDialog(final String appId, final String taskId, final String bbtId, String des) {
        WebDialog = new Dialog(context, R.style.paycenter_dialogstyle);
        // Full width, height wrapping the form.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = View.inflate(context, R.layout.dialog_account_layout, null); //工具视图
        WebDialog.setContentView(view, params);

        final EditText account = (EditText) view.findViewById(R.id.account); //账号
        final EditText password = (EditText) view.findViewById(R.id.password); //密码
        final EditText serverstats = (EditText) view.findViewById(R.id.serverstats); //服务器
        TextView submit = (TextView) view.findViewById(R.id.submit); // 提交
        TextView cancel = (TextView) view.findViewById(R.id.cancel); //取消

        // Created here but not shown; the submit listener receives it along with the inputs and
        // decides when to show it.
        final ProgressDialog progress = new ProgressDialog(context);
        // Outside touches can't close the spinner, and its key events go to the shared
        // keyListener.
        progress.setCanceledOnTouchOutside(false);
        progress.setOnKeyListener(keyListener);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setMessage("正在提交...");

        // The three input fields and the ids are handed to SubmitTaskClickListener, which reads
        // the fields when the button is pressed.
        submit.setOnClickListener(new SubmitTaskClickListener(this, account, password, serverstats, progress, appId, taskId, bbtId, des));

        //关闭窗口
        cancel.setOnClickListener(new DismissDialogListener(this));

        // Shown only after both buttons are wired.
        WebDialog.show();
    }


    public void showAppAccountDialog(final String appId, final String taskId, final String bbtId, String des) {

        WebDialog = new Dialog(context, R.style.paycenter_dialogstyle);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Loads dialog_gameaccount_layout even though this is the app-account form; it has only
        // account and password fields, no server field.
        View view = View.inflate(context, R.layout.dialog_gameaccount_layout, null); //工具视图
        WebDialog.setContentView(view, params);

        final EditText account = (EditText) view.findViewById(R.id.account); //账号
        final EditText password = (EditText) view.findViewById(R.id.password); //密码
        TextView submit = (TextView) view.findViewById(R.id.submit); // 提交
        TextView cancel = (TextView) view.findViewById(R.id.cancel); //取消

        final ProgressDialog progress = new ProgressDialog(context);
        progress.setCanceledOnTouchOutside(false);
        progress.setOnKeyListener(keyListener);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setMessage("正在提交...");

        //提交数据
        submit.setOnClickListener(new SubmitGameAccountListener(this, account, password, progress, appId, taskId, bbtId, des));

        //关闭窗口
        cancel.setOnClickListener(new CancelSubmitListener(this, progress));

        WebDialog.show();
    }


    public void showOrderDialog(final String appId, final String taskId, final String bbtId, String des) {

        WebDialog = new Dialog(context, R.style.paycenter_dialogstyle);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Single-field form holding an order number.
        View view = View.inflate(context, R.layout.dialog_order_layout, null); //工具视图
        WebDialog.setContentView(view, params);

        final EditText order = (EditText) view.findViewById(R.id.order); //订单号
        TextView submit = (TextView) view.findViewById(R.id.submit); // 提交
        TextView cancel = (TextView) view.findViewById(R.id.cancel); //取消

        final ProgressDialog progress = new ProgressDialog(context);
        progress.setCanceledOnTouchOutside(false);
        progress.setOnKeyListener(keyListener);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setMessage("正在提交...");

        //提交数据
        submit.setOnClickListener(new SubmitOrderListener(this, order, progress, appId, taskId, bbtId, des));

        //关闭窗口
        cancel.setOnClickListener(new SubmitFailClickListener(this, progress));

        WebDialog.show();
    }

    // The main screen's web tabs hand in NewMainActivity, which opens no task from the lock screen.
    String getOptions() {
        // Any context that is not a WebActivity yields "0", so a bridge created with another
        // activity always reports "0".
        return context instanceof WebActivity ? ((WebActivity) context).getOptions() : "0";
    }

    public void refreshWeb() {
        Intent intent = new Intent();
        // Sends a broadcast with the WebActivity REFRESH action string; receivers registered for
        // that action are the ones that react.
        intent.setAction("hello.hongbaoqiangguang.lockpackage.ui.WebActivity.REFRESH");
        context.sendBroadcast(intent);
    }


}
