/*
 * Shows a timeline of event records, one row per EventDataBean, in the order of the list it was
 * given. Each bind formats the event's timestamp as a time of day and asks the event for its
 * display text. It then colors the time and text with the event's own color resource and sets the
 * event's circle image. The row views are looked up once per holder and reused on every bind.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prilalin.pets.R;
import com.prilalin.pets.bean.EventDataBean;
import com.prilalin.pets.utils.DateTimeUtils;

import java.util.List;

/**
 * 时间轴
 */
public class EventLogAdapter extends RecyclerView.Adapter<EventLogAdapter.EventViewHolder> {
    private List<EventDataBean> events;
    /**
     * Used at bind time to resolve colors and event text, not for inflation.
     */
    private Context context;

    public EventLogAdapter(List<EventDataBean> events, Context context) {
        this.events = events;
        this.context = context;
    }

    @NonNull
    @Override
    public EventViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_event_timeline, parent, false);
        return new EventViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull EventViewHolder holder, int position) {
        EventDataBean event = events.get(position);
        // The timestamp is a numeric string; Long.parseLong throws NumberFormatException if it is
        // empty or not a whole number, and the bind fails.
        holder.timeView.setText(DateTimeUtils.formatTimeOfDay(Long.parseLong(event.timestamp)));
        // 设置事件文字
        holder.valueView.setText(event.showLogValue(context));
        // 设置文字颜色
        holder.valueView.setTextColor(context.getColor(event.color));
        // The same color resource id is used for both the time and the text.
        holder.timeView.setTextColor(context.getColor(event.color));
        // 设置圆圈图标/颜色
        holder.iconView.setImageResource(event.circleRes);
    }

    @Override
    public int getItemCount() {
        return events.size();
    }

    static class EventViewHolder extends RecyclerView.ViewHolder {
        private TextView timeView;
        private TextView valueView;
        private ImageView iconView;

        public EventViewHolder(@NonNull View itemView) {
            super(itemView);
            timeView = itemView.findViewById(R.id.event_time);
            valueView = itemView.findViewById(R.id.event_value);
            iconView = itemView.findViewById(R.id.event_icon);
        }
    }
}
