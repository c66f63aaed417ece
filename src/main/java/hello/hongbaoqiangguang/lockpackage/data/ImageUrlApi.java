/*
 * Contract that maps an image URL, together with its target view, to a local path.
 */
package hello.hongbaoqiangguang.lockpackage.data;

import android.content.Context;
import android.widget.ImageView;

public interface ImageUrlApi {

	/** The local path for url's image. */
	String resolveUrl(Context context, ImageView view, String url);
}
