/*
 * Shows reward entries one page at a time, grouped under headers in an expandable list. onCreate
 * inflates the layout and injects views and resources. setupViews then sets the title, asks for
 * the first page through requestRewardDetail and installs a scroll listener that holds this
 * activity. Reply data lives in groupNames (header order) and childrenByGroup (entries per
 * header), and the expandable adapter reads both directly. Each group has exactly one child row: a
 * two-column GridView whose cells the grid adapter builds from detailTemplate.
 */
package hello.hongbaoqiangguang.lockpackage.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.ResType;
import com.lidroid.xutils.view.annotation.ResInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import hello.hongbaoqiangguang.R;
import hello.hongbaoqiangguang.lockpackage.data.network.HttpApiProvider;
import hello.hongbaoqiangguang.lockpackage.ui.base.BaseActivity;
import hello.hongbaoqiangguang.lockpackage.ui.base.DataAdapter;
import hello.hongbaoqiangguang.lockpackage.util.DensityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Package:hello.hongbaoqiangguang.lockpackage.ui
 * ClassName: RewardDetailActivity
 * Description: Show RewardDetail Information.
 */
public class RewardDetailActivity extends BaseActivity {

    @ViewInject(R.id.tv_title)
    private TextView titleText;

    @ViewInject(R.id.elv_detail)
    ExpandableListView detailList;

    @ViewInject(R.id.iv_not_message)
    View emptyView;

    RewardExpandableAdapter adapter;

    @ViewInject(R.id.tv_indicatorGroup)
    TextView groupIndicatorText;

    /**
     * Pixel size of the dimension resource, used as the minimum height of every group header row.
     */
    @ResInject(id = R.dimen.activity_rewarddetail_expanlist_header_height, type = ResType.Dimension)
    private float headerHeight;

    /**
     * Group headers get a minimum width of ten times this pixel value.
     */
    @ResInject(id = R.dimen.dimen_100_dip, type = ResType.Dimension)
    private float itemWidthUnit;

    @ResInject(id = R.dimen.menu_expanlist_header_offset_left, type = ResType.Dimension)
    private float headerOffsetLeft;

    /**
     * Last page number requested. It starts at 0, so the first call to requestRewardDetail asks
     * for page 1.
     */
    private int page;

    int rewardCount;

    int groupHeaderHeight;

    /**
     * Header labels in display order; the index is the group position every adapter method
     * receives. Each name needs a key in childrenByGroup, otherwise getChild and getChildView get
     * null and throw NullPointerException.
     */
    List<String> groupNames = new ArrayList<>();

    /**
     * Entries keyed by header name. Every entry map must hold "name" and "value", which the grid
     * adapter puts into the template.
     */
    Map<String, List<Map<String, String>>> childrenByGroup = new HashMap<>();

    /**
     * HTML text whose {title} and {money} placeholders are replaced for each grid cell.
     */
    @ResInject(id = R.string.activity_reward_detail_text, type = ResType.String)
    private String detailTemplate;

    private StringBuffer textBuffer = new StringBuffer();

    boolean loading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_detail);
        ViewUtils.inject(this);
        setupViews();
    }

    private void setupViews(){
        titleText.setText("收益明细");
        requestRewardDetail();
        // The empty header takes flat list position 0, so flat positions sit one above the
        // matching group rows.
        detailList.addHeaderView(new View(this));
        // A null indicator removes the default expand arrow, so group rows show only their text.
        detailList.setGroupIndicator(null);
        adapter=new RewardExpandableAdapter();
        detailList.setOnScrollListener(new RewardDetailScrollListener(this));
    }

    @OnClick({R.id.iv_left_icon,R.id.tv_indicatorGroup})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.iv_left_icon:
                finish();
                break;
            case R.id.tv_indicatorGroup:
                // -1 means no group is selected, and then a tap on the indicator does nothing.
                if(selectedGroup != -1) {
                    groupIndicatorText.setVisibility(View.GONE);
                    // The group is collapsed first and then selected, so the list jumps back to
                    // that header while the floating indicator text is hidden.
                    detailList.collapseGroup(selectedGroup);
                    detailList.setSelectedGroup(selectedGroup);
                }
                break;
        }
    }

    int selectedGroup = -1;


    /**
     * 请求下一页收益明细
     */
    final void requestRewardDetail(){

        // The counter rises before the request is sent, so each call asks for the page after the
        // last one requested.
        page += 1;
        // Sends a single form field, "page", as a decimal string. The reply is handled by
        // RewardDetailCallBack, which holds this activity.
        HttpApiProvider.getHttpApi().postForm(new String[] { "page"},
                new String[] { page+"" }, "http://api.example/zcs3.0//home/rewarddetail.php",
                new RewardDetailCallBack(this));
    }



    /**
     * 收益明细适配器
     */
    private class RewardGridAdapter extends DataAdapter {

        @SuppressWarnings("UnusedDeclaration")
        public RewardGridAdapter(List<Map<String, String>> data) {
            super(data);
        }
        /**
         * 每个ITEM加载方式
         *
         * @param position 位置
         * @param view view
         * @param parent parent
         * @return view
         */
        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // A new TextView is built on every call and the recycled view is ignored. The cell
            // text is the template filled with this entry's "name" and "value", rendered as HTML.
            List<Map<String, String>> tempListData = listData;
            TextView itemView = new TextView(RewardDetailActivity.this);
            // String.replace throws NullPointerException if "name" or "value" is missing from the
            // entry map.
            itemView.setText(Html.fromHtml(detailTemplate.replace("{title}",
                    tempListData.get(position).get("name")).replace("{money}",tempListData.get(position).get("value"))));
            itemView.setGravity(Gravity.CENTER);
            itemView.setTextSize(12);
            itemView.setSingleLine(true);
            // Long text stays on one line and is cut in the middle.
            itemView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
            return itemView;
        }
    }


    /**
     * 收益明细分组适配器
     */
     class RewardExpandableAdapter extends BaseExpandableListAdapter {

        private RewardExpandableAdapter() {
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groupNames.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return groupNames.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // A new header view is built on every call; convertView is not reused.
            TextView view = new TextView(RewardDetailActivity.this);
            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            view.setText(groupNames.get(groupPosition));
            view.setTextColor(Color.parseColor("#888888"));
            view.setBackgroundColor(Color.parseColor("#FAFAFA"));
            view.setMinHeight((int)headerHeight);
            view.setMinWidth((int)(itemWidthUnit*10));
            view.setGravity(Gravity.CENTER_VERTICAL);
            view.setPadding((int) headerOffsetLeft, 0, 0, 0);
            return view;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // Looks up the group's entry list by header name, then indexes into it. Because
            // getChildrenCount is 1, childPosition is always 0 here.
            return childrenByGroup.get(groupNames.get(groupPosition)).get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return groupPosition;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                                 View convertView, ViewGroup parent) {
            View view;
            // A recycled view is reused only if one is passed. Otherwise a transparent-selector,
            // two-column grid is set up with 20 dp between rows and 10 dp of top padding.
            if(convertView == null) {
                GridView gridView=new GridView(RewardDetailActivity.this);
                gridView.setNumColumns(2);
                gridView.setVerticalSpacing(DensityUtils.dipToPx(RewardDetailActivity.this,20));
                gridView.setPadding(0,DensityUtils.dipToPx(RewardDetailActivity.this,10),0,0);
                gridView.setGravity(Gravity.CENTER);
                gridView.setSelector(android.R.color.transparent);
                view = gridView;
            }else{
                view = convertView;
            }
            // Number of grid rows, which is the entry count divided by two and rounded up. For
            // example, 5 entries give 5/2+1 = 3 rows and 4 entries give 2.
            int itemCount = childrenByGroup.get(groupNames.get(groupPosition)).size()%2 == 0?childrenByGroup.get(groupNames.get(groupPosition)).size()/2
                    :childrenByGroup.get(groupNames.get(groupPosition)).size()/2 + 1;
            // The row height is fixed at rows × 40 dp, so every grid row fits inside the list
            // item; 3 rows make a 120 dp height, converted to pixels.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemCount*DensityUtils.dipToPx(RewardDetailActivity.this,40));
            view.setLayoutParams(params);
            ((GridView)view).setAdapter(new RewardGridAdapter(childrenByGroup.get(groupNames.get(groupPosition))));
            return view;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Every group has exactly one child, the grid that holds all of that group's entries.
            return 1;
        }

        @Override
        public boolean hasStableIds() {
            // Ids are declared stable, and group ids are simply their positions.
            return true;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return groupPosition == childPosition;
        }
    }
}
