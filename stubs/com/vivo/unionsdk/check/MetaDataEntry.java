package com.vivo.unionsdk.check;

/** Stand-in for vivo's MetaDataEntry: a meta-data the SDK expects, with its value. */
public class MetaDataEntry extends ComponentInfo {
    private final String value;

    public MetaDataEntry(String name, String value) {
        super(name);
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
