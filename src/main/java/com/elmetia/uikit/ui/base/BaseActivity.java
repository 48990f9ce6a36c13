package com.elmetia.uikit.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.elmetia.uikit.ui.dialog.ConsumerDialog;
import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import toast.ToastUtils2;

/**
 * Base of every screen. onCreate reads the extras (readIntentExtras), sets the layout (the view
 * from getRootView, else the resource from getLayoutId), binds the ButterKnife views, registers on
 * the event bus, then runs initData, initView and onViewCreated. showError/showContent switch the
 * view from getContentView between its content and the network-error page, whose retry button
 * calls onRetryClick. loadingDialog is the loading dialog the request chains pass to
 * doOnSubscribe and to their subscriber. setTitle writes the title into the title bar, and the
 * bar's back arrow closes the screen where the screen gives it no listener of its own.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Context mContext;
    protected ConsumerDialog loadingDialog;
    private Unbinder unbinder;
    private View errorView;

    /** Layout resource of the screen; 0 when the screen gives its view through getRootView. */
    protected int getLayoutId() {
        return 0;
    }

    /** The inflated root of the screen (a ViewBinding root), or null to use getLayoutId. */
    protected View getRootView() {
        return null;
    }

    /** The part of the screen that the error page replaces; null for the whole content. */
    protected View getContentView() {
        return null;
    }

    /** The title bar whose colour setTitleBarColor sets. */
    protected View getTitleBarView() {
        return null;
    }

    /** Reads the launch extras; runs before the layout is set. */
    protected void readIntentExtras() {
    }

    /** Runs after the layout is set, before initView. */
    protected void initData() {
    }

    /** Sets up the views; runs after initData. */
    protected void initView() {
    }

    /** Runs last in onCreate with the screen's root view. */
    protected void onViewCreated(View view) {
    }

    /** Called by the error page's retry button. */
    protected void onRetryClick(View view) {
        showContent();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        loadingDialog = new ConsumerDialog(this);
        readIntentExtras();
        View root = getRootView();
        if (root != null) {
            setContentView(root);
        } else if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
        if (root != null || getLayoutId() != 0) {
            unbinder = ButterKnife.bind(this);
        }
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException e) {
            // The screen has no @Subscribe method, so there is nothing to deliver to it.
        }
        initData();
        initView();
        View content = findViewById(android.R.id.content);
        onViewCreated(content instanceof android.view.ViewGroup
                && ((android.view.ViewGroup) content).getChildCount() > 0
                ? ((android.view.ViewGroup) content).getChildAt(0) : content);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        View back = findTitleBarView(com.prilalin.pets.R.id.tv_back, com.prilalin.pets.R.id.base_tv_left,
                com.prilalin.pets.R.id.tvBack);
        if (back != null && !back.hasOnClickListeners()) {
            back.setOnClickListener(v -> onBackPressed());
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        View view = findTitleBarView(com.prilalin.pets.R.id.tv_title, com.prilalin.pets.R.id.base_tv_title,
                com.prilalin.pets.R.id.tvTitle);
        if (view instanceof TextView) {
            ((TextView) view).setText(title);
        }
    }

    /** The first of the title bar's views under these ids (the bars' layouts name them differently). */
    private View findTitleBarView(int... ids) {
        for (int id : ids) {
            View view = findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (loadingDialog != null) {
            loadingDialog.hideLoading();
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }

    // ---- navigation ----

    public void openActivity(Class<?> clazz) {
        openActivityForResult(clazz, null, -1);
    }

    public void openActivity(Class<?> clazz, Bundle bundle) {
        openActivityForResult(clazz, bundle, -1);
    }

    /** A requestCode of -1 starts the screen without waiting for a result. */
    public void openActivityForResult(Class<?> clazz, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (requestCode != -1) {
            startActivityForResult(intent, requestCode);
        } else {
            startActivity(intent);
        }
    }

    // ---- messages and loading ----

    public void showToast(String message) {
        runOnUiThread(() -> ToastUtils2.show(message));
    }

    public void showLoading() {
        if (loadingDialog != null) {
            loadingDialog.showLoading();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.hideLoading();
        }
    }

    // ---- content / error page ----

    /** Puts the network-error page over the content view; its retry button calls onRetryClick. */
    public void showError() {
        View target = getContentView();
        if (target == null) {
            View content = findViewById(android.R.id.content);
            target = ((android.view.ViewGroup) content).getChildAt(0);
        }
        if (target == null) {
            return;
        }
        if (errorView == null) {
            android.view.ViewGroup parent = (android.view.ViewGroup) target.getParent();
            android.widget.FrameLayout frame = new android.widget.FrameLayout(this);
            int index = parent.indexOfChild(target);
            android.view.ViewGroup.LayoutParams lp = target.getLayoutParams();
            parent.removeView(target);
            frame.addView(target, new android.widget.FrameLayout.LayoutParams(
                    android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
            errorView = getLayoutInflater().inflate(com.prilalin.pets.R.layout.shared_layout_net_error, frame, false);
            errorView.findViewById(com.prilalin.pets.R.id.shared_net_error_retry).setOnClickListener(this::onRetryClick);
            frame.addView(errorView);
            parent.addView(frame, index, lp);
        }
        errorView.setVisibility(View.VISIBLE);
    }

    /** Takes the error page away again. */
    public void showContent() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    // ---- bars ----

    public void setStatusBarColor(int color) {
        Window window = getWindow();
        if (window != null) {
            window.setStatusBarColor(color);
        }
    }

    public void setTitleBarColor(int color) {
        View titleBar = getTitleBarView();
        if (titleBar != null) {
            titleBar.setBackgroundColor(color);
        }
    }

    public void initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true).init();
    }
}
