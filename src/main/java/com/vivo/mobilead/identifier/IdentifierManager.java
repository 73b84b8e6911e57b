/*
 * Lazily supplies the device's OAID, VAID and an OAID status from one shared instance. On
 * manufacturers that isTargetManufacturer matches, the getters read the values directly through
 * DeviceIdReader. On other devices they fall back to initIds. initIds first tries VendorIdProvider
 * on a matching brand, then MdidSdkHelper, whose listener fills oaid and vaid later on a callback.
 * It finally registers a callback with IdCallbackRegistry that can also set oaid and supported.
 * Call setContext before any getter, because the getters pass the stored context on and it starts
 * as null.
 */
package com.vivo.mobilead.identifier;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import com.vivo.mobilead.antifraud.util.LogUtil;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.vivo.mobilead.log.IdCallback;
import com.vivo.mobilead.log.IdCallbackRegistry;
import com.vivo.mobilead.provider.DeviceIdReader;
import com.vivo.mobilead.identifier.vendor.VendorIdProvider;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class IdentifierManager {
    private Context context;
    /**
     * Set at the start of initIds and not cleared anywhere in this class, so initIds does its work
     * at most once per instance.
     */
    private volatile boolean initializing = false;
    /**
     * Written only by the registry callback below; true after a reported OAID, false after a
     * reported failure.
     */
    private boolean supported;
    private String oaid;
    private String vaid;
    /**
     * -1 means not yet queried; queryStatus replaces it with 1, 0 or 2.
     */
    private int oaidStatus = -1;
    private static volatile IdentifierManager instance;

    /**
     * Shares the oaid field with the getters, so a value delivered here is returned by later
     * getOaid calls.
     */
    private IdCallback callback = new IdCallback() {
        @Override
        public void onSuccess(String value) {
            IdentifierManager.this.supported = true;
            IdentifierManager.this.oaid = value;
        }

        @Override
        public void onFailure(Exception e) {
            IdentifierManager.this.supported = false;
        }
    };

    private IdentifierManager() {

    }

    /**
     * 是否需要初始化相关id
     *
     * @return 是否需要初始化
     */
    private static boolean isTargetBrand() {
        String brand = Build.BRAND;
        // Compares the brand against a constant string, ignoring case; used only to decide whether
        // initIds tries VendorIdProvider first.
        return EncodedStringDecoder.decodeString(new byte[]{}, 229).equalsIgnoreCase(brand);
    }

    /**
     * 是否为指定的机型
     *
     * @return 是否需要初始化
     */
    private static boolean isTargetManufacturer() {
        String manufacturer = Build.MANUFACTURER;
        if (TextUtils.isEmpty(manufacturer)) {
            return false;
        }
        // Matches when the lowercased manufacturer contains one constant or starts with another;
        // an empty or null manufacturer was already rejected above.
        return manufacturer.toLowerCase().contains(StringDecoder.decode(new byte[]{}, 115)) || manufacturer.toLowerCase().startsWith(EncodedStringDecoder.decodeString(new byte[]{}, 37));
    }

    public int getOaidStatus() {
        // Queries only once, and only on a matched manufacturer; on any other device the result
        // stays -1.
        if (oaidStatus == -1 && isTargetManufacturer()) {
            oaidStatus = queryStatus(context);
        }
        return oaidStatus;
    }

    /**
     * 获取 VAID
     */
    public String getVaid() {
        // Null and empty both count as missing, so a failed read is retried on the next call.
        if (TextUtils.isEmpty(vaid)) {
            if (isTargetManufacturer()) {
                vaid = DeviceIdReader.getVaid(context);
            } else {
                // initIds fills vaid asynchronously through the SDK listener, so this call itself
                // may still return null.
                initIds(context);
            }
        }
        return vaid;
    }

    /**
     * 获取 OAID
     */
    public String getOaid() {
        if (TextUtils.isEmpty(oaid)) {
            if (isTargetManufacturer()) {
                oaid = DeviceIdReader.getOaid(context);
            } else {
                initIds(context);
            }
        }
        return oaid;
    }

    /**
     * 初始化OAID或VAID：
     */
    public void initIds(Context context) {
        // 初始化中
        if (initializing) {
            return;
        }
        try {
            initializing = true;
            // 检测支持情况，如果支持，获取原始OAID或VAID
            if (Build.VERSION.SDK_INT == 23) {
                return;
            }
            if (isTargetBrand()) {
                try {
                    // Probes for a required class first; if it is absent, the throw is swallowed
                    // and VendorIdProvider is skipped.
                    Class.forName(StringDecoder.decode(new byte[]{}, 206));
                    oaid = VendorIdProvider.getOaid(context);
                } catch (Throwable t) {

                }
                // A non-empty vendor OAID ends initialisation here, skipping both MdidSdkHelper
                // and the registry callback.
                if (!TextUtils.isEmpty(oaid)) {
                    return;
                }
            }

            try {
                // Any of these three classes missing throws, which lands in the logging catch
                // below; registration at the end still runs.
                Class.forName(StringDecoder.decode(new byte[]{}, 14));
                Class.forName(StringDecoder.decode(new byte[]{}, 41));
                Class.forName(EncodedStringDecoder.decodeString(new byte[]{}, 185));

                // A dynamic proxy stands in for the listener, so whichever callback method the SDK
                // invokes is handled by the one invoke method.
                MdidSdkHelper.InitSdk(context, true, (IIdentifierListener) Proxy.newProxyInstance(IIdentifierListener.class.getClassLoader(),
                        new Class[]{IIdentifierListener.class}, new InvocationHandler() {
                            @Override
                            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                                // 回调参数中的IdSupplier位置随参数个数不同
                                if (args != null) {
                                    // The supplier is the only argument for one-argument callbacks
                                    // and the second argument for two-argument ones; other
                                    // argument counts are ignored.
                                    if (args.length == 1) {
                                        handleSupplier(args[0]);
                                    } else if (args.length == 2) {
                                        handleSupplier(args[1]);
                                    }
                                }
                                return null;
                            }

                            private void handleSupplier(Object obj) {
                                if (obj instanceof IdSupplier) {
                                    IdSupplier supplier = (IdSupplier) obj;
                                    try {
                                        // If getVAID throws after getOAID succeeds, oaid keeps its
                                        // new value while vaid stays unchanged.
                                        oaid = supplier.getOAID();
                                        vaid = supplier.getVAID();
                                    } catch (Throwable t) {

                                    }
                                }
                            }
                        }));
            } catch (Throwable t) {
                LogUtil.error(EncodedStringDecoder.decodeString(new byte[]{}, 241), StringDecoder.decode(new byte[]{}, 47));
            }

            // Runs even when the MdidSdkHelper step failed, so the registry callback still has a
            // chance to deliver an OAID.
            IdCallbackRegistry.register(context, callback);

        } catch (Exception e) {
        }
    }

    public static IdentifierManager getInstance() {
        // Double-checked locking; the volatile field keeps a partly built instance from being seen
        // by other threads.
        if (instance == null) {
            synchronized (IdentifierManager.class) {
                if (instance == null) {
                    instance = new IdentifierManager();
                }
            }
        }
        return instance;
    }

    private int queryStatus(Context context) {
        try {
            // The returned string maps to 1 or 0 when it equals one of two constants; anything
            // else, including a thrown exception, maps to 2.
            String status = DeviceIdReader.getStatus(context);
            if (EncodedStringDecoder.decodeString(new byte[]{}, 206).equals(status)) {
                return 1;
            }
            if (StringDecoder.decode(new byte[]{}, 61).equals(status)) {
                return 0;
            }
        } catch (Exception e) {
            return 2;
        }
        return 2;
    }

    public void setContext(Context context) {
        if (context != null && context.getApplicationContext() != null) {
            // Stores the given context itself, not its application context; a null context, or one
            // without an application context, leaves the old value in place.
            this.context = context;
        }
    }
}
