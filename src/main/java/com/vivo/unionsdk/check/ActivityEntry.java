/*
 * Holds one activity's name (kept by the ComponentInfo base), its theme value and its intent
 * filters, as filled in by ComponentLoader from the parsed package. Filters build up in insertion
 * order through addFilter, and getFilters returns the same list object the entry keeps, so callers
 * see later additions.
 */
package com.vivo.unionsdk.check;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.content.IntentFilter;

import java.util.ArrayList;

public class ActivityEntry extends ComponentInfo{
    private int theme;
    private ArrayList<IntentFilter> filters;

    public ActivityEntry(String name) {
        super(name);
        filters = new ArrayList<>();
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }

    public ArrayList<IntentFilter> getFilters() {
        return filters;
    }

    public int getTheme() {
        return theme;
    }

    @Override
    public String toString() {
        return EncodedStringDecoder.decodeString(new byte[]{}, 41)
                + getName()
                + StringDecoder.decode(new byte[]{}, 144)
                + filters + EncodedStringDecoder.decodeString(new byte[]{}, 121);
    }

    /**
     * A null filter is ignored, so the list never contains null entries.
     */
    public void addFilter(IntentFilter filter) {
        if(filter == null) {
            return;
        }
        filters.add(filter);
    }
}
