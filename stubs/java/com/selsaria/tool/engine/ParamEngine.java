/* Stand-in for the maker's library class ParamEngine (not the real library). */
package com.selsaria.tool.engine;

import com.selsaria.tool.connect.LibHttpCallBack;
import com.selsaria.tool.util.LibAppUtils;
import com.selsaria.tool.util.LibConfig;
import com.selsaria.tool.util.TaskExecutor;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ParamEngine {
    /** GETs LibConfig.getServer() + "param?plf=" + plf off the UI thread; answers on the UI thread. */
    public static void getParam(String plf, LibHttpCallBack callBack) {
        TaskExecutor.executeTask(null, () -> {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(LibConfig.getServer() + "param?plf=" + plf).openConnection();
                conn.setConnectTimeout(3000);
                conn.setReadTimeout(3000);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try (InputStream in = conn.getInputStream()) {
                    byte[] buf = new byte[4096];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                } finally {
                    conn.disconnect();
                }
                JSONObject json = new JSONObject(out.toString("UTF-8"));
                LibAppUtils.runOnUI(() -> callBack.onSuccess(json, json));
            } catch (Exception e) {
                LibAppUtils.runOnUI(callBack::onError);
            }
        });
    }
}
