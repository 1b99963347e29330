package driver.zt.cn.utils.camera.photo;

import android.content.Intent;
import android.net.Uri;

/**
 * 拍照 / 相册选图，结果经 TakeResultListener 返回；宿主 Activity 须把 onActivityResult 转发进来
 */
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
