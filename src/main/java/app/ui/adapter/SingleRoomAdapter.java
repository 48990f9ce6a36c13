/*
 * Shows rooms as a single-choice list in which one row's circle is filled, starting with the first
 * row. A tap moves the choice, fills the tapped row's circle directly and rebinds only the
 * previously chosen row to empty its circle. It then reports the tapped room to the listener, even
 * if that room was already chosen. getSelectedRoom reads the room at the current choice.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prilalin.pets.R;
import com.prilalin.pets.bean.RoomBean;

import java.util.List;

public class SingleRoomAdapter extends RecyclerView.Adapter<SingleRoomAdapter.SingleRoomViewHolder> {

    private List<RoomBean> rooms;
    private int selectedPosition = 0; // 默认选中第一个
    private SingleRoomSelectListener listener;

    public SingleRoomAdapter(List<RoomBean> rooms) {
        this.rooms = rooms;
    }

    @NonNull
    @Override
    public SingleRoomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_single_select, parent, false);
        return new SingleRoomViewHolder(view);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBindViewHolder(@NonNull SingleRoomViewHolder holder, @SuppressLint("RecyclerView") int position) {
        final RoomBean room = rooms.get(position);
        holder.bind(room, selectedPosition == position);

        holder.itemView.setOnClickListener(v -> {
            // Tapping the row that is already chosen skips the redraw but still calls the
            // listener.
            if (position != selectedPosition) {
                int oldPosition = selectedPosition;
                selectedPosition = position;
                // The tapped row is filled in place, so only the old row needs notifyItemChanged.
                holder.checkIcon.setImageResource(R.drawable.enablecircle);
                notifyItemChanged(oldPosition);
            }
            if (listener != null) {
                listener.onRoomSelected(rooms.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return rooms.size();
    }

    public RoomBean getSelectedRoom() {
        // The choice starts at 0, so with an empty list this throws IndexOutOfBoundsException.
        return rooms.get(selectedPosition);
    }

    static class SingleRoomViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        public ImageView checkIcon;

        public SingleRoomViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_room_name);
            checkIcon = itemView.findViewById(R.id.select_circle);
        }

        public void bind(RoomBean room, boolean isSelected) {
            nameView.setText(room.getName());
            if (isSelected) {
                checkIcon.setImageResource(R.drawable.enablecircle);
            } else {
                checkIcon.setImageResource(R.drawable.disablecircle);
            }
        }
    }

    public interface SingleRoomSelectListener {
        void onRoomSelected(RoomBean room);
    }
}
