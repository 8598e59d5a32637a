/*
 * Picks test servers and turns measured speeds into display values. findServer reads a bundled
 * host list on a background task, ranks it by distance from a saved position, and hands it to the
 * callback on the UI thread. getConfig streams a remote config to pull out a latitude and
 * longitude. The remaining methods map a Mbps figure to a gauge position, a percentage, converted
 * units and Chinese description text. getShowSpeed and getSpeedResult both read the "speed_style"
 * preference, so changing that setting changes the gauge scale and the unit shown.
 */
package com.selsaria.network.core;

import android.location.Location;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selsaria.network.Interface.FindServerCallBack;
import com.selsaria.network.Interface.SpeedConfigCallBack;
import com.selsaria.network.MyApplication;
import com.selsaria.network.activity.BaseActivity;
import com.selsaria.network.bean.ComparatorHostInfo;
import com.selsaria.network.bean.HostInfo;
import com.selsaria.network.bean.SpeedResult;
import com.selsaria.tool.util.LibAppUtils;
import com.selsaria.tool.util.LibEncryptUtil;
import com.selsaria.tool.util.LibSPUtil;
import com.selsaria.tool.util.StringUtil;
import com.selsaria.tool.util.TaskExecutor;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.List;

public class SpeedUtil {
    /**
     * 选择最近服务器地址
     *
     * @param activity 上下文
     * @param callBack 服务器列表回调
     */
    public static void findServer(final BaseActivity activity, final FindServerCallBack callBack) {
        // The work runs through TaskExecutor, so the file read and the sort stay off the calling
        // thread. Only the final callback is posted back to the UI thread.
        TaskExecutor.executeTask(activity, () -> {
            try {
                InputStream configStream = MyApplication.getInstance().getAssets().open("ipConfig.txt");
                // The buffer is sized from available() and filled by a single read() call.
                int size = configStream.available();
                byte[] buffer = new byte[size];
                configStream.read(buffer);
                String result = new String(buffer, "utf8");
                Gson gson = new Gson();
                // The asset text goes through LibEncryptUtil.decode before Gson parses it as a
                // JSON list of HostInfo.
                final List<HostInfo> hosts = gson.fromJson(LibEncryptUtil.decode(result), new TypeToken<List<HostInfo>>() {
                }.getType());
                configStream.close();
                double latitude = LibSPUtil.getInstance().getDouble("latitude");
                double longitude = LibSPUtil.getInstance().getDouble("longitude");
                // Both saved coordinates must be above zero. If either is zero or negative, no
                // distances are set and the hosts keep their order from the file.
                if (latitude > 0 && longitude > 0) {
                    Location locationA = new Location("Source");
                    locationA.setLatitude(latitude);
                    locationA.setLongitude(longitude);
                    for (HostInfo hostInfo : hosts) {
                        Location locationB = new Location("Dest");
                        // The host coordinates are strings. A malformed one throws
                        // NumberFormatException, which is caught below, so the callback is never
                        // called.
                        locationB.setLatitude(Double.parseDouble(hostInfo.getLat()));
                        locationB.setLongitude(Double.parseDouble(hostInfo.getLon()));
                        // Location.distanceTo gives the distance in meters.
                        float distance = locationA.distanceTo(locationB);
                        hostInfo.setDistance(distance);
                    }
                    Collections.sort(hosts, new ComparatorHostInfo());
                }
                LibAppUtils.runOnUI(() -> callBack.onSuccess(hosts));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }


    /**
     * 获取用户配置信息
     *
     * @param callBack 成功失败回调
     */
    private static void getConfig(SpeedConfigCallBack callBack) {
        // Try-with-resources closes the stream on every exit path, including the early return.
        try (InputStream inputStream = new URL("http://www.speedtest.net/speedtest-config.php").openStream()) {
            StringBuffer stringbuf = new StringBuffer();
            String lat = null;
            String lon = null;
            while (true) {
                int c = inputStream.read();
                // If the stream ends before "isp=" appears, the caller gets onError and no
                // coordinates.
                if (c == -1) {
                    callBack.onError();
                    return;
                }
                stringbuf.append((char) c);
                // The text read so far is checked after each character, so lat and lon must both
                // appear before "isp=" in the stream.
                if (stringbuf.toString().contains("isp=")) {
                    String strLatitude = stringbuf.toString();
                    // For example, with text containing lat="31.2" lon="121.4" isp=, splitting on
                    // lat=" and then on a space leaves 31.2" and the quote is stripped. A missing
                    // lat= throws ArrayIndexOutOfBoundsException, which ends in onError.
                    lat = strLatitude.split("lat=\"")[1].split(" ")[0] //
                            .replace("\"", "");
                    String strLongitude = stringbuf.toString();
                    lon = strLongitude.split("lon=\"")[1].split(" ")[0] //
                            .replace("\"", "");
                    break;
                }
            }
            callBack.onSuccess(Double.parseDouble(lat), Double.parseDouble(lon));
        } catch (Exception e) {
            e.printStackTrace();
            // This also runs when callBack.onSuccess itself throws, so a caller can receive both
            // onSuccess and onError.
            callBack.onError();
        }
    }


    /**
     * 转换为实际进度
     */
    public static float getShowSpeed(double mbps) {
        float speed = (float) mbps;
        // The speed_style preference picks the scale; 0 is the default when nothing is stored.
        int type = LibSPUtil.getInstance().getInt("speed_style", 0);
        // Styles 0 and 2 use a 0–1000 gauge whose segments join at the breakpoints. 10→250,
        // 50→375, 100→500, 250→625, 1000→1000, and 30 Mbps gives 250+3.125×20=312.5. The recursive
        // calls only recompute these joint values.
        if (type == 0 || type == 2) {
            if (mbps <= 10) {
                // 0-10
                return 25 * speed;
            } else if (mbps > 10 && mbps <= 50) {
                // 10-50
                return getShowSpeed(10) + 3.125f * (speed - 10);
            } else if (mbps > 50 && mbps <= 100) {
                // 50-100
                return getShowSpeed(50) + 2.5f * (speed - 50);
            } else if (mbps > 100 && mbps <= 250) {
                // 100-250
                return getShowSpeed(100) + 0.8333333f * (speed - 100);
            } else if (mbps > 250 && mbps <= 1000) {
                // 250-1000
                return getShowSpeed(250) + 0.5f * (speed - 250);
            } else {
                // Any speed above 1000 Mbps is capped at the top of the gauge.
                return 1000;
            }
        }
        // Every other style uses a 0–100 gauge with joints 3→37.5, 5→50, 10→62.5, 20→75, 50→87.5
        // and 100→100. For example, 7 Mbps gives 50+2.5×2=55.
        if (mbps <= 3) {
            // 0-3
            return 12.5f * speed;
        } else if (mbps > 3 && mbps <= 5) {
            // 3-5
            return 37.5f + 6.25f * (speed - 3);
        } else if (mbps > 5 && mbps <= 10) {
            // 5-10
            return 50f + 2.5f * (speed - 5);
        } else if (mbps > 10 && mbps <= 20) {
            // 10-20
            return 62.5f + 1.25f * (speed - 10);
        } else if (mbps > 20 && mbps <= 50) {
            // 20-50
            return 75f + 0.41666666f * (speed - 20);
        } else if (mbps > 50 && mbps <= 100) {
            // 50-100
            return 87.5f + 0.25f * (speed - 50);
        } else {
            return 100;
        }
    }

    /**
     * 获取下载描述
     */
    public static String getDownloadDescription(double speed) {
        // 转换为KB/s
        speed = speed * 8 * 1024 / 8;
        // After the conversion above, speed is the input times 1024, since the ×8 and ÷8 cancel.
        // For example, 0.3 becomes 307.2 and falls in the 250–350 band; each band's upper bound is
        // inclusive.
        if (speed <= 150) {
            return "看1080P高清电影特别卡顿，无法正常观看";
        } else if (speed > 150 && speed <= 250) {
            return "看1080P高清电影经常卡顿，无法正常观看";
        } else if (speed > 250 && speed <= 350) {
            return "看1080P高清电影画面不流畅，观看特别费劲";
        } else if (speed > 350 && speed <= 550) {
            return "看1080P高清电影偶尔卡顿，勉强可以观看";
        } else if (speed > 550 && speed <= 850) {
            return "看1080P高清电影画面流畅，能正常观看";
        } else {
            return "看1080P高清电影特别流畅，可任意快进";
        }
    }

    /**
     * 获取上传描述
     */
    public static String getUploadDescription(double speed) {
        if (speed > 0) {
            // The time is 10 divided by the speed, so a speed of 4 gives 2.5 seconds. Zero or
            // negative speeds take the fixed text instead, which avoids dividing by zero.
            return "发送一张照片需要" + StringUtil.subZeroAndDot(StringUtil.formatDouble(10 / speed)) + "秒";
        } else {
            return "发送一张照片需要2s";
        }
    }

    /**
     * 获取延迟描述
     */
    public static String getPingDescription(double ping) {
        // The upper bounds are inclusive: 30 ms is in the first band, and 100 ms is still in the
        // third.
        if (ping <= 30) {
            return "几乎察觉不出延迟，玩游戏特别顺畅";
        } else if (ping > 30 && ping <= 50) {
            return "可以正常游戏，没有明显的延迟情况";
        } else if (ping > 50 && ping <= 100) {
            return "对抗类游戏能感觉出明显延迟，稍有停顿";
        } else {
            return "无法正常游戏，有卡顿，丢包并掉线现象";
        }
    }

    /**
     * 转化为KB
     */
    public static int mbps2kbs(double mbps) {
        if (mbps > 0) {
            // The value is mbps×1024/8 plus 1, then truncated, so 8 Mbps gives 1025. Zero or
            // negative input returns 0.
            return (int) (mbps * 1024 / 8 + 1);
        } else {
            return 0;
        }
    }

    /**
     * 转化为MB
     */
    public static double mbps2mbs(double mbps) {
        if (mbps > 0) {
            // Dividing by 8 turns Mbps into MB/s, so 16 gives 2 before formatDouble rounds it.
            return StringUtil.formatDouble(mbps / 8);
        } else {
            return 0;
        }
    }

    /**
     * 根据速度获取自定义描述
     *
     * @param speed Mbps
     */
    public static SpeedResult getSpeedResult(double speed) {
        SpeedResult speedResult = new SpeedResult();
        int unitType = LibSPUtil.getInstance().getInt("speed_style", 0);
        // 0 shows Mbps and 1 shows MB/s. Any other value, including 2, shows KB/s through
        // mbps2kbs.
        if (unitType == 0) {
            speedResult.setValue(StringUtil.subZeroAndDot(speed));
            speedResult.setType("Mbps");
        } else if (unitType == 1) {
            speedResult.setValue(StringUtil.subZeroAndDot(SpeedUtil.mbps2mbs(speed)));
            speedResult.setType("MB/S");
        } else {
            speedResult.setValue(StringUtil.subZeroAndDot(SpeedUtil.mbps2kbs(speed)));
            speedResult.setType("KB/S");
        }
        return speedResult;
    }

    /**
     * 根据速度获取百分比
     *
     * @param speed Mbps
     */
    public static int getSpeedPercent(double speed) {
        // Each band is scaled linearly onto its own percent range. For example, 30 Mbps gives
        // (20/40×30)+30 = 45.
        if (speed <= 5) {
            return (int) (speed / 5 * 10);
        } else if (speed > 5 && speed <= 10) {
            return (int) ((speed - 5) / 5 * 20) + 10;
        } else if (speed > 10 && speed <= 50) {
            return (int) ((speed - 10) / 40 * 30) + 30;
        } else if (speed > 50 && speed <= 100) {
            return (int) ((speed - 50) / 50 * 20) + 60;
        } else if (speed > 100 && speed <= 250) {
            return (int) ((speed - 100) / 150 * 10) + 80;
        } else if (speed > 250 && speed <= 500) {
            return (int) ((speed - 250) / 250 * 5) + 90;
        } else if (speed > 500 && speed <= 1000) {
            return (int) ((speed - 500) / 500 * 5) + 95;
        } else {
            // Speeds above 1000 Mbps report 99. At exactly 1000 Mbps the previous band gives 100.
            return 99;
        }
    }


    /**
     * 获取测速描述
     *
     * @param percent 进度
     */
    public static String getSpeedDescription(int percent) {
        // The percent bands match getSpeedPercent's output. Any value above 99 takes the last
        // text.
        if (percent <= 10) {
            return "慢如蜗牛";
        } else if (percent > 10 && percent <= 20) {
            return "健步如飞";
        } else if (percent > 20 && percent <= 40) {
            return "翩若惊鸿";
        } else if (percent > 40 && percent <= 60) {
            return "快若闪电";
        } else if (percent > 60 && percent <= 80) {
            return "你是个王者";
        } else if (percent > 80 && percent <= 99) {
            return "这是个传说";
        } else {
            return "超越人类极限";
        }
    }
}
