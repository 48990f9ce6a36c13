package com.prilalin.pets.popup.util;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Binds a popup's @BindView fields and @OnClick methods to the views of its inflated content.
 */
public final class PopUpBinder {
    private PopUpBinder() {
    }

    public static Unbinder bind(Object target, View source) {
        return ButterKnife.bind(target, source);
    }
}
