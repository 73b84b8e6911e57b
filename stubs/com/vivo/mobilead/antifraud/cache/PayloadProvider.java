package com.vivo.mobilead.antifraud.cache;

import android.os.Build;

import com.vivo.mobilead.antifraud.device.BatteryInfo;
import com.vivo.mobilead.antifraud.device.DeviceInfo;
import com.vivo.mobilead.antifraud.device.EmulatorDetector;
import com.vivo.mobilead.antifraud.device.ReflectedValueReader;
import com.vivo.mobilead.antifraud.device.SensorInfoCollector;
import com.vivo.mobilead.antifraud.device.StaticFieldCollector;
import com.vivo.mobilead.antifraud.device.UidReader;
import com.vivo.mobilead.antifraud.util.EncodeUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/** Stand-in for the anti-fraud SDK's payload builder: the facts of the SDK's own device collectors as one JSON text, with the caller's flags. */
public class PayloadProvider {
    private static final PayloadProvider instance = new PayloadProvider();

    public static PayloadProvider getInstance() {
        return instance;
    }

    public String getStoredId() {
        return DeviceIdStore.getInstance().getAnyId();
    }

    public String buildPayload(int flags) {
        try {
            DeviceInfoSink sink = new DeviceInfoSink();
            DeviceIdStore.getInstance().copyTo(sink);
            DeviceInfo.fillStorageInfo(sink);
            UidReader.collectUid(sink);
            return EncodeUtil.toJson(sink).put("flags", flags)
                    .put("display", DeviceInfo.getDisplayInfo()).put("screen", DeviceInfo.getScreenSize())
                    .put("screenOn", DeviceInfo.getScreenState())
                    .put("battery", new JSONObject(BatteryInfo.getBatteryStatus()))
                    .put("sensors", new JSONArray(SensorInfoCollector.getSensorInfoList()))
                    .put("emulator", EmulatorDetector.buildFingerprint(Build.MODEL, Build.HARDWARE))
                    .put("build", new JSONObject(StaticFieldCollector.collectStaticFields((flags & 2) != 0)))
                    .put("props", new JSONObject(ReflectedValueReader.readValues())).toString();
        } catch (Exception e) {
            return "";
        }
    }
}
