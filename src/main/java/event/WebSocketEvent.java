package event;

/**
 * A frame the device WebSocket received, for the chart screens: which device and its text.
 */
public class WebSocketEvent {
    public String deviceId;
    public String message;

    public WebSocketEvent(String deviceId, String message) {
        this.deviceId = deviceId;
        this.message = message;
    }
}
