/*
 * Binds each batch row: waybill number, route, plate number, status text, and an action button
 * chosen from the batch status and flags.
 */
package driver.zt.cn.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import driver.zt.cn.R;
import driver.zt.cn.entity.dto.CaravanWaybillDto;
import driver.zt.cn.entity.dto.WaybillDto;
import driver.zt.cn.utils.StringUtil;

/**
 * One row per batch, described by its first waybill. The btn_confirm label names the action
 * OrderFragment.operaBillState takes for the batch; the button is hidden when there is none.
 */
public class MainOrderAdapter extends BaseQuickAdapter<CaravanWaybillDto, BaseViewHolder> {

    public MainOrderAdapter() {
        super(R.layout.item_main_order);
    }

    @Override
    protected void convert(BaseViewHolder helper, CaravanWaybillDto item) {
        // Needs a non-empty bill list; only the first waybill is shown.
        WaybillDto waybill = item.getBillList().get(0);
        int status = item.getBatchWaybillStatus();
        helper.setText(R.id.tv_waybill_number, "运单号：" + waybill.getWaybillNumber());
        helper.setText(R.id.tv_route, waybill.getSendProvince() + waybill.getSendCity() + " → "
                + waybill.getReceiveProvince() + waybill.getReceiveCity());
        helper.setText(R.id.tv_car_number, "车牌号：" + waybill.getCarNumber());
        helper.setText(R.id.tv_status, statusText(status));
        // Stays null, and the button is hidden, for status 3, for unknown statuses, and for a
        // status-0 batch already rated.
        String action = null;
        if (status == 0) {
            if (StringUtil.isBlank(item.getEvaluateCustomerState())) action = "评价";
        } else if (status == 1) {
            // Example: type 2, dispatchBill 0 and a blank loadPic give "上传发货单"; once loadPic is
            // set, the same batch shows "确认发车".
            action = item.getType() == 2 && item.getDispatchBill() == 0 && StringUtil.isBlank(item.getLoadPic())
                    ? "上传发货单" : "确认发车";
        } else if (status == 2) {
            // "上传回单" shows only when the waybill has a receipt and isReceipt is not "1"; otherwise
            // it is "确认到达".
            action = "有回单".equals(waybill.getHasReceipt()) && !"1".equals(waybill.getIsReceipt())
                    ? "上传回单" : "确认到达";
        }
        // Visible when an action was chosen, gone otherwise.
        helper.setGone(R.id.btn_confirm, action != null);
        if (action != null) helper.setText(R.id.btn_confirm, action);
        // The click is registered on every row, hidden or not; the item-child click listener tells
        // rows apart by position.
        helper.addOnClickListener(R.id.btn_confirm);
    }

    /**
     * Shared status labels; unknown codes give an empty string.
     */
    public static String statusText(int status) {
        switch (status) {
            case 0:
                return "待评价";
            case 1:
                return "待发车";
            case 2:
                return "运输中";
            case 3:
                return "已结束";
            default:
                return "";
        }
    }
}
