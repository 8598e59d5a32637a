/* Stand-in for the maker's library class LibApplication (not the real library). */
package com.selsaria.tool;

import android.app.Application;

import com.orhanobut.hawk.Hawk;

/** Base application: sets up Hawk and the preferences, then calls the app's init(). */
public abstract class LibApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        LibHelper.app = this;
        Hawk.init(this).build();
        init();
    }

    public abstract void init();

    public abstract void AppPose();
}
