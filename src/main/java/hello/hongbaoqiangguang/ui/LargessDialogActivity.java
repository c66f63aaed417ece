/*
 * Shows a dialog-style screen asking the user for a tip. The hint quotes the total money stored by
 * the DAO. The accept button opens LargessActivity and finishes this screen, and the reject button
 * only finishes it.
 */
package hello.hongbaoqiangguang.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import hello.hongbaoqiangguang.R;
import hello.hongbaoqiangguang.provider.DaoProvider;

public class LargessDialogActivity extends BaseActivity implements View.OnClickListener{
	/**　提示语 */
	private TextView hintText;
	/**　打赏　*/
	private Button largessButton;
	/**　拒绝打赏　*/
	private Button rejectButton;
	private View closeView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_largess_dialog);
		initViews();
		// 展示提示语
		showHintMessage();
	}

	private void showHintMessage() {
		String front = "亲，我已经为您抢了";
		String after = "元，您能给我点辛苦费吗？随便给点都可以呦！";
		// The float is concatenated as Java prints it, so a stored 12.5 reads "…抢了12.5元，…".
		float money = DaoProvider.getDao(this.getApplication()).getTotalMoney();
		hintText.setText(front + money + after);
	}

	private void initViews() 
	{
		hintText=(TextView)findViewById(R.id.tv_hint);
		largessButton = (Button) findViewById(R.id.btn_largess);
		rejectButton = (Button) findViewById(R.id.btn_reject_largess);
		largessButton.setOnClickListener(this);
		rejectButton.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.btn_largess:
			Intent intent = new Intent(this,LargessActivity.class);
			startActivity(intent);
			// Finishing after the start removes this prompt from the back stack, so returning from
			// LargessActivity skips it.
			closeActivity();
			break;
		case R.id.btn_reject_largess:
			closeActivity();
			break;
		}
		
	}

	private void closeActivity() 
	{
		this.finish();
	}
}
