/*
 * Shows an overlay window with the device's current download rate over other screens, and opens
 * MainActivity when it is tapped. onStartCommand inflates the view once and calls createFloatView
 * if overlay permission holds and the "speed_float" preference is on. createFloatView adds the
 * window, wires a GestureDetector with FloatGestureTouchListener for dragging and tapping, and
 * starts a one-second Timer. Each tick, getNetSpeed reads TrafficStats on the timer thread and
 * posts text to mHandler, which sets tvSpeed on the main thread. createFloat records whether the
 * window is currently added; destroyFloatView and onDestroy remove the window and cancel the
 * timer.
 */
package com.selsaria.network.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.selsaria.network.MyApplication;
import com.selsaria.network.R;
import com.selsaria.network.activity.MainActivity;
import com.selsaria.network.util.UIHelper;
import com.selsaria.tool.util.LibSPUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 在当前界面显示网速悬浮窗
 */
public class FloatingService extends Service {
  /**
   * 窗口管理器
   */
  public WindowManager windowManager;

  /**
   * 显示界面
   */
  public View floatView;

  public int screenWidth, screenHeight;

  public int screenDensity;

  public TextView tvSpeed;

  public GestureDetector mGestureDetector;

  /**
   * 是否已存在悬浮窗口
   */
  private boolean createFloat = false;

  private Timer timer;

  private long preBytes = 0;

  /**
   * Set in onCreate and returned by getInstance; it is null until the service has been created.
   */
  private static FloatingService instance = null;

  public static FloatingService getInstance() {
    return instance;
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  /**
   * Every call reaches onStartCommand, whether or not the service is already running.
   */
  public static void lunch(Context context) {
    Intent intent = new Intent(context, FloatingService.class);
    context.startService(intent);
  }

  @Override
  public void onCreate() {
    super.onCreate();
    instance = this;
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    screenWidth = UIHelper.getScreenPixWidth(this);
    screenHeight = UIHelper.getScreenPixHeight(this);
    screenDensity = UIHelper.getScreenDensity();
    windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
    // Every start (each MainActivity) comes here: a window already shown keeps its view, or it would
    // stop updating and could no longer be removed.
    if (floatView == null) {
      floatView = LayoutInflater.from(this).inflate(R.layout.view_float, null);
      tvSpeed = floatView.findViewById(R.id.speed);
    }

    PermissionUtil.checkFloatPremission(new CheckFloatListener() {
      @Override
      public void getPermission(boolean hasPermission) {
        if (hasPermission) {
          // Here the preference defaults to false, so the window appears only once it has been
          // switched on.
          if (LibSPUtil.getInstance().getBoolean("speed_float", false)) {
            createFloatView();
          }
        } else {
          // Without permission the switch is turned off, so the stored setting matches what can be
          // shown.
          LibSPUtil.getInstance().put("speed_float", false);
        }
      }
    });
    // START_STICKY asks the system to recreate the service if it is killed.
    return START_STICKY;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    try {
      // Only a window still added is removed, so nothing throws before the timer is cancelled.
      if (createFloat && floatView != null) {
        windowManager.removeView(floatView);
      }
      if (timer != null) {
        timer.cancel();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 创建悬浮窗口
   */
  public void createFloatView() {
    // Returns at once if the window is already added, so repeated starts add it only once; it also
    // returns if the preference is off.
    if (createFloat || !LibSPUtil.getInstance().getBoolean("speed_float", true)) {
      return;
    }
    try {
      WindowManager.LayoutParams params = new WindowManager.LayoutParams(
              WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
              MyApplication.getInstance().windowsType,
              WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
              PixelFormat.TRANSLUCENT);
      // Because x is measured from the right edge, the drag listener subtracts horizontal travel
      // from it.
      params.gravity = Gravity.RIGHT | Gravity.CENTER;
      params.x = 0;
      params.y = 100;

      WindowManager.LayoutParams params2 = new WindowManager.LayoutParams(
              WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
              MyApplication.getInstance().windowsType,
              WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
              PixelFormat.TRANSLUCENT);
      params2.gravity = Gravity.CENTER;

      // The window is added before the gesture listener is built, because that listener's
      // constructor reads the LayoutParams that addView attaches.
      windowManager.addView(floatView, params);
      mGestureDetector = new GestureDetector(getApplicationContext(), new FloatGestureTouchListener(this));
      floatView.setOnTouchListener(new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
          return mGestureDetector.onTouchEvent(motionEvent);
        }
      });
      // Set only after addView succeeds; if anything throws, the catch resets it so a later call
      // can try again.
      createFloat = true;
      startTiming();
    } catch (Exception e) {
      e.printStackTrace();
      createFloat = false;
    }
  }

  /**
   * 移除悬浮窗口
   */
  public void destroyFloatView() {
    try {
      // The view is removed only if it was added and the preference has already been switched off.
      if (createFloat && floatView != null && !LibSPUtil.getInstance().getBoolean("speed_float", false)) {
        windowManager.removeView(floatView);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    createFloat = false;
    // Stops the sampling, so switching on again starts one timer that primes preBytes afresh.
    if (timer != null) {
      timer.cancel();
    }
    preBytes = 0;
  }

  /**
   * 悬浮窗口点击返回主界面
   */
  public void onFloatIconClick() {
    Intent intent = new Intent();
    //FLAG_ACTIVITY_NEW_TASK 是必须的，因为不可以在Activity之外的上下文（比如在Service中）开启一个新Activity
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.setClass(instance, MainActivity.class);
    instance.startActivity(intent);
  }

  private void startTiming() {
    timer = new Timer();
    // The first tick runs after 1000 ms and then every 1000 ms on the Timer's own thread, which is
    // why getNetSpeed reports through a Handler and does not touch views.
    timer.schedule(new TimerTask() {
      @Override
      public void run() {
        getNetSpeed();
      }
    }, 1000, 1000);
  }

  /**
   * Counts the bytes received on all interfaces since the previous tick. The first call only
   * primes preBytes and reports 0kb/s. Both steps round to the nearest whole number. Example:
   * 2,621,440 bytes in one tick gives 2560, which is above 1024, so it shows 3mb/s (2.5 rounded).
   */
  public void getNetSpeed() {
    long nowTotalRxBytes = TrafficStats.getTotalRxBytes();

    if (preBytes == 0) {
      preBytes = nowTotalRxBytes;
    }
    long receivedBytes = nowTotalRxBytes - preBytes;
    preBytes = nowTotalRxBytes;
    int speed = (int) Math.floor(receivedBytes / 1024.0 + 0.5);

    // The threshold is strict: 1024 stays as "1024kb/s", while 1025 rounds to 1 and shows "1mb/s".
    if (speed > 1024) {
      final int mbSpeed = (int) Math.floor(speed / 1024.0 + 0.5);
      final Message msg = Message.obtain();
      msg.obj = mbSpeed + "mb/s";
      mHandler.sendMessage(msg);
    } else {
      Message msg = Message.obtain();
      msg.obj = speed + "kb/s";
      mHandler.sendMessage(msg);
    }
  }

  /**
   * Built with no Looper argument, the Handler uses the looper of the thread that creates the
   * service (the main thread), so setText runs there.
   */
  private Handler mHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      // getNetSpeed only ever posts String objects, so this cast holds.
      tvSpeed.setText((String) msg.obj);
    }
  };


}
