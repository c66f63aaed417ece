/*
 * Screen for unbinding the user's email. It shows the address stored in AppConstants.userEmail
 * and, when the unbind button is tapped, posts that address as the form field "xremoveemail".
 * UnBindEmailCallBack holds this activity and handles the reply; the back icon only finishes the
 * screen.
 */
package hello.hongbaoqiangguang.lockpackage.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import hello.hongbaoqiangguang.R;
import hello.hongbaoqiangguang.lockpackage.data.network.HttpApiProvider;
import hello.hongbaoqiangguang.lockpackage.ui.base.BaseActivity;
import hello.hongbaoqiangguang.lockpackage.util.AppConstants;

/**
 * Package:hello.hongbaoqiangguang.lockpackage.ui
 * ClassName: UnBindEmailActivity
 * Description: 解除绑定界面
 */
public class UnBindEmailActivity extends BaseActivity {

    @ViewInject(R.id.et_email)
    private TextView emailText;

    @ViewInject(R.id.tv_title)
    private TextView titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unbindemail);
        ViewUtils.inject(this);
        setupViews();
    }

    private void setupViews(){
        // String concatenation turns a null userEmail into the text "null".
        emailText.setText("当前绑定邮箱："+ AppConstants.userEmail );
        titleText.setText("解除绑定");
    }

    @OnClick({R.id.iv_left_icon,R.id.btn_unbind})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.iv_left_icon:
                finish();
                break;
            case R.id.btn_unbind:
                // Sends the value AppConstants.userEmail holds at tap time, not the shown text, so
                // the request always carries the stored address.
                HttpApiProvider.getHttpApi().postForm(new String[]{"xremoveemail"},new String[]{AppConstants.userEmail}
                , "http://api.example/zcs3.0/removeemail.php",new UnBindEmailCallBack(this));
                break;

        }
    }
}
