package com.selsaria.network.bean;

/**
 * A speed-test host from the ipConfig.txt asset; url is a path under the server or an absolute http URL.
 */
public class HostInfo {
    private String name;
    private String url;
    private String lat;
    private String lon;
    private float distance;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getLat() { return lat; }
    public void setLat(String lat) { this.lat = lat; }
    public String getLon() { return lon; }
    public void setLon(String lon) { this.lon = lon; }
    public float getDistance() { return distance; }
    public void setDistance(float distance) { this.distance = distance; }
}
