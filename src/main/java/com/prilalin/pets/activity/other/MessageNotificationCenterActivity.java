/*
 * Hosts two notification pages in a ViewPager2 with swiping disabled. The tab texts switch between
 * the pages, and the page-change callback recolors the tabs. Header controls post BusEvents
 * through EventBusUtils: the clear icon sends the current page number, and the image and title
 * send the action event. The activity's own subscriber handles the action and count events. The
 * action event toggles contentLayout and resets the count title, and the count event writes its
 * data into that title.
 */
package com.prilalin.pets.activity.other;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.binding.PagerLayoutBinding;
import app.notice.NoticeMessageFragment;
import app.notice.NoticeMessageFragment2;
import app.ui.adapter.FragmentListAdapter;

import com.elmetia.uikit.ui.base.BaseActivity;

import bus.EventBusUtils;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import events.BusEvent;
import com.prilalin.pets.R;

/**
 * 消息通知容器
 */
public class MessageNotificationCenterActivity extends BaseActivity {
    private PagerLayoutBinding binding;
    private List<Fragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        binding = PagerLayoutBinding.inflate(getLayoutInflater());
        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());
        bindListeners();
        initPages();

    }

    private void bindListeners() {
        // With swiping off, only the tab clicks change pages. The page-change callback also fires
        // for setCurrentItem, so the tab colors stay in sync.
        binding.pager.setUserInputEnabled(false);
        binding.pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                updateTabColors(position);
            }
        });
        binding.includedPanel.tvFirst.setOnClickListener(this::onFirstTabClick);
        binding.includedPanel.tvFirst.setText(getString(R.string.device_notice));
        binding.includedPanel.tvLast.setOnClickListener(this::onSecondTabClick);
        binding.includedPanel.tvLast.setText(getString(R.string.system_notice));
        binding.includedPanel.imgRight.setImageResource(R.mipmap.message_clear);
        binding.includedPanel.imgRight.setVisibility(View.VISIBLE);
        binding.includedPanel.imgRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The data is the 1-based page number as a string, so the second tab sends "2".
                BusEvent busEvent = new BusEvent<>("Event_Message_Event_Clean_Msg", false);
                busEvent.data = "" + (binding.pager.getCurrentItem() + 1);
                EventBusUtils.post(busEvent);
            }
        });
        binding.includedPanel.imgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageNotificationCenterActivity.this.finish();
            }
        });
        binding.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBusUtils.post(new BusEvent<>("Event_Message_Event_Action", false));
            }
        });
        binding.titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBusUtils.post(new BusEvent<>("Event_Message_Event_Action", false));
            }
        });
    }

    private void initPages() {
        // The list order fixes which fragment each tab shows: NoticeMessageFragment2 is page 0 and
        // NoticeMessageFragment is page 1.
        fragments = new ArrayList<>();
        fragments.add(NoticeMessageFragment2.newInstance());
        fragments.add(NoticeMessageFragment.newInstance());
        FragmentListAdapter pagerAdapter = new FragmentListAdapter(this, fragments);
        binding.pager.setAdapter(pagerAdapter);
        binding.includedPanel.getRoot().setBackgroundColor(Color.WHITE);
        // Setting a click listener makes contentLayout clickable, so taps on it are consumed
        // instead of reaching views beneath it.
        binding.contentLayout.setOnClickListener(MessageNotificationCenterActivity::onActionClick);
    }

    private static void onActionClick(View v) {

    }

    private void updateTabColors(int position) {
        // For position 0 the first tab is drawn in color_181818 and the second in color_787878;
        // any other position swaps the two colors.
        binding.includedPanel.tvFirst.setTextColor(getColor(position == 0 ? R.color.color_181818 : R.color.color_787878));
        binding.includedPanel.tvLast.setTextColor(getColor(position == 0 ? R.color.color_787878 : R.color.color_181818));
    }

    private void onFirstTabClick(View view) {
        // Passing false switches to the page without the scroll animation.
        binding.pager.setCurrentItem(0, false);

    }

    private void onSecondTabClick(View view) {
        binding.pager.setCurrentItem(1, false);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceValueChange(BusEvent payload) {
        String event = payload.type;
        if ("Event_Message_Event_Action".equals(event)) {
            // payload.value decides whether contentLayout is shown. The count title is reset to
            // "0" on every action event, whether it shows or hides the layout.
            binding.contentLayout.setVisibility(payload.value ? View.VISIBLE : View.GONE);
            String title = getString(R.string.message_select_num_tips, "0");
            binding.titleText.setText(title);
        } else if ("Event_Message_Event_Num".equals(event)) {
            // payload.data is placed as-is into the count title's format string.
            String title = getString(R.string.message_select_num_tips, payload.data);
            binding.titleText.setText(title);
        }
    }

}
