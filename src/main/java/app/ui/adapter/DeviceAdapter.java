/*
 * Binds device records to cards that show an avatar, battery, Wi-Fi and water icons and a name,
 * and keeps a set of selected devices for a multi-select mode. convert runs on each bind, picks
 * each icon from the record's fields, and wires click and long-press handlers to the card. In
 * select mode a click toggles the device in selectedDevices and redraws only that row's circle,
 * then reports which device kinds are selected. Outside select mode, clicks and long presses go
 * straight to the listener. Switching mode or clearing the selection rebinds every row.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prilalin.pets.R;
import com.elmetia.datakit.bean.DeviceBean;

import app.common.ImageLoader;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DeviceAdapter extends BaseQuickAdapter<DeviceBean, BaseViewHolder> {

    /**
     * Holds the selected records themselves, so membership follows DeviceBean's equals and
     * hashCode rather than row positions.
     */
    private Set<DeviceBean> selectedDevices = new HashSet<>();
    private boolean selectMode = false;
    private DeviceSelectListener listener;
    private List<DeviceBean> devices;

    public DeviceAdapter(int layoutResId, @Nullable List<DeviceBean> data) {
        super(layoutResId, data);
        this.devices = data;
    }

    @Override
    protected void convert(BaseViewHolder holder, DeviceBean item) {

        // Looked up as a CardView and held as its FrameLayout superclass; only the click listeners
        // are set on it.
        FrameLayout card = (CardView) holder.findView(R.id.container_card);
        ImageView checkbox = holder.findView(R.id.img_select);
        ImageView batteryIcon = holder.findView(R.id.battery_icon);
        ImageView wifiIcon = holder.findView(R.id.img_wifi_status);
        ImageView waterIcon = holder.findView(R.id.img_water_status);
        ImageView petIcon = holder.findView(R.id.pet_icon);

        // 设置头像
        ImageLoader.loadImageNoOptions(getContext(), item.iconShow, petIcon);

        // 设置状态图标
        setBatteryIcon(item, batteryIcon);
        setWifiIcon(item, wifiIcon);
        setWaterIcon(item, waterIcon);

        // 选择模式UI
        if (checkbox != null) {
            // Each rebind draws the circle from what selectedDevices holds.
            if (selectMode) {
                checkbox.setVisibility(View.VISIBLE);
                checkbox.setImageResource(selectedDevices.contains(item)
                        ? R.drawable.selectedcircle : R.drawable.normalcircle);
            } else {
                // GONE rather than INVISIBLE, so the checkbox takes no space outside select mode.
                checkbox.setVisibility(View.GONE);
            }
        }

        // 名称
        holder.setText(R.id.text_device_name, item.nickName);

        // 点击事件
        card.setOnClickListener(v -> onDeviceClick(item, checkbox, v));
        // Listeners are set again on every bind, so on a recycled view each lambda holds this
        // bind's item and checkbox.
        card.setOnLongClickListener(v -> onDeviceLongClick(item, v));
    }

    // =============================
    // UI 状态更新方法
    // =============================

    private void setBatteryIcon(DeviceBean item, ImageView imageView) {
        // A pluginFlag of 1 shows the charging icon whatever the battery level.
        if (item.pluginFlag == 1) {
            imageView.setImageResource(R.drawable.power_charge_ic);
            return;
        }
        // The thresholds are strict: 71 and up is full, 41–70 normal, 21–40 low, 2–20 error, and 1
        // or below unconnected; for example 40 falls to low and 41 to normal.
        int level = item.batteryPercent;
        if (level > 70) {
            imageView.setImageResource(R.drawable.power_full_ic);
        } else if (level > 40) {
            imageView.setImageResource(R.drawable.power_noraml_ic);
        } else if (level > 20) {
            imageView.setImageResource(R.drawable.power_low_ic);
        } else if (level > 1) {
            imageView.setImageResource(R.drawable.power_error_ic);
        } else {
            imageView.setImageResource(R.drawable.power_unconnect_ic);
        }
    }

    private void setWaterIcon(DeviceBean item, ImageView imageView) {
        // Levels 1 to 4 map one to one; anything above 4 shows as 4, and 0 or a negative value
        // shows the error icon.
        if (item.remainWater == 4) {
            imageView.setImageResource(R.drawable.water_4_ic);
        } else if (item.remainWater == 3) {
            imageView.setImageResource(R.drawable.water_3_ic);
        } else if (item.remainWater == 2) {
            imageView.setImageResource(R.drawable.water_2_ic);
        } else if (item.remainWater == 1) {
            imageView.setImageResource(R.drawable.water_1_ic);
        } else if (item.remainWater > 4) {
            imageView.setImageResource(R.drawable.water_4_ic);
        } else {
            imageView.setImageResource(R.drawable.water_error_ic);
        }
    }

    private void setWifiIcon(DeviceBean item, ImageView imageView) {
        // An online value of 0 shows the disconnected icon regardless of the signal value.
        if (item.online == 0) {
            imageView.setImageResource(R.drawable.wifi_unconnect_ic);
            return;
        }
        // Values closer to zero get more bars: -50 and above gives 5, -60 to -51 gives 4, -70 to
        // -61 gives 3, and below -70 the error icon; for example -65 gives 3.
        int rssi = item.wifiRssi;
        if (rssi >= -50) {
            imageView.setImageResource(R.drawable.wifi_5_ic);
        } else if (rssi >= -60 && rssi < -50) {
            imageView.setImageResource(R.drawable.wifi_4_ic);
        } else if (rssi >= -70 && rssi < -60) {
            imageView.setImageResource(R.drawable.wifi_3_ic);
        } else if (rssi < -70) {
            imageView.setImageResource(R.drawable.wifi_error_ic);
        } else {
            imageView.setImageResource(R.drawable.wifi_5_ic);
        }
    }

    // =============================
    // 事件逻辑
    // =============================

    private void onDeviceClick(DeviceBean item, ImageView checkbox, View view) {

        // In select mode a click only toggles the selection and never reaches onItemClick.
        if (selectMode) {
            // 选择模式下点击直接切换状态
            if (selectedDevices.contains(item)) {
                selectedDevices.remove(item);
                // Only the clicked row's circle is redrawn here, with no notify call; convert
                // draws the same state from selectedDevices on the next bind.
                checkbox.setImageResource(R.drawable.normalcircle);
            } else {
                selectedDevices.add(item);
                checkbox.setImageResource(R.drawable.selectedcircle);
            }
            if (listener != null) listener.onSelectionChanged(getSelectionType());
            return;
        }
        if (listener != null) {
            listener.onItemClick(item);
        }
    }

    private boolean onDeviceLongClick(DeviceBean item, View v) {
        if (listener != null) listener.onItemLongPress(item);
        // Returning true consumes the long press, so the card's click listener does not also fire.
        return true;
    }

    // =============================
    // 设备类型统计
    // =============================

    private int getSelectionType() {
        boolean hasDog = false;
        boolean hasCat = false;
        for (DeviceBean d : selectedDevices) {
            // Type 2 sets hasDog; every other value, not just one, counts toward hasCat.
            if (d.deviceType == 2) {
                hasDog = true;
            } else {
                hasCat = true;
            }
        }
        // 0 means both kinds are selected, or none; 1 means only type 2; 2 means only other types.
        if (hasDog && hasCat) return 0;
        // For example, two type-2 devices selected give 1; selecting one more device of type 5
        // turns the result into 0.
        if (hasDog) return 1;
        return hasCat ? 2 : 0;
    }

    // =============================
    // UI 功能接口
    // =============================

    public void setSelectMode(boolean mode) {
        this.selectMode = mode;
        // Rebinds every row so each checkbox shows or hides; the selection set is kept across mode
        // changes.
        notifyDataSetChanged();
    }

    public void clearSelection() {
        selectedDevices.clear();
        notifyDataSetChanged();
    }

    public Set<DeviceBean> getSelectedDevices() {
        // Returns the live set, not a copy, so a caller that changes it changes the adapter's
        // selection without any redraw.
        return selectedDevices;
    }

    public void setListener(DeviceSelectListener listener) {
        this.listener = listener;
    }

    // =============================
    // 接口定义
    // =============================

    public interface DeviceSelectListener {

        /**
         * Receives the result of getSelectionType, which is 0, 1 or 2.
         */
        void onSelectionChanged(int selectedTypeCount);

        void onItemLongPress(DeviceBean device);

        void onItemClick(DeviceBean device);
    }

    public boolean isSelectMode() {
        return selectMode;
    }

}
