/*
 * Community page. The save button decodes a bundled image and passes it to QqZoneSaveTask on a new
 * thread; the title back icon finishes the screen.
 */
package hello.hongbaoqiangguang.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import hello.hongbaoqiangguang.R;
import hello.hongbaoqiangguang.lockpackage.util.ToastUtil;

public class UserCommunicationActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView titleBack;
	private TextView titleCenter;
	private Button saveImageButton;
	private ImageView qqZoneImage;
	private ImageView titleShare;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_comm_layout);
		initViews();
	}

	private void initViews() {
		titleBack = (ImageView) findViewById(R.id.iv_title_back);
		titleCenter = (TextView) findViewById(R.id.tv_title_center);
		titleShare = (ImageView) findViewById(R.id.iv_title_share);
		saveImageButton = (Button) findViewById(R.id.bt_save_image);
		qqZoneImage = (ImageView) findViewById(R.id.iv_qqzone);

		saveImageButton.setOnClickListener(this);
		titleBack.setOnClickListener(this);
		titleCenter.setText("用户交流区");
		titleShare.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_save_image:
			Bitmap qzoneBitmap = BitmapFactory.decodeResource(getResources(),
					R.mipmap.iv_user_comm_qqzone);
			saveImage("qq", qzoneBitmap);
			// Shown as soon as the thread starts, before the image has been written.
			ToastUtil.showLongToast(UserCommunicationActivity.this, "去QQ扫描本地相册的二维码");
			break;
		case R.id.iv_title_back:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Returns straight away; QqZoneSaveTask receives this activity, the name and the bitmap, and
	 * does the saving on its own thread.
	 */
	public void saveImage(String imageName, Bitmap imageBitmap) {
		// 保存到手机
		Thread saveImageThread = new Thread(new QqZoneSaveTask(
				UserCommunicationActivity.this, imageName, imageBitmap));
		saveImageThread.start();
	}
}
