/*
 * Carries one car park's detail reply: the nested CarParkBean with name, address, spaces, price,
 * position, picture and fee text, plus the collected flag and the id of that collect record.
 * EarnBean, nested inside CarParkBean, is a separate name/value row type that uses none of the car
 * park fields. All values are stored as given.
 */
package com.obmevia.smartpark.bean;

/**
 * A car park's detail and whether the user has collected it. The collected flag is read from the
 * key isCollect, the same key the collect/isCollect reply carries.
 */
public class ParkDetailBean {

    /**
     * Null until setCarPark runs, so read the nested fields only after a null check.
     */
    private CarParkBean carPark;
    // 是否已收藏
    private boolean isCollect;
    // 收藏记录ID
    private String collectId;

    public CarParkBean getCarPark() {
        return carPark;
    }

    public void setCarPark(CarParkBean carPark) {
        this.carPark = carPark;
    }

    /**
     * The getter is isCollect and the setter setCollect, so bean-style tools see a property named
     * collect, while the field itself keeps the name isCollect.
     */
    public boolean isCollect() {
        return isCollect;
    }

    public void setCollect(boolean isCollect) {
        this.isCollect = isCollect;
    }

    public String getCollectId() {
        return collectId;
    }

    public void setCollectId(String collectId) {
        this.collectId = collectId;
    }

    public static class CarParkBean {
        private String name;
        private String address;
        // 是否有充电桩
        private boolean chargerPile;
        // 空余车位
        private String spaceCarPort;
        // 总车位
        private int totalCarPort;
        // 元/小时
        private String price;
        private double longitude;
        private double latitude;
        // 停车场图片
        private String carParkUrl;
        // 收费标准
        private String parkStandard;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public boolean isChargerPile() {
            return chargerPile;
        }

        public void setChargerPile(boolean chargerPile) {
            this.chargerPile = chargerPile;
        }

        public String getSpaceCarPort() {
            return spaceCarPort;
        }

        public void setSpaceCarPort(String spaceCarPort) {
            this.spaceCarPort = spaceCarPort;
        }

        /**
         * totalCarPort is an int but spaceCarPort is a String, so comparing them needs the free
         * count parsed first; for example "12" free out of 40 must become 12 before any division.
         */
        public int getTotalCarPort() {
            return totalCarPort;
        }

        public void setTotalCarPort(int totalCarPort) {
            this.totalCarPort = totalCarPort;
        }

        /**
         * Price stays text, so a value such as "2.5" reaches the view unchanged and must be parsed
         * before it is used in any sum.
         */
        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public String getCarParkUrl() {
            return carParkUrl;
        }

        public void setCarParkUrl(String carParkUrl) {
            this.carParkUrl = carParkUrl;
        }

        public String getParkStandard() {
            return parkStandard;
        }

        public void setParkStandard(String parkStandard) {
            this.parkStandard = parkStandard;
        }

        /**
         * One name/value line of EarnAdapter; isTitle marks a heading line.
         */
        public static class EarnBean {
            private boolean isTitle;
            private String name;
            private String value;

            /**
             * The getter is isIsTitle because the field name already starts with "is", so
             * bean-style tools see a property called isTitle.
             */
            public boolean isIsTitle() {
                return isTitle;
            }

            public void setIsTitle(boolean isTitle) {
                this.isTitle = isTitle;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }
}
