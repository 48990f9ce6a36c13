/*
 * Lets the user edit one text value on the CommonModifyNameBaseActivity screen and returns it to
 * the caller under result code 1024 as the extra "edit_value". The launching intent must carry
 * extras. Its "edit_from" is echoed back when it is non-empty, "edit_type" equal to "number"
 * switches to numeric input, and "hint" sets the field's hint.
 */
package com.prilalin.pets.activity.other;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;

import com.elmetia.uikit.ui.widget.name.CommonModifyNameBaseActivity;
import com.prilalin.pets.R;

/**
 * 编辑昵称功能
 */
public class CommonModifyActivity extends CommonModifyNameBaseActivity {
    private String editFrom = "";
    @Override
    protected void onConfirmName(String name) {
        // An empty name returns nothing, and the screen stays open.
        if(name.isEmpty()){
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("edit_value", name);
        if (!TextUtils.isEmpty(editFrom)) {
            intent.putExtra("edit_from", editFrom);
        }
        // Callers match on result code 1024 to tell this result apart from others.
        setResult(1024,intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExtras() returns null for an intent with no extras, so callers must always start this
        // screen with a bundle.
        editFrom = getIntent().getExtras().getString("edit_from");
        String editType = getIntent().getExtras().getString("edit_type");
        String hint = getIntent().getExtras().getString("hint");
        // Only the exact value "number" changes the input type; anything else keeps the base
        // screen's default.
        if(!TextUtils.isEmpty(editType) && editType.equals("number")){
            binding.nameEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        if(!TextUtils.isEmpty(hint)){
            binding.nameEdit.setHint(hint);
        }
        setPageTitle(getString(R.string.sure));
    }
}
