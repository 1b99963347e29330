/*
 * Starts the camera or the gallery picker from an activity and turns the result into a file path
 * for the listener. Both entry points remember the given output Uri. The camera writes its photo
 * there, and a gallery image that cannot be matched to an existing file is copied there.
 * onActivityResult ignores other request codes, reports any non-OK result as a cancel, and
 * otherwise reports success with a path or failure.
 */
package driver.zt.cn.utils.camera.photo;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TakePhotoImp implements TakePhoto {
    /**
     * onActivityResult recognizes its own results by these codes, so they must not clash with
     * other startActivityForResult codes in the host.
     */
    private static final int REQUEST_CAPTURE = 0x1101;
    private static final int REQUEST_GALLERY = 0x1102;
    private static final String FAIL_MSG = "获取图片失败";

    private Activity mActivity;
    private TakeResultListener mListener;
    // also where a gallery content image is copied
    private Uri mOutPutUri;

    public TakePhotoImp(Activity activity, TakeResultListener listener) {
        this.mActivity = activity;
        this.mListener = listener;
    }

    @Override
    public void onPickFromCaptureWithoutCrop(Uri outPutUri) {
        mOutPutUri = outPutUri;
        // The camera writes to EXTRA_OUTPUT and returns no image data, which is why capturePath
        // reads the saved Uri instead of the result intent.
        start(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, outPutUri), REQUEST_CAPTURE);
    }

    @Override
    public void onPickFromGalleryWithoutCrop(Uri outPutUri) {
        mOutPutUri = outPutUri;
        start(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).setType("image/*"), REQUEST_GALLERY);
    }

    private void start(Intent intent, int requestCode) {
        try {
            mActivity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            mListener.takeFail("没有可用的应用");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CAPTURE && requestCode != REQUEST_GALLERY) return;
        if (resultCode != Activity.RESULT_OK) {
            mListener.takeCancel();
            return;
        }
        String path = requestCode == REQUEST_CAPTURE ? capturePath()
                : galleryPath(data == null ? null : data.getData());
        if (path == null) {
            mListener.takeFail(FAIL_MSG);
        } else {
            mListener.takeSuccess(path);
        }
    }

    private String capturePath() {
        // The Uri's path is treated as a filesystem path, so success requires the photo to exist
        // at exactly that path.
        if (mOutPutUri == null || mOutPutUri.getPath() == null) return null;
        File file = new File(mOutPutUri.getPath());
        return file.exists() ? file.getAbsolutePath() : null;
    }

    private String galleryPath(Uri uri) {
        if (uri == null) return null;
        // Resolution order: a file Uri uses its path directly, and any scheme other than content
        // fails. A content Uri tries the DATA column, then falls back to copying its stream into
        // the output Uri's file.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) return existing(uri.getPath());
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) return null;
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = mActivity.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                String path = index < 0 ? null : existing(cursor.getString(index));
                if (path != null) return path;
            }
        } catch (RuntimeException ignored) {
            // 无 DATA 列时改为复制内容
        }
        // Reached when the cursor is null or empty, the column is absent, the stored path does not
        // exist, or the query threw.
        return copyTo(uri);
    }

    private String copyTo(Uri uri) {
        if (mOutPutUri == null || mOutPutUri.getPath() == null) return null;
        File target = new File(mOutPutUri.getPath());
        try (InputStream in = mActivity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(target)) {
            // openInputStream may return null, and that is reported as a failure.
            if (in == null) return null;
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) out.write(buffer, 0, len);
            return target.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    private static String existing(String path) {
        return path != null && new File(path).exists() ? path : null;
    }
}
