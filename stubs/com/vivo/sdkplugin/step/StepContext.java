package com.vivo.sdkplugin.step;

/** Stand-in for vivo's StepContext: moves the steps on. */
public interface StepContext {
    void proceed();
}
