/*
 * Adapts RecyclerView's ItemTouchHelper gestures to a BaseDraggableModule. The helper asks this
 * callback which directions each row may move and how far it must travel, then reports drag, swipe
 * and release back through it. The start hook tags the row's view as dragging or swiping, and
 * clearView reads those tags to send the matching end or clear event, so the tags carry state
 * between the two calls. Rows whose view type is one of four fixed values get no movement flags
 * and are skipped by every hook. While swiping, onChildDrawOver clips and moves the canvas to the
 * uncovered strip before handing it to the listener.
 */
package app.touch;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.R;

import com.chad.library.adapter.base.module.BaseDraggableModule;

/**
 * @brief 拖拽与滑动回调处理类
 */
public class DragSwipeCallback extends ItemTouchHelper.Callback {
    /**
     * Optional. Every call into it is null-checked, so with no listener, drags and swipes still
     * run but nothing is reported, and isLongPressDragEnabled and isItemViewSwipeEnabled return false.
     */
    private BaseDraggableModule listener;
    /**
     * Fraction of the row's size a drag must cover before the helper treats it as a move over a
     * neighbour.
     */
    private float moveThreshold = 0.1f;
    /**
     * Fraction of the row's width a swipe must pass on release to count as a dismissal; on a 1000
     * px row that is 700 px.
     */
    private float swipeThreshold = 0.7f;
    /**
     * Drags may go in all four directions, so the same flags work for vertical lists and grids.
     */
    private int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
    /**
     * END is right in left-to-right layouts and left in right-to-left ones; swipes the other way
     * are not allowed.
     */
    private int swipeFlags = ItemTouchHelper.END;

    public DragSwipeCallback(BaseDraggableModule listener) {
        this.listener = listener;
    }

    @Override
    public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
        return swipeThreshold;
    }

    @Override
    public float getMoveThreshold(RecyclerView.ViewHolder viewHolder) {
        return moveThreshold;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Zero flags for both drag and swipe mean the helper never starts a gesture on these rows.
        if (isSpecialViewType(viewHolder)) return ItemTouchHelper.Callback.makeMovementFlags(0, 0);
        return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && !isSpecialViewType(viewHolder)) {
            if (listener != null) listener.onItemDragStart(viewHolder);
            // Marks the view so that clearView knows a drag, not a swipe, ended on it; the tag
            // stays on the view until clearView resets it.
            viewHolder.itemView.setTag(R.id.BaseQuickAdapter_dragging_support, true);
        } else if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && !isSpecialViewType(viewHolder)) {
            if (listener != null) listener.onItemSwipeStart(viewHolder);
            viewHolder.itemView.setTag(R.id.BaseQuickAdapter_swiping_support, true);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // Only reports the swipe; this callback removes nothing from the data, which is up to the
        // listener.
        if (!isSpecialViewType(viewHolder) && listener != null)
            listener.onItemSwiped(viewHolder);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Super runs first so the view's drawn offset is reset before the end events fire.
        super.clearView(recyclerView, viewHolder);
        if (isSpecialViewType(viewHolder)) return;

        // A tag that was never set reads as null, so the null check must come before the boolean
        // cast.
        if (viewHolder.itemView.getTag(R.id.BaseQuickAdapter_dragging_support) != null
                && (boolean) viewHolder.itemView.getTag(R.id.BaseQuickAdapter_dragging_support)) {
            if (listener != null) listener.onItemDragEnd(viewHolder);
            // Resetting to false stops a later clearView on the same view from firing a second
            // drag end.
            viewHolder.itemView.setTag(R.id.BaseQuickAdapter_dragging_support, false);
        }

        if (viewHolder.itemView.getTag(R.id.BaseQuickAdapter_swiping_support) != null
                && (boolean) viewHolder.itemView.getTag(R.id.BaseQuickAdapter_swiping_support)) {
            if (listener != null) listener.onItemSwipeClear(viewHolder);
            viewHolder.itemView.setTag(R.id.BaseQuickAdapter_swiping_support, false);
        }
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Long-press dragging is off without a listener, even though getMovementFlags still allows
        // drag directions.
        return listener != null && listener.isDragOnLongPressEnabled();
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        // Swiping is turned off whenever drag is enabled, so the two gestures never compete for
        // the same touch.
        return listener != null && listener.isSwipeEnabled() && !listener.isDragEnabled();
    }

    @Override
    public boolean onMove(RecyclerView recyclerView,
                     RecyclerView.ViewHolder viewHolder,
                     RecyclerView.ViewHolder target) {
        // Only rows of the same view type may trade places; returning false keeps onMoved from
        // running.
        return viewHolder.getItemViewType() == target.getItemViewType();
    }

    @Override
    public void onMoved(RecyclerView recyclerView,
                  RecyclerView.ViewHolder viewHolder,
                  int fromPos,
                  RecyclerView.ViewHolder target,
                  int toPos,
                  int x,
                  int y) {
        super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
        // Reordering the data and notifying the adapter are left to the listener, which gets both
        // holders.
        if (listener != null) listener.onItemDragMoving(viewHolder, target);
    }

    @Override
    public void onChildDrawOver(Canvas c,
                  RecyclerView recyclerView,
                  RecyclerView.ViewHolder viewHolder,
                  float dX,
                  float dY,
                  int actionState,
                  boolean isCurrentlyActive) {
        super.onChildDrawOver(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && !isSpecialViewType(viewHolder)) {
            final View itemView = viewHolder.itemView;
            c.save();
            // dX > 0 means the row slid right, uncovering the strip from its left edge to left +
            // dX; with left 0 and dX 300 the clip is x 0 to 300.
            if (dX > 0) {
                c.clipRect(itemView.getLeft(),
                        itemView.getTop(),
                        itemView.getLeft() + dX,
                        itemView.getBottom());
                // Moves the origin to the strip's top-left corner, so the listener can draw from
                // (0, 0).
                c.translate(itemView.getLeft(), itemView.getTop());
            } else {
                // For a leftward slide dX is negative: with right 1080 and dX -300, the strip is
                // 780 to 1080 and the origin moves to 780.
                c.clipRect(itemView.getRight() + dX,
                        itemView.getTop(),
                        itemView.getRight(),
                        itemView.getBottom());
                c.translate(itemView.getRight() + dX, itemView.getTop());
            }
            if (listener != null) listener.onItemSwiping(c, viewHolder, dX, dY, isCurrentlyActive);
            // Undoes the clip and the translation, so later drawing in this pass is not confined
            // to the strip.
            c.restore();
        }
    }

    /**
     * 判断特殊 ViewType
     */
    private boolean isSpecialViewType(RecyclerView.ViewHolder viewHolder) {
        // Any match makes every other method here treat the row as fixed.
        int type = viewHolder.getItemViewType();
        return type == 268435729
                || type == 268436002
                || type == 268436275
                || type == 268436821;
    }
}
