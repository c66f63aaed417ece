/*
 * Creates a new DefaultImageLoader for the given Context on each call and returns it as an
 * ImageUrlResolver, keeping nothing between calls.
 */
package hello.hongbaoqiangguang.lockpackage.net.provider;

import android.content.Context;

import hello.hongbaoqiangguang.lockpackage.net.ImageUrlResolver;
import hello.hongbaoqiangguang.lockpackage.net.impl.DefaultImageLoader;

public class ImageUrlResolverProvider {
	/**
	 * 创建图片加载器
	 */
	public static ImageUrlResolver createImageUrlResolver(Context context){
		return new DefaultImageLoader(context);	
	}
}
