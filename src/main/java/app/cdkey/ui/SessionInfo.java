/*
 * Holds a session token and a timestamp in public, mutable fields with plain accessors. Nothing
 * validates the two values or keeps them consistent with each other.
 */
package app.cdkey.ui;

/**
 * 会话信息类
 */
public class SessionInfo {
    public String token;     // 会话令牌
    /**
     * Defaults to 0 until setTimestamp runs, and the fields can also be written directly,
     * bypassing the setters.
     */
    public long timestamp;   // 时间戳
    
    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long time) {
        this.timestamp = time;
    }
}
