/*
 * A variant of the RxJava base subscriber that registers with SubscriberRegistryNew and also
 * clears feedback when data arrives. onNext dismisses any dialog and action still open. onError,
 * on the main thread, dismisses them, then either closes the action or, when none is set, picks a
 * toast by error type, and finally logs and disposes. onComplete disposes too.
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

abstract class CustomDisposableSubscriberNew<T>(context: Context) : io.reactivex.subscribers.DisposableSubscriber<T>() {

    private val subscriptionRegistry = SubscriberRegistryNew.SingletonHolder
    private var context: Context? = context
    private var gson = Gson()
    companion object {
        private val errorTag = "RX_ERROR"
    }

    init {
        subscriptionRegistry.instance.register(this)
    }

    private var dialog: RefreshDialog? = null

    private var action: DialogAction? = null


    @SuppressLint("ApplySharedPref")
    override fun onError(e: Throwable) {
        try {
            // Off the main thread the error is ignored entirely, including logging and dispose.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                return
            }

            // A null context throws here, and the outer catch only logs it.
            if (!NetworkUtils.isNetworkAvailable(context!!)) {
                dialog?.apply {
                    if (!this.isShowing)
                        this.show()
                }
            }

            //关闭之前的弹框
            dialog?.let {
                it.dismiss()
            }

            // When an action is set, it is only dismissed and no toast is shown; the type-based
            // messages below apply only when there is no action.
            if (action != null) {
                action?.dismiss()
            } else {
                if (e is ConnectException) {
                    dialog?.apply {
                        if (!this.isShowing)
                            this.show()
                    }
                    showMessage("服务器忙")
                } else if (e is HttpException) {
                    try {
                        // A toast appears only if reading the error body fails; a body that reads
                        // cleanly shows nothing.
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
                    // Other errors show their own message only if it is non-null and
                    // DisplayUtils.isDisplayable accepts it.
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
            // Disposing ends the subscription after the error has been handled, so no further
            // items are delivered.
            dispose()
        } catch (ee: Exception) {
            ee.printStackTrace()
            Log.e(
                CustomObserver.getTag(), "CustomObserver onError: ",
                ee
            )
        }
    }

    /**
     * Subclasses that override this to receive items must call super to keep closing the dialog
     * and the action on each item.
     */
    override fun onNext(t: T) {
        //关闭之前的弹框
        dialog?.let {
            it.dismiss()
        }
        action?.let {
            it.dismiss()
        }
    }

    override fun onComplete() {
        dispose()
    }

    fun showMessage(text: String) {
        ToastHelper.showToast(text)
    }
}
