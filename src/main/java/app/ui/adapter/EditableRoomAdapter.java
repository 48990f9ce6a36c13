/*
 * Lists rooms for editing, with display states driven by editMode and showDelete, and supports
 * drag reordering and swipe removal through the ItemTouchAdapter hooks. Each bind decides which of
 * the delete button, drag handle, menu icon and select circle show, and rooms of type 0 never get
 * edit controls. onMove reorders the backing list itself and sets moved, which hasMoved reports
 * until setEditMode resets it. Tapping a row while its circle is visible, or tapping the circle,
 * records that room as selected and rebinds all rows so that only one circle is filled. Delete
 * taps are only reported to the listener; the list changes here only in onMove and onItemDismiss.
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
import com.prilalin.pets.bean.RoomBean;

import java.util.Collections;
import java.util.List;

import drag.DragItemCallback.ItemTouchAdapter;

public class EditableRoomAdapter extends RecyclerView.Adapter<EditableRoomAdapter.EditableRoomViewHolder> implements ItemTouchAdapter {

    /**
     * The caller's list, changed in place by onMove and onItemDismiss.
     */
    private List<RoomBean> rooms;
    private RoomBean selectedRoom;
    private Context context;
    private boolean editMode = false;
    /**
     * Set by any drag move and cleared only by setEditMode.
     */
    private boolean moved = false;
    private boolean showDelete = false;
    private EditableRoomListener listener;
    /**
     * Starts at -1, so no circle is filled until a room is picked.
     */
    private int selectedPosition = -1;

    public EditableRoomAdapter(List<RoomBean> rooms, Context context) {
        this.rooms = rooms;
        this.context = context;
    }

    @NonNull
    @Override
    public EditableRoomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_room_editable, parent, false);
        return new EditableRoomViewHolder(view);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBindViewHolder(@NonNull EditableRoomViewHolder holder, @SuppressLint("RecyclerView") int position) {
        final RoomBean room = rooms.get(position);
        ImageView checkIcon = holder.itemView.findViewById(R.id.select_circle);
        holder.bind(room);

        holder.itemView.setOnClickListener(v -> {
            // The circle's visibility acts as the mode flag: when it is visible, a tap selects the
            // room instead of opening it.
            if (checkIcon.getVisibility() == View.VISIBLE) {
                this.selectedRoom = room;
                // Read from the holder at click time, so it reflects any moves made since this row
                // was bound.
                selectedPosition = holder.getLayoutPosition();
                // A full rebind is needed because the previously filled circle may be on any other
                // row.
                notifyDataSetChanged();
                return;
            }
            if (listener != null) listener.onRoomClick(room);
        });

        holder.itemView.findViewById(R.id.btn_delete).setOnClickListener(v -> {
            if (listener != null) listener.onRoomDelete(room);
        });

        checkIcon.setOnClickListener(v -> {
            selectedRoom = room;
            selectedPosition = holder.getLayoutPosition();
            notifyDataSetChanged();
        });

        // 控制删除按钮显示
        ImageView dragIcon = holder.itemView.findViewById(R.id.img_more);
        // Type-0 rooms get no delete button or drag handle, even in edit mode.
        if (editMode && room.getType() != 0) {
            holder.itemView.findViewById(R.id.btn_delete).setVisibility(View.VISIBLE);
            holder.itemView.findViewById(R.id.drag_icon).setVisibility(View.VISIBLE);
            dragIcon.setVisibility(View.GONE);
        } else {
            holder.itemView.findViewById(R.id.btn_delete).setVisibility(View.GONE);
            holder.itemView.findViewById(R.id.drag_icon).setVisibility(View.GONE);
            dragIcon.setVisibility(View.VISIBLE);
        }

        // Outside edit mode, showDelete swaps the menu icon for the select circle.
        if (!editMode) {
            if (showDelete) {
                dragIcon.setVisibility(View.GONE);
                holder.itemView.findViewById(R.id.select_circle).setVisibility(View.VISIBLE);
            } else {
                dragIcon.setVisibility(View.VISIBLE);
                holder.itemView.findViewById(R.id.select_circle).setVisibility(View.GONE);
            }
        }
        // Applied last, so a type-0 room never shows the menu icon, whatever the modes chose
        // above.
        if (room.getType() == 0) {
            dragIcon.setVisibility(View.GONE);
        }
        // 显示选中状态
        if (position == selectedPosition) {
            checkIcon.setImageResource(R.drawable.enablecircle);
        } else checkIcon.setImageResource(R.drawable.disablecircle);
    }

    @Override
    public void onItemDismiss(int position) {
        // Removes the room from the caller's list and animates only that row away; later rows move
        // up by one position.
        rooms.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public void onMove(int fromPosition, int toPosition) {
        moved = true;
        RoomBean prev = rooms.get(toPosition);
        // Adjacent swaps shift each row in between by one place: moving from 1 to 3 on A,B,C,D
        // gives A,C,D,B, the same as remove-then-insert.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(rooms, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(rooms, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public int getItemCount() {
        return rooms.size();
    }

    @Override
    public boolean isItemDismissable(int position) {
        // Type-0 rooms cannot be swiped away; every other type can.
        return rooms.get(position).getType() != 0;
    }

    public interface EditableRoomListener {
        void onRoomClick(RoomBean room);

        void onRoomDelete(RoomBean room);
    }

    public RoomBean getSelectedRoom() {
        return selectedRoom;
    }

    static class EditableRoomViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;

        public EditableRoomViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_room_name);
        }

        public void bind(RoomBean room) {
            nameView.setText(room.getName());
        }
    }

    public void setListener(EditableRoomListener listener) {
        this.listener = listener;
    }

    //模式切换
    @SuppressLint("NotifyDataSetChanged")
    public void setEditMode(boolean enabled) {
        // Entering or leaving edit mode clears the moved flag, so hasMoved reflects only moves
        // made since the last switch.
        moved = false;
        this.editMode = enabled;
        notifyDataSetChanged();
    }

    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
        // Rebinds every row so the menu icons and select circles swap.
        notifyDataSetChanged();
    }

    public boolean hasMoved() {
        return moved;
    }
}
