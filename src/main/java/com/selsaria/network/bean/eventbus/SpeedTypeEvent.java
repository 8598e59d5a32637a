package com.selsaria.network.bean.eventbus;

/**
 * Posted when the speed unit (speed_style) changes.
 */
public class SpeedTypeEvent {
}
