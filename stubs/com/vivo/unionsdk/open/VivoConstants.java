package com.vivo.unionsdk.open;

/** Stand-in for the union SDK constants. */
public class VivoConstants {
    public enum JumpType { FORUM, SECRETARY }
}
