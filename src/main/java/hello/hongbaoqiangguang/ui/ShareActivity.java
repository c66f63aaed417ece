/*
 * Share screen for four targets: WeChat friend, WeChat moments, QQ and QQ zone. onCreate shows the
 * stored total money from DaoProvider, registers the WeChat API and starts a MoneyLoadTask on a
 * new thread. Each button goes through shareTo, which checks that the target app is installed,
 * builds the link and a title from the total money, and sends a Umeng ShareAction whose result
 * goes to shareListener. Every finish, closeShare included, plays the in/out transition.
 */
package hello.hongbaoqiangguang.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import hello.hongbaoqiangguang.R;
import hello.hongbaoqiangguang.provider.DaoProvider;
import hello.hongbaoqiangguang.util.SpHelper;
import hello.hongbaoqiangguang.util.UiUtil;

import java.io.ByteArrayOutputStream;

public class ShareActivity extends BaseActivity implements View.OnClickListener{

	final int initialCode=0;
	final int secondCode=1;
	private Button friendButton,momentsButton,qqButton,qzoneButton;
	private TextView moneyText;
	private View bgView;
	private IWXAPI wxApi;
	private UMShareAPI shareApi;
	
	/**
	 * Built at field initialisation with a reference to this activity and passed to every
	 * ShareAction.
	 */
	private UMShareListener shareListener=new ShareResultListener(ShareActivity.this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_share);
		initViews();
		initWeChat();
		startMoneyLoad();
	}
	
	private void startMoneyLoad() {
		loadMoneyAsync();
	}
	
	private void loadMoneyAsync(){
		Thread thread=new Thread(new MoneyLoadTask(ShareActivity.this));
		thread.start();
	}

	private void initViews() {
		friendButton=(Button) findViewById(R.id.bt_share_friend);
		momentsButton=(Button) findViewById(R.id.bt_share_friends);
		qqButton=(Button) findViewById(R.id.qq_share);
		qzoneButton=(Button) findViewById(R.id.qq_space_share);
		moneyText=(TextView) findViewById(R.id.tv_share_money);
		bgView=findViewById(R.id.share_activity_bg);
		bgView.setOnClickListener(new ShareClickListener(ShareActivity.this));
		// Shows the stored total at once; the MoneyLoadTask thread is started from onCreate only
		// after initViews returns.
		float savedMoney=DaoProvider.getDao(getApplicationContext()).getTotalMoney();
		moneyText.setText("￥"+savedMoney);
		
		friendButton.setOnClickListener(ShareActivity.this);
		momentsButton.setOnClickListener(this);
		qqButton.setOnClickListener(this);
		qzoneButton.setOnClickListener(this);
	}
	
	final void closeShare(){
		finish();
	}
	
	/**
	 * The same id string is passed to the factory and to registerApp.
	 */
	private void initWeChat(){
		wxApi=WXAPIFactory.createWXAPI(this,"YOUR_WX_APP_ID",true);
		wxApi.registerApp("YOUR_WX_APP_ID");
	}
	
	private void shareTo(SHARE_MEDIA shareMedia){
		// The event is logged before the install check, so it counts even when sharing stops at
		// the toast.
		MobclickAgent.onEvent(this, "go_to_share");
		if (shareApi==null) {
			shareApi=UMShareAPI.get(this);
		}
		if (!shareApi.isInstall(this, shareMedia)) {
			Toast.makeText(getApplicationContext(), "未安装相关应用！", Toast.LENGTH_SHORT).show();
			return;
		}
		
		// 设置缩略图
		Bitmap thumbBmp = BitmapFactory.decodeResource(getResources(),
				R.mipmap.share_img);

		UMImage umImage = new UMImage(ShareActivity.this,thumbBmp);
		switch (shareMedia) {
			case WEIXIN:
				
				break;
	
			default:
				break;
		}
			
		SHARE_MEDIA[] displaylist = new SHARE_MEDIA[] {SHARE_MEDIA.WEIXIN,
				SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.SINA, SHARE_MEDIA.QQ,
				SHARE_MEDIA.QZONE,SHARE_MEDIA.DOUBAN,
				SHARE_MEDIA.TENCENT, SHARE_MEDIA.SMS };
		
		String shareUrl = SpHelper.getInstance(ShareActivity.this).getString(
				"http://m.mumayi.com/9",
				"http://share.example/");
		if (TextUtils.isEmpty(shareUrl)) {
			shareUrl = "http://share.example/";
		}
		if (shareUrl.contains("\\")) {
			shareUrl = shareUrl.replace("\\", "");
		}
		if (!shareUrl.contains("http")) {
			shareUrl="http://"+shareUrl;
		}
		float money=DaoProvider.getDao(getApplication()).getTotalMoney();
		String shareTitle;
		// A positive total goes into the title as Java prints the float, so 12.5 gives "…12.5元…";
		// zero or less gives the generic title.
		if (money>0) {
			shareTitle="红包抢光帮我优雅的抢到了"+money+"元的红包";
		}else {
			shareTitle="红包抢光帮我优雅的抢到了所有的红包！";
		}
		ShareAction action = new ShareAction(this).setDisplayList(displaylist)
				.setPlatform(shareMedia)
				.setCallback(shareListener)
				.withText("立即免费下载“" + "红包抢光" + "”" + shareUrl)
				.withTitle(shareTitle)
				.withTargetUrl(shareUrl)
				.withMedia(umImage);
		action.share();
	}

	@Override
	public void onClick(View v) {
		// Maps each button id to its share target; any other view is ignored.
		switch (v.getId()) {
		case R.id.bt_share_friend:
			shareTo(SHARE_MEDIA.WEIXIN);
			break;
			
		case R.id.bt_share_friends:
			shareTo(SHARE_MEDIA.WEIXIN_CIRCLE);
			break;
			
		case R.id.qq_share:
			shareTo(SHARE_MEDIA.QQ);
			break;
			
		case R.id.qq_space_share:
			shareTo(SHARE_MEDIA.QZONE);
			break;

		default:
			break;
		}
	}

	//取左上角的正方形区域并转为PNG字节
		public static byte[] bitmapToPng(Bitmap bitmap, boolean needRecycle){
			// The side is the shorter dimension, so a 300×500 bitmap yields its top 300×300
			// square. The copy is RGB_565, which has no alpha channel. With needRecycle the source
			// is recycled right after drawing, so the caller must not use it again.
			int width = 0;
			int height = 0;
			if (bitmap.getHeight() > bitmap.getWidth()){
				width = bitmap.getWidth();
				height = bitmap.getWidth();
			}else{
				width= bitmap.getHeight();
				height = bitmap.getHeight();
			}
			Bitmap changeBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
			Canvas cv = new Canvas(changeBitmap);
			while (true) {
				 cv.drawBitmap(
		                    bitmap,
		                    new Rect(0, 0, width, height),
		                    new Rect(0, 0, width, height), null);
				 if (needRecycle) {
						bitmap.recycle();
					}
		        ByteArrayOutputStream output = new ByteArrayOutputStream();
		        changeBitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
		        changeBitmap.recycle();
		        byte [] data=output.toByteArray();
		        try {
		            output.close();
		            return data;
		        } catch(Exception e) {
		             width = bitmap.getHeight();
		             height = bitmap.getHeight();
		        }
			}
	    }
	
	/**
	 * Sends the message to UiUtil.printLog with a class prefix.
	 */
	private void logDebug(Object info){
		UiUtil.printLog(" ShareActivity:"+info);
	}
	
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.in, R.anim.out);
	}
}
