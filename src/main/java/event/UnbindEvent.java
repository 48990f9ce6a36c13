package event;

/**
 * Posted when a third-party account (WeChat or Google) was unbound: type names which one.
 */
public class UnbindEvent {
    public String type;
    public String data;

    public UnbindEvent(String type, String data) {
        this.type = type;
        this.data = data;
    }
}
