package com.vivo.mobilead.json;

/** Stand-in for the vivo JSON parser base that the ad SDK's parsers extend. */
public abstract class JsonParserBase {
}
