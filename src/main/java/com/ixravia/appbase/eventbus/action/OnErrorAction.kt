/*
 * Carries a failure as an ActionBase; each constructor fills only the fields it takes and leaves
 * the other null.
 */
package com.ixravia.appbase.eventbus.action

import com.ixravia.appbase.base.ActionBase

/**
 * EVENT: Error Action
 * @property exception exception causing the error
 */
class OnErrorAction : ActionBase {

    var exception: Exception? = null

    /**
     * Kept separate from exception; no constructor copies one into the other.
     */
    var throwable: Throwable? = null

    constructor(exception: Exception?)
            : super() {
        this.exception = exception
    }

    constructor(throwable: Throwable?): super() {
        this.throwable = throwable
    }

    constructor(exception: Exception?, throwable: Throwable?): super() {
        this.exception = exception
        this.throwable = throwable
    }
}
