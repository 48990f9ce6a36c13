/*
 * A vertical index bar that draws a column of letters, marks the touched one with a filled circle
 * and reports touch and letter changes to a listener. The constructor reads the style attributes
 * into size and color fields, and the paints are then built from those fields. setLetters resizes
 * the layout params. onMeasure then sets the view size and offsetY, the offset that centres the
 * column, and both drawing and hit-testing depend on offsetY.
 */
package com.syvotec.sidebar

import com.prilalin.pets.R
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs
import kotlin.math.floor

class SideBarView : View {
  interface SideBarListener {
    /**
     * 手指按下或松开
     *
     * @param touching 是否按下
     */
    fun onTouchingChanged(view: SideBarView?, touching: Boolean)

    /**
     * 选中字母变化
     *
     * @param view 控件本身
     * @param position 选中的索引位置
     * @param y 选中位置指示点Y坐标
     * @param letter 选中字母
     */
    fun onLetterSelected(view: SideBarView?, position: Int, y: Float, letter: String?)
  }


  /**
   * 按下背景色(默认透明)
   */
  private var pressedBgColor = 0

  /**
   * 按下字体色(默认灰色)
   */
  private var pressedTextColor = 0

  /**
   * 字体色
   */
  private var textColor = 0

  /**
   * 字母之间的间隔(默认10)
   */
  private var itemSpacing = 10

  /**
   * 字体大小
   */
  private var textSize = 0

  /**
   * 单个字母高度(未设置时使用[textSize]，另加[itemSpacing])
   */
  private var itemHeight = 0

  /**
   * 整体字母数据集合
   */
  private var letters: List<String> = ArrayList()

  /**
   * 绘制字体的画笔
   */
  private lateinit var textPaint: Paint

  /**
   * 背景
   */
  private lateinit var circlePaint: Paint

  /**
   * 控件总高度
   */
  private var viewHeight = 0

  /**
   * 控件总宽度
   */
  private var viewWidth = 0


  /**
   * 整体布局偏移Y坐标，计算字母中心位置Y肯定是用总高度除以2营造，但由于绘制字母的坐标Y偏差然后需要偏移一下
   * 整体字母占用高度总和= [letters] * [itemHeight]，
   * 然后整体偏移 = ([viewHeight]-[letters]*[itemHeight])/2
   */
  private var offsetY = 0f


  /**
   * 字母变化监听器
   */
  private var listener: SideBarListener? = null

  /**
   * 已选位置(默认-1)
   */
  private var selectedPosition = -1

  /**
   * Attributes must be read before initPaints, since the paints take textSize and textColor from
   * them.
   */
  @JvmOverloads
  constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
    // 设置自定义属性
    initAttributes(context, attrs)
    // 初始化画笔
    initPaints()
  }


  private fun initAttributes(context: Context, attrs: AttributeSet?) {
    val array = context.obtainStyledAttributes(attrs, R.styleable.SideBarView)
    pressedTextColor = array.getColor(R.styleable.SideBarView_sidePressedTextColor, Color.GRAY)
    pressedBgColor = array.getColor(R.styleable.SideBarView_sidePressedTextBgColor, Color.TRANSPARENT)
    textColor = array.getColor(R.styleable.SideBarView_sideTextColor, Color.BLACK)
    itemSpacing = array.getDimensionPixelOffset(R.styleable.SideBarView_sideItemSpacing, 10)
    textSize = array.getDimensionPixelOffset(R.styleable.SideBarView_sideTextSize, 13)
    // Each row is spacing plus the declared item height, or textSize if that is unset; with the
    // raw defaults that is 10 + 13 = 23 pixels.
    itemHeight = itemSpacing + array.getDimensionPixelOffset(R.styleable.SideBarView_sideItemHeight, textSize)
    array.recycle()
  }

  private fun initPaints() {
    // 文字画笔
    textPaint = Paint()
    textPaint.textSize = textSize.toFloat()
    textPaint.isDither = true
    textPaint.isAntiAlias = true
    textPaint.color = textColor

    // 背景画笔
    circlePaint = Paint()
    circlePaint.isAntiAlias = true
    circlePaint.isDither = true
    circlePaint.style = Paint.Style.FILL
  }

  /**
   * 获取测量后的宽高
   *
   * @param measureSpec view测量data
   * @param defSize 默认大小
   * @return 测量后大小
   */
  private fun measureSize(measureSpec: Int, defSize: Int): Int {
    // 最终测量的结果值
    var result = defSize
    val specMode = MeasureSpec.getMode(measureSpec) // 测量的类型
    val specSize = MeasureSpec.getSize(measureSpec) // 测量的宽/高的值
    if (specMode == MeasureSpec.EXACTLY) { // match_parent/精确值
      result = specSize
    } else if (specMode == MeasureSpec.AT_MOST) { // wrap_content
      // Under wrap_content the default wins unless the parent offers less; UNSPECIFIED falls
      // through to the default.
      result = specSize.coerceAtMost(defSize) // MIN
    }
    return result
  }

  /**
   * 绘制整体字母
   *
   * @param canvas
   */
  private fun drawLetters(canvas: Canvas) {
    val size = letters.size
    for (i in 0 until size) {
      val letter = letters[i]
      // 绘制x坐标(字母居中，减去整体控件宽度 - 绘制字体宽度 / 2)
      val textWidth = textPaint.measureText(letter)
      val drawLetterX = (viewWidth - textWidth) * 0.5f

      // 绘制y坐标(字母居中，字体垂直居中，列表起始偏移值 + 单个项的中线 + 字体中心位置,(文字需要基线,故都上移距离))
      val descent = (abs(textPaint.ascent()) - textPaint.descent()) / 2
      // With itemHeight 23, i = 2 and offsetY 5 this is 46 + 11.5 + 5 plus that shift.
      val drawLetterY = itemHeight * i + itemHeight * 0.5f + descent + offsetY
      if (i == selectedPosition) {
        // 选中项改变颜色并绘制背景圆
        textPaint.color = pressedTextColor
        circlePaint.color = pressedBgColor
        // 半径设置为字体大小/2 + 0.2*字体大小,总直径约为(1.4*字体大小)
        val radius = textSize / 2 + 0.2f * textSize
        // Subtracting the shift puts the circle's centre back on the row midline, behind the
        // letter.
        canvas.drawCircle((drawLetterX + textWidth * 0.5).toFloat(), drawLetterY - descent, radius, circlePaint)
      } else {
        // The paint is shared, so the normal color must be restored after a selected row has set
        // the pressed color.
        textPaint.color = textColor
      }
      canvas.drawText(letter, drawLetterX, drawLetterY, textPaint)
    }
  }

  /**
   * 更新自身高度(根据自身属性[itemHeight]，[letters])
   */
  private fun updateHeight() {
    val lp = layoutParams
    val size = letters.size
    // The height is itemHeight times (size + 1), so 10 letters of 23 give 253. layoutParams must
    // already exist, so the view needs to be attached or inflated first.
    lp.height = itemHeight + itemHeight * size
    // Reassigning layoutParams requests a layout, so onMeasure recomputes offsetY.
    layoutParams = lp
  }

  /**
   * 更新选中索引位置
   *
   * @param position 选中的位置
   */
  private fun setSelectPosition(position: Int) {
    selectedPosition = position
    if (listener != null) {
      // The view's own y is added, so the result is in parent coordinates: offsetY 35, position 2,
      // itemHeight 23 and y 100 give 35 + 46 - 11 + 100 = 170.
      val top = offsetY + selectedPosition * itemHeight - itemHeight / 2 + y
      // The index is not checked here; callers must keep it inside letters.
      listener!!.onLetterSelected(this, selectedPosition, top, letters[selectedPosition])
    }
  }

  @SuppressLint("LongLogTag")
  override fun dispatchTouchEvent(event: MotionEvent): Boolean {
    // 触摸高度
    val eventY = event.y
    // 触摸状态
    val eventAction = event.action
    // 上次选中的位置
    val lastSelected = selectedPosition
    // 触摸到的位置[注意点击事件触发的可能数组越界]
    val position = floor((eventY - offsetY) / itemHeight).toInt()

    when (eventAction) {
      MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
        // Releasing the touch clears the highlight but sends no letter callback.
        selectedPosition = -1
        if (listener != null) {
          listener!!.onTouchingChanged(this, false)
        }
        invalidate()
      }
      else -> {
        if (eventAction == MotionEvent.ACTION_DOWN && listener != null) {
          listener!!.onTouchingChanged(this, true)
        }
        if (lastSelected != position) {
          // A touch outside the rows leaves the old selection in place, so the listener only hears
          // about real letters.
          if (position >= 0 && position < letters.size) setSelectPosition(position)
          invalidate()
        }
      }
    }
    // Returning true consumes every event, which keeps later move and up events coming to this
    // view.
    return true
  }


  fun setLetters(letters: List<String>): SideBarView {
    this.letters = letters
    updateHeight()
    postInvalidate()
    return this
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    drawLetters(canvas)
  }

  // AT_MOST(wrap) + exactly(match)
  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    viewWidth = measureSize(widthMeasureSpec, 75)
    viewHeight = measureSize(heightMeasureSpec, itemSpacing + itemHeight * letters.size)
    setMeasuredDimension(viewWidth, viewHeight)
    // The spare height is split evenly above and below the letters: a 300-pixel view with 10 rows
    // of 23 gives 35. A view shorter than its rows gets a negative offset.
    offsetY = (viewHeight - itemHeight * letters.size) / 2f
  }

  fun setListener(listener: SideBarListener?): SideBarView {
    this.listener = listener
    return this
  }


}
