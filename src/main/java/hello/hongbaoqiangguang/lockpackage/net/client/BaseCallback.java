/*
 * Abstract response listener: subclasses define onSuccess, and onFail by default logs
 * result.toString() as an error.
 */
package hello.hongbaoqiangguang.lockpackage.net.client;

import com.lidroid.xutils.util.LogUtils;

public abstract class BaseCallback {
	/**
	 * @param result
	 *            该 result 参数类型由子类指定
	 */
	public abstract void onSuccess(Object result);

	public void onFail(Object result) {
		LogUtils.e(result.toString());
	}

}
