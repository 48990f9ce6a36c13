package base.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.elmetia.datakit.bean.DeviceBean;

/**
 * Base of the screens that show one device (the fountain page, its log and statistics): holds
 * the device the screen parsed from its "bean" extra, the activity and application contexts, and
 * whether the coach-mark guide may show (only while the screen is in front).
 */
public abstract class BaseDeviceActivity extends PetBaseActivity {

    protected DeviceBean device;
    protected Activity activity;
    protected Context appContext;
    protected boolean guideEnabled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        activity = this;
        appContext = getApplicationContext();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        guideEnabled = true;
    }

    @Override
    protected void onPause() {
        guideEnabled = false;
        super.onPause();
    }
}
