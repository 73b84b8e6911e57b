package app.util;

/** The storage keys of the attribution values. */
public class StringConstants {
    public static final String decodedTagF = "attr_f", decodedTagE = "attr_e", decodedTagG = "attr_g";
}
