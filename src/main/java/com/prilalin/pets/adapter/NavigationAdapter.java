/*
 * Draws one tab cell per added entry: the selected cell's icon is fully opaque and its title
 * highlighted, the others faded and grey. selectedPosition is the only state the cells read.
 * setSelectedPosition moves it and redraws just the old and new cells. Taps are offered to the
 * listener first, so the host can refuse a switch and the highlight stays where it was. If the
 * RecyclerView has no layout manager, attaching installs a grid sized to the tabs present at that
 * moment.
 */
package com.prilalin.pets.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilalin.pets.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The bottom tab bar of the home screen: one cell per tab, side by side. A tap asks the listener
 * to switch to that tab; only when it accepts does the tapped tab become the selected one.
 */
public class NavigationAdapter extends RecyclerView.Adapter<NavigationAdapter.NavigationViewHolder> {
    /**
     * Title colours for the selected tab and for the others, as ARGB ints passed straight to
     * setTextColor.
     */
    private static final int SELECTED_COLOR = 0xFFFF8A00;
    private static final int NORMAL_COLOR = 0xFF999999;

    private final Context context;
    private final List<NavigationItem> items = new ArrayList<>();
    /**
     * Index into items; it starts at 0, so the first tab shows as selected before any tap.
     */
    private int selectedPosition = 0;
    private OnTabSelectedListener listener;

    public NavigationAdapter(Context context) {
        this.context = context;
    }

    public interface OnTabSelectedListener {
        /**
         * @return whether the tab was switched to
         */
        boolean onTabSelected(int position);
    }

    public static class NavigationItem {
        public final String title;
        public final Drawable icon;

        public NavigationItem(String title, Drawable icon) {
            this.title = title;
            this.icon = icon;
        }
    }

    public void addItem(NavigationItem item) {
        items.add(item);
        // Only the new cell is inserted; the grid's column count set at attach time is not
        // changed.
        notifyItemInserted(items.size() - 1);
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * position must be a valid index into items; passing the current value makes both
     * notifications hit the same cell.
     */
    public void setSelectedPosition(int position) {
        int old = selectedPosition;
        selectedPosition = position;
        // Both cells are refreshed, the old one to lose the highlight and the new one to gain it;
        // refreshing only the new one would leave two tabs highlighted.
        notifyItemChanged(old);
        notifyItemChanged(position);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The tabs share the bar's width equally.
        if (recyclerView.getLayoutManager() == null && !items.isEmpty()) {
            // The column count is read once: with 4 tabs there are 4 columns, and a tab added
            // afterwards wraps to a second row. With no tabs yet, no manager is set here.
            recyclerView.setLayoutManager(new GridLayoutManager(context, items.size()));
        }
    }

    @NonNull
    @Override
    public NavigationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.home_navigation_item, parent, false);
        return new NavigationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NavigationViewHolder holder, int position) {
        NavigationItem item = items.get(position);
        boolean selected = position == selectedPosition;
        holder.iconView.setImageDrawable(item.icon);
        // Unselected icons are faded to 40% opacity rather than recoloured.
        holder.iconView.setAlpha(selected ? 1f : 0.4f);
        holder.titleView.setText(item.title);
        holder.titleView.setTextColor(selected ? SELECTED_COLOR : NORMAL_COLOR);
        // A new listener is set on every bind, replacing the old one, so a recycled cell never
        // acts for its previous position.
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time, so it stays correct after inserts. NO_POSITION
            // means the cell is no longer bound to an item.
            int clicked = holder.getAdapterPosition();
            if (clicked == RecyclerView.NO_POSITION || clicked == selectedPosition) {
                return;
            }
            // With no listener set, taps never change the selected tab.
            if (listener != null && listener.onTabSelected(clicked)) {
                setSelectedPosition(clicked);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class NavigationViewHolder extends RecyclerView.ViewHolder {
        final ImageView iconView;
        final TextView titleView;

        NavigationViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_navigation_icon);
            titleView = itemView.findViewById(R.id.tv_navigation_title);
        }
    }
}
