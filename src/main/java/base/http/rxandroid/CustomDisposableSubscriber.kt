/*
 * A base RxJava subscriber that registers itself with the shared SubscriberRegistry when created
 * and turns stream errors into user feedback. onError acts only on the main thread. It checks
 * connectivity, then sorts the Throwable by type into a toast message, logs it under
 * CustomObserver's tag, and disposes the subscription. onComplete also disposes, and subclasses
 * supply onNext.
 */
package base.http.rxandroid

import android.annotation.SuppressLint
import android.content.Context
import android.os.Looper
import android.util.Log
import app.common.DisplayUtils
import app.common.NetworkUtils
import toast.ToastUtils2 as ToastHelper
import base.view.widget.RefreshDialog
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import java.io.IOException
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import retrofit2.HttpException

abstract class CustomDisposableSubscriber<T>(context: Context) : io.reactivex.subscribers.DisposableSubscriber<T>() {

    private val subscriptionRegistry = SubscriberRegistry.SingletonHolder
    private var context: Context? = context
    private var gson = Gson()
    companion object {
        private val errorTag = "RX_ERROR"
    }

    init {
        // This runs during construction, so every instance is in the registry before it receives
        // any event.
        subscriptionRegistry.instance.register(this)
    }

    private var dialog: RefreshDialog? = null

    @SuppressLint("ApplySharedPref")
    override fun onError(e: Throwable) {
        try {
            // Errors that arrive on any other thread are dropped here, with no toast, no log and
            // no dispose.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                return
            }

            // A null context throws here, and the outer catch only logs it, so dispose is skipped.
            // With no network, no toast is shown and only the dialog is opened.
            if (!NetworkUtils.isNetworkAvailable(context!!)) {
                dialog?.apply {
                    if (!this.isShowing)
                        this.show()
                }
            } else {
                if (e is ConnectException) {
                    dialog?.apply {
                        if (!this.isShowing)
                            this.show()
                    }
                    showMessage("服务器忙")
                } else if (e is HttpException) {
                    // Only a failure while reading the error body produces a toast; a body that
                    // reads cleanly shows nothing.
                    try {
                        e.response()?.errorBody()?.string()
                    } catch (json: JsonSyntaxException) {
                        dialog?.apply {
                            if (!this.isShowing)
                                this.show()
                        }
                        showMessage("出错了")
                    } catch (io: IOException) {
                        dialog?.apply {
                            if (!this.isShowing)
                                this.show()
                        }
                        showMessage("好像发生了点什么")
                    }

                } else if (e is SocketTimeoutException || e is SocketException) {
                    dialog?.apply {
                        if (!this.isShowing)
                            this.show()
                    }
                    showMessage("网络链接超时")
                } else {
                    // Any other error shows its own message, and only when that message is
                    // non-null and DisplayUtils.isDisplayable accepts it.
                    if (e.message != null && DisplayUtils.isDisplayable(e.message!!)) {
                        dialog?.apply {
                            if (!this.isShowing)
                                this.show()
                        }
                        showMessage(e.message!!)
                    }
                }
            }
            e.printStackTrace()
            Log.e(
                CustomObserver.getTag(),
                "CustomObserver onError: ",
                e
            )
            dispose()
        } catch (ee: Exception) {
            ee.printStackTrace()
            Log.e(
                CustomObserver.getTag(), "CustomObserver onError: ",
                ee
            )
        }
    }

    override fun onComplete() {
        dispose()
    }

    fun showMessage(text: String) {
        ToastHelper.showToast(text)
    }
}
