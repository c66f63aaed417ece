/*
 * Declares resolving an image URL for an ImageView, with the extra defPhoto argument passed
 * alongside.
 */
package hello.hongbaoqiangguang.lockpackage.net;

import android.content.Context;
import android.widget.ImageView;

public interface ImageUrlResolver {
	public String resolveUrl(Context context, ImageView view, String url, String defPhoto);
}
