package status;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/** One status page (error, empty, ...) that a StatusManager can show over a screen's content. */
public abstract class StatusCallback {

    /** The page's layout. */
    protected abstract int onCreateView();

    public View createView(Context context) {
        return LayoutInflater.from(context).inflate(onCreateView(), null);
    }

    /** Called with the page's view when the user taps it (to load again). */
    public interface OnReloadListener {
        void onReload(View view);
    }
}
