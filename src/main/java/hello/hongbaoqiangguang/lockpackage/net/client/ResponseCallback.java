/*
 * Callback contract for a typed request: start, progress as total and current counts, then either
 * a typed success or an untyped failure.
 */
package hello.hongbaoqiangguang.lockpackage.net.client;

/**
 * 
 * 请求回调
 * 
 */
public interface ResponseCallback<T>
{
	public void onStart();

	public void onLoading(long total, long current, boolean isUploading);

	public void onSuccess(T result);

	public void onFail(Object result);
}
