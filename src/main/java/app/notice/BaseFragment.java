/*
 * Base fragment that inflates the layout given by getLayoutId, binds ButterKnife views to it,
 * registers with EventBus and creates a loading dialog, then calls initData followed by initView
 * so subclasses only supply those three hooks. It also holds the host activity cast in onAttach
 * and offers navigation helpers: goTo and goToWithBundle both go through navigateTo, where a
 * request code of -1 means a plain start. showToast posts to the UI thread so it can be called
 * from background callbacks.
 */
package app.notice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import base.activity.PetBaseActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.immersionbar.components.SimpleImmersionFragment;
import com.elmetia.uikit.ui.dialog.ConsumerDialog;

import org.greenrobot.eventbus.EventBus;

import log.Logger;

import toast.ToastUtils2;

public abstract class BaseFragment extends SimpleImmersionFragment {

    protected View rootView;
    /**
     * Set in onAttach from the attaching context.
     */
    private PetBaseActivity activity;
    public Context context;
    private Unbinder unbinder;
    private boolean viewCreated = false;//view是否创建完毕
    private boolean userVisible = false;//对用户是否可见
    protected ConsumerDialog loadingDialog;
    /**
     * 获取当前布局ID
     *
     * @return 布局ID
     */
    protected abstract int getLayoutId();

    /**
     * 初始化界面
     */
    protected abstract void initView();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * Does nothing when activityClazz is null; a null bundle just means no extras are attached.
     */
    public void navigateTo(Class<?> activityClazz, Bundle bundle, int requestCode) {
        if (activityClazz != null) {
            Logger.d("TAG", "readyGo-跳转到activity:" + activityClazz.getName());
            Intent intent = new Intent(getActivity(), activityClazz);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            // -1 is the sentinel for "no result wanted"; any other value, including 0, starts the
            // activity for a result under that code.
            if (requestCode == -1) {
                startActivity(intent);
            } else {
                startActivityForResult(intent, requestCode);
            }
        }
    }

    /**
     * Fragment和Activity建立关联的时候调用
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a PetBaseActivity, otherwise this cast throws ClassCastException as
        // soon as the fragment attaches.
        activity = (PetBaseActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 初始化View
        rootView = inflater.inflate(getLayoutId(), container, false);
        // Binding needs the inflated root, so it must follow inflation; the Unbinder is released
        // in onDestroy.
        unbinder = ButterKnife.bind(this, rootView);
        context = getContext();
        // EventBus rejects a subscriber class with no @Subscribe methods by throwing; catching
        // here lets subclasses without subscribers still create their view.
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //初始化 加载进度条
        loadingDialog = new ConsumerDialog(context);
        // 初始化View之前初始化数据
        initData();
        viewCreated = true;
        initView();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        afterViewCreated();
    }

    private void afterViewCreated() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            userVisible = true;
        } else {
            userVisible = false;
        }
    }

    /**
     * 显示跳转 Activity
     *
     * @param activityClazz 活动Class
     */
    public void goTo(Class<?> activityClazz) {
        navigateTo(activityClazz, null, -1);
    }

    public void goToWithBundle(Class<?> activityClazz, Bundle bundle) {
        navigateTo(activityClazz, bundle, -1);
    }

    public void showToast(final String toast) {
        // Requires an attached fragment, since getActivity() is dereferenced directly.
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                ToastUtils2.show(toast);
            }
        });
    }
}
