/*
 * A plain holder for roadTransportLicenseNumber and vdtTm; both are stored and returned as given,
 * with no parsing or checks.
 */
package driver.zt.cn.entity.dto;

public class CarOcrTypeInfo {

    private String roadTransportLicenseNumber;
    private String vdtTm;


    public String getVdtTm() {
        return vdtTm;
    }

    public void setVdtTm(String vdtTm) {
        this.vdtTm = vdtTm;
    }

    public String getRoadTransportLicenseNumber() {
        return roadTransportLicenseNumber;
    }

    public void setRoadTransportLicenseNumber(String roadTransportLicenseNumber) {
        this.roadTransportLicenseNumber = roadTransportLicenseNumber;
    }
}
