/*
 * Shows a bottom popup with one PickerView offering three localized levels and preselects the one
 * that matches an integer volume. The constructor binds the views through setContentView, then
 * fills the picker in initItems. Only after that does it move the selection, because
 * setPickerPosition indexes into the list that initItems builds. The close icon dismisses the
 * popup.
 */
package com.prilalin.pets.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import base.view.PickerView;

import butterknife.BindView;

import com.prilalin.pets.R;
import com.prilalin.pets.popup.util.PopUpBinder;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class PetActivityVolumePickerPopUp extends BasePopupWindow {
    @BindView(R.id.ivClose)
    public ImageView ivClose;
    @BindView(R.id.picker_view)
    public PickerView pickerView;
    @BindView(R.id.tvSure)
    public Button tvSure;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    private Context context;
    /**
     * Picker labels in display order. Index 0 is high, 1 is middle and 2 is low. The list is only
     * appended to, so a second initItems call would list each level twice.
     */
    public List<String> items = new ArrayList<>();

    public PetActivityVolumePickerPopUp(Context context,int activityVolume) {
        super(context);
        this.context = context;
        this.setContentView(R.layout.pop_pet_activity_volume_picker);
        tvTitle.setText(this.context.getString(R.string.mode));
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        this.context = context;
        this.setPopupGravity(Gravity.BOTTOM);
        initItems();
        setPickerPosition(activityVolume);
    }

    /**
     * Maps 2 to index 0 and 1 to index 1. Every other value, including 0, negatives or anything
     * above 2, falls through to index 2; for example, activityVolume 5 selects low.
     */
    private void setPickerPosition(int activityVolume) {
        // These indices must match the order in initItems: high, middle, low.
        if(activityVolume ==2){
            pickerView.setSelectedPosition(0,false);
        }else if(activityVolume ==1){
            pickerView.setSelectedPosition(1,false);
        }else{
            pickerView.setSelectedPosition(2,false);
        }
    }

    private void initItems() {
        items.add(context.getString(R.string.high));
        items.add(context.getString(R.string.middle));
        items.add(context.getString(R.string.low));
        pickerView.setData(items);
    }

    @Override
    public void onViewCreated(View contentView) {
        PopUpBinder.bind(this,contentView);
    }
}
