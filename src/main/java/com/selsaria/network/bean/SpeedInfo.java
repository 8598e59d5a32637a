/*
 * Holds one finished speed test: its ping, download and upload figures, with the device and
 * network it ran on. It implements Serializable with no explicit serialVersionUID, so the runtime
 * derives one from the class shape. Adding, removing or retyping a field therefore stops copies
 * serialized earlier from reading back.
 */
package com.selsaria.network.bean;

import java.io.Serializable;

/**
 * One speed-test result (speeds in Mbps, ping in ms); type is the NetworkUtils net status.
 */
public class SpeedInfo implements Serializable {
    private long id;
    private String ip;
    private String company;
    private String model;
    /**
     * Whole milliseconds, matching the int average that SpeedPing passes to onFinal; the download
     * and upload speeds stay double so they can hold fractional Mbps.
     */
    private int pingAverSpeed;
    private double downloadAverSpeed;
    /**
     * SpeedTask.measure returns average and maximum together as {average, maximum}, and this class
     * keeps them in separate fields.
     */
    private double downloadMaxSpeed;
    private double uploadAverSpeed;
    private double uploadMaxSpeed;
    private String name;
    private int type;
    private long time;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getIp() { return ip; }
    public void setIp(String ip) { this.ip = ip; }
    public String getCompany() { return company; }
    public void setCompany(String company) { this.company = company; }
    public String getModel() { return model; }
    public void setModel(String model) { this.model = model; }
    public int getPingAverSpeed() { return pingAverSpeed; }
    public void setPingAverSpeed(int pingAverSpeed) { this.pingAverSpeed = pingAverSpeed; }
    public double getDownloadAverSpeed() { return downloadAverSpeed; }
    public void setDownloadAverSpeed(double downloadAverSpeed) { this.downloadAverSpeed = downloadAverSpeed; }
    public double getDownloadMaxSpeed() { return downloadMaxSpeed; }
    public void setDownloadMaxSpeed(double downloadMaxSpeed) { this.downloadMaxSpeed = downloadMaxSpeed; }
    public double getUploadAverSpeed() { return uploadAverSpeed; }
    public void setUploadAverSpeed(double uploadAverSpeed) { this.uploadAverSpeed = uploadAverSpeed; }
    public double getUploadMaxSpeed() { return uploadMaxSpeed; }
    public void setUploadMaxSpeed(double uploadMaxSpeed) { this.uploadMaxSpeed = uploadMaxSpeed; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }
}
