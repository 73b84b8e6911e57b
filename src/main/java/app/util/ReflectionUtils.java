/*
 * Calls a static method by class and method name through reflection, building the parameter
 * signature from the runtime classes of the arguments; any failure is logged with the class and
 * method name and returns null.
 */
package app.util;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import java.lang.reflect.Method;

public class ReflectionUtils {
    public static Object invokeStatic(String clsName, String method, Object... args) {
        try {
            Class cls = Class.forName(clsName);
            Class[] sigs = new Class[args.length];
            for (int i = 0; i < args.length; i++) {
                // Exact runtime classes are used, so a method declared with an int or Object
                // parameter is not found for an Integer argument, and a null argument throws,
                // which ends up in the catch.
                sigs[i] = args[i].getClass();
            }

            // getDeclaredMethod finds only methods declared on this class, not inherited ones.
            Method mtd = cls.getDeclaredMethod(method, sigs);
            mtd.setAccessible(true);
            Object val = mtd.invoke(cls, args);
            return val;
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder();
            sb.append(EncodedStringDecoder.decodeString(new byte[]{}, 173));
            sb.append(clsName);
            sb.append(StringDecoder.decode(new byte[]{}, 161));
            sb.append(method);
            sb.append(app.util.crypto.EncodedStringDecoder.decodeString(new byte[]{}, 143));
            Logger.logDebugWithThrowable(EncodedStringDecoder.decodeString(new byte[]{}, 16), sb.toString(), e);
        }
        return null;
    }
}
