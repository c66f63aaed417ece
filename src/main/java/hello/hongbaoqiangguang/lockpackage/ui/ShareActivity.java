/*
 * Pop-up screen that shares one item through several channels. loadShareData reads text, url,
 * title and an image url from the launching intent's extras. It renders the url as a 500×500 QR
 * code in the icon view and shows the url as text. Each channel button passes the same four values
 * to ShareHelper, and the copy button passes only the url. onActivityResult forwards results to
 * UMShareAPI so that share flows started from here can finish.
 */
package hello.hongbaoqiangguang.lockpackage.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMImage;

import hello.hongbaoqiangguang.R;
import hello.hongbaoqiangguang.lockpackage.ui.base.BaseActivity;
import hello.hongbaoqiangguang.lockpackage.ui.view.IconText;
import hello.hongbaoqiangguang.lockpackage.util.ShareHelper;

/**
 * Package:hello.hongbaoqiangguang.lockpackage.ui
 * ClassName: ShareActivity
 * Description: 弹出分享窗口
 */
public class ShareActivity extends BaseActivity {

    /**
     * 二维码图标
     */
    @ViewInject(R.id.it_qrimag)
    private IconText qrIcon;

    @ViewInject(R.id.tv_share_url)
    private TextView urlText;

    private ShareHelper shareHelper;

    private String shareText;
    private String shareUrl;
    private String shareTitle;
    private UMImage shareImage;

    private Bitmap qrBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去除标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_share_lock_screen);
        ViewUtils.inject(this);
        // ShareHelper is created before loadShareData and before any click can reach onClick.
        shareHelper = new ShareHelper(this);
        loadShareData();
    }

    /**
     * 加载分享内容
     */
    private void loadShareData() {
        // The launching intent must carry extras, or getExtras() returns null and these reads
        // throw. A missing key only gives a null string.
        shareText = getIntent().getExtras().getString("ShareString");
        shareUrl = getIntent().getExtras().getString("url");
        shareTitle= getIntent().getExtras().getString("title");
        // createQrCode returns null when encoding throws WriterException, and that null is then
        // passed to the icon view.
        qrBitmap = createQrCode(shareUrl);
        shareImage = new UMImage(this, getIntent().getExtras().getString("imgurl"));
        qrIcon.setIcon(qrBitmap);
        urlText.setText(shareUrl);

    }

    @OnClick({R.id.it_share_qq, R.id.it_share_qqz, R.id.it_share_sms, R.id.it_share_wechatq, R.id.it_share_wechat, R.id.bt_share_copy})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.it_share_qq: {
                shareHelper.shareToQQ(shareText, shareUrl, shareImage,shareTitle);
                break;
            }
            case R.id.it_share_qqz: {
                shareHelper.shareToQzone(shareText, shareUrl, shareImage,shareTitle);
                break;
            }
            case R.id.it_share_sms: {
                shareHelper.shareBySms(shareText, shareUrl, shareImage,shareTitle);
                break;
            }
            case R.id.it_share_wechatq: {
                shareHelper.shareToWechatCircle(shareText, shareUrl, shareImage,shareTitle);
                break;
            }
            case R.id.it_share_wechat: {
                shareHelper.shareToWechat(shareText, shareUrl, shareImage,shareTitle);
                break;
            }
            case R.id.bt_share_copy: {
                shareHelper.copyLink(shareUrl);
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result to UMShareAPI, so the share started by a channel button can finish
        // after the other app returns.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 生成二维码
     *
     * @param url 二维码内容
     * @return 生成的二维码图片
     */
    private Bitmap createQrCode(String url) {
        // Stays null when QRCodeWriter throws WriterException; other exceptions are not caught
        // here.
        Bitmap qrCode = null;
        try {
            // Requests a 500×500 matrix, and the bitmap takes the matrix's actual dimensions.
            BitMatrix matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, 500, 500);
            qrCode = matrixToBitmap(matrix);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return qrCode;
    }

    /**
     * 将二维码取出像素点生成bitmap对象
     *
     * @param matrix 二维码矩阵对象
     * @return bitmap对象
     */
    private Bitmap matrixToBitmap(BitMatrix matrix) {
        int height = matrix.getHeight();
        int width = matrix.getWidth();
        int[] pixels = new int[height * width];
        // Each module read as get(i, j) (x = i, y = j) is written to index j*height + i, which is
        // row j, column i with a stride of height. For the square 500×500 matrix used here, height
        // and width are equal, so the stride matches the bitmap width.
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                if(matrix.get(i,j)) {
                    pixels[j * height + i] = Color.BLACK;
                }else {
                    pixels[j * height + i] = Color.WHITE;
                }
            }
        }
        // RGB_565 has no alpha channel, which is enough for pure black and white and takes half
        // the memory of ARGB_8888. The first size argument, height, becomes the bitmap width.
        Bitmap qrCode = Bitmap.createBitmap(height, width, Bitmap.Config.RGB_565);
        // The stride argument of height equals the bitmap width as created above, so each row of
        // the array fills one bitmap row.
        qrCode.setPixels(pixels,0,height, 0,0, height,width );
        return qrCode;
    }

}
