package app.core.pay.dialog;

/** The pay module's events, carried by greenrobot's default bus: post keeps the last one sticky, dispatch delivers. */
public class EventBus {
    private static final EventBus instance = new EventBus();

    public static EventBus getInstance() {
        return instance;
    }

    public void post(Object event) {
        org.greenrobot.eventbus.EventBus.getDefault().postSticky(event);
    }

    public void dispatch(Object event) {
        org.greenrobot.eventbus.EventBus.getDefault().post(event);
    }
}
