/*
 * Wraps one content view in a FrameLayout that takes the content's place in its parent, and stacks
 * each status page's view above the content in that layout. showCallback and showSuccess then only
 * change visibility, so either one page or the content shows. Pages are looked up by their
 * callback's class. setCallBack hands a page's view to a Transport, for example so the screen can
 * bind a retry button on it.
 */
package status;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Switches one registered view between its content and the status pages: the content is wrapped
 * in a load layout, and each page's view is laid over it when shown.
 */
public class StatusManager {

    /** Hands a page's view to the screen, e.g. to bind its retry button. */
    public interface Transport {
        void order(Context context, View view);
    }

    private final FrameLayout loadLayout;
    private final View content;
    private final Map<Class<? extends StatusCallback>, View> pages = new LinkedHashMap<>();

    StatusManager(View content, List<StatusCallback> callbacks, StatusCallback.OnReloadListener listener) {
        this.content = content;
        Context context = content.getContext();
        loadLayout = new FrameLayout(context);
        // The parent, index and layout params are read before the content is removed, so the load
        // layout can take the content's exact slot and sizing.
        ViewGroup parent = (ViewGroup) content.getParent();
        ViewGroup.LayoutParams params = content.getLayoutParams();
        int index = 0;
        // A content view with no parent is only wrapped, and the caller places getLoadLayout()
        // itself.
        if (parent != null) {
            index = parent.indexOfChild(content);
            parent.removeView(content);
        }
        loadLayout.addView(content, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (parent != null) {
            parent.addView(loadLayout, index, params);
        } else if (params != null) {
            loadLayout.setLayoutParams(params);
        }
        // Pages are added after the content, so they draw on top of it in the FrameLayout, and
        // each one starts GONE.
        for (StatusCallback callback : callbacks) {
            View page = callback.createView(context);
            page.setVisibility(View.GONE);
            if (listener != null) {
                // With no listener, the pages do not react to taps.
                page.setOnClickListener(listener::onReload);
            }
            loadLayout.addView(page, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            pages.put(callback.getClass(), page);
        }
    }

    public void setCallBack(Class<? extends StatusCallback> type, Transport transport) {
        View page = pages.get(type);
        if (page != null) {
            transport.order(page.getContext(), page);
        }
    }

    public void showCallback(Class<? extends StatusCallback> type) {
        View shown = pages.get(type);
        // A page class that was never registered leaves the current state unchanged.
        if (shown == null) {
            return;
        }
        for (View page : pages.values()) {
            page.setVisibility(page == shown ? View.VISIBLE : View.GONE);
        }
        // INVISIBLE rather than GONE keeps the content's space in the layout while a page covers
        // it.
        content.setVisibility(View.INVISIBLE);
    }

    public void showSuccess() {
        for (View page : pages.values()) {
            page.setVisibility(View.GONE);
        }
        content.setVisibility(View.VISIBLE);
    }

    public FrameLayout getLoadLayout() {
        return loadLayout;
    }
}
