/* Stand-in for the maker's library class LibPrivacyWebActivity (not the real library): the privacy text. */
package com.selsaria.tool.activity;

import android.app.Activity;
import android.content.Intent;

public class LibPrivacyWebActivity extends LibTextActivity {
    public static void lunch(Activity activity) {
        activity.startActivity(new Intent(activity, LibPrivacyWebActivity.class));
    }

    @Override
    protected String title() {
        return "隐私政策";
    }

    @Override
    protected String text() {
        return "我们重视您的隐私。\n\n"
            + "1. 本应用仅在测速、网络分析与设备扫描时读取网络状态、Wi-Fi 名称与地址、信号强度和设备型号，用于显示结果。\n"
            + "2. 位置权限仅用于获取 Wi-Fi 名称与选择最近的测速服务器。\n"
            + "3. 测速记录保存在您的手机上，您可随时清除。\n"
            + "4. 参与排名时只上传测速结果、城市与设备型号，不上传个人身份信息。\n"
            + "5. 我们不会向第三方出售您的信息。";
    }
}
