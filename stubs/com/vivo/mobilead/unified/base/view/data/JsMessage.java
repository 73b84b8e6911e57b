package com.vivo.mobilead.unified.base.view.data;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for the vivo ad SDK's JsMessage: a message from an ad's web view to its page's callback, as JSON. */
public class JsMessage {
    public enum CallType { CALLBACK }

    public enum Code { SUCCESS, FAILURE }

    public enum Type { PREPARED, PLAYING, PAUSED, COMPLETED, ERROR }

    public enum Visibility { VISIBLE, INVISIBLE }

    private Data data;
    private CallType callType;
    private String callback;

    public JsMessage setData(Data data) {
        this.data = data;
        return this;
    }

    public JsMessage setCallType(CallType callType) {
        this.callType = callType;
        return this;
    }

    public JsMessage setCallback(String callback) {
        this.callback = callback;
        return this;
    }

    public String toJson() {
        return json("callType", callType, "callback", callback, "code", data == null ? null : data.code, "data", data == null ? null : data.value).toString();
    }

    static JSONObject json(Object... keyValues) {
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i < keyValues.length; i += 2) {
                json.put((String) keyValues[i], keyValues[i + 1] instanceof Enum ? keyValues[i + 1].toString() : keyValues[i + 1]);
            }
        } catch (JSONException ignored) {
        }
        return json;
    }

    public static class Data {
        final Code code;
        final Object value;

        public Data(Code code, Object value) {
            this.code = code;
            this.value = value;
        }
    }

    public static class Additional {
        private final Type type;
        private final long position;

        public Additional(Type type, long position) {
            this.type = type;
            this.position = position;
        }

        public JSONObject toJson() {
            return json("state", type, "position", position);
        }
    }

    public static class VisibilityInfo {
        private final Visibility visibility;

        public VisibilityInfo(Visibility visibility) {
            this.visibility = visibility;
        }

        public JSONObject toJson() {
            return json("visibility", visibility);
        }
    }
}
