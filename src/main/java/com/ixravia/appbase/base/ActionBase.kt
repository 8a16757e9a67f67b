package com.ixravia.appbase.base

/**
 * Base of the actions sent on the bus; events carry the action that caused them.
 */
abstract class ActionBase
