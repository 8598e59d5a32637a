/*
 * Receives an integer signal level; DetectionSimActivity shows each one.
 */
package com.selsaria.network.Interface;

public interface SimLevelCallback {
    void onResult(int level);
}
