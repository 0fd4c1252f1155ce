/*
 * Holds the nearby car parks of a park search reply, each CarParkListBean being one car park with
 * its id, name, type, free spaces, distance, position and charger flag. Every value is stored as
 * received and read back unchanged; no accessor converts or checks anything.
 */
package com.obmevia.smartpark.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Until setCarParkList runs the list is null, Java's default for a field, so check it before
 * iterating; an empty list and a missing one are different cases.
 */
public class ParkBean {

    // 附近停车场
    private List<CarParkListBean> carParkList;

    public List<CarParkListBean> getCarParkList() {
        return carParkList;
    }

    public void setCarParkList(List<CarParkListBean> carParkList) {
        this.carParkList = carParkList;
    }

    /**
     * Kept in a marker's extra bundle, so it is Serializable. spaceCarPort and distance go straight into setText, so they are Strings.
     */
    public static class CarParkListBean implements Serializable {
        private String id;
        private String name;
        // ParkTypeEnum 的名称
        private String type;
        // 空余车位
        private String spaceCarPort;
        // 距离（公里）
        private String distance;
        /**
         * Latitude and longitude are plain doubles that read 0.0 when never set, and 0.0, 0.0 is a
         * real point, so an unset position cannot be told apart from one placed there.
         */
        private double latitude;
        private double longitude;
        // 是否有充电桩
        private boolean chargerPile;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getSpaceCarPort() {
            return spaceCarPort;
        }

        public void setSpaceCarPort(String spaceCarPort) {
            this.spaceCarPort = spaceCarPort;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public boolean isChargerPile() {
            return chargerPile;
        }

        public void setChargerPile(boolean chargerPile) {
            this.chargerPile = chargerPile;
        }
    }
}
