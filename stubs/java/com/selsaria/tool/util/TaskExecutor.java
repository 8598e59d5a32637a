/* Stand-in for the maker's library class TaskExecutor (not the real library). */
package com.selsaria.tool.util;

import android.app.Activity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor {
  private static final ExecutorService POOL = Executors.newFixedThreadPool(4, r -> {
    Thread t = new Thread(r, "lib-task");
    t.setDaemon(true);
    return t;
  });

  /** Runs task on a background thread; activity may be null. */
  public static void executeTask(Activity activity, Runnable task) {
    POOL.execute(task);
  }
}
