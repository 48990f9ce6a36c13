/*
 * Entry screen that shows the splash layout and routes the user at once: a non-blank stored
 * authorization opens the main screen, otherwise the login guide, and this screen then closes
 * itself.
 */
package com.prilalin.pets.activity.login;

import android.os.Bundle;
import android.text.TextUtils;

import com.prilalin.pets.APP;
import com.prilalin.pets.R;
import com.prilalin.pets.activity.MainActivity;
import com.elmetia.uikit.ui.base.BaseActivity;

/**
 * 应用入口
 */
public class AppGuideActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_splash);

        goToNextScreen();
    }

    /**
     * 跳到下一个页面
     */
    private void goToNextScreen() {

        String authorization = APP.getAuthorization();
        // A null value passes through unchanged and counts as empty, and a whitespace-only value
        // trims to empty, so both lead to login.
        if (!TextUtils.isEmpty(authorization != null ? authorization.trim() : authorization)) {
            //已登录
            openActivity(MainActivity.class);
            finish();
        } else {
            //未登录
            openActivity(LoginGuideActivity.class);
            finish();
        }


    }


}
