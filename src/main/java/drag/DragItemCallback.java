/*
 * ItemTouchHelper asks getMovementFlags when a touch starts. It then calls onMove while an item is
 * dragged over others, and onSwiped once an item is swiped away. Each of these first checks
 * movable, which consults the adapter given to setAdapter. Until setAdapter is called, every item
 * reports no movement, so nothing can be dragged or swiped.
 */
package drag;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Drag-to-reorder and swipe-to-dismiss for a list whose adapter implements ItemTouchAdapter.
 * Dragging (long press, up and down) and swiping (left or right) are each switched on and off;
 * an item the adapter does not let go (isItemDismissable false) can be neither dragged, swiped
 * nor dropped upon.
 */
public class DragItemCallback extends ItemTouchHelper.Callback {
    private ItemTouchAdapter adapter;
    private boolean dragEnabled;
    private boolean swipeEnabled;

    public DragItemCallback(boolean dragEnabled, boolean swipeEnabled) {
        this.dragEnabled = dragEnabled;
        this.swipeEnabled = swipeEnabled;
    }

    public interface ItemTouchAdapter {
        void onItemDismiss(int position);

        void onMove(int fromPosition, int toPosition);

        boolean isItemDismissable(int position);
    }

    public void setAdapter(ItemTouchAdapter adapter) {
        this.adapter = adapter;
    }

    public void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
    }

    /**
     * An item is movable only with an adapter set, a bound position (not NO_POSITION) and the
     * adapter's consent through isItemDismissable.
     */
    private boolean movable(RecyclerView.ViewHolder holder) {
        int position = holder.getAdapterPosition();
        return adapter != null && position != RecyclerView.NO_POSITION && adapter.isItemDismissable(position);
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        if (!movable(viewHolder)) {
            return makeMovementFlags(0, 0);
        }
        int dragFlags = dragEnabled ? ItemTouchHelper.UP | ItemTouchHelper.DOWN : 0;
        int swipeFlags = swipeEnabled ? ItemTouchHelper.START | ItemTouchHelper.END : 0;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return dragEnabled;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return swipeEnabled;
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        // Only the target is checked because the dragged item already passed movable in
        // getMovementFlags. Returning false leaves both items where they are.
        if (!movable(target)) {
            return false;
        }
        adapter.onMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        // The check repeats here so that onItemDismiss never receives NO_POSITION or an item the
        // adapter refuses.
        if (movable(viewHolder)) {
            adapter.onItemDismiss(viewHolder.getAdapterPosition());
        }
    }
}
