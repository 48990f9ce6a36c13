/*
 * RecyclerView for use inside scrolling parents that lays out all of its items, because it
 * replaces the incoming height spec with a large AT_MOST bound.
 */
package base.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

open class MaxRecyclerView : RecyclerView {

    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {}

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        // Int.MAX_VALUE shr 2 fits in MeasureSpec's 30 size bits, since the top two bits hold the
        // mode; AT_MOST lets the list grow to its full content height up to that bound.
        val customHeightSpec = MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, MeasureSpec.AT_MOST)
        super.onMeasure(widthSpec, customHeightSpec)
    }
}
