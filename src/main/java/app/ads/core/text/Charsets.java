/*
 * Shared charset constants: UTF-8, and the JVM default charset, read once when the class loads.
 */
package app.ads.core.text;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class Charsets {
    public static final Charset UTF_8 = StandardCharsets.UTF_8;
    public static final Charset DEFAULT = Charset.defaultCharset();
}
