package event;

/**
 * A two-string message on the event bus: who sent it (or which event it is) and what it carries.
 * The WeChat callback posts its own class name with the auth code; other screens post an event
 * name such as "Event_Room_List_Update" with an empty or numeric content.
 */
public class EventMessage {
    public String sender;
    public String content;

    public EventMessage(String sender, String content) {
        this.sender = sender;
        this.content = content;
    }
}
