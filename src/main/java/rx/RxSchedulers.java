package rx;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The schedulers of the request chains. Each chain passes the same call to subscribeOn and
 * observeOn: that scheduler is the main thread, where the chain starts (its loading dialog shows)
 * and where the result reaches the views; the request itself runs on OkHttp's threads
 * (ServiceFactory's async call adapter).
 */
public class RxSchedulers {

    public static Scheduler scheduler() {
        return AndroidSchedulers.mainThread();
    }

    public static Scheduler defaultScheduler() {
        return scheduler();
    }

    public static Scheduler get() {
        return scheduler();
    }

    public static Scheduler mainThread() {
        return AndroidSchedulers.mainThread();
    }

    /** For blocking work of the app's own (files, zips). */
    public static Scheduler io() {
        return Schedulers.io();
    }

    public static Scheduler computation() {
        return Schedulers.computation();
    }
}
