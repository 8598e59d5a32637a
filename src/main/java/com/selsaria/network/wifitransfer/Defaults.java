package com.selsaria.network.wifitransfer;

/**
 * Settings of the Wi-Fi transfer server.
 */
public class Defaults {

    public static int getPort() {
        return 12345;
    }
}
