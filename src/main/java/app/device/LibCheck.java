/*
 * Scans the memory maps of the current process for the names of known hooking libraries.
 */
package app.device;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class LibCheck {
    /** Whether a hooking framework's library is mapped into this process. */
    public static boolean hasHookLibrary() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/self/maps"))) {
            for (String line; (line = reader.readLine()) != null; ) {
                // Lowercasing makes the match case-insensitive, and the first line that contains
                // any of the three names ends the scan with true.
                line = line.toLowerCase();
                if (line.contains("xposed") || line.contains("substrate") || line.contains("frida")) {
                    return true;
                }
            }
        } catch (IOException e) {
        }
        return false;
    }
}
