/* Stand-in for the maker's library class LibPrivacyWebActivity (not the real library): one line naming the screen. */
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
}
