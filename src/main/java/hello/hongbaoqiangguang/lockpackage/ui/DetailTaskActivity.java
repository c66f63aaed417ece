/*
 * Task-detail dialog. It shows a loading view and posts the app id and task id from the launching
 * intent, with the reply going to TaskResponseCallback. After five seconds it runs
 * LoadTaskRunnable. The close button goes to CloseClickListener, and onDestroy drops pending
 * handler work and dismisses the loading view.
 */
package hello.hongbaoqiangguang.lockpackage.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import hello.hongbaoqiangguang.R;
import hello.hongbaoqiangguang.lockpackage.data.network.HttpApiProvider;
import hello.hongbaoqiangguang.lockpackage.ui.base.BaseActivity;
import hello.hongbaoqiangguang.lockpackage.ui.view.LoadingView;
import hello.hongbaoqiangguang.lockpackage.ui.view.MyHorizontalScrollView;
import hello.hongbaoqiangguang.lockpackage.ui.view.TaskPictureAdapter;

/**
 * 
 * 任务详情
 */
public class DetailTaskActivity extends BaseActivity {

	TextView contentView, sampleView;
	private ImageButton closeButton;
	TaskPictureAdapter taskAdapter;
	MyHorizontalScrollView scrollView;
	LoadingView loadingView;
	LinearLayout contentLayout;
	/**
	 * Created on the main thread, so posted runnables run on the UI thread and can touch the
	 * views.
	 */
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This call comes after super.onCreate but before setContentView, which Android requires
		// for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_web_detailtask);
		initViews();
		// The launching intent must carry extras with "appid" and "app_task_id"; without extras,
		// getExtras() returns null and onCreate fails here.
		loadTaskInfo(getIntent().getExtras().getString("appid"), getIntent()
				.getExtras().getString("app_task_id"));
		// Runs once, five seconds after creation, unless onDestroy clears it first.
		handler.postDelayed(new LoadTaskRunnable(this), 5000);

	}

	private void initViews() {
		contentView = (TextView) findViewById(R.id.tv_content);
		scrollView = (MyHorizontalScrollView) findViewById(R.id.hscrollview);
		closeButton = (ImageButton) findViewById(R.id.ib_close);
		sampleView = (TextView) findViewById(R.id.tv_sample_pictures);
		loadingView = (LoadingView) findViewById(R.id.loadView);
		contentLayout = (LinearLayout) findViewById(R.id.ll);
		// The loading view is shown as soon as the views are found, before the request is even
		// sent.
		loadingView.show();
		closeButton.setOnClickListener(new CloseClickListener(this));
	}

	/**
	 * 加载数据
	 */
	final void loadTaskInfo(String appid, String tid) {
		String path = "http://api.example/zcs3.0/common/deeptaskinfo.php?";
		String[] keys = new String[] { "appid", "tid" };
		// Paired by index with keys, so "appid" takes the appid extra and "tid" takes the
		// app_task_id extra.
		String[] values = new String[] { appid, tid };
		HttpApiProvider.getHttpApi().postForm(keys, values, path,
				new TaskResponseCallback(this));

	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A null token removes every pending callback and message on this handler, so
		// LoadTaskRunnable cannot run after the activity is gone.
		handler.removeCallbacksAndMessages(null);
		loadingView.dismiss();
	}

}
