/*
 * Shows the leaderboard list and the user's total grabbed money, both read from the DAO when the
 * screen is created. When the total is zero or less, the list and the image below the title are
 * hidden and a centre view is shown instead. The share icon opens ShareActivity and the back icon
 * finishes the screen.
 */
package hello.hongbaoqiangguang.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import hello.hongbaoqiangguang.R;
import hello.hongbaoqiangguang.provider.DaoProvider;
import hello.hongbaoqiangguang.ui.leaderboard.LeaderBoardAdapter;
import hello.hongbaoqiangguang.vo.LeaderBoardBean;

import java.util.List;

/**
 * 排行榜
 */
public class LeaderActivity extends BaseActivity implements View.OnClickListener{

	private ImageView backButton;
	private ImageView shareButton;
	private ListView leaderList;
	private List<LeaderBoardBean> leaderBoard;
	private LeaderBoardAdapter adapter;
	/**
	 * "0.0" works as a sentinel: it stays unless the DAO total is positive, and initViews compares
	 * against it to choose the empty layout.
	 */
	private String totalMoney = "0.0";
	private TextView  sumMoneyText;
	private Dialog shareDialog;
	private ImageView belowTitleImage;
	private View centerView;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_leader);
		// Must run before initViews, which reads adapter and totalMoney; swapping the order would
		// show an empty list and "￥0.0".
		loadLeaderData();
		initViews();
	}
	
	private void loadLeaderData() 
	{
		leaderBoard = DaoProvider.getDao(this).getTopLeaders();
		// A null or empty list leaves adapter null, so the ListView is never given one.
		if (leaderBoard != null && leaderBoard.size()>0){
			adapter = new LeaderBoardAdapter(leaderBoard,this);
		}
		float floatTotalMoney = DaoProvider.getDao(this).getTotalMoney();
		// Only a positive total replaces the default. For example, 0 or a negative total keeps
		// "0.0" and triggers the empty layout, while 23.5 becomes "23.5".
		if (floatTotalMoney > 0) {
			totalMoney = String.valueOf(DaoProvider.getDao(this).getTotalMoney());
		}
	}

	private void initViews() 
	{
		backButton=(ImageView)findViewById(R.id.iv_title_back);
		shareButton=(ImageView)findViewById(R.id.iv_title_share);
		leaderList=(ListView)findViewById(R.id.lv_leader_list);
		sumMoneyText=(TextView)findViewById(R.id.tv_sum_money);
		belowTitleImage=(ImageView)findViewById(R.id.below_title_imag);
		centerView=findViewById(R.id.center_view);
			
		backButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		
		if (adapter != null){
			leaderList.setAdapter(adapter);
		}
		sumMoneyText.setText("￥"+totalMoney);
		// Only the default string matches, because a positive float never prints as "0.0".
		if (totalMoney.equals("0.0")) {
			belowTitleImage.setVisibility(View.GONE);
			leaderList.setVisibility(View.GONE);
			centerView.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.iv_title_back:
			finish();
			break;
		case R.id.iv_title_share:
			Intent intent = new Intent(this,ShareActivity.class);
			startActivity(intent);
			break;
		}
	}
	
	/**
	 * Builds a new dialog on every call, with the share layout and the dialogstyle theme.
	 */
	public void showShareDialog() {
		shareDialog = new Dialog(LeaderActivity.this, R.style.dialogstyle);
		shareDialog.setContentView(R.layout.activity_share);
		shareDialog.show();
	}
	
	
	
	
}
