/*
 * Request body with two constructors, each filling a different set of fields for its own endpoint.
 */
package driver.zt.cn.entity.request;

/** Body of confirmShipmentBatch or (second constructor) confirmShipment; unset fields are left out. */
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

    /**
     * Takes longitude before latitude, matching IOrderListModel.operaBatch; weight is a kg string
     * passed through unchanged.
     */
    public BatchOperaRequest(String batchNumber, String driverId, double longitude, double latitude, int status, String weight) {
        this.batchNumber = batchNumber;
        this.driverId = driverId;
        this.longitude = longitude;
        this.latitude = latitude;
        this.status = status;
        this.weight = weight;
    }

    /**
     * Takes latitude before longitude, the reverse of the first constructor, and both are doubles,
     * so swapped arguments still compile; waybillInfo is stored as an opaque string.
     */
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
