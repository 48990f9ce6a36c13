/*
 * A base RxJava Observer that shows a short Toast for each error on the main thread, chosen by
 * connectivity and exception type. It then logs the error under the observer_exception tag, which
 * the subscriber classes also use through getTag. onSubscribe and onComplete do nothing, so
 * subclasses supply onNext and any disposal.
 */
package base.http.rxandroid

import android.content.Context
import android.os.Looper
import android.util.Log
import android.widget.Toast
import app.common.DisplayUtils
import app.common.NetworkUtils
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import io.reactivex.disposables.Disposable
import io.reactivex.Observer
import java.io.IOException
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import retrofit2.HttpException
import options.ObserverOptions

abstract class CustomObserver<T> : Observer<T> {
    constructor(context: Context) : this(null, context)

    constructor(option: ObserverOptions?, context: Context) {
        this.context = context
    }

    /**
     * Every constructor sets this, so onError can read it without a null check.
     */
    private lateinit var context: Context
    private var gson = Gson()

    companion object {
        private val errorTag = "observer_exception"
        fun getTag():String{
            return errorTag
        }
    }


    override fun onSubscribe(d: Disposable) {

    }

    override fun onError(e: Throwable) {
        try {
            // Errors on background threads return without any toast or log.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                return
            }
            // No network takes priority: the offline toast is shown whatever the exception type.
            if (!NetworkUtils.isNetworkAvailable(context)) {
                Toast.makeText(context, "网络已断开", Toast.LENGTH_SHORT).show()
            } else {
                if (e is ConnectException) {
                    Toast.makeText(context, "服务器忙", Toast.LENGTH_SHORT).show()
                } else if (e is HttpException) {
                    // Only a failure while reading the error body shows a toast; a readable body
                    // produces none.
                    try {
                        e.response()?.errorBody()?.string()
                    } catch (json: JsonSyntaxException) {
                        Toast.makeText(context, "出错了~", Toast.LENGTH_SHORT).show()
                    } catch (io: IOException) {
                        Toast.makeText(context, "好像发生了点什么~", Toast.LENGTH_SHORT).show()
                    }

                } else if (e is SocketTimeoutException || e is SocketException) {
                    Toast.makeText(context, "网络链接超时", Toast.LENGTH_SHORT).show()
                } else {
                    // Remaining errors show their own message only when it is non-null and
                    // DisplayUtils.isDisplayable accepts it.
                    if (e.message != null && DisplayUtils.isDisplayable(e.message!!)) {
                        Toast.makeText(context, e.message, Toast.LENGTH_SHORT).show()
                    }
                }
            }
            e.printStackTrace()
            Log.e(
                errorTag,
                "CustomObserver onError: ",
                e
            )
        } catch (ee: Exception) {
            // A failure inside the handling itself is logged here instead of being thrown back
            // into the stream.
            ee.printStackTrace()
            Log.e(errorTag, "CustomObserver onError: ",
                ee
            )
        }
    }

    override fun onComplete() {

    }
}
