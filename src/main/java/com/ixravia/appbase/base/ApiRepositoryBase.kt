/*
 * Repository base whose subclasses must supply setup; nothing in this class calls it.
 */
package com.ixravia.appbase.base

abstract class ApiRepositoryBase : RepositoryBase() {
    // +------------------------------------------------------------------------------------------+
    // | Constructor and setup
    // +------------------------------------------------------------------------------------------+
    abstract fun setup()
}
