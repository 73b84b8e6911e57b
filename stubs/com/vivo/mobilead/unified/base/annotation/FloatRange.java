package com.vivo.mobilead.unified.base.annotation;

/** Stand-in for the vivo ad SDK's own copy of the FloatRange annotation. */
public @interface FloatRange {
    double from();

    double to();
}
