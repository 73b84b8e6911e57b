package com.vivo.unionsdk.check;

import java.util.ArrayList;

/** Stand-in for vivo's AppManifest: what the SDK's manifest template requires, and what it must not find. */
public class AppManifest {
    private final ArrayList<ActivityEntry> activities = new ArrayList<>(), excludedActivities = new ArrayList<>(),
            excludedSecondary = new ArrayList<>();
    private final ArrayList<ComponentInfo> services = new ArrayList<>(), excludedReceivers = new ArrayList<>();
    private final ArrayList<MetaDataEntry> metaData = new ArrayList<>();
    private final ArrayList<String> names = new ArrayList<>(), icons = new ArrayList<>(), logos = new ArrayList<>();

    public void addActivity(ActivityEntry e) {
        activities.add(e);
    }

    public void addExcludedActivity(ActivityEntry e) {
        excludedActivities.add(e);
    }

    public void addExcludedSecondaryActivity(ActivityEntry e) {
        excludedSecondary.add(e);
    }

    public void addExcludedReceiver(ComponentInfo c) {
        excludedReceivers.add(c);
    }

    public void addService(ComponentInfo c) {
        services.add(c);
    }

    public void addMetaData(MetaDataEntry m) {
        metaData.add(m);
    }

    public void addExcludedResourceName(String n) {
        names.add(n);
    }

    public void addExcludedIconName(String n) {
        icons.add(n);
    }

    public void addExcludedLogoName(String n) {
        logos.add(n);
    }

    public ArrayList<ActivityEntry> getActivities() {
        return activities;
    }

    public ArrayList<ActivityEntry> getExcludedActivities() {
        return excludedActivities;
    }

    public ArrayList<ActivityEntry> getExcludedSecondaryActivities() {
        return excludedSecondary;
    }

    public ArrayList<ComponentInfo> getServices() {
        return services;
    }

    public ArrayList<ComponentInfo> getExcludedReceivers() {
        return excludedReceivers;
    }

    public ArrayList<MetaDataEntry> getMetaData() {
        return metaData;
    }

    public ArrayList<String> getExcludedResourceNames() {
        return names;
    }

    public ArrayList<String> getExcludedIconNames() {
        return icons;
    }

    public ArrayList<String> getExcludedLogoNames() {
        return logos;
    }
}
