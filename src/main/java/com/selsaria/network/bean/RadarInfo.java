package com.selsaria.network.bean;

/**
 * One dot on the device radar: whether the device is known, and its distance from the centre (0..10).
 */
public class RadarInfo {
    private boolean known;
    private float distance;

    public boolean isKnown() { return known; }
    public void setKnown(boolean known) { this.known = known; }
    public float getDistance() { return distance; }
    public void setDistance(float distance) { this.distance = distance; }
}
