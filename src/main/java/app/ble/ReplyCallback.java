/*
 * Called on the main thread with the reply whose sequence matches a request, at most once per
 * registration.
 */
package app.ble;

public interface ReplyCallback {

    void onReply(Reply resp);
}
