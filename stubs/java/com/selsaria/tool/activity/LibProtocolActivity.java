/* Stand-in for the maker's library class LibProtocolActivity (not the real library): about and user agreement. */
package com.selsaria.tool.activity;

import android.app.Activity;
import android.content.Intent;

import com.selsaria.tool.util.LibMiscUtils;

public class LibProtocolActivity extends LibTextActivity {
    public static void lunch(Activity activity) {
        activity.startActivity(new Intent(activity, LibProtocolActivity.class));
    }

    @Override
    protected String title() {
        return "关于我们";
    }

    @Override
    protected String text() {
        return "版本 v" + LibMiscUtils.getVersionName() + "\n\n用户协议\n\n"
            + "1. 本应用提供网络测速、网络分析、信号检测等工具，测试结果仅供参考。\n"
            + "2. 请合法使用本应用，不得用于扫描或干扰他人网络。\n"
            + "3. 会员功能以应用内说明为准。";
    }
}
