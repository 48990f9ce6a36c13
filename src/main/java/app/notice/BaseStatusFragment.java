/*
 * Wraps a subclass's content view in a StatusManager load layout so the fragment can switch
 * between the content and a network-error page. onCreateView asks createContentView for the
 * content, initStatus registers it and installs the error callback, and the wrapping layout
 * becomes the fragment's view. The retry view on the error page calls onRetry.
 */
package app.notice;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.prilalin.pets.R;
import com.elmetia.uikit.ui.callback.NetWorkErrorCallBack;

import status.StatusManager;
import status.StatusManagerFactory;

public abstract class BaseStatusFragment extends Fragment {


    private StatusManager statusManager;

    /**
     * Finds tv_retry inside the error page and routes its clicks to the subclass's onRetry.
     */
    private void bindNetErrorView(Context context, View view) {
        TextView tv_retry = view.findViewById(R.id.tv_retry);
        tv_retry.setOnClickListener(this::onRetry);
    }

    protected abstract void onRetry(View view);

    protected void initStatus(View root) {
        // Registers the content root; the returned manager owns the layout that swaps between
        // states.
        statusManager = StatusManagerFactory.getDefault().register(root, null);
        statusManager.setCallBack(NetWorkErrorCallBack.class, (context, view) -> {
            bindNetErrorView(context, view);
        });

        // Starts on the content state so the error page appears only after showNetError.
        hideStatus();
    }

    /**
     * Does nothing until initStatus has run, because statusManager is still null.
     */
    protected void showNetError() {
        if (statusManager != null) {
            statusManager.showCallback(NetWorkErrorCallBack.class);
        }
    }

    protected void hideStatus() {
        if (statusManager != null) {
            statusManager.showSuccess();
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = createContentView(inflater, container, savedInstanceState);
        initStatus(root);
        // Returns the load layout instead of the raw content, so the status views sit around the
        // content.
        return statusManager.getLoadLayout();
    }

    protected abstract View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) ;
}
