package app.messaging;

/** The ad views' logger: app.util.Logger under this name, with its Logger member as they call it. */
public class AdLogger extends app.util.Logger {
    public static class Logger extends app.util.Logger {
    }
}
