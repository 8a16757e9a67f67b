/*
 * Wraps the RxBus library so events are posted and subscribed through one object. Senders call
 * post or sendOnInitializeAction. Receivers call a register or registerWithBackPressure overload
 * with an event class and a bound object, then later pass that same bound object to unregister to
 * drop its subscriptions. The overloads differ only in which handlers they give to subscribe and
 * whether the backpressure flag is set, and each one defaults to RxBusMode.Main and no key.
 */
package com.ixravia.appbase.helper

import com.michaelflisar.rxbus2.RxBus
import com.michaelflisar.rxbus2.RxBusBuilder
import com.michaelflisar.rxbus2.rx.RxBusMode
import com.michaelflisar.rxbus2.rx.RxDisposableManager
import com.ixravia.appbase.eventbus.action.InitializeAction
import com.ixravia.appbase.eventbus.action.OnErrorAction

import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

object BusHelper {
    fun post(
        event: Any,
        key: String? = null
    ) {
        // An empty key counts as no key, so the event goes to unkeyed subscribers.
        if (key.isNullOrEmpty()) {
            RxBus.get().send(event)
        } else {
            RxBus.get().withKey(key).send(event)
        }
    }

    /**
     * The Kotlin lambdas are wrapped in RxJava Consumer and Action objects because the builder's
     * subscribe takes RxJava functional types, not Kotlin function types.
     */
    fun <T> register(
        clazz: Class<T>,
        bound: Any,
        mode: RxBusMode = RxBusMode.Main,
        key: String? = null,
        consumer: (T) -> Unit
    ) {
        // Errors are forwarded to the bus as an OnErrorAction
        RxBusBuilder.create(clazz)
            .withKey(key)
            .withBound(bound)
            .withMode(mode)
            .subscribe(Consumer<T> { consumer.invoke(it) },
                Consumer { RxBus.get().send(OnErrorAction(it)) })
    }


    /**
     * Builds the same subscription as the first register, but the caller's onError handles
     * failures instead of posting them to the bus.
     */
    fun <T> register(
        clazz: Class<T>,
        bound: Any,
        mode: RxBusMode = RxBusMode.Main,
        key: String? = null,
        consumer: (T) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        RxBusBuilder.create(clazz)
            .withKey(key)
            .withBound(bound)
            .withMode(mode)
            .subscribe(Consumer<T> { consumer.invoke(it) },
                Consumer { onError.invoke(it) })
    }


    /**
     * Adds an onComplete Action, which is invoked when the subscribed stream completes.
     */
    fun <T> register(
        clazz: Class<T>,
        bound: Any,
        mode: RxBusMode = RxBusMode.Main,
        key: String? = null,
        consumer: (T) -> Unit,
        onError: (Throwable) -> Unit,
        onComplete: () -> Unit
    ) {
        RxBusBuilder.create(clazz)
            .withKey(key)
            .withBound(bound)
            .withMode(mode)
            .subscribe(Consumer<T> { consumer.invoke(it) },
                Consumer { onError.invoke(it) },
                Action { onComplete.invoke() })
    }

    /**
     * Works like register but sets withBackpressure(true), and passes only the consumer to
     * subscribe, so no error handler is given here, unlike the first register, which posts an
     * OnErrorAction.
     */
    fun <T> registerWithBackPressure(
        clazz: Class<T>,
        bound: Any,
        mode: RxBusMode = RxBusMode.Main,
        key: String? = null,
        consumer: (T) -> Unit
    ) {
        RxBusBuilder.create(clazz)
            .withKey(key)
            .withBackpressure(true)
            .withBound(bound)
            .withMode(mode)
            .subscribe(Consumer<T> { consumer.invoke(it) })
    }

    fun <T> registerWithBackPressure(
        clazz: Class<T>,
        bound: Any,
        mode: RxBusMode = RxBusMode.Main,
        key: String? = null,
        consumer: (T) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        RxBusBuilder.create(clazz)
            .withKey(key)
            .withBackpressure(true)
            .withBound(bound)
            .withMode(mode)
            .subscribe(Consumer<T> { consumer.invoke(it) },
                Consumer { onError.invoke(it) })
    }


    fun <T> registerWithBackPressure(
        clazz: Class<T>,
        bound: Any,
        mode: RxBusMode = RxBusMode.Main,
        key: String? = null,
        consumer: (T) -> Unit,
        onError: (Throwable) -> Unit,
        onComplete: () -> Unit
    ) {
        RxBusBuilder.create(clazz)
            .withKey(key)
            .withBackpressure(true)
            .withBound(bound)
            .withMode(mode)
            .subscribe(Consumer<T> { consumer.invoke(it) },
                Consumer { onError.invoke(it) },
                Action { onComplete.invoke() })
    }


    /**
     * Disposes whatever RxDisposableManager holds for this bound object, so it must be the same
     * instance that was given to register.
     */
    fun unregister(bound: Any) {
        RxDisposableManager.unsubscribe(bound)
    }

    /**
     * Posts a new InitializeAction instance on each call, without a key.
     */
    fun sendOnInitializeAction() {
        RxBus.get().send(InitializeAction())
    }
}
