package callback;

/**
 * What DeviceSubscribeManager reports about the devices a screen listens to: the WebSocket's
 * connection, a device going online or offline, a property report and an event a device posted.
 * Every call arrives on the main thread.
 */
public interface DeviceListener {

    void onConnection(boolean connected);

    /** status 1 = online, 0 = offline. */
    void onStatus(String deviceId, int status);

    /** params are the reported properties; version is the report's timestamp. */
    void onReport(String deviceId, Object params, String version);

    void onEvent(String deviceId, Object event);
}
