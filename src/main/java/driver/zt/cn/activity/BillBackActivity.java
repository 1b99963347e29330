/*
 * Receipt-return screen. A photo taken through PicChooser comes back in photoSuccess and is
 * uploaded. upLoadPicSuccess then keeps the returned URL, enables submit and previews the image.
 * Submit sends a status report with the bill number and that URL; on success it posts
 * OperaEvent(true) on the EventBus and closes.
 */
package driver.zt.cn.activity;

import android.content.Intent;
import android.widget.Button;
import android.widget.ImageView;

import driver.zt.cn.BaseActivity;
import driver.zt.cn.R;
import driver.zt.cn.constrant.Constants;
import driver.zt.cn.entity.event.OperaEvent;
import driver.zt.cn.entity.request.RequestReportStatus;
import driver.zt.cn.model.IBillBackModel;
import driver.zt.cn.model.impl.BillBackModelImp;
import driver.zt.cn.utils.PicChooser;
import driver.zt.cn.view.IBillBackView;

import org.greenrobot.eventbus.EventBus;

public class BillBackActivity extends BaseActivity implements IBillBackView {
    private IBillBackModel mModel;
    private ImageView mIvReceipt;
    private Button mBtnSubmit;
    private String mPicUrl;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_bill_back;
    }

    @Override
    protected void init() {
        setCentreTitle("回单回传");
        // The bill number comes from the BILL_NUMBER extra, which OrderDetailActivity sets when it
        // opens this screen.
        String billNumber = getIntent().getStringExtra(Constants.BILL_NUMBER);
        mModel = new BillBackModelImp(this, this);
        mIvReceipt = findViewById(R.id.iv_receipt);
        mBtnSubmit = findViewById(R.id.btn_submit);
        findViewById(R.id.btn_photo).setOnClickListener(v -> PicChooser.show(this, mRxPermissions, mModel::takePhoto));
        // mPicUrl is read when the button is clicked, so the report carries the latest uploaded
        // URL. It is null until an upload succeeds.
        mBtnSubmit.setOnClickListener(v -> mModel.upLoadBill(new RequestReportStatus(mToken, billNumber, "上传回单", "", mPicUrl)));
    }

    @Override
    public void photoSuccess(String imgPath) {
        mModel.upLoadPic(imgPath);
    }

    @Override
    public void photoFail(String msg) {
        showToast(msg);
    }

    @Override
    public void photoCancel() {
        showToast("您取消操作");
    }

    @Override
    public void upLoadPicSuccess(String url) {
        mPicUrl = url;
        // Submit is enabled here, once a URL exists to send.
        mBtnSubmit.setEnabled(true);
        showPicture(url, mIvReceipt);
    }

    @Override
    public void uploadBillSuccess() {
        showToast("回单已回传");
        EventBus.getDefault().post(new OperaEvent(true));
        finish();
    }

    @Override
    public void opreaFali(String msg) {
        showToast(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded to the model, so results started through PicChooser
        // reach it.
        mModel.onActivityResult(requestCode, resultCode, data);
    }
}
