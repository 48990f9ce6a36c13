package com.elmetia.uikit.ui.widget.name;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.elmetia.uikit.ui.base.BaseActivity;
import com.prilalin.pets.R;

/**
 * A page with one text field and a confirm button, for editing a name or a value. It shows the
 * launch extras "title", "hint" and "name" (the current value); confirm hands the trimmed text to
 * onConfirmName, back closes the page.
 */
public abstract class CommonModifyNameBaseActivity extends BaseActivity {

    /** The page's views. */
    public static class Binding {
        public final View root;
        public final View backButton;
        public final TextView titleText;
        public final EditText nameEdit;
        public final TextView confirmButton;

        Binding(View root) {
            this.root = root;
            backButton = root.findViewById(R.id.shared_modify_back);
            titleText = root.findViewById(R.id.shared_modify_title);
            nameEdit = root.findViewById(R.id.shared_modify_name_edit);
            confirmButton = root.findViewById(R.id.shared_modify_confirm);
        }
    }

    protected Binding binding;

    @Override
    protected View getRootView() {
        if (binding == null) {
            binding = new Binding(LayoutInflater.from(this).inflate(R.layout.shared_activity_modify_name, null));
        }
        return binding.root;
    }

    @Override
    protected View getTitleBarView() {
        return binding.root.findViewById(R.id.shared_modify_title_bar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String hint = getIntent().getStringExtra("hint");
        String name = getIntent().getStringExtra("name");
        if (!TextUtils.isEmpty(hint)) {
            binding.nameEdit.setHint(hint);
        }
        if (!TextUtils.isEmpty(name)) {
            binding.nameEdit.setText(name);
            binding.nameEdit.setSelection(name.length());
        }
        binding.backButton.setOnClickListener(v -> finish());
        binding.confirmButton.setOnClickListener(v ->
                onConfirmName(binding.nameEdit.getText().toString().trim()));
    }

    /** The caller's "title" extra, where it gives one, wins over the title the page sets itself. */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            setPageTitle(title);
        }
    }

    public void setPageTitle(String title) {
        binding.titleText.setText(title);
    }

    /** Called with the trimmed text when confirm is tapped; closes the keyboard. */
    protected void onConfirmName(String name) {
        KeyboardUtils.hideSoftInput(this);
    }
}
