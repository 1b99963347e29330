/*
 * Driver registration data gathered step by step through setters, with each field staying null
 * until its setter runs. Being Serializable, a partly filled instance can travel in an Intent or
 * Bundle between screens. It is the type that saveDriver in both verify models takes.
 */
package driver.zt.cn.entity.request;

import java.io.Serializable;

public class RequestAddDriver implements Serializable {
    private String phone;
    private String name;
    private String idCard;
    private String idCardImage;
    private String idCardBackImage;
    private String holdIdCardImage;
    private String driverLicenseImage;
    private String driverLicenseNo;
    private String qualificationImage;
    private String qualificationNo;

    /**
     * Only phone, name and idCard can be read back; the image and licence-number fields are
     * write-only here and leave the object through serialization.
     */
    public String getPhone() {
        return phone;
    }

    public String getName() {
        return name;
    }

    public String getIdCard() {
        return idCard;
    }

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

    public void setIdCardBackImage(String idCardBackImage) {
        this.idCardBackImage = idCardBackImage;
    }

    public void setHoldIdCardImage(String holdIdCardImage) {
        this.holdIdCardImage = holdIdCardImage;
    }

    public void setDriverLicenseImage(String driverLicenseImage) {
        this.driverLicenseImage = driverLicenseImage;
    }

    public void setDriverLicenseNo(String driverLicenseNo) {
        this.driverLicenseNo = driverLicenseNo;
    }

    public void setQualificationImage(String qualificationImage) {
        this.qualificationImage = qualificationImage;
    }

    public void setQualificationNo(String qualificationNo) {
        this.qualificationNo = qualificationNo;
    }
}
