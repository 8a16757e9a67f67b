// Stand-in for the RxBus2 event bus (com.michaelflisar.rxbus2), which no registry here serves.
// It holds only what BusHelper calls and hands the work on to RxJava 2.
package com.michaelflisar.rxbus2

import com.michaelflisar.rxbus2.rx.RxBusMode
import com.michaelflisar.rxbus2.rx.RxDisposableManager
import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import io.reactivex.subjects.PublishSubject

/**
 * The bus: every event travels with its key (null when sent without one).
 */
class RxBus private constructor() {
    private class Keyed(val key: String?, val event: Any)

    private val subject = PublishSubject.create<Keyed>().toSerialized()

    fun send(event: Any) = subject.onNext(Keyed(null, event))

    fun withKey(key: String): KeyedSender = KeyedSender(key)

    inner class KeyedSender(private val key: String) {
        fun send(event: Any) = subject.onNext(Keyed(key, event))
    }

    internal fun <T> observe(clazz: Class<T>, key: String?): Observable<T> =
        subject.filter { it.key == key && clazz.isInstance(it.event) }.map { clazz.cast(it.event) }

    companion object {
        private val INSTANCE = RxBus()

        fun get(): RxBus = INSTANCE
    }
}

/**
 * Builds one subscription: events of the class sent with the same key (or none), delivered in the
 * given mode and disposed with its bound.
 */
class RxBusBuilder<T> private constructor(private val clazz: Class<T>) {
    private var key: String? = null
    private var bound: Any? = null
    private var mode: RxBusMode? = null
    private var backpressure = false

    fun withKey(key: String?) = apply { this.key = key }

    fun withBound(bound: Any) = apply { this.bound = bound }

    fun withMode(mode: RxBusMode) = apply { this.mode = mode }

    fun withBackpressure(enabled: Boolean) = apply { this.backpressure = enabled }

    fun subscribe(onNext: Consumer<T>): Disposable =
        subscribe(onNext, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION)

    fun subscribe(onNext: Consumer<T>, onError: Consumer<in Throwable>): Disposable =
        subscribe(onNext, onError, Functions.EMPTY_ACTION)

    fun subscribe(onNext: Consumer<T>, onError: Consumer<in Throwable>, onComplete: Action): Disposable {
        var observable = RxBus.get().observe(clazz, key)
        mode?.let { observable = observable.observeOn(it.scheduler) }
        val disposable = if (backpressure) {
            observable.toFlowable(BackpressureStrategy.BUFFER).subscribe(onNext, onError, onComplete)
        } else {
            observable.subscribe(onNext, onError, onComplete)
        }
        bound?.let { RxDisposableManager.add(it, disposable) }
        return disposable
    }

    companion object {
        fun <T> create(clazz: Class<T>): RxBusBuilder<T> = RxBusBuilder(clazz)
    }
}
