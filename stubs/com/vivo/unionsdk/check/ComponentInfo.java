package com.vivo.unionsdk.check;

/** Stand-in for vivo's ComponentInfo: a declared component's name. */
public class ComponentInfo {
    private final String name;

    public ComponentInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
