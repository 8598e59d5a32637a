/* Stand-in for the maker's library class LibProtocolActivity (not the real library): one line naming the screen. */
package com.selsaria.tool.activity;

import android.app.Activity;
import android.content.Intent;

public class LibProtocolActivity extends LibTextActivity {
    public static void lunch(Activity activity) {
        activity.startActivity(new Intent(activity, LibProtocolActivity.class));
    }

    @Override
    protected String title() {
        return "关于我们";
    }
}
