package com.vivo.mobilead.unified.base.annotation;

/** Stand-in for the vivo ad SDK's own copy of the Nullable annotation. */
public @interface Nullable {
}
