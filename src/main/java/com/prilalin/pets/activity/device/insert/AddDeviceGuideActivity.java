/*
 * Runs a three-step guide shown after a device is added. step goes from 0 to 2, and each step
 * colours one more of the three indicator bars. The next button moves forward and back moves one
 * step backward. At the last step, next either finishes or opens DrinkWaterDetailsActivity with
 * the device parsed from the extras.
 */
package com.prilalin.pets.activity.device.insert;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import bus.EventBusUtils;
import event.RefreshEvent;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.prilalin.pets.R;
import com.prilalin.pets.activity.device.info.drinkwater.DrinkWaterDetailsActivity;
import com.google.gson.Gson;
import com.elmetia.datakit.bean.DeviceBean;

/**
 * 添加设备之后的引导页面
 */
public class AddDeviceGuideActivity extends BindBaseActivity {

    @BindView(R.id.view)
    View view;
    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.view3)
    View view3;
    @BindView(R.id.tv_next)
    TextView tvNext;

    /**
     * Stays within 0 to 2: next increments only below 2, and back decrements only above 0.
     */
    private int step = 0;
    private DeviceBean device;
    /**
     * The button's text from the layout, saved in initView so steps 0 and 1 can put it back after
     * step 2 has changed it to the done text.
     */
    private CharSequence nextText;

    private void updateStepViews() {
        switch (step) {
            case 0:
                tvNext.setText(nextText);
                view.setBackgroundResource(R.color.sub_color_00ed3);
                view2.setBackgroundResource(R.color.lines_divider_white);
                view3.setBackgroundResource(R.color.lines_divider_white);
                break;
            case 1:
                tvNext.setText(nextText);
                view.setBackgroundResource(R.color.sub_color_00ed3);
                view2.setBackgroundResource(R.color.sub_color_00ed3);
                view3.setBackgroundResource(R.color.lines_divider_white);
                break;
            case 2:
                view.setBackgroundResource(R.color.sub_color_00ed3);
                view2.setBackgroundResource(R.color.sub_color_00ed3);
                view3.setBackgroundResource(R.color.sub_color_00ed3);
                // With a device, the button keeps its text at the last step, because tapping it
                // opens the device details instead of finishing.
                if (device == null) {
                    tvNext.setText(getString(R.string.string_done));
                }
                break;
        }
    }

    /**
     * Unlike the success screen, this does not finish, so back from the details returns to the
     * guide's last step.
     */
    private void openDeviceDetails() {
        Bundle bundle = new Bundle();
        bundle.putString("bean", GsonUtils.toJson(device));
        openActivity(DrinkWaterDetailsActivity.class, bundle);
        EventBusUtils.post(new RefreshEvent<>("Event_Property_Entity_Device_List_Refresh", ""));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_add_guide;
    }

    @Override
    protected void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String module = bundle.getString("device");
            if (module != null) {
                // device stays null when the extras or the "device" key are missing, which makes
                // the last step finish instead of opening details.
                device = new Gson().fromJson(module, DeviceBean.class);
            }
        }
        nextText = tvNext.getText();
        updateStepViews();
    }

    @Override
    protected void onBackStep() {
        // Back at step 0 leaves the screen; otherwise it undoes one step, e.g. from step 2 to 1
        // restores the saved button text.
        if (step == 0) {
            finish();
        } else {
            step--;
            updateStepViews();
        }
    }

    @OnClick(R.id.tv_next)
    protected void onBindClick(View view) {
        if (view.getId() == R.id.tv_next) {
            // From step 0, two taps reach step 2 and a third tap completes the guide.
            if (step == 2) {
                if (device == null) {
                    finish();
                } else {
                    openDeviceDetails();
                }
            } else {
                step++;
                updateStepViews();
            }
        }
    }

}
