// Stand-in for the RxBus2 event bus (com.michaelflisar.rxbus2.rx), which no registry here serves.
// It holds only what BusHelper calls and hands the work on to RxJava 2.
package com.michaelflisar.rxbus2.rx

import android.os.Handler
import android.os.Looper
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.IdentityHashMap

/**
 * Where subscribers receive events: Main delivers on the Android main looper.
 */
enum class RxBusMode(internal val scheduler: Scheduler) {
    Main(Schedulers.from { Handler(Looper.getMainLooper()).post(it) })
}

/**
 * Keeps the subscriptions made with each bound object, so they end together.
 */
object RxDisposableManager {
    private val disposables = IdentityHashMap<Any, CompositeDisposable>()

    @Synchronized
    internal fun add(bound: Any, disposable: Disposable) {
        disposables.getOrPut(bound) { CompositeDisposable() }.add(disposable)
    }

    @Synchronized
    fun unsubscribe(bound: Any) {
        disposables.remove(bound)?.dispose()
    }
}
