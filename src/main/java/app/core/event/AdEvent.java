package app.core.event;

/** An ad event: a numeric type and its data. */
public class AdEvent {
    public final int type;
    public final Object[] data;

    public AdEvent(int type, Object... data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    /** The first datum of the given class, or null. */
    public <T> T getData(Class<T> cls) {
        for (Object o : data) {
            if (cls.isInstance(o)) {
                return cls.cast(o);
            }
        }
        return null;
    }
}
