/*
 * Maps a remote image URL to a local file path in the app's folder under the SD root directory,
 * keeping only the last path segment of the URL.
 */
package hello.hongbaoqiangguang.lockpackage.data.impl;

import android.content.Context;
import android.widget.ImageView;

import hello.hongbaoqiangguang.lockpackage.data.ImageUrlApi;
import hello.hongbaoqiangguang.lockpackage.net.ImageUrlResolver;
import hello.hongbaoqiangguang.lockpackage.net.provider.ImageUrlResolverProvider;
import hello.hongbaoqiangguang.lockpackage.util.AppConstants;

public class ImageUrlApiImpl implements ImageUrlApi {

	private ImageUrlResolver resolver;

	public ImageUrlApiImpl(Context context) {
		resolver = ImageUrlResolverProvider.createImageUrlResolver(context);

	}

	@Override
	public String resolveUrl(Context context, ImageView view,String url) {
		return AppConstants.SD_ROOT_DIR
                + context.getPackageName()
                +  url.subSequence(url.lastIndexOf("/"), url.length()).toString();

	}

}
