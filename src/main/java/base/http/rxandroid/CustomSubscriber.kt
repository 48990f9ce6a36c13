/*
 * Wraps an RxJava DisposableSubscriber so that a finished or failed request closes its loading
 * dialog and a failure becomes a toast chosen by exception type. onComplete disposes and
 * dismisses. onError dismisses, then, only when the subscriber was built with an Activity, moves
 * to the UI thread, where the companion's handleError picks a message, may re-show the refresh
 * dialog, logs the stack trace and disposes the subscriber. Subclasses still supply onNext.
 */
package base.http.rxandroid

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.Log
import app.common.NetworkUtils
import toast.ToastUtils2 as ToastUtils
import com.prilalin.pets.R
import base.view.widget.RefreshDialog
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import java.io.PrintWriter
import java.io.StringWriter
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import retrofit2.adapter.rxjava2.HttpException

/**
 * 基于 Rx 的请求错误处理
 */
abstract class CustomSubscriber<T>(mContext: Context) : io.reactivex.subscribers.DisposableSubscriber<T>() {
    private val errorTag = "etb_exception"
    private var errorMessage: String? = ""
    private val gson = Gson()
    /**
     * Stored from the non-null constructor argument; handleError dereferences it with !! and
     * reaches it only after onError has confirmed it is an Activity.
     */
    private val context: Context? = mContext
    private var dialogAction: DialogAction? = null
    private var refreshDialog: RefreshDialog? = null
    override fun onComplete() {
        dispose()
        if (dialogAction != null) dialogAction!!.dismiss()
    }

    @SuppressLint("ApplySharedPref")
    override fun onError(e: Throwable) {
        Log.e("e", errorTag)
        if (dialogAction != null) dialogAction!!.dismiss()

        // Toasts and dialogs need an Activity, so with any other Context onError only logs the tag
        // and dismisses the dialog, and the subscriber is not disposed here.
        if (context !is Activity) {
            return
        }

        // runOnUiThread runs the block at once when already on the main thread and otherwise posts
        // it, so handleError always touches views on the main thread.
        context.runOnUiThread { handleError(this, e) }
    }

    companion object {
        private fun handleError(subscriber: CustomSubscriber<*>, e: Throwable) {
            // Branch order matters: the offline check comes first, so any exception raised while
            // no network is available shows the generic request error instead of its type-specific
            // message.
            if (!NetworkUtils.isNetworkAvailable(subscriber.context!!)) {
                ToastUtils.show(subscriber.context.resources.getText(R.string.net_request_err))
            } else if (e is ConnectException) {
                ToastUtils.show(subscriber.context.resources.getText(R.string.net_request_err_persistence))
            } else if (e is HttpException) {
                try {
                    // Reads the raw error body as a string without showing a toast; only a
                    // JsonSyntaxException leads to the response-error toast.
                    val eb = (e as HttpException).response()?.errorBody()
                    eb!!.string()
                } catch (e1: JsonSyntaxException) {
                    ToastUtils.show(subscriber.context.resources.getText(R.string.response_err))
                }

            } else if (e is SocketTimeoutException) {
                // Timeouts, socket failures and unmatched exceptions re-show refreshDialog only
                // when one is set and not already visible, so repeated errors do not stack
                // dialogs.
                if (subscriber.refreshDialog != null) {
                    if (!subscriber.refreshDialog!!.isShowing) {
                        subscriber.refreshDialog!!.show()
                    }
                }
                ToastUtils.show(subscriber.context.resources.getText(R.string.time_out_err))
            } else if (e is SocketException) {
                if (subscriber.refreshDialog != null) {
                    if (!subscriber.refreshDialog!!.isShowing) {
                        subscriber.refreshDialog!!.show()
                    }
                }
                ToastUtils.show(subscriber.context.resources.getText(R.string.net_request_err_persistence))
            } else if (e is java.net.UnknownHostException) {
                ToastUtils.show(subscriber.context.getString(R.string.dns_exception))
            } else {
                if (e != null) {
                    if (subscriber.refreshDialog != null) {
                        if (!subscriber.refreshDialog!!.isShowing) {
                            subscriber.refreshDialog!!.show()
                        }
                    }
                    val stringWriter = StringWriter()
                    e.printStackTrace(PrintWriter(stringWriter))
                    // The toast text comes from the exception's toString, which is its class name
                    // followed by its message.
                    ToastUtils.show("状态异常：$e")
                }
            }
            // Every branch ends here: the full stack trace is logged under exceptionTag, and then
            // the subscriber is disposed.
            val stringWriter = StringWriter()
            e!!.printStackTrace(PrintWriter(stringWriter))
            Log.e("exceptionTag", stringWriter.toString())
            subscriber.dispose()
        }
    }
}
