/*
 * Scales an image file down so its longer side is about 1280 pixels or less, and saves it as a
 * quality-70 JPEG in the app cache. It returns the new path, or the original path when decoding or
 * writing fails.
 */
package driver.zt.cn.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {

    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 70;

    /** 缩小压缩成 JPEG 存入缓存目录；解码失败返回原路径 */
    public static String compressionImage(Context context, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        // When the bounds decode fails, the width and height are left at -1, so unreadable files
        // return early without decoding any pixels.
        if (longSide <= 0) return path;
        // The loop doubles this value until the long side fits. For a 4000x3000 image, 4000/2 =
        // 2000 is still above 1280, so it stops at 4 and decodes about 1000x750.
        int sampleSize = 1;
        while (longSide / sampleSize > MAX_SIDE) sampleSize *= 2;
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) return path;
        File out = new File(context.getCacheDir(), "compress_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, fos);
            return out.getAbsolutePath();
        } catch (IOException e) {
            Log.d("ImageUtil", "compress failed: " + e.getMessage());
            return path;
        } finally {
            bitmap.recycle();
        }
    }
}
