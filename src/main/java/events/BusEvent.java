package events;

/**
 * A named event on the bus with an on/off flag and an optional payload, as the message pages
 * exchange them (edit mode, selected count, page marker).
 */
public class BusEvent<T> {
    public String type;
    public boolean value;
    public T data;

    public BusEvent(String type, boolean value) {
        this.type = type;
        this.value = value;
    }
}
