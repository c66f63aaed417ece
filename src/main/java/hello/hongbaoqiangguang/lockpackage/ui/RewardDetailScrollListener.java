package hello.hongbaoqiangguang.lockpackage.ui;

import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import com.lidroid.xutils.util.LogUtils;

class RewardDetailScrollListener implements AbsListView.OnScrollListener {
    final RewardDetailActivity activity;

    RewardDetailScrollListener(RewardDetailActivity rewardDetailActivity) {
        this.activity = rewardDetailActivity;
    }

    // Top of the next group's header when it pushes the pinned header up, otherwise the header height.
    private int getHeaderOffset() {
        int i = this.activity.groupCount;
        int pointToPosition = this.activity.detailList.pointToPosition(0, this.activity.groupCount);
        return (pointToPosition == -1 || ExpandableListView.getPackedPositionGroup(this.activity.detailList.getExpandableListPosition(pointToPosition)) == this.activity.selectedGroup) ? i : this.activity.detailList.getChildAt(pointToPosition - this.activity.detailList.getFirstVisiblePosition()).getTop();
    }

    @Override // android.widget.AbsListView.OnScrollListener
    public void onScroll(AbsListView absListView, int i, int i2, int i3) {
        if (i3 > 0 && absListView.getLastVisiblePosition() == i3 - 1 && !this.activity.loading) {
            this.activity.requestRewardDetail();
            this.activity.loading = true;
        }
        int pointToPosition = absListView.pointToPosition(0, 0);
        if (pointToPosition != -1) {
            long expandableListPosition = this.activity.detailList.getExpandableListPosition(pointToPosition);
            int packedPositionChild = ExpandableListView.getPackedPositionChild(expandableListPosition);
            int packedPositionGroup = ExpandableListView.getPackedPositionGroup(expandableListPosition);
            if (packedPositionChild == -1) {
                this.activity.groupCount = this.activity.detailList.getChildAt(pointToPosition - this.activity.detailList.getFirstVisiblePosition()).getHeight();
            }
            if (this.activity.groupCount != 0) {
                this.activity.selectedGroup = packedPositionGroup;
                if (this.activity.selectedGroup < 0) {
                    this.activity.selectedGroup = 0;
                }
                LogUtils.i("the_group_expand_position = " + this.activity.selectedGroup);
                this.activity.groupIndicatorText.setText((CharSequence) this.activity.groupNames.get(this.activity.selectedGroup));
                if (i == 0 || this.activity.selectedGroup != packedPositionGroup || !this.activity.detailList.isGroupExpanded(packedPositionGroup)) {
                    this.activity.groupIndicatorText.setVisibility(8);
                } else {
                    this.activity.groupIndicatorText.setVisibility(0);
                }
            } else {
                return;
            }
        }
        if (this.activity.selectedGroup != -1) {
            int headerOffset = getHeaderOffset();
            ViewGroup.LayoutParams layoutParams = this.activity.groupIndicatorText.getLayoutParams();
            ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = -(this.activity.groupCount - headerOffset);
            this.activity.groupIndicatorText.setLayoutParams(layoutParams);
        }
    }

    @Override // android.widget.AbsListView.OnScrollListener
    public void onScrollStateChanged(AbsListView absListView, int i) {
    }
}
