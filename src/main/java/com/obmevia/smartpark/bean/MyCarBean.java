/*
 * Holds one of the user's cars: plate, brand, model and picture, plus whether an electronic card
 * is bound and how many days it has left. The class is Serializable so a car can be handed to
 * another screen as an intent extra.
 */
package com.obmevia.smartpark.bean;

import java.io.Serializable;

/**
 * Goes through an intent extra ("myCarBean"), so it is Serializable.
 */
public class MyCarBean implements Serializable {

    private String carId;
    // 车牌号
    private String carNo;
    private String dynamic;
    // 品牌
    private String carBrand;
    // 车型
    private String carType;
    // 车辆图片
    private String imgUrl;
    // 是否绑定电子卡
    private boolean isPayCard;
    // 电子卡剩余天数
    private int cardResidueDay;

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public String getCarBrand() {
        return carBrand;
    }

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    public String getDynamic() {
        return dynamic;
    }

    public void setDynamic(String dynamic) {
        this.dynamic = dynamic;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * A primitive boolean, so it reads false when never set.
     */
    public boolean isIsPayCard() {
        return isPayCard;
    }

    public void setIsPayCard(boolean isPayCard) {
        this.isPayCard = isPayCard;
    }

    /**
     * Days left as a primitive int, so 0 can mean either an expired card or a value that was never
     * set.
     */
    public int getCardResidueDay() {
        return cardResidueDay;
    }

    public void setCardResidueDay(int cardResidueDay) {
        this.cardResidueDay = cardResidueDay;
    }
}
