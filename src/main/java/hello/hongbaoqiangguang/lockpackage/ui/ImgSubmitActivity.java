/*
 * Collects up to four gallery images and a description for a game task, then uploads them with
 * task identifiers read from the launching Intent. The image buttons act as a stack: picking an
 * image for one button reveals the next, and the decoded bitmap is kept in the array slot with the
 * same index. On submit, each kept bitmap is turned into bytes and saved to the image cache. The
 * cached path replaces the original picked path whenever the save succeeds. All paths and form
 * fields are then passed to uploadFiles, and the bitmaps are recycled when the activity is
 * destroyed.
 */
package hello.hongbaoqiangguang.lockpackage.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import hello.hongbaoqiangguang.R;
import hello.hongbaoqiangguang.lockpackage.data.network.HttpApiProvider;
import hello.hongbaoqiangguang.lockpackage.ui.base.BaseActivity;
import hello.hongbaoqiangguang.lockpackage.util.AppConstants;
import hello.hongbaoqiangguang.lockpackage.util.BitmapUtils;
import hello.hongbaoqiangguang.lockpackage.util.DeviceInfo;
import hello.hongbaoqiangguang.lockpackage.util.FileStore;
import hello.hongbaoqiangguang.lockpackage.util.ToastUtil;

import java.io.File;

/**
 * 游戏任务提交截图
 */

public class ImgSubmitActivity extends BaseActivity implements
        View.OnClickListener {

	@ViewInject(R.id.img1)
	private ImageButton img1Button;
	@ViewInject(R.id.img2)
	private ImageButton img2Button;
	@ViewInject(R.id.img3)
	private ImageButton img3Button;
	@ViewInject(R.id.img4)
	private ImageButton img4Button;
	@ViewInject(R.id.cancel)
	private TextView cancelView;
	@ViewInject(R.id.submit)
	private TextView submitView;
	@ViewInject(R.id.descript)
	private EditText descriptEdit;
	/**
	 * Remembers which button started the picker, so onActivityResult knows where to place the
	 * returned image.
	 */
	private ImageButton selectedButton;
	String bbtId;

	private DeviceInfo deviceInfo;

	ProgressDialog progressDialog;
	/**
	 * Index k always holds the bitmap shown on imageButtons[k]; slots never filled stay null.
	 */
	private Bitmap[] bitmaps = new Bitmap[4];
	private ImageButton[] imageButtons = new ImageButton[4];

	/**
	 * Compared in onActivityResult, so results for other request codes are ignored.
	 */
	private int requestCode = 1014;// 选择图片的请求码
	private String prompt = "";
	private String appId = "";
	private String appTaskId = "";
	private String taskType = "";
	private String isLeft = "";
	private Handler handler = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_imgsubmit);
		ViewUtils.inject(this);
		initViews();

	}

	/**
	 * Built during construction, so it already exists when initViews attaches it to the dialog.
	 */
	DialogInterface.OnKeyListener keyListener = new BackKeyListener(this);

	private void initViews() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setOnKeyListener(keyListener);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("正在提交...");
		this.deviceInfo = DeviceInfo.getInstance(this);
		prompt = getIntent().getExtras().getString("prompt");
		appId = getIntent().getExtras().getString("appid");
		appTaskId = getIntent().getExtras().getString("app_task_id");
		taskType = getIntent().getExtras().getString("task_type");
		isLeft = getIntent().getExtras().getString("isleft");
		bbtId = getIntent().getExtras().getString("bbt_id");

		descriptEdit.setHint(prompt);

		imageButtons[0] = img1Button;
		imageButtons[1] = img2Button;
		imageButtons[2] = img3Button;
		imageButtons[3] = img4Button;

		img1Button.setOnClickListener(this);
		img2Button.setOnClickListener(this);
		img3Button.setOnClickListener(this);
		img4Button.setOnClickListener(this);
		submitView.setOnClickListener(this);
		cancelView.setOnClickListener(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // These calls run after the earlier setup, so this later message is the one the dialog
        // shows.
        progressDialog.setMessage("提交信息中。。。");
	}

	@Override
	public void onClick(View v) {
		if (submitView == v) {
			this.submitImages();
		} else if (cancelView == v) {
			this.finish();
		} else if (v.getVisibility() == View.VISIBLE) {
			try {
				selectedButton = (ImageButton) v;
				Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(intent, requestCode);
			} catch (Exception e) {
				ToastUtil.showToast(this, "找不到能够打开[图像]的系统程序");
				LogUtils.e(e.toString());
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtils.i("123");
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == this.requestCode && resultCode == RESULT_OK && data != null) {
			try {
				Uri imageUri = data.getData();
				// 查询图片保存的地址
				String[] proj = { MediaStore.Images.Media.DATA };
				// Resolves the picked content Uri to a file path through the DATA column. A null
				// cursor or a missing column throws, and the outer catch then shows the
				// read-failure message.
				Cursor cursor = getContentResolver().query(imageUri, proj, null, null, null);// 查询图片保存地址
				String img_path;
				try {
					cursor.moveToFirst();
					int column_index = cursor.getColumnIndex(proj[0]);
					img_path = cursor.getString(column_index);
				} finally {
					cursor.close();
				}
				File file = new File(img_path);
				Bitmap bitmap = BitmapUtils.decodeScaled(file, 400, 400);// 对图片进行处理，压缩图片
				if (bitmap == null) {
					// Turns a failed decode into an exception so the user sees the same
					// read-failure message.
					throw new IllegalArgumentException("cannot decode " + img_path);
				}
				selectedButton.setImageBitmap(bitmap);
				// 保存图片路径
				selectedButton.setTag(img_path);
				selectedButton.setScaleType(ImageView.ScaleType.CENTER_CROP);
				// The slot index is recovered from the next position. Picking on button 1 returns
				// 2, which shows button 2 and stores the bitmap in bitmaps[1]. Button 3 returns
				// -1, so its bitmap goes to bitmaps[3].
				int index = this.nextEmptySlot(selectedButton);
				if (index != -1) {
					imageButtons[index].setVisibility(View.VISIBLE);
					bitmaps[index - 1] = bitmap;
				} else {
					bitmaps[bitmaps.length - 1] = bitmap;
				}
			} catch (Exception e) {
				ToastUtil.showToast(this, "图片读取失败");
				LogUtils.e(e.toString());
			}
		}
	}

	/**
	 * 返回所选按钮之后的位置，已是最后一个时返回 -1
	 */
	private int nextEmptySlot(ImageButton src) {
		// If src is not found, index stays 0 and the method returns 1.
		int index = 0;
		// 确定出当前选中的图片所处虚拟栈的位置
		for (int i = 0; i < this.imageButtons.length; i++) {
			if (imageButtons[i] == src) {
				index = i;
			}
		}
		// 栈顶下一个位置
		index++;
		if (index >= this.imageButtons.length) {
			return -1;
		} else {
			return index;
		}
	}

	/**
	 * 至少选了第一张图片并填写了描述时才可提交
	 */
	public boolean canSubmit() {
		// Only the first button is required; the description must not be exactly empty, and
		// whitespace alone still counts as filled in.
		return this.imageButtons[0].getTag() != null && !descriptEdit.getText().toString().equals("");
	}

	/**
	 * 提交截图
	 */
	private void submitImages() {
		if (!this.canSubmit()) {
			ToastUtil.showToast(this, "请完善相关内容");
			return;
		}
		progressDialog.show();
		// Slots never picked stay null in the array that is passed to uploadFiles.
		String[] localPaths = new String[imageButtons.length];
		for (int i = 0; i < imageButtons.length; i++) {
			if (imageButtons[i].getTag() != null) {
				localPaths[i] = (String) imageButtons[i].getTag();
			}
			if (bitmaps[i] != null) {
				byte[] bytes = BitmapUtils.toBytes(bitmaps[i]);

				// The timestamp plus the slot index keeps the four names from one submit distinct.
				String name = System.currentTimeMillis() + "_" + i + ".png";

                if(FileStore.getInstance().saveBytes(AppConstants.CACHE_IMAGE_DIR,name,bytes)){
                    // If the save fails, the slot keeps the original gallery path taken from the
                    // tag.
                    localPaths[i] = AppConstants.CACHE_IMAGE_DIR + name;
                }
			}
		}
		String[] keys = new String[] { "game_describe", "appid", "app_task_id", "task_type", "xisleft" };
		String[] values = new String[] { descriptEdit.getText().toString(), appId, appTaskId, taskType, isLeft };
		// Keys and values are parallel arrays matched by position; this call takes the values
		// before the keys.
		HttpApiProvider.getHttpApi().uploadFiles("http://api.example/zcs3.0/getchecked.php", localPaths, values, keys, new ImgSubmitResponseCallback(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the pixel memory of every bitmap still held; empty slots are skipped.
		for (Bitmap bitmap : bitmaps) {
			if (bitmap != null) {
				bitmap.recycle();
			}
		}
	}
	
}
