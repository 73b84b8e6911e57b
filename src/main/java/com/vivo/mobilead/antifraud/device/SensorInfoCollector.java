/*
 * Lists every sensor the platform reports as text made of its type number, a separator and its
 * vendor name, using the application context kept in AppContextHolder. With no context set, or
 * after any exception, the list is empty or holds only the entries added before the failure.
 */
package com.vivo.mobilead.antifraud.device;

import app.util.crypto.EncodedStringDecoder;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.vivo.mobilead.antifraud.report.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

public final class SensorInfoCollector {

    public static List<String> getSensorInfoList() {
        List<String> sensorList = new ArrayList<>();
        try {
            Context context = AppContextHolder.context;
            if (context != null) {
                // If the service lookup returns null, getSensorList throws NullPointerException,
                // and the catch block returns an empty list.
                SensorManager sensorManager = (SensorManager) context.getSystemService(
                        EncodedStringDecoder.decodeString(new byte[] {
                        }, 10));
                List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ALL);
                for (Sensor sensor : sensors) {
                    // A sensor of type 1 with vendor "V" yields "1", then the separator, then "V".
                    sensorList.add(sensor.getType()
                            + EncodedStringDecoder.decodeString(new byte[] {
                            }, 170)
                            + sensor.getVendor());
                }
            }
        } catch (Exception ignored) {
        }
        return sensorList;
    }
}
