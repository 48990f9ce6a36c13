/*
 * Shows one name field that serves three flows, selected by the "type" extra. "create" forwards
 * the name to the device step, "edit" renames an existing family passed as JSON, and "remove_pet"
 * creates a family directly from the name. initData sets the title and button label per type and
 * ties the next button's enabled state to the field content. onBindClick re-reads the type and
 * dispatches to the next activity, updateFamilyName or createFamily; both server calls close the
 * screen only on a "200" code.
 */
package com.prilalin.pets.activity.family;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.api.FamilyApi;
import base.activity.PetBaseActivity;
import base.http.rxandroid.CustomDisposableForJava;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.prilalin.pets.R;
import com.elmetia.datakit.bean.FamilyBean;
import com.petlayson.common.http.RespMsg;

import network.ServiceFactory;
import log.Logger;
import rx.RxSchedulers;

import java.util.HashMap;

public class FamilyNameEditActivity extends PetBaseActivity {
    @BindView(R.id.cl_bottom)
    public ConstraintLayout clBottom;
    @BindView(R.id.cl_titlebar)
    public ConstraintLayout clTitlebar;
    @BindView(R.id.et_family_name)
    public EditText etFamilyName;
    /**
     * Set only in "edit" mode; updateFamilyName reads its id, so that method depends on this mode.
     */
    private FamilyBean family;
    @BindView(R.id.tv_back)
    public TextView tvBack;
    @BindView(R.id.tv_family)
    public TextView tvFamily;
    @BindView(R.id.tv_next)
    public TextView tvNext;
    @BindView(R.id.tv_right)
    public TextView tvRight;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    FamilyApi familyApi = new ServiceFactory().create(FamilyApi.class);

    /**
     * Rejects a name that is blank after trimming with a toast, then posts only the trimmed name;
     * on success it toasts and closes.
     */
    private void createFamily() {
        String name = this.etFamilyName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showLong(R.string.family_input_name);
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("name", this.etFamilyName.getText().toString().trim());
        this.familyApi.createFamily(params).doOnSubscribe(loadingDialog).subscribeOn(RxSchedulers.scheduler()).observeOn(RxSchedulers.scheduler()).subscribeWith(new CustomDisposableForJava<RespMsg<Object>>(this.context, loadingDialog) {
            @Override
            public void onNext(RespMsg<Object> t) {
                try {
                    if ("200".equals(t.code)) {
                        ToastUtils.showShort(R.string.create_success);
                        FamilyNameEditActivity.this.finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Logger.d("TAG", "" + e);
            }
        });
    }

    private void updateFamilyName() {
        // The name is sent as typed, without trimming. Only a fully empty field is stopped here;
        // whitespace-only text is already blocked by the disabled button.
        String stringName = this.etFamilyName.getText().toString();
        if (TextUtils.isEmpty(stringName)) {
            showToast(getString(R.string.you_text_is_empty));
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("familyId", this.family.id);
        params.put("name", stringName);
        this.familyApi.modifyFamily(params).doOnSubscribe(loadingDialog).subscribeOn(RxSchedulers.scheduler()).observeOn(RxSchedulers.scheduler()).subscribeWith(new CustomDisposableForJava<RespMsg<Object>>(this.context, loadingDialog) {
            @Override
            public void onNext(RespMsg<Object> t) {
                try {
                    super.onNext(t);
                    if ("200".equals(t.code)) {
                        FamilyNameEditActivity.this.showToast(FamilyNameEditActivity.this.getString(R.string.success_full));
                        FamilyNameEditActivity.this.finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Logger.d("TAG", "" + e);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_family_name;
    }

    @Override
    protected void initData() {
        String type = getIntent().getStringExtra("type");
        // A missing type gives the generic title and leaves the button label as the layout sets
        // it; an unrecognised type sets neither.
        if (TextUtils.isEmpty(type)) {
            setTitle(getString(R.string.family_title));
        } else if ("create".equals(type) || "remove_pet".equals(type)) {
            setTitle(getString(R.string.create_family_title));
            this.tvNext.setText(getString(R.string.next));
        } else if ("edit".equals(type)) {
            setTitle(getString(R.string.family_rename));
            this.tvNext.setText(getString(R.string.save));
            String data = getIntent().getStringExtra("bean");
            FamilyBean familyBean = GsonUtils.fromJson(data, FamilyBean.class);
            // The parsed family is kept for its id in updateFamilyName, and its name prefills the
            // field.
            this.family = familyBean;
            this.etFamilyName.setText(familyBean.name);
        }
        // The watcher is added after any prefill, so the setText above does not trigger it; the
        // check at the end sets the initial button state instead.
        this.etFamilyName.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimmed length decides: text made only of spaces turns the button gray and
                // disables it.
                if (s.toString().trim().length() > 0) {
                    FamilyNameEditActivity.this.tvNext.setBackgroundResource(R.drawable.shape_cr_blue);
                    FamilyNameEditActivity.this.tvNext.setEnabled(true);
                    return;
                }
                FamilyNameEditActivity.this.tvNext.setBackgroundResource(R.drawable.shape_cr_gray);
                FamilyNameEditActivity.this.tvNext.setEnabled(false);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The initial state uses the untrimmed length, so any prefilled name enables the button.
        if (this.etFamilyName.getText().toString().length() > 0) {
            this.tvNext.setBackgroundResource(R.drawable.shape_cr_blue);
            this.tvNext.setEnabled(true);
            return;
        }
        this.tvNext.setBackgroundResource(R.drawable.shape_cr_gray);
        this.tvNext.setEnabled(false);
    }

    @OnClick({R.id.tv_next})
    public void onBindClick(View view) {
        if (view.getId() == R.id.tv_next) {
            // The type is read again from the intent rather than stored in a field.
            String type = getIntent().getStringExtra("type");
            if ("create".equals(type)) {
                // Extras are present here because the type came from them. The original extras
                // plus familyName are passed on to the device step.
                Bundle bundle = getIntent().getExtras();
                bundle.putString("familyName", this.etFamilyName.getText().toString());
                openActivity(FamilyDeviceEditActivity.class, bundle);
            } else if ("edit".equals(type)) {
                updateFamilyName();
            } else if ("remove_pet".equals(type)) {
                createFamily();
            }
        }
    }
}
