/*
 * Paged list of the driver's waybills filtered by status, built on PagedListActivity. A radio
 * group picks the status, and each change reloads from page 1. Tapping a row opens
 * OrderDetailActivity with that row's waybill and batch numbers.
 */
package driver.zt.cn.activity;

import android.content.Intent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.chad.library.adapter.base.BaseViewHolder;

import driver.zt.cn.R;
import driver.zt.cn.constrant.Constants;
import driver.zt.cn.entity.dto.WaybillDto;
import driver.zt.cn.model.IBillModel;
import driver.zt.cn.model.impl.BillListModelImp;
import driver.zt.cn.view.IBillView;

import java.util.List;

/** Each status button's tag is the billStatus asked for. */
public class SearchOrderActivity extends PagedListActivity<WaybillDto> implements IBillView {
    private IBillModel mModel;
    private String mStatus;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_search_order;
    }

    @Override
    protected void init() {
        setCentreTitle("我的运单");
        mModel = new BillListModelImp(this);
        RadioGroup rgStatus = findViewById(R.id.rg_status);
        // The status is set before initList, so the first automatic refresh already asks for the
        // first button's status.
        mStatus = (String) rgStatus.getChildAt(0).getTag();
        ((RadioButton) rgStatus.getChildAt(0)).setChecked(true);
        // The listener is attached after the first button is checked, so that initial check starts
        // no extra load.
        rgStatus.setOnCheckedChangeListener((group, checkedId) -> {
            mStatus = (String) group.findViewById(checkedId).getTag();
            // Page 1 replaces the rows, so rows of the old status are not mixed with the new ones.
            load(1);
        });
        initList("暂无运单");
    }

    @Override
    protected void request(int page) {
        mModel.getBillList(mToken, page, SIZE, mStatus);
    }

    @Override
    protected void bindItem(BaseViewHolder helper, WaybillDto item) {
        helper.setText(R.id.tv_title, "运单号：" + item.getWaybillNumber());
        // Row text is the route cities followed by the plate number.
        helper.setText(R.id.tv_content, item.getSendCity() + " → " + item.getReceiveCity() + "  " + item.getCarNumber());
    }

    @Override
    protected void onItemClick(WaybillDto item) {
        startActivity(new Intent(mContext, OrderDetailActivity.class).putExtra(Constants.BILL_NUMBER, item.getWaybillNumber())
                .putExtra(Constants.BATCH_NUMBER, item.getBatchNumber()));
    }

    @Override
    public void getBillListSuccess(List<WaybillDto> bills) {
        showPage(bills);
    }

    @Override
    public void requestFail(int code, String msg) {
        showFail(code, msg);
    }
}
