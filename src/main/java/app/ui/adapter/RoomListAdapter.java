/*
 * Shows rooms as a selectable list in which at most one row is highlighted with a bold name, an
 * underline view and a dot. The selection is held in selectedPosition plus an indicatorVisible
 * flag, both set by setSelection. A row is highlighted only when it matches that position and the
 * flag is on. The first bind selects row 0; a tap on another row reports that room to the
 * listener, moves the selection and rebinds every row.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.prilalin.pets.R;
import com.prilalin.pets.bean.RoomBean;

import java.util.List;

public class RoomListAdapter extends RecyclerView.Adapter<RoomListAdapter.RoomViewHolder> {
    private List<RoomBean> rooms;
    private RoomSelectListener listener;
    /**
     * Lets the first bind select row 0 once; later binds leave the selection alone.
     */
    private boolean firstBind = true;
    private int selectedPosition = -1;
    private boolean indicatorVisible;

    private static Context appContext;
    private Typeface boldTypeface;
    private Typeface normalTypeface;

    public RoomListAdapter(List<RoomBean> rooms, Context context) {
        this.rooms = rooms;
        this.appContext = context.getApplicationContext();
        // The medium font is loaded with the given context and the bold one with the application
        // context; both are loaded once here, not on each bind.
        normalTypeface = ResourcesCompat.getFont(context, R.font.pingfang_medium);
        boldTypeface = ResourcesCompat.getFont(appContext, R.font.pingfang_bold);
    }

    @NonNull
    @Override
    public RoomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_room_select, parent, false);
        return new RoomViewHolder(view);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBindViewHolder(@NonNull RoomViewHolder holder,@SuppressLint("RecyclerView") int position) {
        final RoomBean room = rooms.get(position);
        holder.bind(room);

        holder.itemView.setOnClickListener(v -> {

            // Read at click time, so it is the row's current position, not the one captured at
            // bind.
            int adapterPosition = holder.getBindingAdapterPosition();
            // Tapping the row that is already selected does nothing, not even a listener call,
            // whether or not the indicator is shown.
            if (selectedPosition == adapterPosition) return;

            if (listener != null) listener.onRoomSelected(rooms.get(adapterPosition));

            if (!indicatorVisible) {
                setSelection(adapterPosition, true);
            } else {
                // Past the check above the positions always differ, so this also passes true; both
                // branches turn the indicator on.
                setSelection(adapterPosition, getSelectedPosition() != adapterPosition);
            }

            // A full rebind clears the old row's highlight, wherever that row is.
            notifyDataSetChanged();
        });
        if(firstBind){
            // Runs during the first bind, whichever row that is, so row 0 counts as selected
            // before the highlight check below.
            setSelection(0, true);
            firstBind = false;
        }

        if (getSelectedPosition() == position && isIndicatorVisible()) {
            holder.nameView.setTypeface(boldTypeface);
            holder.checkView.setVisibility(View.VISIBLE);
            holder.iconView.setVisibility(View.VISIBLE);
        } else {
            holder.nameView.setTypeface(normalTypeface);
            // INVISIBLE keeps the space of the underline and dot, so the row layout does not shift
            // when the highlight moves.
            holder.checkView.setVisibility(View.INVISIBLE);
            holder.iconView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return rooms.size();
    }

    static class RoomViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private View checkView;
        private ImageView iconView;
        public RoomViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_room_name);
            checkView = itemView.findViewById(R.id.line_view);
            iconView = itemView.findViewById(R.id.indicator_dot);
        }

        public void bind(RoomBean room) {
            nameView.setText(room.getName());
        }
    }

    public interface RoomSelectListener {
        void onRoomSelected(RoomBean room);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setSelection(int position, boolean visible) {
        this.selectedPosition = position;
        this.indicatorVisible = visible;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public boolean isIndicatorVisible() {
        return indicatorVisible;
    }

    public void setListener(RoomSelectListener listener) {
        this.listener = listener;
    }
}
