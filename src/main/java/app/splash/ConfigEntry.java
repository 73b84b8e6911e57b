/*
 * Built from an item's attribute map, yet stores none of its values.
 */
package app.splash;

import java.util.HashMap;

public class ConfigEntry {
    public ConfigEntry(HashMap<String, String> map) {
    }
}
