/* Stand-in for the maker's library class LibGameActivity (not the real library): no games here, plain text. */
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

    @Override
    protected String text() {
        return "暂无小游戏，敬请期待。";
    }
}
