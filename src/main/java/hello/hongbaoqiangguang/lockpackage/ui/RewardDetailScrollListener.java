/*
 * Scroll listener for RewardDetailActivity's expandable list with two jobs. First, it requests the
 * next page when the last row becomes visible. Second, it keeps a floating header,
 * groupIndicatorText, showing the name of the group at the top of the list. It learns the header
 * height from a group row seen at the top and tracks the current group in selectedGroup. As the
 * next group's header scrolls up, it shifts the floating header up by a negative top margin, so
 * the two headers appear to push each other.
 */
package hello.hongbaoqiangguang.lockpackage.ui;

import android.view.View;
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
        // Probes the row at y = groupHeaderHeight, just below the floating header; -1 means no row
        // is there.
        int pointToPosition = this.activity.detailList.pointToPosition(0, this.activity.groupHeaderHeight);
        return (pointToPosition == -1 || ExpandableListView.getPackedPositionGroup(this.activity.detailList.getExpandableListPosition(pointToPosition)) == this.activity.selectedGroup) ? this.activity.groupHeaderHeight : this.activity.detailList.getChildAt(pointToPosition - this.activity.detailList.getFirstVisiblePosition()).getTop();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The loading flag stops repeated requests while the same last row stays visible;
        // RewardDetailCallBack clears it when a page has been handled.
        if (totalItemCount > 0 && view.getLastVisiblePosition() == totalItemCount - 1 && !this.activity.loading) {
            this.activity.requestRewardDetail();
            this.activity.loading = true;
        }
        // The row under the list's top edge decides which group is current.
        int pointToPosition = view.pointToPosition(0, 0);
        if (pointToPosition != -1) {
            long expandableListPosition = this.activity.detailList.getExpandableListPosition(pointToPosition);
            int packedPositionChild = ExpandableListView.getPackedPositionChild(expandableListPosition);
            int packedPositionGroup = ExpandableListView.getPackedPositionGroup(expandableListPosition);
            // A child position of -1 means the top row is a group header, so its height becomes
            // the header height.
            if (packedPositionChild == -1) {
                this.activity.groupHeaderHeight = this.activity.detailList.getChildAt(pointToPosition - this.activity.detailList.getFirstVisiblePosition()).getHeight();
            }
            // Until a header height is known, the floating header is not updated and the method
            // returns early.
            if (this.activity.groupHeaderHeight != 0) {
                this.activity.selectedGroup = packedPositionGroup;
                if (this.activity.selectedGroup < 0) {
                    // A negative group position is clamped to the first group so groupNames.get
                    // has a valid index.
                    this.activity.selectedGroup = 0;
                }
                LogUtils.i("the_group_expand_position = " + this.activity.selectedGroup);
                this.activity.groupIndicatorText.setText(this.activity.groupNames.get(this.activity.selectedGroup));
                // The floating header is hidden at the very top of the list and when the current
                // group is collapsed; the middle test differs only when the group was clamped from
                // a negative value.
                if (firstVisibleItem == 0 || this.activity.selectedGroup != packedPositionGroup || !this.activity.detailList.isGroupExpanded(packedPositionGroup)) {
                    this.activity.groupIndicatorText.setVisibility(View.GONE);
                } else {
                    this.activity.groupIndicatorText.setVisibility(View.VISIBLE);
                }
            } else {
                return;
            }
        }
        // This also runs when no row lies under the top edge, using the last known selectedGroup.
        if (this.activity.selectedGroup != -1) {
            int headerOffset = getHeaderOffset();
            ViewGroup.LayoutParams layoutParams = this.activity.groupIndicatorText.getLayoutParams();
            ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = -(this.activity.groupHeaderHeight - headerOffset);
            this.activity.groupIndicatorText.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
