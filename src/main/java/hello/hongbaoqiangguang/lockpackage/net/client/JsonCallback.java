/*
 * Decodes a response string shaped {status, message}: status "1" sends the message to
 * onSuccess(String), any other status sends it to onFail, and text that fails to parse sends a
 * fixed network-error message to onFail.
 */
package hello.hongbaoqiangguang.lockpackage.net.client;

import com.lidroid.xutils.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理了服务端返回数据格式为{status:,message:}的数据
 * 
 */
public abstract class JsonCallback extends BaseCallback {

	@Override
	public void onSuccess(Object result) {
		try {
			LogUtils.i("服务器返回数据:" + result.toString());
			JSONObject jo = new JSONObject(result.toString());
			if ("1".equals(jo.getString("status"))) {
				// The argument is a String, so this call resolves to the more specific abstract
				// onSuccess(String) overload, not back into this method.
				onSuccess(jo.getString("message"));
			} else {
				onFail(jo.getString("message"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// A missing "status" or "message" key also throws JSONException, so it lands here as
			// well.
			onFail("网络连接失败，请检查网络后重试！");
		}

	}

	@Override
	public void onFail(Object result) {
		super.onFail(result);
	}

	public abstract void onSuccess(String result);
}
