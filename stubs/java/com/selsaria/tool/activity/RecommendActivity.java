/* Stand-in for the maker's library class RecommendActivity (not the real library): one line naming the screen. */
package com.selsaria.tool.activity;

import android.app.Activity;
import android.content.Intent;

public class RecommendActivity extends LibTextActivity {
    public static void lunch(Activity activity) {
        activity.startActivity(new Intent(activity, RecommendActivity.class));
    }

    @Override
    protected String title() {
        return "工具箱";
    }
}
