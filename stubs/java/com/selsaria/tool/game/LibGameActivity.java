/* Stand-in for the maker's library class LibGameActivity (not the real library): one line naming the screen. */
package com.selsaria.tool.game;

import android.app.Activity;
import android.content.Intent;

import com.selsaria.tool.activity.LibTextActivity;

public class LibGameActivity extends LibTextActivity {
    public static void lunch(Activity activity, boolean unused) {
        activity.startActivity(new Intent(activity, LibGameActivity.class));
    }

    @Override
    protected String title() {
        return "小游戏";
    }
}
