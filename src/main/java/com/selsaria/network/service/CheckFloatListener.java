/*
 * Callback that receives whether the floating overlay may be drawn.
 */
package com.selsaria.network.service;

public interface CheckFloatListener {
  void getPermission(boolean hasPermission);
}
