/*
 * An ImageUrlResolver whose resolveUrl ignores its arguments and always returns null; the
 * constructor only stores the given context.
 */
package hello.hongbaoqiangguang.lockpackage.net.impl;

import android.content.Context;
import android.widget.ImageView;

import hello.hongbaoqiangguang.lockpackage.net.ImageUrlResolver;

/**
 * 
 *默认图片加载实现
 * TODO 目前不做详细实现
 */
public class DefaultImageLoader implements ImageUrlResolver
{
	private Context context;

	@Override
	public String resolveUrl(Context context, ImageView img, String uri,
			String style)
	{

		return null;
	}

	public DefaultImageLoader(Context context)
	{
		this.context = context;
	}

}
