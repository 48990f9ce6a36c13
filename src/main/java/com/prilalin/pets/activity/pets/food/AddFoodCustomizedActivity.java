/*
 * Collects a name for a new custom food and opens SetFoodComponentDetailActivity so its components
 * can be entered. The Next button starts disabled. It is enabled and restyled whenever the trimmed
 * input is non-empty, both while typing and when the keyboard's Done action fires. Next forwards
 * the incoming pet extra, a "create" type and the typed name, and tapping the root layout hides
 * the keyboard.
 */
package com.prilalin.pets.activity.pets.food;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import base.activity.PetBaseActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.prilalin.pets.R;

public class AddFoodCustomizedActivity extends PetBaseActivity {
    @BindView(R.id.tvBack)
    public TextView tvBack;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.tvRight)
    public TextView tvRight;
    @BindView(R.id.clTitlebar)
    public ConstraintLayout clTitlebar;
    @BindView(R.id.iv_food_logo)
    public ImageView ivFoodLogo;
    @BindView(R.id.et_food)
    public EditText etFood;
    @BindView(R.id.tv_next)
    public TextView tvNext;
    @BindView(R.id.clRoot)
    public ConstraintLayout clRoot;

    @Override
    protected void initView() {
        setTitle(getString(R.string.add_customized_food));
        // Next stays disabled until non-blank text is typed, so it cannot fire for an empty field.
        tvNext.setEnabled(false);
        // Only onTextChanged drives the button; the before and after callbacks are left empty.
        etFood.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // This checks the trimmed text, so spaces alone do not enable Next, matching the
                // editor-action check below.
                if(TextUtils.isEmpty(s.toString().trim())){
                    // Empty state: plain background, button text colour and disabled. The same
                    // three calls appear in the Done handler, so a style change must be made in
                    // both places.
                    tvNext.setBackgroundResource(R.drawable.button_bg);
                    tvNext.setTextColor(getResources().getColor(R.color.button_text_color));
                    tvNext.setEnabled(false);
                } else {
                    tvNext.setBackgroundResource(R.drawable.layerlist_button_selectbg);
                    tvNext.setTextColor(getResources().getColor(R.color.main_bg));
                    tvNext.setEnabled(true);

                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Repeats the enable check when Done is pressed; for text typed normally, the watcher has
        // already set the same state.
        etFood.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == android.view.inputmethod.EditorInfo.IME_ACTION_DONE) {
                    if (TextUtils.isEmpty(etFood.getText().toString().trim())) {
                        tvNext.setBackgroundResource(R.drawable.button_bg);
                        tvNext.setTextColor(getResources().getColor(R.color.button_text_color));
                        tvNext.setEnabled(false);
                    } else {
                        tvNext.setBackgroundResource(R.drawable.layerlist_button_selectbg);
                        tvNext.setTextColor(getResources().getColor(R.color.main_bg));
                        tvNext.setEnabled(true);
                    }

                    // Returning true marks Done as handled, so TextView's own handling of that
                    // action is skipped; every other action returns false and keeps its default
                    // behaviour.
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.add_food_customized_layout;
    }

    @OnClick({R.id.tv_next, R.id.clRoot})
    protected void onBindClick(View view) {
        switch (view.getId()) {
            case R.id.tv_next:
                Bundle b = new Bundle();
                // The pet JSON string is passed on unchanged from this activity's intent; if the
                // extra is absent, a null string is put.
                b.putString("pet",getIntent().getStringExtra("pet"));
                b.putString("type","create");
                // The name is sent exactly as typed, including leading or trailing spaces; only
                // the enable check trims.
                b.putString("name", etFood.getText().toString());
                openActivity(SetFoodComponentDetailActivity.class, b);

                break;
            case R.id.clRoot:
                // Tapping outside the field dismisses the soft keyboard.
                KeyboardUtils.hideSoftInput(etFood);
                break;
        }
    }
}
