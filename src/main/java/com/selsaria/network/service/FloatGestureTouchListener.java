/*
 * Drags the floating speed window with the finger and opens the main screen on a single tap.
 * FloatingService feeds touch events into a GestureDetector built with this listener. onDown
 * records the touch point and the window's offset, and each onScroll sets the offset from those
 * saved values plus the total finger travel, then pushes the layout to the window manager. It must
 * be built after floatView has been added to the window, because the constructor casts the view's
 * layout params to WindowManager.LayoutParams.
 */
package com.selsaria.network.service;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

/**
 * 悬浮窗touch
 */
public class FloatGestureTouchListener implements GestureDetector.OnGestureListener {
  private FloatingService floatingService;
  private View floatIcon;
  private WindowManager.LayoutParams params;

  private int lastX, lastY;
  private int paramX, paramY;

  public FloatGestureTouchListener(FloatingService service) {
    this.floatingService = service;
    this.floatIcon = floatingService.floatView;
    params = (WindowManager.LayoutParams) floatIcon.getLayoutParams();
  }

  @Override
  public boolean onDown(MotionEvent motionEvent) {
    lastX = (int) motionEvent.getRawX();
    lastY = (int) motionEvent.getRawY();
    paramX = params.x;
    paramY = params.y;
    // Returning true claims the gesture, so the detector goes on to report scrolls and taps.
    return true;
  }

  @Override
  public void onShowPress(MotionEvent motionEvent) {

  }

  @Override
  public boolean onSingleTapUp(MotionEvent motionEvent) {
    floatingService.onFloatIconClick();
    return true;
  }

  @Override
  public boolean onScroll(MotionEvent downEvent, MotionEvent event, float distanceX, float distanceY) {
    int dx = (int) event.getRawX() - lastX;
    int dy = (int) event.getRawY() - lastY;

    // The window uses right gravity, so x counts inward from the right edge: a 30 px drag to the
    // right from x = 0 gives x = -30.
    params.x = paramX - dx;
    params.y = paramY + dy;

    // 更新悬浮窗位置
    floatingService.windowManager.updateViewLayout(floatIcon, params);
    return true;
  }

  @Override
  public void onLongPress(MotionEvent motionEvent) {

  }

  @Override
  public boolean onFling(MotionEvent downEvent, MotionEvent upEvent, float velocityX, float velocityY) {
    return false;
  }
}
