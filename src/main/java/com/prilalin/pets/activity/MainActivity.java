package com.prilalin.pets.activity;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.FragmentTabAdapter;

import base.activity.PetBaseActivity;
import base.view.widget.NoScrollViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PathUtils;
import com.prilalin.pets.R;
import com.prilalin.pets.adapter.NavigationAdapter;
import com.prilalin.pets.fragment.HomeFragment;
import com.prilalin.pets.fragment.MineFragment;
import com.prilalin.pets.utils.ParamsBridge;

import stats.AppStatsManager;

import log.Logger;

import java.io.File;

import app.ble2.BleManager;

/**
 * 功能：首页
 */
public class MainActivity extends PetBaseActivity implements HomeFragment.OnEditModeListener {
    @BindView(R.id.vp_home_pager)
    NoScrollViewPager vpHomePager;
    @BindView(R.id.rv_home_navigation)
    RecyclerView rvHomeNavigation;

    private NavigationAdapter navigationAdapter;
    private FragmentTabAdapter pagerAdapter;
    /**
     * Tab index saved under "position" in onSaveInstanceState and read back in onCreate. It
     * defaults to 0, the home tab.
     */
    private int currentPosition = 0;// 首页当前所选位置

    public MainActivity() {
        // Set in the constructor so the flag is already in place before any lifecycle callback of
        // the base activity runs.
        this.exitOnDoubleBack = true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }


    @Override
    protected void initView() {
        AppStatsManager.getInstance().init();
        // 底部标签
        navigationAdapter = new NavigationAdapter(this);
        // The tab order here must match the fragment order in initPager. Index 0 is home and 1 is
        // mine.
        NavigationAdapter.NavigationItem item = new NavigationAdapter.NavigationItem(getString(R.string.home_page), ContextCompat.getDrawable(this, R.color.red1));
        navigationAdapter.addItem(item);
        navigationAdapter.addItem(new NavigationAdapter.NavigationItem(getString(R.string.mine_page), ContextCompat.getDrawable(this, R.color.colorNavigationDefault)));
        // selectTab returns whether the index was accepted.
        navigationAdapter.setOnTabSelectedListener(this::selectTab);
        rvHomeNavigation.setAdapter(navigationAdapter);
        // 初始化分页
        initPager();
        // log日志文件
        setupLogFile();
    }

    private void initPager() {
        pagerAdapter = new FragmentTabAdapter<>(this);
        pagerAdapter.addFragment(HomeFragment.newInstance());
        pagerAdapter.addFragment(MineFragment.newInstance());
        vpHomePager.setAdapter(pagerAdapter);
    }

    // 切换底部tab
    private boolean selectTab(int position) {
        currentPosition = position;
        if (position == 0
                || position == 1
                || position == 2
                || position == 3) {
            vpHomePager.setCurrentItem(position);
            if (position == 0) {
                ParamsBridge.forwardParams("Event_Mobile_Tab_Home", "", null);
            } else if (position == 1) {
                ParamsBridge.forwardParams("Event_Mobile_Tab_Mine", "", null);
            }
            return true;
        }
        return false;
    }

    // 设置log日志到文件
    private void setupLogFile() {
        // Logs go under the external app cache path in a "Pets" subfolder. The parent is created
        // first so the subfolder can be made.
        String logPath = PathUtils.getExternalAppCachePath();
        File mLogDir = new File(logPath);
        mLogDir.mkdirs();
        FileUtils.createOrExistsDir(logPath + "/Pets");
        // The millisecond timestamp in the prefix gives each launch its own file name.
        // setSaveDays(3) limits how long older files are kept.
        LogUtils.getConfig().setLog2FileSwitch(true).setDir(new File(logPath + "/Pets"))
                .setFilePrefix("Pets_" + System.currentTimeMillis())
                .setSaveDays(3);
        Logger.d("TAG", "Log文件的路径：" + LogUtils.getCurrentLogFilePath());
    }

    @Override
    public void setEditMode(String isEdit) {
        // Only the exact string "1" hides the bar. Null or any other value shows it.
        if ("1".equals(isEdit)) {
            rvHomeNavigation.setVisibility(View.GONE);
        } else {
            rvHomeNavigation.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The current fragment may be null. Only a HomeFragment is told about the press, and only
        // after super has handled it.
        Fragment currentFragment = pagerAdapter.getCurrentFragment();
        if (currentFragment != null && currentFragment instanceof HomeFragment) {
            ((HomeFragment) currentFragment).resetToNormalMode();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the tab index. The key must match the one written in onSaveInstanceState.
        if (savedInstanceState != null) {
            currentPosition = savedInstanceState.getInt("position");
            navigationAdapter.setSelectedPosition(currentPosition);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching the adapters and the listener drops the pager's and the list's references to
        // the fragments and to this activity. Leaving this screen also stops any BLE scan.
        vpHomePager.setAdapter(null);
        rvHomeNavigation.setAdapter(null);
        navigationAdapter.setOnTabSelectedListener(null);
        BleManager.getInstance().stopScan();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //保存数据
        outState.putInt("position", currentPosition);
    }

    public void setNavigationVisible(boolean visible) {
        rvHomeNavigation.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
