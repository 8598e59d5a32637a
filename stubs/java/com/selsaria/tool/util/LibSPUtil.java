/* Stand-in for the maker's library class LibSPUtil (not the real library): SharedPreferences "lib_sp". */
package com.selsaria.tool.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.selsaria.tool.LibHelper;

public class LibSPUtil {
  private static final LibSPUtil INSTANCE = new LibSPUtil();

  public static LibSPUtil getInstance() {
    return INSTANCE;
  }

  private SharedPreferences sp() {
    return LibHelper.getApp().getSharedPreferences("lib_sp", Context.MODE_PRIVATE);
  }

  public int getInt(String key, int def) {
    return sp().getInt(key, def);
  }

  /** "" when absent. */
  public String getString(String key) {
    return sp().getString(key, "");
  }

  public boolean getBoolean(String key, boolean def) {
    return sp().getBoolean(key, def);
  }

  /** 0 when absent; reads any stored number or numeric text. */
  public double getDouble(String key) {
    Object v = sp().getAll().get(key);
    return v == null ? 0 : Double.parseDouble(v.toString());
  }

  /** Stores Integer, Long, Boolean, Float, String; a Double is stored as its text. */
  public void put(String key, Object value) {
    SharedPreferences.Editor e = sp().edit();
    if (value instanceof Integer) {
      e.putInt(key, (Integer) value);
    } else if (value instanceof Long) {
      e.putLong(key, (Long) value);
    } else if (value instanceof Boolean) {
      e.putBoolean(key, (Boolean) value);
    } else if (value instanceof Float) {
      e.putFloat(key, (Float) value);
    } else {
      e.putString(key, value == null ? null : value.toString());
    }
    e.apply();
  }
}
