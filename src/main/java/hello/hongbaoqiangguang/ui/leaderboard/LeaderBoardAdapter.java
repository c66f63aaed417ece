/*
 * Feeds a list view from a list of leader beans, one row per entry in list order, so a row's
 * position is also its rank. getView reuses recycled rows through a ViewHolder kept in the view
 * tag. It then shows a medal image for the top three positions and a numeric rank for the rest,
 * and fills in the name and amount.
 */
package hello.hongbaoqiangguang.ui.leaderboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import hello.hongbaoqiangguang.R;
import hello.hongbaoqiangguang.vo.LeaderBoardBean;

import java.util.List;

public class LeaderBoardAdapter extends BaseAdapter {
    /**
     * Held as passed in; getCount, getItem and getView all index straight into it.
     */
    private List<LeaderBoardBean> leaders;
    private LayoutInflater inflater;
    private Context context;

    public LeaderBoardAdapter(List<LeaderBoardBean> leaders, Context context) {
        this.leaders = leaders;
        this.context = context;

        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return leaders.size();
    }

    @Override
    public Object getItem(int i) {
        return leaders.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so an id stays tied to an entry only while the list order
        // is unchanged.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;

        // A null view means no recycled row is available, so one is inflated and its child views
        // are cached in a holder set as the tag. Otherwise the tag holds the holder made when that
        // row was first inflated.
        if (view == null) {
            view = inflater.inflate(R.layout.layout_leader_item, null);
            viewHolder = new ViewHolder();

            viewHolder.nameView = (TextView) view.findViewById(R.id.tv_leader_item_name);
            viewHolder.moneyView = (TextView) view.findViewById(R.id.tv_leader_item_money);
            viewHolder.rankView = (TextView) view.findViewById(R.id.tv_leader_item_rank);
            viewHolder.medalView = (ImageView) view.findViewById(R.id.iv_leader_item_madel);

            view.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) view.getTag();
        }

        // Every branch sets the visibility of both medalView and rankView, since a recycled row
        // may still show its previous position's state. Positions 0, 1 and 2 get the three medal
        // images and hide the rank. From position 3 on, the medal is INVISIBLE, so it keeps its
        // space, and the rank is shown.
        if (i == 0) {
            viewHolder.medalView.setImageResource(R.mipmap.leader_first);
            viewHolder.medalView.setVisibility(View.VISIBLE);
            viewHolder.rankView.setVisibility(View.GONE);
        }else if (i == 1) {
            viewHolder.medalView.setImageResource(R.mipmap.leader_second);
            viewHolder.medalView.setVisibility(View.VISIBLE);
            viewHolder.rankView.setVisibility(View.GONE);
        }else if (i == 2) {
            viewHolder.medalView.setImageResource(R.mipmap.leader_three);
            viewHolder.medalView.setVisibility(View.VISIBLE);
            viewHolder.rankView.setVisibility(View.GONE);
        }else {
            viewHolder.medalView.setVisibility(View.INVISIBLE);
            viewHolder.rankView.setVisibility(View.VISIBLE);
        }

        viewHolder.nameView.setText(leaders.get(i).getLeaderName());
        // Ranks are one-based: position 4 shows "5". The text is set even when a medal hides the
        // rank view.
        viewHolder.rankView.setText(String.valueOf(i + 1));
        viewHolder.moneyView.setText("￥" + leaders.get(i).getLeaderMoney());

        return view;
    }

    /**
     * Caches the four child views of a row, so findViewById runs once per inflated row rather than
     * on each bind.
     */
    private static class ViewHolder {
        public TextView rankView;
        public ImageView medalView;
        public TextView moneyView;
        public TextView nameView;
    }
}
