package hello.hongbaoqiangguang.lockpackage.ui;

import com.lidroid.xutils.util.LogUtils;

import hello.hongbaoqiangguang.lockpackage.net.client.BaseCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RewardDetailCallBack extends BaseCallback {
    final RewardDetailActivity activity;

    RewardDetailCallBack(RewardDetailActivity rewardDetailActivity) {
        this.activity = rewardDetailActivity;
    }

    @Override // hello.hongbaoqiangguang.lockpackage.net.client.BaseCallback
    public void onSuccess(Object result) {
        try {
            LogUtils.i("服务器返回的数据:" + result.toString());
            JSONObject jSONObject = new JSONObject(result.toString());
            if ("1".equals(jSONObject.getString("status"))) {
                JSONArray jSONArray = jSONObject.getJSONArray("data");
                for (int i = 0; i < jSONArray.length(); i++) {
                    JSONObject jSONObject2 = jSONArray.getJSONObject(i);
                    String string = jSONObject2.getString("date");
                    if (!this.activity.groupNames.contains(string)) {
                        this.activity.groupNames.add(string);
                    }
                    JSONArray jSONArray2 = jSONObject2.getJSONArray("data");
                    ArrayList arrayList = new ArrayList();
                    for (int i2 = 0; i2 < jSONArray2.length(); i2++) {
                        JSONObject jSONObject3 = jSONArray2.getJSONObject(i2);
                        HashMap hashMap = new HashMap();
                        hashMap.put("name", jSONObject3.getString("name"));
                        hashMap.put("value", jSONObject3.getString("value"));
                        arrayList.add(hashMap);
                    }
                    if (this.activity.childrenByGroup.get(string) == null) {
                        this.activity.childrenByGroup.put(string, arrayList);
                    } else {
                        ((List) this.activity.childrenByGroup.get(string)).addAll(arrayList);
                    }
                }
                if (this.activity.detailList.getAdapter() == null) {
                    this.activity.detailList.setAdapter(this.activity.adapter);
                } else {
                    this.activity.adapter.notifyDataSetChanged();
                }
                this.activity.rewardTotal = 0;
                for (int i3 = 0; i3 < this.activity.adapter.getGroupCount(); i3++) {
                    this.activity.detailList.expandGroup(i3);
                    this.activity.rewardTotal = ((List) this.activity.childrenByGroup.get(this.activity.groupNames.get(i3))).size() + this.activity.rewardTotal;
                }
                if (this.activity.rewardTotal > 0) {
                    this.activity.emptyView.setVisibility(8);
                }
                this.activity.loading = false;
            } else if ("0".equals(jSONObject.getString("status"))) {
                this.activity.loading = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            this.activity.loading = false;
        }
    }
}
