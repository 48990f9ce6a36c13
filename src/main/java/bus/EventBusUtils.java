package bus;

import org.greenrobot.eventbus.EventBus;

import event.EventMessage;

/**
 * Posts on greenrobot's default bus, where the screens and fragments register.
 */
public class EventBusUtils {

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    /** Posts an {@link EventMessage} whose sender is the event name. */
    public static void sendEvent(String name, String content) {
        post(new EventMessage(name, content));
    }
}
