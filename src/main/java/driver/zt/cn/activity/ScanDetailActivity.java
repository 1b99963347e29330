/*
 * Screen for accepting an order on a scanned line. It first draws the LineInfo passed in the
 * "line" extra, then asks the server for that line again and loads the driver's bound car. Picking
 * an unloading point in ScanLineActivity clears the leader and fetches that point's leaders; the
 * first one is chosen, and CarLeaderActivity can replace it. A photo is taken and uploaded, and
 * its URL is kept. Accept sends every id gathered so far; on success it posts OperaEvent(true) and
 * closes.
 */
package driver.zt.cn.activity;

import android.content.Intent;
import android.widget.TextView;

import driver.zt.cn.BaseActivity;
import driver.zt.cn.R;
import driver.zt.cn.entity.dto.BindCarInfo;
import driver.zt.cn.entity.event.OperaEvent;
import driver.zt.cn.entity.request.RequestAcceptOrder;
import driver.zt.cn.entity.response.CarLeaderResponse;
import driver.zt.cn.entity.response.LineQrCodeIdResponse;
import driver.zt.cn.model.IScanDetailModel;
import driver.zt.cn.model.impl.ScanDetailModelImp;
import driver.zt.cn.utils.PicChooser;
import driver.zt.cn.view.IScandetailView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ScanDetailActivity extends BaseActivity implements IScandetailView {
    /**
     * The two request codes tell onActivityResult which picker answered.
     */
    private static final int REQUEST_CUSTOMER = 1;
    private static final int REQUEST_LEADER = 2;
    private IScanDetailModel mModel;
    /**
     * Set by getScanDetailById; each click handler reads its ids, so it must be set before any of
     * them runs.
     */
    private LineQrCodeIdResponse.LineInfo mLine;
    private String mCarNumber;
    /**
     * Null until a point is picked. It is passed unchanged to the leader picker and to the accept
     * request.
     */
    private String mCustomerId;
    private String mLeaderId;
    /**
     * URL of the uploaded photo; null until an upload succeeds, and sent as it is.
     */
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
        // Must run before the query below, which reads mLine's id.
        getScanDetailById((LineQrCodeIdResponse.LineInfo) getIntent().getSerializableExtra("line"));
        // shown as scanned, then refreshed from the server
        mModel.queryScanMsgById(mLine.getId());
        mModel.getBindCarInfo(mToken);
        mTvCustomer.setOnClickListener(v -> startActivityForResult(new Intent(this, ScanLineActivity.class)
                .putExtra("orderNo", mLine.getOrderNo()), REQUEST_CUSTOMER));
        // The leader picker gets the current point id, which is null when no point has been picked
        // yet.
        mTvLeader.setOnClickListener(v -> startActivityForResult(new Intent(this, CarLeaderActivity.class)
                .putExtra("lineId", mLine.getLineId()).putExtra("customerId", mCustomerId), REQUEST_LEADER));
        findViewById(R.id.iv_photo).setOnClickListener(v -> PicChooser.show(this, mRxPermissions, mModel::takePhoto));
        // no weight: the departure confirm asks for it
        findViewById(R.id.btn_accept).setOnClickListener(v -> mModel.acceptOrder(new RequestAcceptOrder(mLine.getId(), mToken,
                mCustomerId, mLeaderId, mCarNumber, mLoadPic, null)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The model sees every result first, including cancelled and data-less ones, before the
        // check below drops them for the two pickers.
        mModel.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) return;
        if (requestCode == REQUEST_CUSTOMER) {
            mCustomerId = data.getStringExtra("id");
            mTvCustomer.setText("卸货点：" + data.getStringExtra("name"));
            // Clears the leader id and shows a placeholder, so a leader chosen for the previous
            // point is not sent. The leader list for the new point then fills it in.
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
        // Replaces mLine and redraws the line text, so later clicks use the latest line data.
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
        // Picks the first leader returned by default; the leader picker can still change it.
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
        // The local path is uploaded at once; only the URL returned by the upload goes into the
        // request.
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
        showPicture(url, findViewById(R.id.iv_photo));
    }

    @Override
    public void requestFail(String msg) {
        showToast(msg);
    }
}
