/*
 * Detail screen for one waybill; the bill and batch numbers come from the intent. onResume reloads
 * the detail each time the screen shows, and getOrderDetailSuccess stores it in mWaybill and
 * decides which buttons appear. Each action goes through the model: confirm departure or arrival,
 * upload a loading photo and then the invoice, send a free-text report, or open the record list or
 * receipt return. The success callbacks all go through changed(), which toasts, reloads the detail
 * and posts OperaEvent(true).
 */
package driver.zt.cn.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import driver.zt.cn.BaseActivity;
import driver.zt.cn.R;
import driver.zt.cn.adapter.MainOrderAdapter;
import driver.zt.cn.alive.DataManager;
import driver.zt.cn.constrant.Constants;
import driver.zt.cn.entity.dto.WaybillDto;
import driver.zt.cn.entity.event.OperaEvent;
import driver.zt.cn.entity.request.RequestReportStatus;
import driver.zt.cn.model.IBillDetailModel;
import driver.zt.cn.model.impl.BillDetailModelImp;
import driver.zt.cn.utils.PicChooser;
import driver.zt.cn.utils.StringUtil;
import driver.zt.cn.utils.amap.LocationInfo;
import driver.zt.cn.view.IOrderDetailView;

import org.greenrobot.eventbus.EventBus;

public class OrderDetailActivity extends BaseActivity implements IOrderDetailView {
    private IBillDetailModel mModel;
    private String mBillNumber;
    private String mBatchNumber;
    /**
     * Set only by getOrderDetailSuccess. The confirm handler and opreaBillSuccess read its status
     * and car number.
     */
    private WaybillDto mWaybill;
    private String mPicUrl;
    private TextView mTvInfo;
    private ImageView mIvLoadPic;
    private ImageView mIvReceiptPic;
    private EditText mEtRemark;
    private Button mBtnConfirm;
    private Button mBtnInvoice;
    private Button mBtnBillBack;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void init() {
        setCentreTitle("运单详情");
        mBillNumber = getIntent().getStringExtra(Constants.BILL_NUMBER);
        mBatchNumber = getIntent().getStringExtra(Constants.BATCH_NUMBER);
        mModel = new BillDetailModelImp(this, this);
        mTvInfo = findViewById(R.id.tv_info);
        mIvLoadPic = findViewById(R.id.iv_load_pic);
        mIvReceiptPic = findViewById(R.id.iv_receipt_pic);
        mEtRemark = findViewById(R.id.et_remark);
        mBtnConfirm = findViewById(R.id.btn_confirm);
        mBtnInvoice = findViewById(R.id.btn_invoice);
        mBtnBillBack = findViewById(R.id.btn_bill_back);
        // Status 1 takes an extra round trip: the in-transit answer arrives in intransitWaybill,
        // which then calls confirm(). Any other status confirms directly.
        mBtnConfirm.setOnClickListener(v -> {
            // a departure first checks that no other batch is in transit
            if (mWaybill.getWaybillStatus() == 1) {
                mModel.getIntransitWaybill(mBillNumber);
            } else {
                confirm();
            }
        });
        findViewById(R.id.btn_photo).setOnClickListener(v -> PicChooser.show(this, mRxPermissions, mModel::takePhoto));
        // Sends whatever mPicUrl holds at click time, which is the latest uploaded loading photo.
        mBtnInvoice.setOnClickListener(v -> mModel.uploadInvoice(mBillNumber, mPicUrl));
        findViewById(R.id.btn_report).setOnClickListener(v -> {
            String text = mEtRemark.getText().toString().trim();
            if (text.isEmpty()) {
                showToast("请填写上报内容");
                return;
            }
            // A report carries only the typed text; both picture fields are empty.
            mModel.upLoadBill(new RequestReportStatus(mToken, mBillNumber, text, "", ""));
        });
        findViewById(R.id.btn_record).setOnClickListener(v -> open(BillRecordActivity.class));
        mBtnBillBack.setOnClickListener(v -> open(BillBackActivity.class));
    }

    // also after coming back from the receipt return
    @Override
    protected void onResume() {
        super.onResume();
        // onResume also follows onCreate, so this covers the first load and init needs no separate
        // fetch.
        mModel.getBillDetaillInfo(mBillNumber);
    }

    private void open(Class<?> cls) {
        // Both sub-screens read the bill number from BILL_NUMBER.
        startActivity(new Intent(this, cls).putExtra(Constants.BILL_NUMBER, mBillNumber));
    }

    private void confirm() {
        // The location comes from the DataManager singleton. Null means none has been recorded
        // yet, and confirmation stops with a toast.
        LocationInfo location = DataManager.getInstance().getmLocationInfo();
        if (location == null) {
            showToast("请开启定位权限");
            return;
        }
        // the detail carries no car id: the car goes by its number
        mModel.operaWayBill(mBillNumber, mWaybill.getCarNumber(), null, mWaybill.getWaybillStatus(),
                location.getLatitude(), location.getLongitude(), mEtRemark.getText().toString().trim());
    }

    private static String weight(String kg) {
        // A blank weight shows "-". Anything else goes through kgToTon with the ton unit appended.
        return StringUtil.isBlank(kg) ? "-" : StringUtil.kgToTon(kg) + "吨";
    }

    @Override
    public void getOrderDetailSuccess(WaybillDto waybill) {
        mWaybill = waybill;
        int status = waybill.getWaybillStatus();
        // isReceipt "1" marks the receipt as returned; any other value, null included, counts as
        // not returned.
        boolean receiptDone = "1".equals(waybill.getIsReceipt());
        mTvInfo.setText("运单号：" + waybill.getWaybillNumber() + "\n批次号：" + mBatchNumber
                + "\n路线：" + waybill.getSendProvince() + waybill.getSendCity() + waybill.getSendArea()
                + " → " + waybill.getReceiveProvince() + waybill.getReceiveCity() + waybill.getReceiveArea()
                + "\n车牌号：" + waybill.getCarNumber() + "\n结算中心：" + waybill.getSettleCenterName() + "\n货物：" + waybill.getGoodsName()
                + "\n发货重量：" + weight(waybill.getLoadingWeight()) + "  卸货重量：" + weight(waybill.getUnloadingWeight())
                + "\n状态：" + MainOrderAdapter.statusText(status) + "\n回单：" + (receiptDone ? "已回传" : waybill.getHasReceipt()));
        // Confirm appears only for status 1 and 2. For example, status 2 is visible with the
        // arrival label, and status 3 is hidden. Its label is the departure text for 1 and the
        // arrival text otherwise.
        mBtnConfirm.setVisibility(status == 1 || status == 2 ? View.VISIBLE : View.GONE);
        mBtnConfirm.setText(status == 1 ? "确认发车" : "确认到达");
        // Receipt return appears only when hasReceipt equals "有回单" and the receipt is not yet
        // returned. The reload after returning hides it again.
        mBtnBillBack.setVisibility("有回单".equals(waybill.getHasReceipt()) && !receiptDone ? View.VISIBLE : View.GONE);
        // Blank picture URLs are skipped, so those image views keep whatever they showed before.
        if (!StringUtil.isBlank(waybill.getLoadPic())) showPicture(waybill.getLoadPic(), mIvLoadPic);
        if (!StringUtil.isBlank(waybill.getReceiptPic())) showPicture(waybill.getReceiptPic(), mIvReceiptPic);
    }

    /**
     * Shared by the success callbacks. The reload refreshes this screen, and the event lets other
     * screens refresh.
     */
    private void changed(String msg) {
        showToast(msg);
        mModel.getBillDetaillInfo(mBillNumber);
        EventBus.getDefault().post(new OperaEvent(true));
    }

    @Override
    public void opreaBillSuccess() {
        // The status is read before changed() starts the reload, so the message matches the action
        // just confirmed.
        changed(mWaybill.getWaybillStatus() == 1 ? "已确认发车" : "已确认到达");
    }

    @Override
    public void ouploadInvoiceSucces() {
        changed("发货单已上传");
    }

    @Override
    public void uploadBillSuccess() {
        // The text is cleared only after the report succeeds, so a failed report keeps it for a
        // retry.
        mEtRemark.setText("");
        changed("状态已上报");
    }

    @Override
    public void intransitWaybill() {
        // The in-transit check has answered, so the departure goes ahead with the current
        // location.
        confirm();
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
        mBtnInvoice.setEnabled(true);
        // The upload previews in the loading-picture view until a later detail load with a loadPic
        // replaces it.
        showPicture(url, mIvLoadPic);
    }

    @Override
    public void operaFail(String msg) {
        showToast(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the model, so photos started through PicChooser reach it.
        mModel.onActivityResult(requestCode, resultCode, data);
    }
}
