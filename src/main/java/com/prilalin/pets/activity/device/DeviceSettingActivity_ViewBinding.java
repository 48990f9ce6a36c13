/*
 * Connects DeviceSettingActivity's ButterKnife fields and its onBindClick handler to views in the
 * given root view, and undoes this in unbind. The constructor looks up each view by id, casts the
 * ones the activity keeps as fields, and gives ten views a DebouncingOnClickListener that forwards
 * to target.onBindClick. Each view that gets a listener is also kept in a private field so unbind
 * can clear it. unbind may run only once; a second call throws IllegalStateException.
 */
package com.prilalin.pets.activity.device;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilalin.pets.R;

public class DeviceSettingActivity_ViewBinding implements Unbinder
{
    /**
     * Set to null by unbind, and that null is how a repeated unbind is detected.
     */
    private DeviceSettingActivity target;

    /**
     * These view fields exist only so that unbind can remove each click listener it set.
     */
    private View colorSetView;

    private View noDisturbView;

    private View meteringView;

    private View wifiInfoView;

    private View notificationView;

    private View otaUpdateView;

    private View infoView;

    private View bottomButtonView;

    private View modifyNameView;

    private View shareManageView;

    /**
     * source is the root searched for every id. findRequiredView throws when an id is absent, and
     * the quoted description names the field or method in that error.
     */
    public DeviceSettingActivity_ViewBinding(final DeviceSettingActivity target, View source)
    {
        this.target = target;

        View view;
        target.deviceNameCsl = Utils.findRequiredViewAsType(source, R.id.deviceNameCsl, "field 'deviceNameCsl'", ConstraintLayout.class);
        target.deviceShareCsl = Utils.findRequiredViewAsType(source, R.id.deviceShareCsl, "field 'deviceShareCsl'", ConstraintLayout.class);
        // The same view is found once and then used for the field, the saved reference and the
        // listener, so all three point to one object.
        view = Utils.findRequiredView(source, R.id.deviceColorSet, "field 'deviceColorSet' and method 'onBindClick'");
        target.deviceColorSet = Utils.castView(view, R.id.deviceColorSet, "field 'deviceColorSet'", ConstraintLayout.class);
        colorSetView = view;
        // DebouncingOnClickListener suppresses repeat clicks that come in quick succession, so a
        // double tap opens a screen or a dialog only once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onBindClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.deviceNoDisturbCsl, "field 'deviceNoDisturbCsl' and method 'onBindClick'");
        target.deviceNoDisturbCsl = Utils.castView(view, R.id.deviceNoDisturbCsl, "field 'deviceNoDisturbCsl'", ConstraintLayout.class);
        noDisturbView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onBindClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.deviceMeteringCsl, "field 'deviceMeteringCsl' and method 'onBindClick'");
        target.deviceMeteringCsl = Utils.castView(view, R.id.deviceMeteringCsl, "field 'deviceMeteringCsl'", ConstraintLayout.class);
        meteringView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onBindClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.deviceWifiInfoCsl, "field 'deviceWifiInfoCsl' and method 'onBindClick'");
        target.deviceWifiInfoCsl = Utils.castView(view, R.id.deviceWifiInfoCsl, "field 'deviceWifiInfoCsl'", ConstraintLayout.class);
        wifiInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onBindClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.deviceNotificationCsl, "field 'deviceNotificationCsl' and method 'onBindClick'");
        target.deviceNotificationCsl = Utils.castView(view, R.id.deviceNotificationCsl, "field 'deviceNotificationCsl'", ConstraintLayout.class);
        notificationView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onBindClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.deviceOtaUpdateCsl, "field 'deviceOtaUpdateCsl' and method 'onBindClick'");
        target.deviceOtaUpdateCsl = Utils.castView(view, R.id.deviceOtaUpdateCsl, "field 'deviceOtaUpdateCsl'", ConstraintLayout.class);
        otaUpdateView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onBindClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.deviceInfoCsl, "field 'deviceInfoCsl' and method 'onBindClick'");
        target.deviceInfoCsl = Utils.castView(view, R.id.deviceInfoCsl, "field 'deviceInfoCsl'", ConstraintLayout.class);
        infoView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onBindClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnBottom, "field 'btnBottom' and method 'onBindClick'");
        target.btnBottom = Utils.castView(view, R.id.btnBottom, "field 'btnBottom'", AppCompatButton.class);
        bottomButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onBindClick(p0);
            }
        });
        // The rename and share-manage rows get only a click listener; the activity has no field
        // for either view.
        view = Utils.findRequiredView(source, R.id.deviceModifyNameCsl, "method 'onBindClick'");
        modifyNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onBindClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.deviceShareManageCsl, "method 'onBindClick'");
        shareManageView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onBindClick(p0);
            }
        });
    }

    @Override
    public void unbind()
    {
        // Reads target into a local before clearing the field, so the bindings below can still be
        // released through it.
        DeviceSettingActivity target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clears each bound field on the activity so the released views are no longer referenced
        // from it.
        target.deviceNameCsl = null;
        target.deviceShareCsl = null;
        target.deviceColorSet = null;
        target.deviceNoDisturbCsl = null;
        target.deviceMeteringCsl = null;
        target.deviceWifiInfoCsl = null;
        target.deviceNotificationCsl = null;
        target.deviceOtaUpdateCsl = null;
        target.deviceInfoCsl = null;
        target.btnBottom = null;

        // Removing each listener drops the view's reference back to the activity through the
        // anonymous DebouncingOnClickListener.
        colorSetView.setOnClickListener(null);
        colorSetView = null;
        noDisturbView.setOnClickListener(null);
        noDisturbView = null;
        meteringView.setOnClickListener(null);
        meteringView = null;
        wifiInfoView.setOnClickListener(null);
        wifiInfoView = null;
        notificationView.setOnClickListener(null);
        notificationView = null;
        otaUpdateView.setOnClickListener(null);
        otaUpdateView = null;
        infoView.setOnClickListener(null);
        infoView = null;
        bottomButtonView.setOnClickListener(null);
        bottomButtonView = null;
        modifyNameView.setOnClickListener(null);
        modifyNameView = null;
        shareManageView.setOnClickListener(null);
        shareManageView = null;
    }
}
