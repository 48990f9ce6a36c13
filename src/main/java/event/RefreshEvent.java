package event;

/**
 * Asks the subscribers to refresh what tag names, with an optional payload and device id.
 */
public class RefreshEvent<T> {
    public String tag;
    public T data;
    public String deviceId;

    public RefreshEvent(String tag, T data) {
        this(tag, data, "");
    }

    public RefreshEvent(String tag, T data, String deviceId) {
        this.tag = tag;
        this.data = data;
        this.deviceId = deviceId;
    }
}
