package event;

/**
 * Hands data about a device from one screen to others, such as the Wi-Fi details after the
 * device was re-configured: tag says what the data is, deviceId which device it is for.
 */
public class DataEvent<T> {
    public String tag;
    public T data;
    public String deviceId;

    public DataEvent(String tag, T data, String deviceId) {
        this.tag = tag;
        this.data = data;
        this.deviceId = deviceId;
    }
}
