package com.ixravia.appbase.eventbus.error

/**
 * ERROR:
 * - Handled if the App failed when sending Posts
 */
internal class OnPostErrorHandler
