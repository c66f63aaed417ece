/*
 * Encodes text as a QR code with ZXing and renders it to a black-and-white bitmap. It can overlay
 * a logo, scaled to one fifth of the code's width, at the centre, and writes the result as a
 * full-quality JPEG. createQrCode returns false for null or empty content, on any exception, or
 * when compression fails.
 */
package hello.hongbaoqiangguang.lockpackage.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.EncodeHintType;

import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

public class QrCodeUtils {


    /**
     * 生成二维码，可在中心添加Logo
     * @param content	二维码解析内容
     * @param width		二维码宽带
     * @param height	二维码高带
     * @param logo		二维码中心的Logo图标（可以为null）
     * @param path		输出路径
     * @return			返回true为成功
     */
    public static boolean createQrCode(String content, int width,int height, Bitmap logo, String path){
        boolean saved = false;
        try {
            if( content == null || "".equals(content)){
                return false;
            }
            Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Error correction level H keeps the most redundancy, so the code can still decode
            // with its centre covered by the logo.
            hints.put(EncodeHintType.ERROR_CORRECTION, com.google.zxing.qrcode.decoder.ErrorCorrectionLevel.H);
            //生成二维矩阵,编码时指定大小
            BitMatrix matrix = new com.google.zxing.qrcode.QRCodeWriter().encode(content, BarcodeFormat.QR_CODE,
                    width, height, hints);
            //二维矩阵转为一维像素数组,也就是一直横着排了
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if(matrix.get(x, y)){
                        // Pixels are laid out row by row at index y * width + x; at width 100, the
                        // point x 3, y 2 lands at index 203.
                        pixels[y * width + x] = Color.BLACK;
                    }else{
                        pixels[y * width + x] = Color.WHITE;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            if(logo != null){
                bitmap = overlayLogo(bitmap, logo);
            }
            // overlayLogo can return null, in which case nothing is written and false is returned.
            if(bitmap != null){
                // The stream is closed by try-with-resources, and saved takes the result of
                // compress.
                try (FileOutputStream out = new FileOutputStream(path)) {
                    saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return saved;
    }
    /**
     * Returns null for a null or zero-size main bitmap and the main bitmap unchanged for a null or
     * zero-size logo; otherwise it returns a new bitmap with the logo drawn over the code.
     */
    private static Bitmap overlayLogo(Bitmap mainBitmap, Bitmap logo)
    {
        if (mainBitmap == null){
            return null;
        }
        if(logo == null){
            return mainBitmap;
        }
        int mainW = mainBitmap.getWidth();
        int mainH = mainBitmap.getHeight();

        int overW = logo.getWidth();
        int overH = logo.getHeight();
        if( mainW == 0 || mainH == 0){
            return null;
        }
        if( overW == 0 || overH == 0){
            return mainBitmap;
        }
        // The rate is based only on width, and the same factor is applied to both axes: a 500-wide
        // code and a 200-wide logo give 0.5.
        float rate = ((mainW * 1.0f) / 5) / overW;	// Logo缩放到二维码宽度的1/5
        Bitmap resultBitmap = Bitmap.createBitmap(mainW, mainH, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas( resultBitmap);
            canvas.drawBitmap(mainBitmap, 0, 0, null);
            // Scaling about the centre while drawing the logo centred in unscaled coordinates
            // keeps it centred: with 500 and 200, the logo is placed at 150 and scales to span 200
            // to 300.
            canvas.scale(rate, rate, mainW / 2, mainH / 2);
            canvas.drawBitmap(logo, (mainW-overW)/2, (mainH-overH) / 2, null);
            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore();
        } catch (Exception e) {
            // If drawing fails, null is returned, and the caller then writes nothing.
            resultBitmap = null;
            e.getStackTrace();
        }
        return resultBitmap;
    }
}
