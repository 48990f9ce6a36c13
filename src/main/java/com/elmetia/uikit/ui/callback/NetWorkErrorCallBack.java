package com.elmetia.uikit.ui.callback;

import com.prilalin.pets.R;

import status.StatusCallback;

/** The network-error page: a message and a retry button (tv_retry). */
public class NetWorkErrorCallBack extends StatusCallback {

    @Override
    protected int onCreateView() {
        return R.layout.layout_net_error;
    }
}
