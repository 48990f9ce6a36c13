/*
 * Shows and dismisses a spinner dialog as an RxJava 1 Action0 callback. Both actions do nothing
 * until LauncherApplication reports isReady, and they also do nothing when the dialog is already
 * in the requested state.
 */
package base.http.rxandroid

import android.content.Context
import core.AppContextHolder
import dmax.dialog.SpotsDialog
import rx.functions.Action0

class DialogAction(mContext: Context) : Action0 {
    private val dialog: SpotsDialog

    init {
        dialog = SpotsDialog(mContext, "请稍等")
    }

    fun dismiss() {
        if (null != dialog) {
            if (dialog.isShowing && AppContextHolder.getLauncherApplication().isReady) {
                dialog.dismiss()
            }
        }
    }

    override fun call() {
        if (!dialog.isShowing && AppContextHolder.getLauncherApplication().isReady) {
            dialog.show()
        }
    }
}
