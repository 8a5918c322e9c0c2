/*
 * Serializable record for one listing item, holding seller, score, location, contact and order
 * fields as getter and setter pairs. The string fields start as empty strings, so a value that was
 * never set reads back as "" rather than null. Two getters shape their output for display:
 * getGradeRateScore appends a suffix, and getPerCapita rewrites the text "null".
 */
package com.garnevia.ptgapp.Bean;

import java.io.Serializable;

public class ItemInfo implements Serializable {

    private String gradeRateScore = "";
    private String reviewedScore = "";
    private String ordinate = "";
    /**
     * Coordinates are kept as text, alongside ordinate, and this class never parses them.
     */
    private String longitude = "";
    private String latitude = "";

    private String sellerName = "";
    private String sellerImg = "";
    private String appUniqueTag = "";
    private String distance = "";

    private String perCapita = "";
    private String phone = "";
    private String order_view = "";

    public String getOrder_view() {
        return order_view;
    }

    public void setOrder_view(String order_view) {
        this.order_view = order_view;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }


    /**
     * Replaces every "null" substring with "0" and stores the result back into the field, so
     * "null" becomes "0" and "nullnull" becomes "00". The field must be non-null here because
     * contains is called on it.
     */
    public String getPerCapita() {
        if (perCapita.contains("null")) {
            perCapita = perCapita.replace("null", "0");
        }
        return perCapita;
    }

    public void setPerCapita(String perCapita) {
        this.perCapita = perCapita;
    }

    /**
     * The primitive ids default to 0 until set, unlike the string fields, which default to "".
     */
    private long orderId;

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    private int positionRecordId;
    private int shopInfoId;

    /**
     * Appends 星 on every read without storing it. For example, "4.5" returns "4.5星", and an unset
     * field returns just "星".
     */
    public String getGradeRateScore() {
        return gradeRateScore + "星";
    }

    public void setGradeRateScore(String gradeRateScore) {
        this.gradeRateScore = gradeRateScore;
    }

    public String getOrdinate() {
        return ordinate;
    }

    public void setOrdinate(String ordinate) {
        this.ordinate = ordinate;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public int getPositionRecordId() {
        return positionRecordId;
    }

    public void setPositionRecordId(int positionRecordId) {
        this.positionRecordId = positionRecordId;
    }

    public String getSellerName() {
        return sellerName;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public int getShopInfoId() {
        return shopInfoId;
    }

    public void setShopInfoId(int shopInfoId) {
        this.shopInfoId = shopInfoId;
    }

    public String getSellerImg() {
        return sellerImg;
    }

    public void setSellerImg(String sellerImg) {
        this.sellerImg = sellerImg;
    }

    public String getAppUniqueTag() {
        return appUniqueTag;
    }

    public void setAppUniqueTag(String appUniqueTag) {
        this.appUniqueTag = appUniqueTag;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getReviewedScore() {
        return reviewedScore;
    }

    public void setReviewedScore(String reviewedScore) {
        this.reviewedScore = reviewedScore;
    }

    /**
     * Prints the raw gradeRateScore without the 星 suffix, and leaves out perCapita, phone,
     * order_view and orderId.
     */
    @Override
    public String toString() {
        return "ItemInfo{" +
                "gradeRateScore=" + gradeRateScore +
                ", reviewedScore=" + reviewedScore +
                ", ordinate='" + ordinate + '\'' +
                ", longitude='" + longitude + '\'' +
                ", latitude='" + latitude + '\'' +
                ", positionRecordId=" + positionRecordId +
                ", sellerName='" + sellerName + '\'' +
                ", shopInfoId=" + shopInfoId +
                ", sellerImg='" + sellerImg + '\'' +
                ", appUniqueTag='" + appUniqueTag + '\'' +
                ", distance='" + distance + '\'' +
                '}';
    }
}
