package driver.zt.cn.entity.request;

/**
 * Body of saveDriver, filled step by step by the verification screens.
 */
public class RequestAddDriver {
    private String phone;
    private String name;
    private String idCard;
    private String idCardImage;
    private String holdIdCardImage;
    private String driverLicenseImage;
    private String qualificationImage;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setIdCardImage(String idCardImage) {
        this.idCardImage = idCardImage;
    }

    public void setHoldIdCardImage(String holdIdCardImage) {
        this.holdIdCardImage = holdIdCardImage;
    }

    public void setDriverLicenseImage(String driverLicenseImage) {
        this.driverLicenseImage = driverLicenseImage;
    }

    public void setQualificationImage(String qualificationImage) {
        this.qualificationImage = qualificationImage;
    }
}
