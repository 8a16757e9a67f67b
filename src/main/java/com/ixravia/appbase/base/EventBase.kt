/*
 * Base event carrying an action, non-null at construction but nullable afterwards.
 */
package com.ixravia.appbase.base

abstract class EventBase(action: ActionBase)
{
    var action: ActionBase? = action;
}
