package com.ixravia.appbase.exception

/** Exception thrown when the App is trying to Initialize but failed */
class NotInitializedException : RuntimeException() {

    companion object {
        /**
         * Fixed serial version; changing it breaks reading instances serialized earlier.
         */
        private const val serialVersionUID = -3119156211483660664L
    }
}
