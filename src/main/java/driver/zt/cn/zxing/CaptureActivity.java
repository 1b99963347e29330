/*
 * Scans QR codes from the camera preview and opens the matching line. Once the surface exists and
 * camera permission is granted, the camera streams frames to onPreviewFrame, and each frame is
 * decoded with ZXing. The first text read goes to the scan model, and the answer comes back
 * through IScanView: ScanDetailActivity opens on success, and scanning resumes after a failure
 * message. mQuerying is the flag shared between the frame callback and those answers.
 */
package driver.zt.cn.zxing;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import driver.zt.cn.BaseActivity;
import driver.zt.cn.R;
import driver.zt.cn.activity.ScanDetailActivity;
import driver.zt.cn.entity.response.LineQrCodeIdResponse;
import driver.zt.cn.model.IScanModel;
import driver.zt.cn.model.impl.ScanModelImp;
import driver.zt.cn.view.IScanView;

public class CaptureActivity extends BaseActivity implements IScanView, SurfaceHolder.Callback, Camera.PreviewCallback {
    private IScanModel mModel;
    private Camera mCamera;
    private final QRCodeReader mReader = new QRCodeReader();
    // skips frames from a read code until the answer
    private boolean mQuerying;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_capture;
    }

    @Override
    protected void init() {
        setCentreTitle("扫一扫");
        // The model gets this activity as its IScanView, so its answers come back to
        // getScanDetailById or fail.
        mModel = new ScanModelImp(this);
        ((SurfaceView) findViewById(R.id.sv_capture)).getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Permission is asked asynchronously, so the camera opens only after the grant arrives.
        mRxPermissions.request(Manifest.permission.CAMERA).subscribe(granted -> {
            if (!granted) {
                showToast("使用该功能,必须赋予该权限");
                finish();
                return;
            }
            try {
                // Camera.open() fails when the camera is in use and returns null when there is no
                // back camera; either way the catch below shows a toast and ends the screen.
                mCamera = Camera.open();
                mCamera.setPreviewDisplay(holder);
                // Rotates only the shown preview for portrait; frames passed to onPreviewFrame
                // keep the sensor's orientation.
                mCamera.setDisplayOrientation(90);
                mCamera.setPreviewCallback(this);
                mCamera.startPreview();
            } catch (Exception e) {
                showToast("打开相机失败");
                finish();
            }
        });
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera is still null when permission was refused or not yet answered, or when
        // Camera.open() gave no camera.
        if (mCamera == null) return;
        // The callback is cleared before stopping and releasing, so no frame arrives for a
        // released camera.
        mCamera.setPreviewCallback(null);
        mCamera.stopPreview();
        mCamera.release();
        mCamera = null;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (mQuerying) return;
        // The preview size gives the frame's dimensions; in the default NV21 preview format the
        // first width×height bytes are the luminance plane this source reads.
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The crop covers the whole frame (left 0, top 0, full width and height) and is not
        // mirrored.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        try {
            Result result = mReader.decode(new BinaryBitmap(new HybridBinarizer(source)));
            // Set only after a successful decode, so frames without a code keep being tried.
            mQuerying = true;
            mModel.queryScanMsgById(result.getText());
        } catch (ReaderException e) {
            // no readable code in this frame
        } finally {
            mReader.reset();
        }
    }

    @Override
    public void getScanDetailById(LineQrCodeIdResponse.LineInfo line) {
        // The LineInfo travels to the detail screen as the "line" extra; finishing keeps back from
        // returning to the scanner.
        startActivity(new Intent(this, ScanDetailActivity.class).putExtra("line", line));
        finish();
    }

    @Override
    public void fail(String msg) {
        showToast(msg);
        // Clearing the flag lets the next decoded frame start a new lookup, so a code the server
        // rejects is read and sent again while it stays in view.
        mQuerying = false;
    }
}
