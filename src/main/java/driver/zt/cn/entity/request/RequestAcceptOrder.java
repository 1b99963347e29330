/*
 * Body for accepting an order from a scanned line. It ties the line QR code, driver, customer,
 * leader and car to a load picture and a kg weight string, all set once by the constructor.
 */
package driver.zt.cn.entity.request;

public class RequestAcceptOrder {
    private String lineQrCodeId;
    private String driverId;
    private String customerId;
    private String leaderId;
    private String carNumber;
    private String loadPic;
    private String weight; //kg

    public RequestAcceptOrder(String lineQrCodeId, String driverId, String customerId, String leaderId, String carNumber, String loadPic, String weight) {
        this.lineQrCodeId = lineQrCodeId;
        this.driverId = driverId;
        this.customerId = customerId;
        this.leaderId = leaderId;
        this.carNumber = carNumber;
        this.loadPic = loadPic;
        this.weight = weight;
    }
}
