package driver.zt.cn.activity;

import android.Manifest;
import android.content.Intent;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import driver.zt.cn.BaseActivity;
import driver.zt.cn.R;
import driver.zt.cn.entity.dto.BindCarInfo;
import driver.zt.cn.entity.event.OperaEvent;
import driver.zt.cn.entity.request.RequestAcceptOrder;
import driver.zt.cn.entity.response.CarLeaderResponse;
import driver.zt.cn.entity.response.LineQrCodeIdResponse;
import driver.zt.cn.model.IScanDetailModel;
import driver.zt.cn.model.impl.ScanDetailModelImp;
import driver.zt.cn.view.IScandetailView;
import driver.zt.cn.widget.dialog.HowsoDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ScanDetailActivity extends BaseActivity implements IScandetailView {
    private static final int REQUEST_CUSTOMER = 1;
    private static final int REQUEST_LEADER = 2;
    private IScanDetailModel mModel;
    private LineQrCodeIdResponse.LineInfo mLine;
    private String mCarNumber;
    private String mCustomerId;
    private String mLeaderId;
    private String mLoadPic;
    private TextView mTvCustomer;
    private TextView mTvLeader;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_scan_detail;
    }

    @Override
    protected void init() {
        setCentreTitle("线路接单");
        mModel = new ScanDetailModelImp(this, this);
        mTvCustomer = findViewById(R.id.tv_customer);
        mTvLeader = findViewById(R.id.tv_leader);
        getScanDetailById((LineQrCodeIdResponse.LineInfo) getIntent().getSerializableExtra("line"));
        // shown as scanned, then refreshed from the server
        mModel.queryScanMsgById(mLine.getId());
        mModel.getBindCarInfo(mToken);
        mTvCustomer.setOnClickListener(v -> startActivityForResult(new Intent(this, ScanLineActivity.class)
                .putExtra("orderNo", mLine.getOrderNo()), REQUEST_CUSTOMER));
        mTvLeader.setOnClickListener(v -> startActivityForResult(new Intent(this, CarLeaderActivity.class)
                .putExtra("lineId", mLine.getLineId()).putExtra("customerId", mCustomerId), REQUEST_LEADER));
        findViewById(R.id.iv_photo).setOnClickListener(v -> mRxPermissions.request(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(granted -> {
            if (granted) showChoosePicDialog();
            else showToast("使用该功能,必须赋予该权限");
        }));
        // no weight: the departure confirm asks for it
        findViewById(R.id.btn_accept).setOnClickListener(v -> mModel.acceptOrder(new RequestAcceptOrder(mLine.getId(), mToken,
                mCustomerId, mLeaderId, mCarNumber, mLoadPic, null)));
    }

    private void showChoosePicDialog() {
        new HowsoDialog.Builder(mContext).setDialogView(R.layout.dialog_choose_pic).setGravity(Gravity.BOTTOM).setWindowBackgroundP(0.4f)
                .setBuildChildListener((dialog, view, layoutRes) -> {
                    int[] ids = {R.id.tv_select_from_gralay, R.id.tv_select_from_capture, R.id.tv_cancel};
                    for (int i = 0; i < ids.length; i++) {
                        int type = i; // 0 gallery, 1 camera, 2 cancel
                        view.findViewById(ids[i]).setOnClickListener(v -> {
                            if (type < 2) mModel.takePhoto(type);
                            dialog.dismiss();
                        });
                    }
                }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mModel.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) return;
        if (requestCode == REQUEST_CUSTOMER) {
            mCustomerId = data.getStringExtra("id");
            mTvCustomer.setText("卸货点：" + data.getStringExtra("name"));
            setLeader(null, "请选择");
            mModel.getLeadersByLineId(mLine.getLineId(), mCustomerId);
        } else if (requestCode == REQUEST_LEADER) {
            setLeader(data.getStringExtra("id"), data.getStringExtra("name"));
        }
    }

    private void setLeader(String id, String name) {
        mLeaderId = id;
        mTvLeader.setText("车队长：" + name);
    }

    @Override
    public void getScanDetailById(LineQrCodeIdResponse.LineInfo line) {
        mLine = line;
        ((TextView) findViewById(R.id.tv_line)).setText(line.getLineName() + "\n发货地：" + line.getSendAddress() + "\n收货地："
                + line.getReceiveAddress() + "\n货物：" + line.getGoodsName());
    }

    @Override
    public void getBindCarInfoSuccess(BindCarInfo info) {
        mCarNumber = info.getCarNumber();
        ((TextView) findViewById(R.id.tv_car)).setText("车辆：" + info.getCarNumber() + "  " + info.getCarModel() + "  载重" + info.getLoadWeight() + "吨");
    }

    @Override
    public void getCarLeaderSuccess(List<CarLeaderResponse.CarLeader> leaders) {
        setLeader(leaders.get(0).getId(), leaders.get(0).getName());
    }

    @Override
    public void acceptOrderSuccess() {
        showToast("接单成功");
        EventBus.getDefault().post(new OperaEvent(true));
        finish();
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
        mLoadPic = url;
        Glide.with(this).load(url).into((ImageView) findViewById(R.id.iv_photo));
    }

    @Override
    public void requestFail(String msg) {
        showToast(msg);
    }
}
