/*
 * ScrollView that tells a registered listener when scrolling reaches the bottom or the top of its
 * single child. Each scroll change clears both flags and then sets one of them from the first
 * child's bottom edge and the current scrollY.
 */
package base.view.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

class ProductDetailScrollView : ScrollView {
    private var listener: ScrollViewListener? = null
    private var atTop = false
    private var atBottom = false

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun setScrollViewListener(scrollViewListener: ScrollViewListener) {
        this.listener = scrollViewListener
    }

    override fun onScrollChanged(x: Int, y: Int, oldx: Int, oldy: Int) {
        super.onScrollChanged(x, y, oldx, oldy)
        // With no child there is no content height to compare, so the flags keep their previous
        // values and nothing is reported.
        val view = getChildAt(0) ?: return
        // Gap between the visible bottom and the child's bottom: a child bottom of 2000, a height
        // of 800 and a scrollY of 1200 give 0, which counts as the bottom.
        val viewMeasuredHeight = view.bottom - (height + scrollY)
        atBottom = false
        atTop = false
        // Bottom is tested first, so when the gap is 0 at scrollY 0, only the bottom is reported.
        // A callback fires each time a scroll change lands exactly on an edge.
        if (viewMeasuredHeight == 0) {
            atBottom = true
            listener?.onScrollToBottom()
        } else if (scrollY == 0) {
            atTop = true
            listener?.onScrollToTop()
        }
    }

    interface ScrollViewListener {
        fun onScrollToBottom()
        fun onScrollToTop()
    }
}
