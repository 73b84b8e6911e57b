/*
 * Decides whether a TLS peer certificate belongs to the host the connection was made to, acting as
 * a javax.net.ssl HostnameVerifier. verify takes the first certificate from the session and hands
 * it to verifyCertificate. A host fully matching HOSTNAME_PATTERN is compared exactly, ignoring
 * case, with the certificate's iPAddress subject alternative names (type 7). Any other host goes
 * to DNS matching against dNSName entries (type 2), which rejects bad characters, lowercases with
 * Locale.US and tries each certificate name in turn, allowing a single leading wildcard. Only
 * subject alternative names are consulted, and the only instance state is the strictWildcards flag
 * fixed at construction.
 */
package com.vivo.unionsdk.hostname;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

public final class CertHostnameVerifier implements HostnameVerifier {
    /**
     * Compiled once at class load and shared by every instance and the static isIpAddress;
     * matches() requires the whole string to fit, not just a part of it.
     */
    private static final Pattern HOSTNAME_PATTERN = Pattern.compile(EncodedStringDecoder.decodeString(new byte[]{}, 161));
    /**
     * Set once in the constructor and read only by matchWildcardHost.
     */
    private final boolean strictWildcards;

    public CertHostnameVerifier(boolean strictWildcards) {
        this.strictWildcards = strictWildcards;
    }

    public static boolean isIpAddress(String str) {
        return HOSTNAME_PATTERN.matcher(str).matches();
    }

    private boolean matchIpAddress(String str, X509Certificate x509Certificate) {
        // The comparison is plain string equality ignoring case, so an address written differently
        // from the certificate's text form does not match.
        List<String> subjectAltNames = getSubjectAltNames(x509Certificate, 7);
        int size = subjectAltNames.size();
        for (int i = 0; i < size; i++) {
            if (str.equalsIgnoreCase(subjectAltNames.get(i))) {
                return true;
            }
        }
        return false;
    }

    public boolean verifyCertificate(String str, X509Certificate x509Certificate) {
        return isIpAddress(str) ? matchIpAddress(str, x509Certificate) : matchDnsName(str, x509Certificate);
    }

    @Override // javax.net.ssl.HostnameVerifier
    public boolean verify(String str, SSLSession session) {
        // Index 0 is the peer's own certificate; getPeerCertificates throws
        // SSLPeerUnverifiedException, a subclass of SSLException, for an unauthenticated peer, and
        // that or any other SSLException makes the host count as unverified instead of
        // propagating.
        try {
            return verifyCertificate(str, (X509Certificate) session.getPeerCertificates()[0]);
        } catch (SSLException unused) {
            return false;
        }
    }

    private boolean matchDnsName(String str, X509Certificate x509Certificate) {
        // Checked before lowercasing, so a host with a space, control or non-ASCII character fails
        // whatever the certificate holds.
        if (!isValidHostChars(str)) {
            return false;
        }
        // Locale.US keeps the case mapping independent of the device locale, e.g. a Turkish locale
        // would turn "I" into a dotless i that no certificate name matches.
        String lowerCase = str.toLowerCase(Locale.US);
        // The first matching name wins; an empty list, from no extension or a parse failure, gives
        // false.
        List<String> subjectAltNames = getSubjectAltNames(x509Certificate, 2);
        int size = subjectAltNames.size();
        for (int i = 0; i < size; i++) {
            if (matchWildcardHost(lowerCase, subjectAltNames.get(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Entries of getSubjectAlternativeNames are lists whose first item is the Integer name type
     * and second its value; entries that are null, shorter than two, of another type or with a
     * null value are skipped, and a certificate without the extension or that fails to parse
     * yields an empty list, never null.
     */
    private static List<String> getSubjectAltNames(X509Certificate x509Certificate, int i) {
        ArrayList arrayList = new ArrayList();
        try {
            Collection<List<?>> subjectAlternativeNames = x509Certificate.getSubjectAlternativeNames();
            if (subjectAlternativeNames == null) {
                return Collections.emptyList();
            }
            for (List<?> list : subjectAlternativeNames) {
                if (list != null && list.size() >= 2) {
                    Integer num = (Integer) list.get(0);
                    if (num != null && num.intValue() == i) {
                        // For the DNS (2) and IP (7) types this class asks for, the standard API
                        // gives the value as a String, so the cast holds for them.
                        String str = (String) list.get(1);
                        if (str != null) {
                            arrayList.add(str);
                        }
                    }
                }
            }
            return arrayList;
        } catch (CertificateParsingException unused) {
            return Collections.emptyList();
        }
    }

    /**
     * Both arguments must be non-empty and pass the decoded prefix and suffix checks, otherwise
     * the result is false; each then gets "." appended unless it already ends with the decoded
     * suffix.
     */
    private boolean matchWildcardHost(String host, String pattern) {
        if (host != null && host.length() != 0 && !host.startsWith(StringDecoder.decodeString(new byte[]{98}, 76)) && !host.endsWith(EncodedStringDecoder.decodeString(new byte[]{}, 26))) {
            if (pattern != null && pattern.length() != 0 && !pattern.startsWith(EncodedStringDecoder.decodeString(new byte[]{}, 156)) && !pattern.endsWith(EncodedStringDecoder.decodeString(new byte[]{}, 233))) {
                if (!host.endsWith(EncodedStringDecoder.decodeString(new byte[]{}, 49))) {
                    host = host + ".";
                }
                if (!pattern.endsWith(StringDecoder.decodeString(new byte[]{-14}, 220))) {
                    pattern = pattern + ".";
                }
                // Only the pattern is validated and lowercased here; matchDnsName has already done
                // both to the host.
                if (!isValidHostChars(pattern)) {
                    return false;
                }
                String lowerCase = pattern.toLowerCase(Locale.US);
                if (!lowerCase.contains(EncodedStringDecoder.decodeString(new byte[]{}, 123))) {
                    // Without the decoded wildcard marker, the match is an exact comparison of the
                    // normalised strings.
                    return host.equals(lowerCase);
                }
                // A wildcard pattern is accepted only if it starts with the decoded prefix and has
                // no '*' after index 0; any other wildcard form falls through to false.
                if (lowerCase.startsWith(EncodedStringDecoder.decodeString(new byte[]{}, 163)) && lowerCase.indexOf('*', 1) == -1) {
                    // A host shorter than the pattern cannot supply a non-empty label for the
                    // wildcard position.
                    if (host.length() < lowerCase.length()) {
                        return false;
                    }
                    if (EncodedStringDecoder.decodeString(new byte[]{}, 150).equals(lowerCase)) {
                        return false;
                    }
                    // substring(2, length - 1) drops the first two characters and the trailing
                    // dot; with strictWildcards, a remainder without a dot, i.e. a single label,
                    // is refused.
                    if (this.strictWildcards && lowerCase.substring(2, lowerCase.length() - 1).indexOf('.') < 0) {
                        return false;
                    }
                    // For a pattern "*.b.c." reaching here, substring is ".b.c."; host "a.b.c."
                    // ends with it, length is 1 and no dot lies before index 0, so it matches,
                    // while for "x.a.b.c." the covered part "x.a" holds a dot and fails.
                    String substring = lowerCase.substring(1);
                    if (!host.endsWith(substring)) {
                        return false;
                    }
                    // The wildcard may only cover a single label of the host.
                    int length = host.length() - substring.length();
                    return length <= 0 || host.lastIndexOf('.', length - 1) == -1;
                }
                return false;
            }
            return false;
        }
        return false;
    }

    /**
     * Accepts only printable ASCII from '!' to '~'; null gives false, and an empty string passes
     * because there is nothing to reject.
     */
    public static boolean isValidHostChars(String str) {
        if (str == null) {
            return false;
        }
        for (char c : str.toCharArray()) {
            if (c <= ' ' || c >= 127) {
                return false;
            }
        }
        return true;
    }
}
