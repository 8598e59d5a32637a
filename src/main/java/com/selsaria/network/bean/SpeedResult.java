package com.selsaria.network.bean;

/**
 * A speed shown in the chosen unit: value text and unit text.
 */
public class SpeedResult {
    private String value;
    private String type;

    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
}
