/*
 * Reaches an SDK only through reflection, taking class and member names from the two string
 * decoders, and passes one text value to the listener given to start. start runs three steps, and
 * each swallows its own failures. The first is a static initialisation, done only while a static
 * field is still null. The second loads the asset configuration into the SDK. The third is a
 * request that receives a dynamic proxy of a callback interface. The value then comes from
 * ProxyHandler, not from start, which itself only ever reports the empty string.
 */
package app.deviceid;

import app.util.Logger;
import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Drives an SDK through reflection and reports the value it returns to a {@link ResultListener}.
 */
public class DeviceIdReader {
    /**
     * Receives the value obtained from the SDK, or an empty string on failure.
     */
    public interface ResultListener {
        /**
         * Receives an empty string on each failure path; a real value only comes through
         * ProxyHandler.
         */
        void onResult(String s);
    }

    /**
     * Loads the native library; failures are ignored.
     */
    public static void loadNative() {
        // Catching Throwable also covers the Error raised when the library cannot be found or
        // linked.
        try {
            System.loadLibrary(EncodedStringDecoder.decodeString(new byte[]{}, 145));
        } catch (Throwable th) {
        }
    }

    public ResultListener listener = null;

    /**
     * Forwards the result to the listener, if one is set.
     */
    public void notifyResult(String s) {
        if (listener != null) {
            listener.onResult(s);
        }
    }


    /**
     * Initializes the SDK if needed, passes it the asset configuration and requests the value,
     * which is delivered through a proxied callback to the listener.
     */
    public void start(Context context, ResultListener resultListener) {

        // Set before any reflection, so the failure path at the end can still report.
        listener = resultListener;

        // Holds first the SDK class whose field and initialiser are checked, then the callback
        // interface for the proxy.
        Class i;

        try {
            i = Class.forName(EncodedStringDecoder.decodeString(new byte[]{}, 226));
            // Field.get ignores its argument for a static field, so passing the class works.
            Object newInstance = i.getField(StringDecoder.decodeString(new byte[]{}, 159)).get(i);
            // initialize only when the static field is still unset
            if (newInstance == null) {
                String methodName = EncodedStringDecoder.decodeString(new byte[]{}, 146);
                i.getMethod(methodName
                        , Context.class).invoke(i, context);
            }
        } catch (Throwable throwable) {
            // default fallback
        }

        // callback interface, trying the known class names in turn
        try {
            // The three names are tried in order and the first that loads wins; if none loads, i
            // is null and the proxy creation below throws.
            i = Class.forName(EncodedStringDecoder.decodeString(new byte[]{}, 101));
        } catch (Throwable throwable) {
            try {
                i = Class.forName(EncodedStringDecoder.decodeString(new byte[]{}, 239));
            } catch (Throwable throwable1) {
                try {
                    i = Class.forName(StringDecoder.decodeString(new byte[]{}, 100));
                } catch (Throwable throwable2) {
                    throwable2.printStackTrace();
                    i = null;
                }
            }
        }

        // configuration from the assets
        try {
            // The asset path is the package name followed by a decoded suffix.
            String configPath = context.getPackageName() + StringDecoder.decodeString(new byte[]{}, 101);

            String oaidConfig = "";
            // readAsset never throws; on failure the SDK is given an empty string.
            oaidConfig = readAsset(context, configPath);

            Logger.logDebug(EncodedStringDecoder.decodeString(new byte[]{}, 171), StringDecoder.decodeString(new byte[]{}, 249) + oaidConfig);

            Class configClass = Class.forName(EncodedStringDecoder.decodeString(new byte[]{}, 132));
            String methodName = StringDecoder.decodeString(new byte[]{}, 63);
            Method c = configClass.getDeclaredMethod(methodName, new Class[]{Context.class, String.class});

            // A null receiver means the method is static; its Boolean is only logged, so false
            // does not stop the request below.
            boolean result = (Boolean) c.invoke(null, context, oaidConfig);

            Logger.logDebug(StringDecoder.decodeString(new byte[]{}, 26), EncodedStringDecoder.decodeString(new byte[]{}, 107) + result);

        } catch (Throwable throwable) {
            // default fallback
        }

        try {
            final Object pro = Proxy.newProxyInstance(context.getClassLoader(), new Class[]{i}, new ProxyHandler());

            Class f = Class.forName(EncodedStringDecoder.decodeString(new byte[]{}, 55));
            // Static request taking the context, a fixed true flag and the proxy, and returning an
            // Integer code.
            int result = (Integer) f.getDeclaredMethod(EncodedStringDecoder.decodeString(new byte[]{}, 96), Context.class, boolean.class, i)
                    .invoke(null, context, true, pro);

            // Only 0 goes unlogged; the two listed codes and any other value each log under
            // separate tags, and no case calls the listener.
            switch (result) {
                case 0:
                    break;
                case 1008610:
                    Logger.logDebug(EncodedStringDecoder.decodeString(new byte[]{}, 74), EncodedStringDecoder.decodeString(new byte[]{}, 68) + result);
                    break;
                case 1008614:
                    Logger.logDebug(EncodedStringDecoder.decodeString(new byte[]{}, 106), StringDecoder.decodeString(new byte[]{}, 123) + result);
                    break;
                default:
                    Logger.logDebug(StringDecoder.decodeString(new byte[]{}, 120), EncodedStringDecoder.decodeString(new byte[]{}, 12) + result);
                    break;
            }

        } catch (Throwable throwable) {
            // default fallback
            throwable.printStackTrace();
            // Any failure in this block, including a null interface from above, reports an empty
            // string.
            notifyResult("");
        }

    }

    /**
     * Handles calls on the proxied callback interface and reports the value it carries.
     */
    public class ProxyHandler implements InvocationHandler {
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            try {
                Logger.logDebug(EncodedStringDecoder.decodeString(new byte[]{}, 233), StringDecoder.decodeString(new byte[]{}, 24) + method.getName());
                // Only a method whose name matches the decoded name, ignoring case, yields a
                // value; every other call, and any exception, falls through to the empty report.
                if (EncodedStringDecoder.decodeString(new byte[]{}, 121).equalsIgnoreCase(method.getName())) {
                    Class cls = null;
                    try {
                        cls = Class.forName(EncodedStringDecoder.decodeString(new byte[]{}, 243));
                    } catch (ClassNotFoundException e) {
                        try {
                            cls = Class.forName(EncodedStringDecoder.decodeString(new byte[]{}, 142));
                        } catch (ClassNotFoundException e2) {
                            // If this third lookup also fails, its exception reaches the outer
                            // catch.
                            cls = Class.forName(EncodedStringDecoder.decodeString(new byte[]{}, 16));
                        }
                    }
                    Logger.logDebug(EncodedStringDecoder.decodeString(new byte[]{}, 208), StringDecoder.decodeString(new byte[]{}, 181) + cls);
                    // the value object follows a leading Boolean argument when there is one
                    Object target = args[0];
                    // Arguments (true, obj) give obj, while a lone Boolean is used as it is; a
                    // call without arguments already fails when args[0] is read and reports empty.
                    if ((target instanceof Boolean) && args.length > 1) {
                        target = args[1];
                    }
                    Logger.logDebug(EncodedStringDecoder.decodeString(new byte[]{}, 78), EncodedStringDecoder.decodeString(new byte[]{}, 42) + target);
                    // The value is read through a no-argument method declared on the resolved
                    // class and cast to String.
                    Method m = cls.getDeclaredMethod(EncodedStringDecoder.decodeString(new byte[]{}, 32));
                    notifyResult(((String) m.invoke(target)));
                    return null;
                }
            } catch (Exception e3) {
            }
            // Runs for every non-matching call, so the listener may hear an empty string more than
            // once.
            notifyResult("");
            return null;
        }
    }


    /**
     * Reads a text file from the assets; returns an empty string if it cannot be read.
     */
    public String readAsset(Context context, String file) {
        String asset = "";

        try {
            InputStream is;
            is = context.getAssets().open(file);
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            String str;
            StringBuilder builder = new StringBuilder();
            // Every line, including the last, gets a trailing newline: a two-line asset a, b reads
            // back as a, newline, b, newline.
            while ((str = reader.readLine()) != null) {
                builder.append(str);
                builder.append('\n');
            }
            asset = builder.toString();
        } catch (IOException e) {
            Logger.logDebug(EncodedStringDecoder.decodeString(new byte[]{}, 35), EncodedStringDecoder.decodeString(new byte[]{}, 135));
        }

        return asset;
    }

}
