/*
 * Observable base whose subclasses implement connect.
 */
package rx.observable;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.operators.observable.ObservableRefCount;
import io.reactivex.plugins.RxJavaPlugins;

public abstract class RefCountObservable<T> extends Observable<T> {
    public abstract void connect(final Consumer<? super Disposable> connection);

    /**
     * Wraps this in ObservableRefCount and passes it through RxJavaPlugins.onAssembly so assembly
     * hooks apply.
     */
    public Observable<T> asRefCounted() {
        return RxJavaPlugins.onAssembly(new ObservableRefCount<T>(this));
    }
}
