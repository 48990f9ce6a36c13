/*
 * Process-wide registry for CustomDisposableSubscriberNew instances, each held through a
 * WeakReference so the set never keeps a subscriber alive.
 */
package base.http.rxandroid

import java.lang.ref.WeakReference
import java.util.HashSet

class SubscriberRegistryNew private constructor() {
    private val subscriptions = HashSet<WeakReference<CustomDisposableSubscriberNew<*>>>()

    fun register(subscription: CustomDisposableSubscriberNew<*>) {
        val weak = WeakReference(subscription)
        subscriptions.add(weak)
    }

    object SingletonHolder {
        /**
         * Built once, on first access of the holder object, because the JVM initialises that
         * object a single time.
         */
        val instance = SubscriberRegistryNew()
    }

    companion object {
        private val instance = SingletonHolder.instance
    }
}
