/*
 * Driver verification. Four image slots each take a photo: the back of the ID card is only
 * uploaded, and the other three are read by OCR of the matching kind. Results fill the name and ID
 * fields and the fields of the request passed in. Submit needs all four slots done and a non-blank
 * name and ID number, then runs a phone and ID check. If the check passes, the driver is saved, an
 * event is posted, the driver's status is queried and the screen closes with RESULT_OK. If it
 * fails, the request goes back with RESULT_FIRST_USER.
 */
package driver.zt.cn.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import driver.zt.cn.BaseActivity;
import driver.zt.cn.R;
import driver.zt.cn.constrant.Constants;
import driver.zt.cn.entity.dto.DriverInfo;
import driver.zt.cn.entity.dto.OcrCarInfo;
import driver.zt.cn.entity.dto.OcrIdInfo;
import driver.zt.cn.entity.event.DriverVertifyEvent;
import driver.zt.cn.entity.request.RequestAddDriver;
import driver.zt.cn.model.IVertifyModel;
import driver.zt.cn.model.impl.VertifyModelImp;
import driver.zt.cn.utils.PicChooser;
import driver.zt.cn.utils.StringUtil;
import driver.zt.cn.view.IVertifyView;

import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class VertifyActivity extends BaseActivity implements IVertifyView, View.OnClickListener {
    /**
     * Its length, four, is the number of finished slots submit requires.
     */
    private static final int[] SLOTS = {R.id.iv_id_front, R.id.iv_id_back, R.id.iv_driver_license, R.id.iv_qualification};
    private IVertifyModel mModel;
    /**
     * Comes from DriverIdConfirmActivity. It is filled in here and handed back to that screen when
     * the check fails.
     */
    private RequestAddDriver mRequest;
    private EditText mEtName;
    private EditText mEtIdCard;
    /**
     * View id of the slot last tapped; the photo and OCR callbacks read it to know which slot they
     * fill.
     */
    private int mSlot;
    /**
     * A set, so redoing a slot that is already done still counts once. Submit compares its size
     * with SLOTS.length.
     */
    private final Set<Integer> mUploaded = new HashSet<>();

    @Override
    protected int getLayoutID() {
        return R.layout.activity_vertify;
    }

    @Override
    protected void init() {
        setCentreTitle("司机认证");
        mModel = new VertifyModelImp(this, this);
        mRequest = (RequestAddDriver) getIntent().getSerializableExtra(DriverIdConfirmActivity.EXTRA_REQUEST);
        mEtName = findViewById(R.id.et_name);
        mEtIdCard = findViewById(R.id.et_id_card);
        for (int id : SLOTS) findViewById(id).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every view with this listener other than submit is one of the four slots.
        if (v.getId() != R.id.btn_submit) {
            mSlot = v.getId();
            PicChooser.show(this, mRxPermissions, mModel::takePhoto);
            return;
        }
        String name = mEtName.getText().toString().trim();
        String idCard = mEtIdCard.getText().toString().trim();
        if (mUploaded.size() < SLOTS.length || StringUtil.isBlank(name) || StringUtil.isBlank(idCard)) {
            showToast("请上传全部证件并填写姓名、身份证号");
            return;
        }
        mRequest.setName(name);
        mRequest.setIdCard(idCard);
        mModel.phoneAndIdCheck(mRequest.getPhone(), idCard, name);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mModel.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void photoSuccess(String imgPath) {
        ((ImageView) findViewById(mSlot)).setImageBitmap(BitmapFactory.decodeFile(imgPath));
        // The slot is marked undone until its new image is processed; if the new one fails, the
        // slot stays missing even though the old image was done.
        mUploaded.remove(mSlot);
        if (mSlot == R.id.iv_id_back) {
            mModel.upLoadPic(imgPath);
        } else {
            // Front of the ID card uses OCR_ID_METHOD, driving licence uses
            // OCR_DRIVER_LICENCE_METHOD, and qualification (the remaining slot) uses
            // OCR_DRIVER_PERMIT_METHOD.
            mModel.picOcrData(imgPath, mSlot == R.id.iv_id_front ? Constants.OCR_ID_METHOD
                    : mSlot == R.id.iv_driver_license ? Constants.OCR_DRIVER_LICENCE_METHOD : Constants.OCR_DRIVER_PERMIT_METHOD);
        }
    }

    @Override
    public void photoFail(String msg) {
        showToast(msg);
    }

    @Override
    public void photoCancel() {
        showToast("已取消");
    }

    @Override
    public void ocrPhotoSuccess(Object info, String fileUrl) {
        // The type of info picks the slot: OcrIdInfo means the card front, null means the plain
        // back upload, and anything else is an OcrCarInfo that mSlot assigns to licence or
        // qualification.
        if (info instanceof OcrIdInfo) {
            // OCR overwrites both fields; the user may still edit them, and submit sends what the
            // fields hold then.
            mEtName.setText(((OcrIdInfo) info).getName());
            mEtIdCard.setText(((OcrIdInfo) info).getIdNumber());
            mRequest.setIdCardImage(fileUrl);
            mUploaded.add(R.id.iv_id_front);
        } else if (info == null) {
            mRequest.setIdCardBackImage(fileUrl);
            mUploaded.add(R.id.iv_id_back);
        } else {
            String no = ((OcrCarInfo) info).getLicenseNo();
            boolean license = mSlot == R.id.iv_driver_license;
            if (license) {
                mRequest.setDriverLicenseImage(fileUrl);
                mRequest.setDriverLicenseNo(no);
            } else {
                mRequest.setQualificationImage(fileUrl);
                mRequest.setQualificationNo(no);
            }
            ((TextView) findViewById(license ? R.id.tv_driver_license : R.id.tv_qualification))
                    .setText((license ? "驾驶证号：" : "从业资格证号：") + no);
            mUploaded.add(mSlot);
        }
    }

    @Override
    public void phoneAndIdCheckSuccess() {
        mModel.saveDriver(mRequest);
    }

    @Override
    public void checkFail(String msg) {
        showToast(msg);
        // The filled request goes back to the caller, so what was entered here is not lost.
        setResult(RESULT_FIRST_USER, new Intent().putExtra(DriverIdConfirmActivity.EXTRA_REQUEST, mRequest));
        finish();
    }

    @Override
    public void saveDriverSuccess() {
        EventBus.getDefault().post(new DriverVertifyEvent(true));
        // The ID number is read from the field again, trimmed as at submit.
        mModel.queryDriver(mEtIdCard.getText().toString().trim());
    }

    @Override
    public void getDriverInfoSuccess(DriverInfo info) {
        // Any verifyStatus other than "1" is shown as waiting for review; both cases close with
        // RESULT_OK.
        showToast("1".equals(info.getVerifyStatus()) ? "认证成功" : "认证信息已提交，请等待审核");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void requestFail(String msg) {
        showToast(msg);
    }
}
