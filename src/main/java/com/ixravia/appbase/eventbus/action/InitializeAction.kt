package com.ixravia.appbase.eventbus.action

/** Action thrown when the App has been successfully initialized */
internal class InitializeAction()
