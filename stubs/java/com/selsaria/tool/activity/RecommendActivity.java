/* Stand-in for the maker's library class RecommendActivity (not the real library): the toolbox as a plain list. */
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

    @Override
    protected String text() {
        return "• 网络测速\n\n• 网络分析\n\n• 蹭网检测\n\n• WIFI信号检测\n\n• 手机信号检测\n\n• WIFI传文件";
    }
}
