/*
 * Contract for getting an image path from the camera or the gallery. Results go to a
 * TakeResultListener as a success path, a failure message or a cancellation.
 */
package driver.zt.cn.utils.camera.photo;

import android.content.Intent;
import android.net.Uri;

/** The host activity must pass its onActivityResult on. */
public interface TakePhoto {

    void onPickFromCaptureWithoutCrop(Uri outPutUri);

    void onPickFromGalleryWithoutCrop(Uri outPutUri);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    interface TakeResultListener {
        void takeSuccess(String path);

        void takeFail(String msg);

        void takeCancel();
    }
}
