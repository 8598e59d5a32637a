/* Stand-in for the maker's library class LibHelper (not the real library). */
package com.selsaria.tool;

import android.app.Application;

public class LibHelper {
    static Application app;
    private static String plf;

    public static void perInit(Application application, String platform, boolean unused) {
        app = application;
        plf = platform;
    }

    public static String getPlf() {
        return plf;
    }

    /** The running application, set when LibApplication starts. */
    public static Application getApp() {
        return app;
    }
}
