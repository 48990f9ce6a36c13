package base.http.rxandroid;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import io.reactivex.subscribers.DisposableSubscriber;
import retrofit2.HttpException;
import toast.ToastUtils2;

/**
 * The Java twin of CustomDisposableSubscriberNew: the subscriber of a screen's request chain.
 * Its second argument is the loading dialog the screen also hands to doOnSubscribe (a
 * ConsumerDialog, shown when the request starts), or a boolean when the screen has none; each
 * result, error or end hides that dialog. Errors become the same toasts as the Kotlin
 * subscribers': 网络已断开, 服务器忙, 出错了, 网络链接超时, or the error's own message.
 */
public abstract class CustomDisposableForJava<T> extends DisposableSubscriber<T> {

    private final Context context;
    private final Object loading;

    public CustomDisposableForJava(Context context, io.reactivex.functions.Consumer<?> loading) {
        this.context = context;
        this.loading = loading;
    }

    public CustomDisposableForJava(Context context, boolean showLoading) {
        this.context = context;
        this.loading = null;
    }

    @Override
    public void onNext(T t) {
        hideLoading();
    }

    @Override
    public void onError(Throwable e) {
        hideLoading();
        if (!isNetworkAvailable()) {
            ToastUtils2.show("网络已断开");
        } else if (e instanceof ConnectException) {
            ToastUtils2.show("服务器忙");
        } else if (e instanceof HttpException) {
            ToastUtils2.show("出错了");
        } else if (e instanceof SocketTimeoutException || e instanceof SocketException) {
            ToastUtils2.show("网络链接超时");
        } else if (e.getMessage() != null) {
            ToastUtils2.show(e.getMessage());
        }
        Log.e("observer_exception", "CustomDisposableForJava onError: ", e);
        dispose();
    }

    @Override
    public void onComplete() {
        hideLoading();
        dispose();
    }

    private void hideLoading() {
        if (loading instanceof Dialog && ((Dialog) loading).isShowing()) {
            try {
                ((Dialog) loading).dismiss();
            } catch (RuntimeException ignored) {
                // The dialog's window went with its activity.
            }
        }
    }

    private boolean isNetworkAvailable() {
        if (context == null) {
            return true;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
