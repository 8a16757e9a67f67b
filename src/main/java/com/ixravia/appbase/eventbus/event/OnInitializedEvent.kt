package com.ixravia.appbase.eventbus.event

/** Event thrown when the App has been successfully initialized */
internal class OnInitializedEvent
