/*
 * Shows the add-succeeded screen for a device passed as JSON under "device". Tapping the title
 * opens DrinkWaterDetailsActivity with that device and closes this screen. The subtitle, which
 * would open AddDeviceGuideActivity, is hidden, and so is the footer back button. Every close
 * posts a device-list refresh event from onDestroy.
 */
package com.prilalin.pets.activity.device.insert;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.binding.ImageTextBinding;
import bus.EventBusUtils;
import event.RefreshEvent;

import com.blankj.utilcode.util.GsonUtils;
import com.prilalin.pets.activity.device.info.drinkwater.DrinkWaterDetailsActivity;
import com.google.gson.Gson;
import com.elmetia.datakit.bean.DeviceBean;

public class AddDeviceSuccessActivity extends BindBaseActivity {

    private DeviceBean device;
    private ImageTextBinding binding;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // binding is set before super.onCreate so getRootView, which dereferences it, works if the
        // base class calls it there.
        binding = ImageTextBinding.inflate(getLayoutInflater());
        super.onCreate(savedInstanceState);
        // Requires extras, since getExtras() is dereferenced without a check; a missing "device"
        // key leaves device null.
        String module = getIntent().getExtras().getString("device");
        device = new Gson().fromJson(module, DeviceBean.class);
        setContentView(binding.getRoot());
        // Hidden, so its click listener can't be reached until the view is made visible.
        binding.subtitleView.setVisibility(View.GONE);
        binding.subtitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddDeviceSuccessActivity.this, AddDeviceGuideActivity.class);
                intent.putExtra("device", new Gson().toJson(device));
                startActivity(intent);
            }
        });
        binding.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDeviceDetails();
            }
        });
        hideTip();
    }

    @Override
    protected View getRootView() {
        return binding.getRoot();
    }

    private void openDeviceDetails() {
        Bundle bundle = new Bundle();
        bundle.putString("bean", GsonUtils.toJson(device));
        openActivity(DrinkWaterDetailsActivity.class, bundle);
        // Finishing here means back from the details skips this screen, and onDestroy then posts
        // the refresh.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted however the screen closes, after the base teardown.
        EventBusUtils.post(new RefreshEvent<>("Event_Property_Entity_Device_List_Refresh", ""));
    }

    private void hideTip() {
        // Hides the footer's back button, so the title tap is the only visible way forward.
        binding.footer.backView.setVisibility(View.GONE);
    }

}
