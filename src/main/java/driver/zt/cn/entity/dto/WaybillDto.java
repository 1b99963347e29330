/*
 * One waybill as the server returns it, shared by bill-list rows in BillListResponse and the
 * detail screen through OrderDetailResponse. Nothing in the class sets a field, so every value
 * comes from parsing the reply. The code fields are ints, while flags, weights and picture
 * references are strings.
 */
package driver.zt.cn.entity.dto;

/** Weights in kg. */
public class WaybillDto {
    private String waybillNumber;
    private String batchNumber;
    private String carNumber;
    private String settleCenterName;
    private String goodsName;
    private String sendProvince;
    private String sendCity;
    private String sendArea;
    private String receiveProvince;
    private String receiveCity;
    private String receiveArea;
    /**
     * Reads as 0 when the reply omits it, a value outside the one listed.
     */
    private int billingRules; //1 按重量计算
    private int settleWeightBasis; //1 发货重量, 2 卸货重量
    /**
     * Weights arrive as strings, so callers must parse them before comparing or summing;
     * settleWeightBasis picks which of the two is settled.
     */
    private String loadingWeight;
    private String unloadingWeight;
    private String hasReceipt; //"有回单"
    private String isReceipt; //"1" 回单已上传
    /**
     * An absent value reads as the int default 0, which equals the first listed state, so a
     * missing status cannot be told apart from it.
     */
    private int waybillStatus; //详情：所在批次的状态 0 待评价, 1 待发车, 2 运输中, 3 已结束
    private String loadPic; //详情：发货单图片
    private String receiptPic; //详情：回单图片

    public String getWaybillNumber() {
        return waybillNumber;
    }

    public String getBatchNumber() {
        return batchNumber;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public String getSettleCenterName() {
        return settleCenterName;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getSendProvince() {
        return sendProvince;
    }

    public String getSendCity() {
        return sendCity;
    }

    public String getSendArea() {
        return sendArea;
    }

    public String getReceiveProvince() {
        return receiveProvince;
    }

    public String getReceiveCity() {
        return receiveCity;
    }

    public String getReceiveArea() {
        return receiveArea;
    }

    public int getBillingRules() {
        return billingRules;
    }

    public int getSettleWeightBasis() {
        return settleWeightBasis;
    }

    public String getLoadingWeight() {
        return loadingWeight;
    }

    public String getUnloadingWeight() {
        return unloadingWeight;
    }

    public String getHasReceipt() {
        return hasReceipt;
    }

    public String getIsReceipt() {
        return isReceipt;
    }

    public int getWaybillStatus() {
        return waybillStatus;
    }

    public String getLoadPic() {
        return loadPic;
    }

    public String getReceiptPic() {
        return receiptPic;
    }
}
