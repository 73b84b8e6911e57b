package app.callback2;

import java.util.HashMap;

/** A social agent's answer: its code, message and values; the manager adds its extras before handing it on. */
public class Result {
    private final int code;
    private final String message;
    private final HashMap<String, String> values;
    private HashMap<String, String> extras;

    public Result(int code, String message, HashMap<String, String> values) {
        this.code = code;
        this.message = message;
        this.values = values;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setExtras(HashMap<String, String> extras) {
        this.extras = extras;
    }

    /** The agent's values with the extras over them. */
    public HashMap<String, String> toMap() {
        HashMap<String, String> map = new HashMap<>();
        if (values != null) map.putAll(values);
        if (extras != null) map.putAll(extras);
        return map;
    }
}
