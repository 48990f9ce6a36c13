/*
 * An entry screen for sharing that sets its title and, depending on which row is tapped, opens
 * either the family list or ShareDeviceManageActivity.
 */
package com.prilalin.pets.activity.mine;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import base.activity.PetBaseActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.prilalin.pets.R;
import com.prilalin.pets.activity.family.FamilyListActivity;

public class ShareManageActivity extends PetBaseActivity {
    @BindView(R.id.tv_back)
    public TextView tvBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_right)
    public TextView tvRight;
    @BindView(R.id.cl_titlebar)
    public ConstraintLayout clTitlebar;
    @BindView(R.id.cl_share_family)
    public ConstraintLayout clShareFamily;
    @BindView(R.id.cl_share_device)
    public ConstraintLayout clShareDevice;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_manage_layout;
    }

    @Override
    protected void initView() {
        setTitle(getString(R.string.share_manage_title));
    }


    /**
     * Only the two bound row ids reach this method, so the switch needs no default branch.
     */
    @OnClick({R.id.cl_share_family, R.id.cl_share_device})
    protected void onBindClick(View view) {
        switch (view.getId()) {

            case R.id.cl_share_family:
                openActivity(FamilyListActivity.class);
                break;
            case R.id.cl_share_device:
                openActivity(ShareDeviceManageActivity.class);
                break;
        }
    }

}
