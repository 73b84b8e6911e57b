package com.bytedance.sdk.openadsdk.ats;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Stand-in for the Pangle SDK's (com.bytedance) ATS annotation, served by no registry: an API interface's name. */
@Retention(RetentionPolicy.RUNTIME)
public @interface ATSApi {
    String value();
}
