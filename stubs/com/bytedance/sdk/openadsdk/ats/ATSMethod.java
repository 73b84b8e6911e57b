package com.bytedance.sdk.openadsdk.ats;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Stand-in for the Pangle SDK's (com.bytedance) ATS annotation, served by no registry: a method's number in its API. */
@Retention(RetentionPolicy.RUNTIME)
public @interface ATSMethod {
    int value();
}
