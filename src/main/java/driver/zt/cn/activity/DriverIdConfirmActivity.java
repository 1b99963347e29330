/*
 * Identity confirmation. The phone field is filled from preferences. Tapping the id-photo area
 * opens PicChooser; photoSuccess previews the image and uploads it, and upLoadSuccess stores the
 * URL in mRequest and marks the upload done. The next button needs both the upload and a phone.
 * Without an id card in mRequest it opens VertifyActivity for a result; otherwise it runs the
 * phone/id check, and both outcomes of that check save the driver. A successful save posts
 * DriverVertifyEvent(true) and closes.
 */
package driver.zt.cn.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import driver.zt.cn.BaseActivity;
import driver.zt.cn.R;
import driver.zt.cn.constrant.SPKey;
import driver.zt.cn.entity.event.DriverVertifyEvent;
import driver.zt.cn.entity.request.RequestAddDriver;
import driver.zt.cn.model.IVertifyPersonalModel;
import driver.zt.cn.model.impl.VertifyPersonalModelImp;
import driver.zt.cn.utils.PicChooser;
import driver.zt.cn.utils.StringUtil;
import driver.zt.cn.view.IVertifyPersonalView;

import net.grandcentrix.tray.AppPreferences;
import org.greenrobot.eventbus.EventBus;

public class DriverIdConfirmActivity extends BaseActivity implements IVertifyPersonalView {
    /**
     * Request code for VertifyActivity. Results with any other code belong to the photo flow.
     */
    private static final int REQUEST_VERTIFY = 0x101;
    /**
     * The same key sends mRequest to VertifyActivity as a Serializable extra and reads the updated
     * request back.
     */
    static final String EXTRA_REQUEST = "request";
    RelativeLayout mRvHoldId;
    ImageView mIvHoldId;
    ImageView mIvCastHoldId;
    EditText mEtDriverPhone;
    private IVertifyPersonalModel mModel;
    /**
     * Collects the form across steps: photo URL, phone, and the id card and name once
     * VertifyActivity has returned them.
     */
    private RequestAddDriver mRequest = new RequestAddDriver();
    /**
     * Stays false from the moment a new photo is taken until its upload succeeds, so the next
     * button waits for the current upload.
     */
    private boolean mUploaded;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_driver_id_confirm;
    }

    @Override
    protected void init() {
        setCentreTitle("身份认证");
        mModel = new VertifyPersonalModelImp(this, this);
        mEtDriverPhone.setText(new AppPreferences(this).getString(SPKey.PHONE_NUM, ""));
    }

    /**
     * The id-photo area is matched by id; any other view that reaches here is handled as the next
     * button.
     */
    void onclickView(View view) {
        if (view.getId() == R.id.rv_sfzzm) {
            PicChooser.show(this, mRxPermissions, mModel::takePhoto);
            return;
        }
        String phone = mEtDriverPhone.getText().toString().trim();
        if (!mUploaded || StringUtil.isBlank(phone)) {
            showToast("请填写手机号并上传手持身份证照片");
            return;
        }
        mRequest.setPhone(phone);
        // No id card yet means VertifyActivity has not filled one in. After it returns
        // RESULT_FIRST_USER with its request, the next press goes straight to the check.
        if (mRequest.getIdCard() == null) {
            startActivityForResult(new Intent(this, VertifyActivity.class).putExtra(EXTRA_REQUEST, mRequest), REQUEST_VERTIFY);
        } else {
            mModel.phoneAndIdCheck(phone, mRequest.getIdCard(), mRequest.getName());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A VertifyActivity result other than RESULT_OK or RESULT_FIRST_USER, such as a cancel,
        // leaves the state unchanged.
        if (requestCode != REQUEST_VERTIFY) {
            mModel.onActivityResult(requestCode, resultCode, data);
        } else if (resultCode == RESULT_OK) {
            // RESULT_OK means VertifyActivity completed the process, so this screen closes too.
            finish();
        } else if (resultCode == RESULT_FIRST_USER) {
            // the check there did not match: keep what was read, let the phone be corrected
            mRequest = (RequestAddDriver) data.getSerializableExtra(EXTRA_REQUEST);
            ((Button) findViewById(R.id.btn_do_next)).setText("重新校验并提交");
        }
    }

    @Override
    public void photoSuccess(String imgPath) {
        mIvHoldId.setImageBitmap(BitmapFactory.decodeFile(imgPath));
        // Cleared before the upload starts, so the previous URL is not accepted while the new one
        // is in flight.
        mUploaded = false;
        mModel.upLoadPic(imgPath);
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
    public void upLoadSuccess(String url) {
        mRequest.setHoldIdCardImage(url);
        mUploaded = true;
        mIvCastHoldId.setVisibility(View.GONE);
    }

    @Override
    public void phoneAndIdCheckSuccess() {
        mModel.saveDriver(mRequest);
    }

    @Override
    public void checkFail() {
        showToast("手机号与身份证信息不符，已提交人工审核");
        // A mismatch still saves the driver; the toast tells the user it has gone to manual
        // review.
        mModel.saveDriver(mRequest);
    }

    @Override
    public void saveDriverSuccess() {
        EventBus.getDefault().post(new DriverVertifyEvent(true));
        showToast("认证信息已提交");
        finish();
    }

    @Override
    public void requestFail(String msg) {
        showToast(msg);
    }
}
