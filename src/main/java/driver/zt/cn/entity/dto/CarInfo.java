/*
 * A flat, serializable record of one vehicle's registration, licence, photo and review data,
 * filled field by field through setters and read back through matching getters. Every value except
 * id, isModify and trailer is kept as a String, including weights and dates, so no parsing, unit
 * conversion or validation happens here. Status appears twice, as verifyStatus and verify_status,
 * each with its own accessors and never synchronised. The only defaults that are not null are id
 * at 0 and isModify at true.
 */
package driver.zt.cn.entity.dto;

import java.io.Serializable;

/**
 * desc:车辆信息
 */
public class CarInfo implements Serializable {

    /**
     * A primitive int, so an unset id reads as 0 rather than null.
     */
    private int id;
    private String carNumber;
    private String licenseNo;
    private String businessNo;
    private String mobileNumber;
    private String carModel;
    private String carLength;
    /**
     * Weights here are Strings, unlike the double maxWeight and fullWeight in BindCarInfo, so
     * converting between the two types needs explicit parsing.
     */
    private String maxWeight;
    private String fullWeight;
    private String drivingLicenseImage;
    private String insuranceCardImage;
    private String vehicleFrontImage;
    private String vehicleSideImage;
    private String carType;
    private String verifyStatus;
    /**
     * Separate from verifyStatus; setting one leaves the other unchanged, so readers must know
     * which field the source populated.
     */
    private String verify_status;
    /**
     * Timestamps are raw strings; their format is whatever the setter received.
     */
    private String createTime;
    private String updateTime;
    private String source;
    /**
     * A String rather than a boolean, so comparisons must be textual.
     */
    private String isSuccess;
    /**
     * Licence and qualification numbers are kept as text, so leading zeros and letters survive.
     */
    private String roadTransportLicenseNumber;
    private String roadTransportLicenseImage;
    private String qualificationNumber;
    private String qualificationImage;
    private String withCarImage;
    private String operationCertificateImage;
    private String travelPermitPeriod;
    private String carNumberColor;
    private String businessImage; //新增交通部道路运字
    private String vin; //新增车架号
    private String energyType; //新增能源类型
    private String carOwner; //新增车主
    private String useProperty; //新增使用性质
    private String institution; //新增所有人地址
    private String registerDate; //新增 注册日期
    private String issueDate; //新增 发证日期
    private String totalWeight; //新增 总质量
    private String loadWeight; //新增 核定载重值
    /**
     * Starts as true for every new instance, so a record counts as modifiable until
     * setModify(false) is called.
     */
    private boolean isModify = true;

    private TrailerInfo trailer; //挂车对象

    /**
     * Keeps the given reference. When this object is serialized, a non-null trailer is written
     * with it and must then be Serializable, otherwise writing throws NotSerializableException.
     */
    public void setTrailer(TrailerInfo trailer) {
        this.trailer = trailer;
    }

    public TrailerInfo getTrailer() {
        return trailer;
    }

    public String getInsuranceCardImage() {
        return insuranceCardImage;
    }

    public void setInsuranceCardImage(String insuranceCardImage) {
        this.insuranceCardImage = insuranceCardImage;
    }

    public String getBusinessImage() {
        return businessImage;
    }

    public void setBusinessImage(String businessImage) {
        this.businessImage = businessImage;
    }

    /**
     * Bean accessors named isModify and setModify expose this flag as the property modify.
     */
    public boolean isModify() {
        return isModify;
    }

    public void setModify(boolean modify) {
        isModify = modify;
    }

    /**
     * Reads only the underscore field; getVerifyStatus reads the other.
     */
    public String getVerify_status() {
        return verify_status;
    }

    public void setVerify_status(String verify_status) {
        this.verify_status = verify_status;
    }

    public String getVin() {
        return vin;
    }

    /**
     * vin is stored unchanged, with no length or character check.
     */
    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getEnergyType() {
        return energyType;
    }

    public void setEnergyType(String energyType) {
        this.energyType = energyType;
    }

    public String getCarOwner() {
        return carOwner;
    }

    public void setCarOwner(String carOwner) {
        this.carOwner = carOwner;
    }

    public String getUseProperty() {
        return useProperty;
    }

    public void setUseProperty(String useProperty) {
        this.useProperty = useProperty;
    }

    public String getInstitution() {
        return institution;
    }

    public void setInstitution(String institution) {
        this.institution = institution;
    }

    public String getRegisterDate() {
        return registerDate;
    }

    public void setRegisterDate(String registerDate) {
        this.registerDate = registerDate;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    public String getTotalWeight() {
        return totalWeight;
    }

    public void setTotalWeight(String totalWeight) {
        this.totalWeight = totalWeight;
    }

    /**
     * Returns the stored text untouched, unlike BindCarInfo.getLoadWeight, which converts through
     * StringUtil.kgToTon.
     */
    public String getLoadWeight() {
        return loadWeight;
    }

    public void setLoadWeight(String loadWeight) {
        this.loadWeight = loadWeight;
    }

    public String getLicenseNo() {
        return licenseNo;
    }

    public void setLicenseNo(String licenseNo) {
        this.licenseNo = licenseNo;
    }

    public String getBusinessNo() {
        return businessNo;
    }

    public void setBusinessNo(String businessNo) {
        this.businessNo = businessNo;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCarNumber() {
        return carNumber;
    }

    /**
     * carNumber is stored as given; case and spacing are not normalised.
     */
    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getCarModel() {
        return carModel;
    }

    public void setCarModel(String carModel) {
        this.carModel = carModel;
    }

    public String getCarLength() {
        return carLength;
    }

    public void setCarLength(String carLength) {
        this.carLength = carLength;
    }

    /**
     * Returns the raw string; callers doing arithmetic must parse it and handle null or
     * non-numeric text.
     */
    public String getMaxWeight() {
        return maxWeight;
    }

    public void setMaxWeight(String maxWeight) {
        this.maxWeight = maxWeight;
    }

    public String getFullWeight() {
        return fullWeight;
    }

    public void setFullWeight(String fullWeight) {
        this.fullWeight = fullWeight;
    }

    public String getCarNumberColor() {
        return carNumberColor;
    }

    public void setCarNumberColor(String carNumberColor) {
        this.carNumberColor = carNumberColor;
    }

    public String getVerifyStatus() {
        return verifyStatus;
    }

    public void setVerifyStatus(String verifyStatus) {
        this.verifyStatus = verifyStatus;
    }

    /**
     * The period text is stored as given; no date range check is made.
     */
    public String getTravelPermitPeriod() {
        return travelPermitPeriod;
    }

    public void setTravelPermitPeriod(String travelPermitPeriod) {
        this.travelPermitPeriod = travelPermitPeriod;
    }

    /**
     * Image fields hold whatever string the setter got; nothing here checks that it names an
     * existing file or address.
     */
    public String getDrivingLicenseImage() {
        return drivingLicenseImage;
    }

    public void setDrivingLicenseImage(String drivingLicenseImage) {
        this.drivingLicenseImage = drivingLicenseImage;
    }

    public String getOperationCertificateImage() {
        return operationCertificateImage;
    }

    public void setOperationCertificateImage(String operationCertificateImage) {
        this.operationCertificateImage = operationCertificateImage;
    }

    public String getWithCarImage() {
        return withCarImage;
    }

    public void setWithCarImage(String withCarImage) {
        this.withCarImage = withCarImage;
    }

    public String getQualificationNumber() {
        return qualificationNumber;
    }

    public void setQualificationNumber(String qualificationNumber) {
        this.qualificationNumber = qualificationNumber;
    }

    public String getQualificationImage() {
        return qualificationImage;
    }

    public void setQualificationImage(String qualificationImage) {
        this.qualificationImage = qualificationImage;
    }


    public String getRoadTransportLicenseNumber() {
        return roadTransportLicenseNumber;
    }

    public void setRoadTransportLicenseNumber(String roadTransportLicenseNumber) {
        this.roadTransportLicenseNumber = roadTransportLicenseNumber;
    }

    /**
     * Paired with roadTransportLicenseNumber but independent; setting the number leaves the image
     * untouched.
     */
    public String getRoadTransportLicenseImage() {
        return roadTransportLicenseImage;
    }

    public void setRoadTransportLicenseImage(String roadTransportLicenseImage) {
        this.roadTransportLicenseImage = roadTransportLicenseImage;
    }

    public String getVehicleFrontImage() {
        return vehicleFrontImage;
    }

    public void setVehicleFrontImage(String vehicleFrontImage) {
        this.vehicleFrontImage = vehicleFrontImage;
    }

    public String getVehicleSideImage() {
        return vehicleSideImage;
    }

    public void setVehicleSideImage(String vehicleSideImage) {
        this.vehicleSideImage = vehicleSideImage;
    }

    /**
     * carType is free text; no set of allowed values is enforced.
     */
    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    /**
     * A plain passthrough like the other accessors; the order of setter calls does not matter
     * because no field depends on another.
     */
    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * source is stored as any string; no check restricts it.
     */
    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Returns the String flag as stored, which is null when it was never set.
     */
    public String getIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(String isSuccess) {
        this.isSuccess = isSuccess;
    }

}
