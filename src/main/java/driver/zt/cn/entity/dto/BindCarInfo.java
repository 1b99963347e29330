/*
 * A car summary built in one constructor call and then read or adjusted through getters and
 * setters. The weights are split by type: maxWeight and fullWeight are doubles, while totalWeight
 * and loadWeight are strings. Only loadWeight is transformed on read, through StringUtil.kgToTon,
 * so what a caller sets is not what getLoadWeight returns.
 */
package driver.zt.cn.entity.dto;

import driver.zt.cn.utils.StringUtil;

import java.io.Serializable;

public class BindCarInfo implements Serializable{

    private String carNumber;
    private String mobileNumber;
    private String carModel;
    private String carLength;
    /**
     * Primitive doubles default to 0.0, so a missing weight cannot be told apart from zero.
     */
    private double maxWeight;
    private double fullWeight;
    private String carNumberColor;
    private String verifyStatus;
    private String whoCar;

    private String totalWeight;
    private String loadWeight;

    /**
     * Arguments are assigned in declaration order. Nine of the eleven are Strings, so swapping two
     * of them, such as carNumber and mobileNumber, compiles silently and stores wrong data.
     */
    public BindCarInfo(String carNumber, String mobileNumber, String carModel, String carLength, double maxWeight, double fullWeight, String carNumberColor, String verifyStatus,String whoCar,String totalWeight,String loadWeight) {
        this.carNumber = carNumber;
        this.mobileNumber = mobileNumber;
        this.carModel = carModel;
        this.carLength = carLength;
        this.maxWeight = maxWeight;
        this.fullWeight = fullWeight;
        this.carNumberColor = carNumberColor;
        this.verifyStatus = verifyStatus;
        this.whoCar = whoCar;
        this.totalWeight = totalWeight;
        this.loadWeight = loadWeight;
    }

    /**
     * Returned as stored, unlike getLoadWeight; no unit conversion is applied.
     */
    public String getTotalWeight() {
        return totalWeight;
    }

    public void setTotalWeight(String totalWeight) {
        this.totalWeight = totalWeight;
    }

    /**
     * The stored text goes through StringUtil.kgToTon on every call rather than once in the
     * setter, so the field keeps the raw value and repeated reads never convert it twice.
     */
    public String getLoadWeight() {
        return StringUtil.kgToTon(loadWeight);
    }

    public void setLoadWeight(String loadWeight) {
        this.loadWeight = loadWeight;
    }

    public String getCarNumber() {
        return carNumber;
    }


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

    public double getMaxWeight() {
        return maxWeight;
    }

    public void setMaxWeight(double maxWeight) {
        this.maxWeight = maxWeight;
    }

    public double getFullWeight() {
        return fullWeight;
    }

    public void setFullWeight(double fullWeight) {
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

    public String getWhoCar() {
        return whoCar;
    }

    public void setWhoCar(String whoCar) {
        this.whoCar = whoCar;
    }
}
