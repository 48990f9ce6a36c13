package rx.observable;

import io.reactivex.Observable;
import io.reactivex.internal.operators.observable.ObservableRefCount;

import functions.ResultConsumer;
import plugins.RxHooks;

public abstract class RefCountObservable<T> extends Observable<T> {
    public abstract void connect(final ResultConsumer<? super io.reactivex.disposables.b_2> connection);

    /**
     * Each call wraps this in a separate ObservableRefCount, each with its own subscriber count.
     */
    public Observable<T> asRefCounted() {
        return RxHooks.onAssembly(new ObservableRefCount<T>(this));
    }
}
