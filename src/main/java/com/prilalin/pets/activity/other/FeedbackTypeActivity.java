/*
 * Offers three feedback categories. Tapping the first, second or third text opens
 * ProblemFeedBackActivity with the int extra "type" set to 1, 2 or 3. getRootView hands the base
 * class the binding's root. An EventBus method receives DeviceEvent on the main thread and
 * compares the event's name with one fixed event name.
 */
package com.prilalin.pets.activity.other;

import android.os.Bundle;
import android.view.View;

import app.binding.TripleTextBinding;

import com.elmetia.uikit.ui.base.BaseActivity;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import event.DeviceEvent;
import com.prilalin.pets.R;

/**
 * 问题反馈分类
 */
public class FeedbackTypeActivity extends BaseActivity {

    private TripleTextBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The binding is inflated before super.onCreate and set as content right after it, so
        // every later line in onCreate can use its views.
        binding = TripleTextBinding.inflate(getLayoutInflater());
        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());
        setTitle(getString(R.string.feedback_type));
        binding.firstText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFeedbackProblem(1);
            }
        });
        binding.secondText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFeedbackProblem(2);
            }
        });
        binding.thirdText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFeedbackProblem(3);
            }
        });
    }

    /**
     * 打开问题反馈页面
     */
    private void openFeedbackProblem(int type) {
        // The numbers 1 to 3 follow the top-to-bottom order of the three texts;
        // ProblemFeedBackActivity reads them under the key "type".
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        openActivity(ProblemFeedBackActivity.class, bundle);
    }

    @Override
    protected View getRootView() {
        return binding.getRoot();
    }


    /**
     * EventBus delivers this on the main thread. It matches payload.name against the device state
     * update event name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceStateUpdate(DeviceEvent payload) {
        String event = payload.name;
        if ("Event_Device_State_Update".equals(event)) {

        }
    }
}
