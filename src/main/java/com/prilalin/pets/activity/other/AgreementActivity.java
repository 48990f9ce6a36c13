/*
 * Shows two rows that open the user agreement and the privacy policy in WebViewActivity, each page
 * under serverUrl. The layout and title come from PetBaseActivity hook overrides, and the views
 * are injected through ButterKnife annotations. AgreementActivity_ViewBinding fills the annotated
 * fields and sends clicks on both rows to onBindClick.
 */
package com.prilalin.pets.activity.other;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import base.activity.PetBaseActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.prilalin.pets.R;

import config.UnitConfig;

public class AgreementActivity extends PetBaseActivity {

    /**
     * The fields are public so the binding class can assign them directly and clear them on
     * unbind.
     */
    @BindView(R.id.cl_privacy)
    public ConstraintLayout clPrivacy;
    @BindView(R.id.cl_titlebar)
    public ConstraintLayout clTitlebar;
    @BindView(R.id.cl_userAgreement)
    public ConstraintLayout clUserAgreement;
    @BindView(R.id.tv_back)
    public TextView tvBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_right)
    public TextView tvRight;

    @Override
    protected int getLayoutId() {
        return  R.layout.activity_agreement;
    }

    @Override
    protected void initView() {
        setTitle(getString(R.string.agreement));
    }

    /**
     * One handler serves both rows and branches on the clicked view's id. It passes the same
     * "title" and "url" bundle keys that AboutUsActivity uses, and a click from any other id opens
     * nothing.
     */
    @OnClick({R.id.cl_userAgreement, R.id.cl_privacy})
    protected void onBindClick(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.cl_userAgreement:

                bundle.putString("title", getString(R.string.user_agreement));
                bundle.putString("url", UnitConfig.serverUrl + "/protocol/user-agreement.html");
                openActivity(WebViewActivity.class, bundle);
                break;
            case R.id.cl_privacy:
                bundle.putString("title", getString(R.string.privacy_agreement));
                bundle.putString("url", UnitConfig.serverUrl + "/protocol/privacy-policy.html");
                openActivity(WebViewActivity.class, bundle);
                break;
        }
    }
}
