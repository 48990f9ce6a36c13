/*
 * A GridView whose measured height covers all of its rows rather than a scrolling window.
 */
package base.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.GridView

class NRollGridView : GridView {

  constructor(context: Context) : super(context)

  constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    // An AT_MOST spec with a huge size makes the grid report its full content height; shr 2 keeps
    // the value inside MeasureSpec's size bits.
    val heightSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE shr 2, View.MeasureSpec.AT_MOST)
    super.onMeasure(widthMeasureSpec, heightSpec)
  }

}
