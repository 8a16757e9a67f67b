/*
 * Wires authentication startup onto the event bus. setup subscribes this singleton to initialize
 * and error actions. An initialize action runs the init step, posts an initialized event, then
 * raises the isInitialized flag. Error actions that carry a throwable are logged.
 * checkInitialization blocks its caller by polling that flag.
 */
package com.ixravia.appbase.manager

import android.content.Context
import com.ixravia.appbase.base.ManagerBase
import com.ixravia.appbase.eventbus.action.InitializeAction
import com.ixravia.appbase.eventbus.action.OnErrorAction
import com.ixravia.appbase.eventbus.event.OnInitializedEvent
import com.ixravia.appbase.helper.BusHelper
import com.ixravia.appbase.repository.AuthenticationApiRepository

class AuthenticationManager private constructor() : ManagerBase() {

    //region Properties

    protected var isInitialized: Boolean = false

    protected var authenticationApiRepository: AuthenticationApiRepository = AuthenticationApiRepository.instance

    //endregion

    //region Public Methods

    /**
     * Registers the handlers for the initialize and error actions
     */
    fun setup(context: Context) {

        // Order matters: the flag turns true only after the initialized event has been posted.
        BusHelper.register(InitializeAction::class.java, this) {
            handleInitializeAction()

            sendOnInitializedEvent()

            isInitialized = true
        }
        BusHelper.register(OnErrorAction::class.java, this) { handleOnErrorAction(it) }

    }

    private fun handleInitializeAction() {

    }

    override fun handleOnErrorAction(onErrorAction: OnErrorAction) {
        // Actions without a throwable are ignored, and nothing is logged.
        onErrorAction.throwable?.let { throwable ->
            logHelper.error(TAG, throwable.message, throwable)
        }
    }

    /**
     * Dispatch OnInitialized event once initialization is made
     */
    fun sendOnInitializedEvent() {
        BusHelper.post(OnInitializedEvent())
    }

    protected fun checkInitialization() {
        // Polls every 10 ms with no timeout, so it returns only once the initialize handler has
        // run; an interruption is logged and the wait continues.
        while (!isInitialized) {
            try {
                Thread.sleep(10)
            } catch (ex: InterruptedException) {
                logHelper.error(TAG, "initialization wait thread interrupted", ex)
            }
        }
    }

    //endregion

    //region Singleton pattern

    companion object {

        const val TAG = "AuthenticationManager"

        // Singleton
        var instance: AuthenticationManager = AuthenticationManager()
    }

    //endregion

}
