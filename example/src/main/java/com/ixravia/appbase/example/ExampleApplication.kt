/*
 * Sets up the application in a fixed order: the persistence repository gets a provider returning
 * this application, then the authentication manager is set up, then the initialize action is
 * posted on the bus.
 */
package com.ixravia.appbase.example

import com.ixravia.appbase.base.ApplicationBase
import com.ixravia.appbase.helper.BusHelper
import com.ixravia.appbase.manager.AuthenticationManager
import com.ixravia.appbase.repository.AuthenticationPersistenceRepository

class ExampleApplication : ApplicationBase() {
    override fun setup() {
        AuthenticationPersistenceRepository.instance.setup { this }
        AuthenticationManager.instance.setup(this)
        BusHelper.sendOnInitializeAction()
    }
}
