/*
 * Builds a device fingerprint string from a fixed sequence of boolean checks. The checks cover
 * files existing at listed paths, keywords inside a readable file, comparisons of Build fields
 * with decoded strings, a case-insensitive name match and a lowercased path comparison.
 * flagToString turns each result into a string, and buildFingerprint joins those strings in a
 * fixed order. The checks catch their exceptions and report false instead of failing the whole
 * fingerprint.
 */
package com.vivo.mobilead.antifraud.device;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.os.Build;

import com.vivo.mobilead.antifraud.util.EncodeUtil;
import com.vivo.mobilead.network.HttpUtils;

import java.io.File;
import java.io.FileInputStream;

public final class EmulatorDetector {
    private static String lastResult = "";
    private static final String[] rootBinaryPaths = {};
    private static final String[] procFileKeywords = {};
    private static final String[] emulatorPaths = {};
    private static final String[] knownDeviceNames = {};

    /**
     * A null deviceName yields false, because equalsIgnoreCase returns false for a null argument.
     */
    private static boolean isKnownDeviceName(String deviceName) {
        try {
            for (String oneName : knownDeviceNames) {
                if (oneName.equalsIgnoreCase(deviceName)) {
                    return true;
                }
            }
            return false;
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * Both outcomes decode the same byte array and differ only by key: 79 for true, 95 for false.
     */
    private static String flagToString(boolean flag) {
        byte key;
        if (flag) {
            key = 79;
        } else {
            key = 95;
        }
        return EncodedStringDecoder.decodeString(new byte[]{}, key);
    }

    /** Concatenates the results of all checks into one flag string. */
    public static String buildFingerprint(String deviceName, String memoryFilePath) {
        // Seven slots are joined in order: root binary, proc file, emulator files, constant false,
        // known name, Build match and path keyword. Each slot's position identifies its check. The
        // Build slot is true if any one of seven fields equals its decoded string.
        // Short-circuiting skips the remaining decodes after the first match, and putting the
        // decoded string on the left makes a null Build field compare false rather than throw.
        return flagToString(hasRootBinary()) + flagToString(hasSuspiciousProcFile()) + flagToString(hasEmulatorFiles()) + flagToString(false) + flagToString(isKnownDeviceName(deviceName))
                + flagToString(StringDecoder.decode(new byte[]{}, 78).equals(Build.BOARD)
                || EncodedStringDecoder.decodeString(new byte[]{}, 16).equals(Build.BOOTLOADER)
                || StringDecoder.decode(new byte[]{}, 21).equals(Build.BRAND)
                || EncodedStringDecoder.decodeString(new byte[]{}, 248).equals(Build.DEVICE)
                || StringDecoder.decode(new byte[]{}, 20).equals(Build.MODEL)
                || StringDecoder.decode(new byte[]{}, 123).equals(Build.PRODUCT)
                || EncodedStringDecoder.decodeString(new byte[]{}, 1).equals(Build.HARDWARE))
                + flagToString(matchesLowerCaseKeyword(memoryFilePath));
    }

    /**
     * Uses the same any-field-matches pattern as the Build slot in buildFingerprint, but with
     * different decode keys.
     */
    private static boolean isBuildEmulator() {
        return StringDecoder.decode(new byte[]{}, 50).equals(Build.BOARD) || StringDecoder.decode(new byte[]{}, 38).equals(Build.BOOTLOADER) || StringDecoder.decode(new byte[]{}, 134).equals(Build.BRAND) || EncodedStringDecoder.decodeString(new byte[]{}, 203).equals(Build.DEVICE) || StringDecoder.decode(new byte[]{}, 185).equals(Build.MODEL) || StringDecoder.decode(new byte[]{}, 224).equals(Build.PRODUCT) || StringDecoder.decode(new byte[]{}, 212).equals(Build.HARDWARE);
    }

    private static boolean isVirtualMachine() {
        return false;
    }

    /**
     * Returns on the first path that exists. An exception from exists, such as a
     * SecurityException, is reported as false.
     */
    private static boolean hasEmulatorFiles() {
        try {
            for (String oneFilePath : emulatorPaths) {
                if (new File(oneFilePath).exists()) {
                    return true;
                }
            }
            return false;
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * Uses the same first-existing-path rule as hasEmulatorFiles, applied to rootBinaryPaths.
     */
    private static boolean hasRootBinary() {
        try {
            for (String oneFilePath : rootBinaryPaths) {
                if (new File(oneFilePath).exists()) {
                    return true;
                }
            }
            return false;
        } catch (Exception ignored) {
            return false;
        }
    }

    private static boolean matchesLowerCaseKeyword(String memoryFilePath) {
        try {
            // Only the argument is lowercased before an exact comparison. A null path throws here
            // and is reported as false.
            return memoryFilePath.toLowerCase().equals(EncodedStringDecoder.decodeString(new byte[]{}, 34));
        } catch (Exception ignored) {
            return false;
        }
    }

    private static boolean hasSuspiciousProcFile() {
        FileInputStream inputStream;
        try {
            File procFile = new File(StringDecoder.decode(new byte[]{}, 244));
            // A missing or unreadable file skips the read and falls through to the final return
            // false.
            if (procFile.exists() && procFile.canRead()) {
                byte[] bytes = new byte[((int) procFile.length())];
                try {
                    inputStream = new FileInputStream(procFile);
                    try {
                        // The whole stream replaces the length-sized buffer, so the result does
                        // not depend on the reported file length.
                        bytes = HttpUtils.readAllBytes(inputStream);
                        // Decodes with the platform default charset, then uses a plain substring
                        // test for each keyword.
                        String memory = new String(bytes);
                        for (String oneKeyword : procFileKeywords) {
                            if (memory.contains(oneKeyword)) {
                                // The stream is closed before every return, because no finally
                                // block does it.
                                EncodeUtil.closeQuietly(inputStream);
                                return true;
                            }
                        }
                        EncodeUtil.closeQuietly(inputStream);
                        return false;
                    } catch (Exception ignored) {
                        EncodeUtil.closeQuietly(inputStream);
                        return false;
                    } catch (Throwable e) {
                        EncodeUtil.closeQuietly(inputStream);
                        throw e;
                    }
                } catch (Exception ignored) {
                    // This branch is reached when opening the stream fails, so no stream was
                    // assigned.
                    inputStream = null;
                    EncodeUtil.closeQuietly(inputStream);
                    return false;
                } catch (Throwable e) {
                    inputStream = null;
                    EncodeUtil.closeQuietly(inputStream);
                    throw e;
                }
            }
        } catch (Throwable ignored) {
        }
        return false;
    }
}
