package com.obmevia.smartpark.bean;

/**
 * One province, city or district. id is a primitive int: it goes into an int extra read back with getIntExtra.
 */
public class AreaBean {

    /**
     * id defaults to 0 when not set, so 0 cannot tell a missing id from a real one.
     */
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
