package com.selsaria.network.connect;

import android.content.Context;

import com.selsaria.network.Interface.CompanyCallBack;
import com.selsaria.tool.util.LibAppUtils;
import com.selsaria.tool.util.LibConfig;

import org.jsoup.Jsoup;

/**
 * Page lookups with jsoup.
 */
public class JsoupRequest {

    /** Vendor of a MAC from the vendor page's #vendor element, on the UI thread; nothing on failure. */
    public static void getCompanyByMac(Context context, String mac, CompanyCallBack callBack) {
        new Thread(() -> {
            try {
                String company = Jsoup.connect(LibConfig.getServer() + "mac/" + mac).get().select("#vendor").text();
                LibAppUtils.runOnUI(() -> callBack.onResult(company));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }
}
