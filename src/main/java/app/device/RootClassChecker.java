/*
 * Tries to load each name from a fixed list through Class.forName and returns true at the first
 * one that loads. Every name that fails to load is logged as a warning before the next is tried,
 * so a negative result logs one warning per listed name.
 */
package app.device;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public class RootClassChecker {
    public static boolean hasRootClass() {
        return scanRootClasses();
    }

    public static boolean scanRootClasses() {
        // The list is rebuilt on every call; its order decides which name is tried first and how
        // many warnings come before a hit.
        for (String className : rootClassNames()) {
            try {
                // Class.forName also initializes the class; errors other than
                // ClassNotFoundException, such as linkage errors, are not caught and propagate.
                Class.forName(className);
                return true;
            } catch (ClassNotFoundException e) {
                RootLog.logWarning(EncodedStringDecoder.decode(new byte[]{}, 195) + className);
            }
        }
        return false;
    }

    public static List<String> rootClassNames() {
        List<String> names = new ArrayList<>();
        names.add(StringDecoder.decode(new byte[]{}, 181));
        names.add(EncodedStringDecoder.decode(new byte[]{}, 164));
        names.add(EncodedStringDecoder.decode(new byte[]{}, 193));
        names.add(StringDecoder.decode(new byte[]{}, 235));
        names.add(StringDecoder.decode(new byte[]{}, 24));
        names.add(EncodedStringDecoder.decode(new byte[]{}, 140));
        return names;
    }
}
