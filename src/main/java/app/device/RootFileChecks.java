/*
 * Decides rooted status from three kinds of evidence: shell command output read through
 * CommandRunner, files existing at a fixed list of paths, and entry names inside one decoded
 * directory. isRooted joins them with short-circuit OR in the order files, paths, command output,
 * so later probes, including their shell commands and log lines, run only when earlier ones find
 * nothing. Each probe logs a warning naming what it found before returning true.
 */
package app.device;

import android.text.TextUtils;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RootFileChecks {

    /**
     * Builds a fresh list of nine decoded paths on each call, in the order hasRootPathFile tries
     * them.
     */
    public static List<String> rootPathNames() {
        List<String> paths = new ArrayList<>();
        paths.add(EncodedStringDecoder.decode(new byte[]{}, 180));
        paths.add(EncodedStringDecoder.decode(new byte[]{}, 61));
        paths.add(StringDecoder.decode(new byte[]{}, 208));
        paths.add(EncodedStringDecoder.decode(new byte[]{}, 116));
        paths.add(StringDecoder.decode(new byte[]{}, 146));
        paths.add(EncodedStringDecoder.decode(new byte[]{}, 74));
        paths.add(EncodedStringDecoder.decode(new byte[]{}, 196));
        paths.add(StringDecoder.decode(new byte[]{}, 17));
        paths.add(StringDecoder.decode(new byte[]{}, 180));
        return paths;
    }

    public static boolean hasRootFileInDir() {
        File dir = new File(EncodedStringDecoder.decode(new byte[]{}, 201));
        // A missing path or a plain file yields false; listFiles returns null on an I/O error,
        // which also yields false.
        if (dir.exists() && dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files != null) {

                for (File file : files) {
                    // A substring test on each entry name; the first matching entry returns.
                    if (file.getName().contains(EncodedStringDecoder.decode(new byte[]{}, 158))) {
                        RootLog.logWarning(StringDecoder.decode(new byte[]{}, 45) + file.getName());
                        return true;
                    }
                }
            }
        }
        return false;
    }
    public static boolean hasRootFiles() {
        // The command probe runs before the directory scan, and the scan is skipped when the
        // command already produced output.
        return hasRootPropFlag() || hasRootFileInDir();
    }

    public static boolean hasRootPathFile() {
        for (String rootPath : rootPathNames()) {
            File dir = new File(rootPath);
            // Only exists() is tested, so a directory and a regular file at the path count
            // equally.
            if (dir.exists()) {
                RootLog.logWarning(StringDecoder.decode(new byte[]{}, 201) + rootPath);
                return true;
            }
        }
        return false;
    }

    public static boolean hasRootPropFlag() {
        try {
            String result = CommandRunner.runCommand(EncodedStringDecoder.decode(new byte[]{}, 180));
            // Any non-empty stdout counts as a hit; stderr output raises ShellException, which is
            // caught below together with IOException and any other exception.
            if (TextUtils.isEmpty(result)) {
                return false;
            } else {
                RootLog.logWarning(EncodedStringDecoder.decode(new byte[]{}, 13) + result);
                return true;
            }
        } catch (Exception e) {
            // Failure to run the command is read as no evidence, not as rooted.
            return false;
        }
    }

    public static boolean hasRootCommandOutput() {
        try {
            String result = CommandRunner.runCommand(StringDecoder.decode(new byte[]{}, 156));
            if (TextUtils.isEmpty(result)) {
                return false;
            } else {
                RootLog.logWarning(StringDecoder.decode(new byte[]{}, 36) + result);
                return true;
            }
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isRooted() {
        // For example, when hasRootFiles returns true, neither the path loop nor the second shell
        // command runs.
        return hasRootFiles() || hasRootPathFile() || hasRootCommandOutput();
    }
}
