/*
 * Plain entity whose fields map one-to-one onto the HISTORY_DATA columns; HistoryDataDao binds
 * them into statements and rebuilds them from cursors in the field order used here.
 */
package com.obmevia.smartpark.dao;

/**
 * 搜索记录（表 HISTORY_DATA）：一条地点建议及选中的时间
 */
public class HistoryData {
    /**
     * Null until the row is stored: an insert leaves _id unbound, SQLite assigns the row id, and
     * HistoryDataDao.updateKeyAfterInsert writes it back here. hasKey tests this field.
     */
    private Long id;
    /**
     * This field and the other String fields map to nullable TEXT columns.
     */
    private String key;
    private String city;
    private String district;
    /**
     * The four doubles map to REAL NOT NULL columns, so an unset value is stored as 0.0, not as
     * NULL.
     */
    private double latitude;
    private double longitude;
    private double latitudeE6;
    private double longitudeE6;
    private String uid;
    private String tag;
    private String address;
    /**
     * 选中的时间，毫秒
     */
    private long date;

    /**
     * Arguments follow column order 0 to 11 as HistoryDataDao.readEntity passes them; swapping two
     * arguments of the same type still compiles but puts values in the wrong columns.
     */
    public HistoryData(Long id, String key, String city, String district, double latitude,
                       double longitude, double latitudeE6, double longitudeE6, String uid, String tag,
                       String address, long date) {
        this.id = id;
        this.key = key;
        this.city = city;
        this.district = district;
        this.latitude = latitude;
        this.longitude = longitude;
        this.latitudeE6 = latitudeE6;
        this.longitudeE6 = longitudeE6;
        this.uid = uid;
        this.tag = tag;
        this.address = address;
        this.date = date;
    }

    /**
     * Leaves id null and the numbers at zero; setters fill the fields afterwards.
     */
    public HistoryData() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKey() {
        return this.key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getCity() {
        return this.city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return this.district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public double getLatitude() {
        return this.latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return this.longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitudeE6() {
        return this.latitudeE6;
    }

    public void setLatitudeE6(double latitudeE6) {
        this.latitudeE6 = latitudeE6;
    }

    public double getLongitudeE6() {
        return this.longitudeE6;
    }

    public void setLongitudeE6(double longitudeE6) {
        this.longitudeE6 = longitudeE6;
    }

    public String getUid() {
        return this.uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTag() {
        return this.tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getAddress() {
        return this.address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public long getDate() {
        return this.date;
    }

    public void setDate(long date) {
        this.date = date;
    }
}
