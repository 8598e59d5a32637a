package com.selsaria.network.bean.eventbus;

/**
 * Posted when a speed test has been saved to history.
 */
public class SpeedEvent {
}
