/*
 * Decodes image files at a reduced size and compresses bitmaps to JPEG bytes; decodeScaled and
 * toBytes are aliases of the two working methods.
 */
package hello.hongbaoqiangguang.lockpackage.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class BitmapUtils {

	/** Decodes file, subsampled by a power of two so that it is not much larger than width x height. */
	public static Bitmap decodeSampledBitmap(File file, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the dimensions and allocates no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getPath(), options);
		int sample = 1;
		// Doubles while both halved sides still reach the target, so neither side drops below it:
		// 4000x3000 aimed at 1000x750 goes to 2, then to 4, and stops before 8, decoding 1000x750.
		// Needs a positive width and height.
		while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		// If the file can't be decoded, the bounds are not positive, sample stays 1 and this
		// returns null.
		return BitmapFactory.decodeFile(file.getPath(), options);
	}

	public static Bitmap decodeScaled(File file, int width, int height) {
		return decodeSampledBitmap(file, width, height);
	}

	/** JPEG bytes of bitmap. */
	public static byte[] compressToBytes(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Quality 80; JPEG keeps no alpha channel.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
		return out.toByteArray();
	}

	public static byte[] toBytes(Bitmap bitmap) {
		return compressToBytes(bitmap);
	}
}
