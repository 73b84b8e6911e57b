package com.vivo.sdkplugin.step;

/** Stand-in for vivo's Step: one step of the plugin authentication. */
public interface Step {
    void execute(StepContext context);
}
