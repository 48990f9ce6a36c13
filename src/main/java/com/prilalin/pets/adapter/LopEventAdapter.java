package com.prilalin.pets.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prilalin.pets.R;
import com.prilalin.pets.bean.EventDataBean;
import com.prilalin.pets.utils.DateTimeUtils;

/**
 * The drinking log's rows (DeviceLogActivity), by EventDataBean.recyclerItemType: 4 is a day's
 * date header, -1 the gap between two days, and 0 to 3 an event (alone, first, in the middle or
 * last of its day), shown with its time, text, colour and circle.
 */
public class LopEventAdapter extends BaseMultiItemQuickAdapter<EventDataBean, BaseViewHolder> {

    private final Context context;

    public LopEventAdapter(Context context) {
        this.context = context;
        addItemType(4, R.layout.item_log_date);
        addItemType(-1, R.layout.item_log_divider);
        for (int type = 0; type <= 3; type++) {
            addItemType(type, R.layout.item_event_timeline);
        }
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, EventDataBean event) {
        if (event.recyclerItemType == 4) {
            holder.setText(R.id.log_date, event.showDate);
        } else if (event.recyclerItemType != -1) {
            holder.setText(R.id.event_time, DateTimeUtils.formatTimeOfDay(Long.parseLong(event.timestamp)));
            holder.setText(R.id.event_value, event.showLogValue(context));
            if (event.color != 0) {
                holder.setTextColor(R.id.event_value, context.getColor(event.color));
                holder.setTextColor(R.id.event_time, context.getColor(event.color));
            }
            if (event.circleRes != 0) {
                holder.setImageResource(R.id.event_icon, event.circleRes);
            }
        }
    }
}
