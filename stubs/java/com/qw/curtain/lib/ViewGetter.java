// Stand-in for Curtain's (com.qw.curtain.lib) ViewGetter: finds views to highlight in lists.
package com.qw.curtain.lib;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ViewGetter {
    private ViewGetter() {
    }

    /** The item view shown at this adapter position, or null when it is not laid out. */
    public static View getFromRecyclerView(RecyclerView recyclerView, int position) {
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }
}
