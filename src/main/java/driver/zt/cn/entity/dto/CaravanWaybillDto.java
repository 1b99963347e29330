/*
 * One batch of waybills with its status and the rules about it. There are getters only, and
 * MainOrderAdapter chooses a row's action from the status, type, dispatchBill, loadPic,
 * evaluateCustomerState and the first entry of billList.
 */
package driver.zt.cn.entity.dto;

import java.util.List;

/** batchWaybillStatus: 0 to be rated, 1 to depart, 2 in transit, 3 ended. Weights in kg. */
public class CaravanWaybillDto {
    private String batchNumber;
    private int batchWaybillStatus;
    private int type; //2 零担
    /**
     * For a type-2 batch, 0 together with a blank loadPic makes the row ask for a dispatch bill
     * upload.
     */
    private int dispatchBill;
    private int billingRules; //1 按重量计算
    private int settleWeightBasis; //1 发货重量, 2 卸货重量
    private String damageCargoRules;
    /**
     * A blank value means the customer has not been rated, so status-0 rows show the rating
     * action.
     */
    private String evaluateCustomerState;
    private String loadPic;
    /**
     * Weights are kept as strings, as received.
     */
    private String loadingWeight;
    private String unloadingWeight;
    /**
     * The row shows only the first entry, so it must not be empty when displayed.
     */
    private List<WaybillDto> billList;

    public String getBatchNumber() {
        return batchNumber;
    }

    public int getBatchWaybillStatus() {
        return batchWaybillStatus;
    }

    public int getType() {
        return type;
    }

    public int getDispatchBill() {
        return dispatchBill;
    }

    public int getBillingRules() {
        return billingRules;
    }

    public int getSettleWeightBasis() {
        return settleWeightBasis;
    }

    public String getDamageCargoRules() {
        return damageCargoRules;
    }

    public String getEvaluateCustomerState() {
        return evaluateCustomerState;
    }

    public String getLoadPic() {
        return loadPic;
    }

    public String getLoadingWeight() {
        return loadingWeight;
    }

    public String getUnloadingWeight() {
        return unloadingWeight;
    }

    public List<WaybillDto> getBillList() {
        return billList;
    }
}
