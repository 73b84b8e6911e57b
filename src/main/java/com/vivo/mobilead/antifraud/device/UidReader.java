/*
 * Derives a text form of the app's Linux user id and hands it to a DeviceInfoSink. getUidText
 * first runs a shell command through execCommand and parses a number that follows the last marker
 * in its output. If that gives zero, it falls back to the uid in the application info from
 * AppContextHolder's context. formatUidInfo turns the number into text, either by formatting uid
 * minus 10000 or, on older API levels, by reading a field through a reflective lookup. Every
 * exception is swallowed, so callers only see a value or nothing.
 */
package com.vivo.mobilead.antifraud.device;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.antifraud.cache.DeviceInfoSink;
import com.vivo.mobilead.antifraud.report.AppContextHolder;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;

public final class UidReader {

    /**
     * Zero means "not found" throughout, so a uid of 0 parsed from the output still triggers the
     * fallback. The method returns null only when both sources give zero.
     */
    private static String getUidText() {
        int kernelUid = 0;
        try {
            String output = execCommand(EncodedStringDecoder.decodeString(new byte[] {
                    0x4E, 0x6C, 0x63, 0x6A, 0x41, 0x79, 0x78, 0x63,
                    0x4C, 0x6B, 0x45, 0x69, 0x44, 0x58, 0x34, 0x62,
                    0x64, 0x78, 0x45, 0x2B, 0x58, 0x54, 0x70, 0x49,
                    0x4A, 0x31, 0x49, 0x69, 0x0A
            }, 85));
            if (!TextUtils.isEmpty(output)) {
                String startMarker = StringDecoder.decodeString(new byte[] {
                }, 108);
                int startIndex = output.lastIndexOf(startMarker);
                String endMarker = EncodedStringDecoder.decodeString(new byte[] {
                }, 157);
                int endIndex = output.lastIndexOf(endMarker);
                if (startIndex >= 0) {
                    // The number starts four characters after the start marker.
                    int start = startIndex + 4;
                    // An end marker that is missing (-1) or at index 0 means "read to the end".
                    // For example, start marker at 10 and end marker at 20 gives substring(14,
                    // 20). If the end falls before start + 4, substring throws, kernelUid stays 0
                    // and the fallback applies.
                    int end = endIndex <= 0 ? output.length() : endIndex;
                    String uidSegment = output.substring(start, end)
                            .replaceAll(EncodedStringDecoder.decodeString(new byte[] {
                            }, 64), "");
                    if (uidSegment != null && uidSegment.length() != 0) {
                        boolean isDigitsOnly = true;
                        for (int i = 0; i < uidSegment.length(); ++i) {
                            if (!Character.isDigit(uidSegment.charAt(i))) {
                                isDigitsOnly = false;
                                break;
                            }
                        }
                        // Text of digits only that is too large for an int makes Integer.valueOf
                        // throw NumberFormatException. The catch block then leaves kernelUid at 0.
                        if (isDigitsOnly) {
                            kernelUid = Integer.valueOf(uidSegment);
                        }
                    } else {
                        kernelUid = 0;
                    }
                }
            }
        } catch (Exception ignored) {
        }
        if (kernelUid == 0) {
            try {
                Context appContext = AppContextHolder.context;
                if (appContext != null) {
                    kernelUid = appContext.getApplicationInfo().uid;
                }
            } catch (Exception ignored) {
            }
        }
        if (kernelUid == 0) {
            return null;
        } else {
            return formatUidInfo(kernelUid);
        }
    }

    private static String formatUidInfo(int kernelUid) {
        String format;
        // On API 28 and above, the uid offset by 10000 is formatted with Locale.CHINA, which fixes
        // how digits are rendered. For example, uid 10123 passes 123 to the format.
        if (Build.VERSION.SDK_INT > 27) {
            Locale locale = Locale.CHINA;
            Object[] args = {kernelUid - 10000};
            format = String.format(locale, StringDecoder.decodeString(new byte[] {
            }, 11), args);
        } else {
            // On API 27 and below, a chain runs: a static field gives an instance, a method taking
            // the int uid gives an entry, and a field of that entry gives the string. A null at
            // any link returns null directly. Only an exception falls through to the formatted
            // text below.
            try {
                Class<?> holderClass = Class.forName(StringDecoder.decodeString(new byte[] {
                }, 194));
                Field instanceField = holderClass.getDeclaredField(
                        StringDecoder.decodeString(new byte[] {
                        }, 162));
                if (!instanceField.isAccessible()) {
                    instanceField.setAccessible(true);
                }
                Object instance = instanceField.get(null);
                if (instance != null) {
                    Class<?> instanceClass = instance.getClass();
                    String methodName = EncodedStringDecoder.decodeString(new byte[] {
                    }, 59);
                    Method lookupMethod = instanceClass.getMethod(methodName, int.class);
                    if (lookupMethod != null) {
                        if (!lookupMethod.isAccessible()) {
                            lookupMethod.setAccessible(true);
                        }
                        Object entry = lookupMethod.invoke(instance, kernelUid);
                        if (entry != null) {
                            Class<?> entryClass = entry.getClass();
                            Field valueField = entryClass
                                    .getDeclaredField(EncodedStringDecoder
                                            .decodeString(new byte[] {
                                            }, 101));
                            if (!valueField.isAccessible()) {
                                valueField.setAccessible(true);
                            }
                            Object fieldValue = valueField.get(entry);
                            // If the field value is not a String, the cast throws
                            // ClassCastException. The catch block then sends control to the
                            // formatted fallback.
                            return fieldValue != null ? (String) fieldValue : null;
                        } else {
                            return null;
                        }
                    } else {
                        return null;
                    }
                } else {
                    return null;
                }
            } catch (Exception ignored) {
            }
            // Reached only when the reflective chain above threw.
            Locale locale = Locale.CHINA;
            Object[] args = {kernelUid - 10000};
            format = String.format(locale, EncodedStringDecoder.decodeString(new byte[] {
            }, 5), args);
        }

        return format;
    }

    /**
     * Each chunk is decoded with the platform default charset. A read returning -1 or 0 ends the
     * loop, and a read exception keeps what was already collected. For example, 700 bytes
     * delivered as 512 and then 188 take two passes.
     */
    private static String readStream(BufferedInputStream in) {
        byte[] buffer = new byte[512];
        StringBuilder output = new StringBuilder();
        int bytesRead;
        // Stops after the first read that does not fill the buffer.
        do {
            try {
                bytesRead = in.read(buffer);
            } catch (Exception ignored) {
                break;
            }
            if (bytesRead > 0) {
                String chunk = new String(buffer, 0, bytesRead);
                output.append(chunk);
            } else {
                break;
            }
        } while (bytesRead >= 512);
        return output.toString();
    }

    /**
     * Runtime.exec(String) splits the command on whitespace and runs it without a shell. The
     * method returns null on any exception. The finally block closes the stream and destroys the
     * process whether it succeeded or failed.
     */
    private static String execCommand(String command) {
        BufferedInputStream input = null;
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(command);
            input = new BufferedInputStream(process.getInputStream());
            // The method waits for the process to exit, then reads its standard output in a single
            // readStream call.
            process.waitFor();
            return readStream(input);
        } catch (Exception ignored) {
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException ignored) {
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
        return null;
    }

    /**
     * The sink receives the uid text only if three checks pass: the uid text is non-empty, the
     * command output is non-empty, and splitting that output does not give zero parts. A string
     * made only of separator matches splits to length 0, while any other non-empty string gives at
     * least one part.
     */
    public static void collectUid(DeviceInfoSink sink) {
        try {
            String uidNumber = getUidText();
            if (TextUtils.isEmpty(uidNumber)) {
                return;
            }
            String commandOutput = execCommand(StringDecoder.decodeString(new byte[] {
            }, 167));
            if (TextUtils.isEmpty(commandOutput)) {
                return;
            }
            if (commandOutput.split(EncodedStringDecoder.decodeString(new byte[] {
            }, 92)).length <= 0) {
                return;
            }
            sink.accept(uidNumber);
        } catch (Exception ignored) {
        }
    }

    /**
     * Same three checks as collectUid, but with a different command and separator.
     */
    private static void collectUidFallback(DeviceInfoSink sink) {
        try {
            String uidNumber = getUidText();
            if (TextUtils.isEmpty(uidNumber)) {
                return;
            }
            String commandOutput = execCommand(StringDecoder.decodeString(new byte[] {
            }, 50));
            if (TextUtils.isEmpty(commandOutput)) {
                return;
            }
            if (commandOutput.split(StringDecoder.decodeString(new byte[] {
            }, 88)).length <= 0) {
                return;
            }
            sink.accept(uidNumber);
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns false for null or empty text. Otherwise it returns true only when every character
     * passes Character.isDigit, which also accepts non-ASCII digits.
     */
    private static boolean isDigitsOnly(String str) {
        if (str != null && str.length() != 0) {
            for (int i = 0; i < str.length(); ++i) {
                if (!Character.isDigit(str.charAt(i))) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }
}
