// Stand-in for Android-PickerView's (com.bigkoo.pickerview) OptionsPickerView: a wheel over a list
// of options that reports the chosen index.
package com.bigkoo.pickerview.view;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final WheelView wheel1;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        wheel1 = addWheel(options.cyclic1, options.labels[0]);
    }

    public void setPicker(List<T> optionsItems) {
        wheel1.setAdapter(new ArrayWheelAdapter<>(optionsItems));
    }

    public void setSelectOptions(int option1) {
        wheel1.setCurrentItem(option1);
    }

    /** Hands the chosen option to the select listener. */
    public void returnData() {
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(wheel1.getCurrentItem(), 0, 0, clickView);
        }
    }
}
