// Stand-in for Android-PickerView's (com.bigkoo.pickerview) CustomListener: wires a custom picker layout.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
