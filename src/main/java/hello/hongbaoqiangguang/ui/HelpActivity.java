package hello.hongbaoqiangguang.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import hello.hongbaoqiangguang.R;

/**
 * 使用帮助
 */
public class HelpActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		((TextView) findViewById(R.id.tv_title_center)).setText("使用帮助");
		findViewById(R.id.iv_title_share).setVisibility(View.GONE);
		findViewById(R.id.iv_title_back).setOnClickListener(new HelpCloseListener(this));
	}
}
