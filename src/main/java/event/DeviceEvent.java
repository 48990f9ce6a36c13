package event;

/**
 * A change to one device property, posted by the settings screens and read by the device pages:
 * name says which property ("EventBus_Device_ModifyName_Event", ...), value is its new value as text
 * (JSON for structured values).
 */
public class DeviceEvent {
    public String name;
    public String value;

    public DeviceEvent(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
