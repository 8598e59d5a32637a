/* Stand-in for the maker's library class UpdateInfo (not the real library): the stored "update_info" JSON. */
package com.selsaria.tool.bean;

public class UpdateInfo {
    private int type;
    private int versionCode;
    private String versionName;
    private String content;
    private String url;

    public int getType() {
        return type;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
