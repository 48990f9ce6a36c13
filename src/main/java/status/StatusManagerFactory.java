package status;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The app-wide set of status pages (APP adds the network-error page at start) and the factory of
 * the StatusManagers that screens register their content with.
 */
public class StatusManagerFactory {

    private static final StatusManagerFactory instance = new StatusManagerFactory();

    private final List<StatusCallback> pending = new ArrayList<>();
    private List<StatusCallback> callbacks = new ArrayList<>();

    public static StatusManagerFactory getInstance() {
        return instance;
    }

    public static StatusManagerFactory getDefault() {
        return instance;
    }

    public StatusManagerFactory setCallback(StatusCallback callback) {
        pending.add(callback);
        return this;
    }

    /** Makes the pages added since the last build the app's set. */
    public void build() {
        callbacks = new ArrayList<>(pending);
        pending.clear();
    }

    public StatusManager register(View content, StatusCallback.OnReloadListener listener) {
        return new StatusManager(content, callbacks, listener);
    }
}
