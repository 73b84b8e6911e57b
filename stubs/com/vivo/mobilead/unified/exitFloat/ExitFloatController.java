package com.vivo.mobilead.unified.exitFloat;

/** Stand-in for the vivo ad SDK's exit-float ad switch. */
public class ExitFloatController {
    private static final ExitFloatController instance = new ExitFloatController();
    public boolean enabled = true;

    public static ExitFloatController getInstance() {
        return instance;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
