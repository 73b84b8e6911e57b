package app.splash;

import java.util.HashMap;

public class SyncItem {
    public SyncItem(HashMap<String, String> map) {
    }
}
