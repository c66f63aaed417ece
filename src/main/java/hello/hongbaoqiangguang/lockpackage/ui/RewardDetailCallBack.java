/*
 * Merges one page of reward details into RewardDetailActivity's grouped list and drives its paging
 * flag. Each entry of data is a day with a date and its own data array of name/value items. Dates
 * become group names, and items become child maps stored under that date and appended to any
 * already loaded. After merging, the adapter is attached or refreshed, every group is expanded and
 * the total child count is recomputed. The loading flag set here is read by
 * RewardDetailScrollListener to decide whether to request the next page.
 */
package hello.hongbaoqiangguang.lockpackage.ui;

import android.view.View;

import com.lidroid.xutils.util.LogUtils;

import hello.hongbaoqiangguang.lockpackage.net.client.BaseCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RewardDetailCallBack extends BaseCallback {
    final RewardDetailActivity activity;

    RewardDetailCallBack(RewardDetailActivity rewardDetailActivity) {
        this.activity = rewardDetailActivity;
    }

    @Override
    public void onSuccess(Object result) {
        try {
            LogUtils.i("服务器返回的数据:" + result.toString());
            JSONObject json = new JSONObject(result.toString());
            if ("1".equals(json.getString("status"))) {
                JSONArray days = json.getJSONArray("data");
                for (int i = 0; i < days.length(); i++) {
                    JSONObject day = days.getJSONObject(i);
                    String date = day.getString("date");
                    // A date already present, such as a day that continues from the previous page,
                    // keeps a single group and its new items are appended below.
                    if (!this.activity.groupNames.contains(date)) {
                        this.activity.groupNames.add(date);
                    }
                    JSONArray items = day.getJSONArray("data");
                    List<Map<String, String>> children = new ArrayList<>();
                    for (int j = 0; j < items.length(); j++) {
                        JSONObject item = items.getJSONObject(j);
                        Map<String, String> child = new HashMap<>();
                        child.put("name", item.getString("name"));
                        child.put("value", item.getString("value"));
                        children.add(child);
                    }
                    if (this.activity.childrenByGroup.get(date) == null) {
                        this.activity.childrenByGroup.put(date, children);
                    } else {
                        this.activity.childrenByGroup.get(date).addAll(children);
                    }
                }
                // The adapter is attached on the first page only; later pages just notify it of
                // the new data.
                if (this.activity.detailList.getAdapter() == null) {
                    this.activity.detailList.setAdapter(this.activity.adapter);
                } else {
                    this.activity.adapter.notifyDataSetChanged();
                }
                // rewardCount is rebuilt from zero over all groups, so it counts every loaded
                // reward, not just this page; for example, groups of 2 and 3 items give 5. This
                // relies on the adapter's group i matching groupNames.get(i).
                this.activity.rewardCount = 0;
                for (int i = 0; i < this.activity.adapter.getGroupCount(); i++) {
                    this.activity.detailList.expandGroup(i);
                    this.activity.rewardCount = this.activity.childrenByGroup.get(this.activity.groupNames.get(i)).size() + this.activity.rewardCount;
                }
                // The empty view is only hidden here, never shown again by this code.
                if (this.activity.rewardCount > 0) {
                    this.activity.emptyView.setVisibility(View.GONE);
                }
                // Clearing loading lets the next scroll to the last row request another page.
                this.activity.loading = false;
            } else if ("0".equals(json.getString("status"))) {
                // Any other status that equals "0" leaves loading true, so the scroll listener
                // stops requesting pages.
                this.activity.loading = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Clearing the flag after a parse error lets the next scroll to the end try again.
            this.activity.loading = false;
        }
    }
}
