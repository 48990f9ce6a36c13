/*
 * An AlertDialog that shows the text_process_dialog layout in a transparent window sized to the
 * screen dimensions from DisplayUtils.
 */
package base.view.widget

import android.app.AlertDialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import app.common.DisplayUtils
import com.prilalin.pets.R

class RefreshDialog(context: Context) : AlertDialog(context) {

  private lateinit var  mContext : Context

  init {
    mContext = context
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(LayoutInflater.from(mContext).inflate(R.layout.text_process_dialog, null))
    // A ColorDrawable with no color is transparent, which replaces the dialog's default frame.
    window!!.setBackgroundDrawable(ColorDrawable())
    // The 1f factor keeps the window at the full reported screen size.
    window!!.setLayout((DisplayUtils.getScreenWidth(mContext) * 1f).toInt(), (DisplayUtils.getScreenHeight(mContext) * 1f).toInt())
  }

}
