package driver.zt.cn.entity.request;

/**
 * Body of a batch operation (confirmShipmentBatch) and of a single waybill operation
 * (confirmShipment). Gson leaves out the fields the used constructor does not set.
 */
public class BatchOperaRequest {
    private String batchNumber;
    private String driverId;
    private double longitude;
    private double latitude;
    private int status;
    private String weight; //kg
    private String carId;
    private String carNumber;
    private String waybillNumber;
    private String waybillInfo;

    // OrderListModelImp passes (driverId, id, latitude, longitude, operaId, remark), which carry
    // batch number, token, longitude, latitude, batch status and weight in kg.
    public BatchOperaRequest(String batchNumber, String driverId, double longitude, double latitude, int status, String weight) {
        this.batchNumber = batchNumber;
        this.driverId = driverId;
        this.longitude = longitude;
        this.latitude = latitude;
        this.status = status;
        this.weight = weight;
    }

    public BatchOperaRequest(String carId, String carNumber, String waybillNumber, double latitude, double longitude, int status, String waybillInfo) {
        this.carId = carId;
        this.carNumber = carNumber;
        this.waybillNumber = waybillNumber;
        this.latitude = latitude;
        this.longitude = longitude;
        this.status = status;
        this.waybillInfo = waybillInfo;
    }
}
