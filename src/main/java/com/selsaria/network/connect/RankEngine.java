package com.selsaria.network.connect;

import com.google.gson.Gson;
import com.selsaria.network.bean.RankInfoVo;
import com.selsaria.network.bean.Record;
import com.selsaria.network.bean.RecordResultVo;
import com.selsaria.tool.util.LibAppUtils;
import com.selsaria.tool.util.LibConfig;

import org.json.JSONObject;
import org.jsoup.Connection;
import org.jsoup.Jsoup;

/**
 * Requests to the rank server; answers arrive on the UI thread.
 */
public class RankEngine {

    /** Sends a test result; onSuccess gets a RecordResultVo with its rank. */
    public static void record(Record record, HttpCallBack callBack) {
        request("rank/record", new Gson().toJson(record), RecordResultVo.class, callBack);
    }

    /** One of the six boards (0..5); onSuccess gets a RankInfoVo with the encrypted list. */
    public static void getRankByType(int type, HttpCallBack callBack) {
        request("rank/list?type=" + type, null, RankInfoVo.class, callBack);
    }

    /** GET (body null) or POST of JSON; any status but 2xx, IO or parse failure gives onError. */
    private static <T> void request(String path, String body, Class<T> type, HttpCallBack callBack) {
        new Thread(() -> {
            try {
                Connection connection = Jsoup.connect(LibConfig.getServer() + path).ignoreContentType(true).timeout(15000);
                if (body != null) {
                    connection.method(Connection.Method.POST).header("Content-Type", "application/json; charset=UTF-8").requestBody(body);
                }
                String text = connection.execute().body();
                JSONObject object = new JSONObject(text);
                T result = new Gson().fromJson(text, type);
                LibAppUtils.runOnUI(() -> callBack.onSuccess(object, result));
            } catch (Exception e) {
                e.printStackTrace();
                LibAppUtils.runOnUI(callBack::onError);
            }
        }).start();
    }
}
