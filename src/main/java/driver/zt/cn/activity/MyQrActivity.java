/*
 * Fetches the QR content with the token in init and draws the code locally with ZXing. The content
 * is encoded into a square BitMatrix, copied row by row into an ARGB pixel array, and turned into
 * a bitmap. An encoding error appears as a toast.
 */
package driver.zt.cn.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import driver.zt.cn.BaseActivity;
import driver.zt.cn.R;
import driver.zt.cn.model.impl.MyQrModelImp;
import driver.zt.cn.view.IMyQrView;

import java.util.Collections;

/**
 * 我的二维码：把服务端返回的内容画成二维码
 */
public class MyQrActivity extends BaseActivity implements IMyQrView {
    /**
     * Side length in pixels for both the matrix and the bitmap, giving 480 × 480 = 230400 pixels.
     */
    private static final int QR_SIZE = 480;
    private ImageView mIvQr;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_my_qr;
    }

    @Override
    protected void init() {
        setCentreTitle("我的二维码");
        mIvQr = findViewById(R.id.iv_qr);
        new MyQrModelImp(this).queryDriverQR(mToken);
    }

    @Override
    public void getDriverQRSuccess(String qrContent) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(qrContent, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE,
                    Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
            int[] pixels = new int[QR_SIZE * QR_SIZE];
            for (int y = 0; y < QR_SIZE; y++) {
                for (int x = 0; x < QR_SIZE; x++) {
                    // Row-major indexing: the pixel at x=3, y=2 lands at 2*480+3 = 963. matrix.get
                    // takes x first.
                    pixels[y * QR_SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            mIvQr.setImageBitmap(Bitmap.createBitmap(pixels, QR_SIZE, QR_SIZE, Bitmap.Config.ARGB_8888));
        } catch (WriterException e) {
            showToast(e.getMessage());
        }
    }

    @Override
    public void requestFail(String msg) {
        showToast(msg);
    }
}
