/*
 * Decides whether a URL's host belongs to a set of domains. isTrustedUrl first screens the URL by
 * two accepted prefixes and then checks it against two fixed hosts. isHostInList replaces each
 * character listed in ESCAPED_CHARS with its mapped string so that java.net.URI can parse the URL.
 * It then compares the host against each list entry by suffix.
 */
package com.vivo.unionsdk.u;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecoder.TextDecoder;

import android.text.TextUtils;

import com.vivo.unionsdk.utils.LOG;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class TrustedUrlChecker {
    // Characters that are replaced before the URL is parsed.
    private static final HashMap<Character, String> ESCAPED_CHARS = new HashMap();

    static {
        ESCAPED_CHARS.put('|', StringDecoder.decode(new byte[0], 222));
        ESCAPED_CHARS.put('>', StringDecoder.decode(new byte[0], 255));
        ESCAPED_CHARS.put('<', StringDecoder.decode(new byte[0], 155));
        ESCAPED_CHARS.put('%', StringDecoder.decode(new byte[0], 126));
        ESCAPED_CHARS.put('{', TextDecoder.decode(new byte[0], 199));
        ESCAPED_CHARS.put('}', StringDecoder.decode(new byte[0], 242));
        ESCAPED_CHARS.put('^', StringDecoder.decode(new byte[0], 79));
        ESCAPED_CHARS.put('`', StringDecoder.decode(new byte[0], 16));
        ESCAPED_CHARS.put(' ', TextDecoder.decode(new byte[0], 90));
        ESCAPED_CHARS.put('\"', TextDecoder.decode(new byte[0], 110));
    }

    /**
     * url and hostsList must be non-null. A URL without the required prefix, or with no host,
     * gives false, and a malformed URL throws URISyntaxException to the caller.
     */
    public static boolean isHostInList(String url, ArrayList<String> hostsList) throws URISyntaxException {
        if (!url.startsWith(TextDecoder.decode(new byte[0], 227))) {
            return false;
        }
        URI uri = new URI(escapeUnsafeChars(url));
        String urlHost = uri.getHost();
        if (TextUtils.isEmpty(urlHost)) {
            return false;
        }
        // The host gets a leading string, and each list entry gets its own leading string when it
        // lacks one. endsWith then compares these prefixed forms rather than the bare names.
        StringBuilder sb = new StringBuilder(StringDecoder.decode(new byte[0], 8)).append(urlHost);
        Iterator<String> iterator = hostsList.iterator();
        while (iterator.hasNext()) {
            String host = iterator.next();
            if (!host.startsWith(TextDecoder.decode(new byte[0], 246))) {
                host = TextDecoder.decode(new byte[0], 226) + host;
            }
            // An entry shorter than two characters after prefixing never matches.
            if (sb.toString().endsWith(host) && host.length() >= 2) {
                return true;
            }
        }
        return false;
    }

    private static String escapeUnsafeChars(String input) {
        StringBuilder output = new StringBuilder();
        int length = input.length();
        for (int i = 0; i < length; i++) {
            char ch = input.charAt(i);
            if (ESCAPED_CHARS.containsKey(Character.valueOf(ch))) {
                output.append(ESCAPED_CHARS.get(Character.valueOf(ch)));
            } else {
                output.append(ch);
            }
        }
        return output.toString();
    }

    /**
     * An empty URL, or one that starts with neither accepted prefix, returns false without
     * parsing. A parse exception is logged and also gives false.
     */
    public static boolean isTrustedUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (!(url.startsWith(TextDecoder.decode(new byte[0], 111)) || url.startsWith(StringDecoder.decode(new byte[0], 42)))) {
            return false;
        }
        try {
            // The fixed host list is built anew on each call.
            ArrayList<String> trustedHosts = new ArrayList();
            trustedHosts.add(StringDecoder.decode(new byte[0], 93));
            trustedHosts.add(StringDecoder.decode(new byte[0], 145));
            return isHostInList(url, trustedHosts);
        } catch (Exception e) {
            LOG.e(TextDecoder.decode(new byte[0], 68), TextDecoder.decode(new byte[0], 76), e);
            return false;
        }
    }
}
