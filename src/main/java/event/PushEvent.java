package event;

/**
 * A push notification handed to the screens: type says what happened to it (received, or the
 * user tapped it), message is its JSON body.
 */
public class PushEvent {
    public static final String NOTIFICATION_CLICK = "notification_click";

    public String type;
    public String message;

    public PushEvent(String type, String message) {
        this.type = type;
        this.message = message;
    }
}
