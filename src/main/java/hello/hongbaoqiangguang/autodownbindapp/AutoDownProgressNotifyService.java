package hello.hongbaoqiangguang.autodownbindapp;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.widget.RemoteViews;

import hello.hongbaoqiangguang.R;
import hello.hongbaoqiangguang.util.UiUtil;

/**
 * Started, not bound, service that shows one download progress notification and stops itself once
 * a broadcast reports 100.
 */
public class AutoDownProgressNotifyService extends Service{
	
	private NotificationManager notificationManager;
	private Notification notification;
	private int notificationId = 10000000;
	private ProgressReceiver receiver;
	
	/**
	 * Binding is not supported; the service only runs through startService.
	 */
	@Override
	public IBinder onBind(final Intent intent) {
		return null;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		UiUtil.printLog("  下载 服务启动 开始~");
		notification = new Notification(R.drawable.transparent,"正在下载~"
				,notificationId);
		notification.contentView = new RemoteViews(getPackageName(),R.layout.notify_down_progress);
		notification.contentView.setImageViewResource(R.id.notify_down_img, R.drawable.auto_down_icon);
		notification.contentView.setTextViewText(R.id.notify_down_title, BindAppUtils.downloadTitle);
		// The notification is posted before the receiver is registered, so every progress update
		// finds it in place.
		notificationManager.notify(notificationId, notification);
		IntentFilter filter = new IntentFilter();
		// Senders must broadcast this action with an int extra named progress, 0 to 100; a missing
		// extra reads as 0.
		filter.addAction("hongbaoqiangguang_DOWN_PROGRESS_CHANGE_ACTION");
		receiver = new ProgressReceiver();
		registerReceiver(receiver, filter);
	}
	@Override
	public int onStartCommand(final Intent intent, final int flags, final int startId) {
		return super.onStartCommand(intent, flags, startId);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stopped before a 100 arrived: the receiver is still registered and the notification shown.
		if (notification != null) {
			notificationManager.cancel(notificationId);
			unregisterReceiver(receiver);
		}
	}

	class ProgressReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(final Context context, final Intent intent) {
			int progress = intent.getIntExtra("progress", 0);
			notification.contentView.setProgressBar(R.id.notify_down_progress, 100, progress, false);
			notificationManager.notify(notificationId, notification);
			// Only exactly 100 cancels the notification, unregisters and stops the service.
			if(progress == 100){
				try {
					notificationManager.cancel(notificationId);
					unregisterReceiver(this);
					notification = null;
					stopSelf();
				} catch (Exception e) {
					stopSelf();
				}
			}
			
		}
	}

}
