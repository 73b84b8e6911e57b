package app.ads.core.util;

/** The MD5 text of a string (Md5Utils.md5String) in the form HashStore calls. */
public class StringHasher {
    public static class HashException extends Exception {
    }

    public static String hash(String s) throws HashException {
        return Md5Utils.md5String(s);
    }
}
