/*
 * Invite-friends screen: shares the user's edited message with a fixed title, shareUrl and the app
 * logo through several channels. setupViews creates ShareHelper, decodes the logo into a UMImage,
 * sets the title and sends a GET request whose reply goes to ShareFriendCallBack, which holds this
 * activity. The package-visible views and shareUrl can be set by other code in the package. In the
 * shown code shareUrl is only ever "", so a share without another assignment sends an empty link.
 */
package hello.hongbaoqiangguang.lockpackage.ui;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.ResType;
import com.lidroid.xutils.view.annotation.ResInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.socialize.media.UMImage;

import hello.hongbaoqiangguang.R;
import hello.hongbaoqiangguang.lockpackage.data.network.HttpApiProvider;
import hello.hongbaoqiangguang.lockpackage.ui.base.BaseActivity;
import hello.hongbaoqiangguang.lockpackage.util.ShareHelper;

/**
 * Package:hello.hongbaoqiangguang.lockpackage.ui
 * ClassName: ShareFriendActivity
 * Description: 邀请好友界面
 */
public class ShareFriendActivity extends BaseActivity {

    private ShareHelper shareHelper;
    private UMImage shareImage;
    /**
     * The same title is sent through every channel.
     */
    private String shareTitle="收到红包啦";
    String shareUrl="";
    @ViewInject(R.id.iv_share_wechat)
    private View wechatButton;
    @ViewInject(R.id.iv_share_qzone)
    private View qzoneButton;
    @ViewInject(R.id.iv_share_sms)
    private View smsButton;
    @ViewInject(R.id.tv_title)
    private TextView titleView;
    @ViewInject(R.id.shred_switch)
    private View shredSwitch;
    @ViewInject(R.id.et_content)
    EditText contentInput;

    @ResInject(id = R.string.activity_sharefriend_text, type = ResType.String)
    private String inviteText;

    @ViewInject(R.id.totalrevenue)
    TextView totalRevenueView;

    @ViewInject(R.id.totalfriends)
    TextView totalFriendsView;

    @ViewInject(R.id.dayrevenue)
    TextView dayRevenueView;

    @ViewInject(R.id.dayfriends)
    TextView dayFriendsView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sharefriend);
        ViewUtils.inject(this);
        setupViews();
    }

    /**
     * 设置初始界面
     */
    private void setupViews() {
        shareHelper = new ShareHelper(this);
        shareImage = new UMImage(this, BitmapFactory.decodeResource(getResources(), R.mipmap.logo));
        titleView.setText("邀请好友");
        // The request carries no extra arguments. Its reply is handled by ShareFriendCallBack,
        // which holds this activity.
        HttpApiProvider.getHttpApi().get("http://api.example/zcs3.0/invite_friend.php", null, null,
                new ShareFriendCallBack(this));
    }

    @OnClick({R.id.iv_left_icon, R.id.iv_share_sina, R.id.iv_share_wechat, R.id.iv_share_qzone, R.id.iv_share_sms, R.id.shred_switch, R.id.tv_friend, R.id.tv_wechat, R.id.tv_qq, R.id.tv_msn})
    public void onClick(View view) {
        // Every channel has two trigger views, an icon and a text label, joined by fall-through
        // cases. The message is read and trimmed at tap time, so any edits up to the tap are sent.
        switch (view.getId()) {
            case R.id.iv_left_icon: {
                finish();
                break;
            }
            // Both the iv_share_sina icon and the tv_friend label go to shareToWechatCircle.
            case R.id.iv_share_sina:
            case R.id.tv_friend: {
                shareHelper.shareToWechatCircle(contentInput.getText().toString().trim(), shareUrl, shareImage,shareTitle);
                break;
            }
            case R.id.iv_share_wechat:
            case R.id.tv_wechat: {
                shareHelper.shareToWechat(contentInput.getText().toString().trim(), shareUrl, shareImage,shareTitle);
                break;
            }
            // The iv_share_qzone icon and the tv_qq label both go to shareToQQ; the iv_share_sms
            // icon and the tv_msn label both go to shareBySms below.
            case R.id.iv_share_qzone:
            case R.id.tv_qq: {
                shareHelper.shareToQQ(contentInput.getText().toString().trim(), shareUrl, shareImage,shareTitle);
                break;
            }
            case R.id.iv_share_sms:
            case R.id.tv_msn: {
                shareHelper.shareBySms(contentInput.getText().toString().trim(), shareUrl, shareImage,shareTitle);
                break;
            }
            case R.id.shred_switch: {
                // This path passes only the trimmed text: no link, title or image.
                shareHelper.shareContent(contentInput.getText().toString().trim());
                break;
            }
        }
    }
}
