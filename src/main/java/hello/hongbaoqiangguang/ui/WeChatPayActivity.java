/*
 * Tip page. The pay button decodes the bundled WeChat QR image and saves it on a background thread
 * through WeChatQrSaveTask, sets "SWITCHER_IS_OPEN_WECHAT_SCAN" to true in BindAppPrefs, and opens
 * WeChat through its launch intent when one exists. The title back icon finishes the screen.
 */
package hello.hongbaoqiangguang.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import hello.hongbaoqiangguang.R;
import hello.hongbaoqiangguang.autodownbindapp.BindAppPrefs;

public class WeChatPayActivity extends BaseActivity implements View.OnClickListener{

    private Button payButton;
    private ImageView titleBack;
    private TextView titleCenter;
    private ImageView titleShare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat_pay);
        initViews();
    }

    private void initViews() {
        payButton = (Button) findViewById(R.id.bt_goto_wechatpay);
        titleBack = (ImageView) findViewById(R.id.iv_title_back);
        titleCenter = (TextView) findViewById(R.id.tv_title_center);
        titleShare = (ImageView) findViewById(R.id.iv_title_share);
        
        titleBack.setOnClickListener(this);
        payButton.setOnClickListener(this);
        titleCenter.setText("微信打赏");
        titleShare.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
            	break;
            case R.id.bt_goto_wechatpay:
                //保存微信二维码到相册
                Bitmap weChatBitmap = BitmapFactory.decodeResource(getResources(),
                        R.mipmap.wechat_pay_dialog_qr_code);
                saveQrCode("微信", weChatBitmap);
                
    			// Written before the launch attempt, so the flag is true even when WeChat cannot
    			// be opened.
    			BindAppPrefs.putBoolean(this, "SWITCHER_IS_OPEN_WECHAT_SCAN",true);
    			PackageManager packageManager = getPackageManager();  
    			Intent intent = packageManager.getLaunchIntentForPackage("com.tencent.mm");  
    			// getLaunchIntentForPackage gives null when the package is not installed or has no
    			// launcher activity; nothing else happens then.
    			if (intent != null) {
    				startActivity(intent); 
    			}
                break;
            default:
            	break;
        }
    }
    
    /**
     * 保存到手机
     * @param codeName
     * @param bitmap
     */
    public void saveQrCode(String codeName, Bitmap bitmap) {
        // The save runs alongside the WeChat launch in onClick, so the image may still be writing
        // when WeChat opens.
        WeChatQrSaveTask saveTask = new WeChatQrSaveTask(
                WeChatPayActivity.this, codeName, bitmap);
        Thread saveQrCodeThread = new Thread(saveTask);
        saveQrCodeThread.start();
    }
}
