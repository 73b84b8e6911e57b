package com.vivo.mobilead.unified.base.annotation;

/** Stand-in for the vivo ad SDK's own copy of the NonNull annotation. */
public @interface NonNull {
}
